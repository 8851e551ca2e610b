/*
 * Request holder with an info string and an inner Model whose single field, activiteskey, starts
 * as an empty string.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetActivityDetailsRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		public String activiteskey = "";
	}
	
	 public GetActivityDetailsRequest() { 
		 
	 }
	 
	 public GetActivityDetailsRequest(String info) { 
		 this.info = info;
	 }
}
