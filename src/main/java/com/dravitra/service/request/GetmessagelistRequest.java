/*
 * Request holder with an info string and an inner Model whose paging fields are ints, defaulting
 * to page 1 with size 10, plus userkey.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetmessagelistRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
				
		public String userkey = "";
		public int pageNo = 1;
		public int pageSize = 10;
	} 
	
	 public GetmessagelistRequest() { 
		 
	 }
	 
	 public GetmessagelistRequest(String info) { 
		 this.info = info;
	 }
}
