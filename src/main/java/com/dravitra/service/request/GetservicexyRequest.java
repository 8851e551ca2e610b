/*
 * Request holder with an info string and an inner Model that declares no fields at all.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetservicexyRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
	}
	
	 public GetservicexyRequest() { 
		 
	 }
	 
	 public GetservicexyRequest(String info) { 
		 this.info = info;
	 }
}
