/*
 * Request holder with an info string and an inner Model whose single field, redprofitkey, starts
 * as an empty string.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetreddetailsRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		public String redprofitkey = "";
	}
	
	 public GetreddetailsRequest() { 
		 
	 }
	 
	 public GetreddetailsRequest(String info) { 
		 this.info = info;
	 }
}
