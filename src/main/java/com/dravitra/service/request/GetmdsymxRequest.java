/*
 * Request holder with an info string and an inner Model using camel-case pageNo and pageSize
 * strings, unlike the lowercase pageno of several sibling requests.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetmdsymxRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
				
		public String pageNo = "";
		public String studentkey = "";
		public String pageSize = "";
		
	} 
	 
	 public GetmdsymxRequest() { 
		 
	 }
	 
	 public GetmdsymxRequest(String info) { 
		 this.info = info;
	 }

}
