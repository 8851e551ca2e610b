/*
 * Request holder with an info string and an inner Model holding pageno, kept as a string rather
 * than a number.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetActivityListRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		public String pageno = "";
	}
	
	 public GetActivityListRequest() { 
		 
	 }
	 
	 public GetActivityListRequest(String info) { 
		 this.info = info;
	 }
}
