/*
 * Request holder with an info string and an inner Model carrying one email field, stuemail; both
 * start empty.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class CheckemailRequest extends ServiceRequest{

	
	public String info = "";
	
	public class Model extends ServiceRequest{
		
		
		
		public String stuemail = "";
	} 
	
	 public CheckemailRequest() { 
		 
	 }
	 
	 public CheckemailRequest(String info) { 
		 this.info = info;
	 }
}
