/*
 * Request holder with an info string and an inner Model carrying pageno, studentkey and pagesize;
 * the paging values are strings, empty by default.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetmentionlistRequest  extends ServiceRequest{
	
	public String info = "";
	
	public class Model extends ServiceRequest{
		
		
		
		public String pageno = "";
		public String studentkey = "";
		public String pagesize = "";
	} 
	
	 public GetmentionlistRequest() { 
		 
	 }
	 
	 public GetmentionlistRequest(String info) { 
		 this.info = info;
	 }
}
