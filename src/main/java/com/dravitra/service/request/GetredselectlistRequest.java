/*
 * Request holder with an info string and an inner Model carrying one redprofitkey string, empty
 * until the caller assigns it.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetredselectlistRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		public String redprofitkey = "";
	}
	
	 public GetredselectlistRequest() { 
		 
	 }
	 
	 public GetredselectlistRequest(String info) { 
		 this.info = info;
	 }
}
