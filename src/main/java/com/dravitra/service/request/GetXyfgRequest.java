/*
 * Request holder with an info string and an inner Model whose only field is reneralkey, empty by
 * default.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetXyfgRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		public String reneralkey = "";
	}
	
	 public GetXyfgRequest() { 
		 
	 }
	 
	 public GetXyfgRequest(String info) { 
		 this.info = info;
	 }
}
