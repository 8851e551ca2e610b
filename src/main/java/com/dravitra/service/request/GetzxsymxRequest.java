/*
 * Request holder with an info string and an inner Model of pageNo, studentkey and pageSize, all
 * strings that start empty.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetzxsymxRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		
		
		public String pageNo = "";
		public String studentkey = "";
		public String pageSize = "";
		
	} 
	
	 public GetzxsymxRequest() { 
		 
	 }
	 
	 public GetzxsymxRequest(String info) { 
		 this.info = info;
	 }
}
