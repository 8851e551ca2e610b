/*
 * Request holder with an info string and an inner Model carrying discoverkey; the String
 * constructor sets only info, never Model fields.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetDiscoverDetailsRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		public String discoverkey = "";
	}
	
	 public GetDiscoverDetailsRequest() { 
		 
	 }
	 
	 public GetDiscoverDetailsRequest(String info) { 
		 this.info = info;
	 }
}
