/*
 * Request holder with an info string and an inner Model carrying type and pageno, both strings
 * that default to empty.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetDiscoverRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		public String type = "";
		public String pageno = "";
	}
	
	 public GetDiscoverRequest() { 
		 
	 }
	 
	 public GetDiscoverRequest(String info) { 
		 this.info = info;
	 }
}
