/*
 * Request holder with an info string and an inner Model whose single field, sysmessagekey, starts
 * as an empty string.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetmessagedetailsRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		public String sysmessagekey = "";
	}
	
	 public GetmessagedetailsRequest() { 
		 
	 }
	 
	 public GetmessagedetailsRequest(String info) { 
		 this.info = info;
	 }
}
