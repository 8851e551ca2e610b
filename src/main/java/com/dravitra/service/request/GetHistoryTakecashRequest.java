/*
 * Request holder with an info string and an inner Model carrying pageno, studentkey and pagesize;
 * the page values are strings, empty until set.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetHistoryTakecashRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		public String pageno = "";
		public String studentkey = "";
		public String pagesize = "";
	}
	
	 public GetHistoryTakecashRequest() { 
		 
	 }
	 
	 public GetHistoryTakecashRequest(String info) { 
		 this.info = info;
	 }
}
