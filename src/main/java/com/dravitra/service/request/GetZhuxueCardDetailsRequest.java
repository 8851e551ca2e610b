/*
 * Request holder with an info string and an inner Model carrying a single cardkey string, empty
 * until the caller sets it.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetZhuxueCardDetailsRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		public String cardkey = "";
	}
	
	 public GetZhuxueCardDetailsRequest() { 
		 
	 }
	 
	 public GetZhuxueCardDetailsRequest(String info) { 
		 this.info = info;
	 }
}
