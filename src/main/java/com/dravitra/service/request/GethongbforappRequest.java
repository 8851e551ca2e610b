/*
 * Request holder with an info string and an inner Model carrying reneralkey, schoolkey and
 * studentkey, each an empty string until assigned.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GethongbforappRequest extends ServiceRequest{

	
	public String info = "";
	
	public class Model extends ServiceRequest{
		
		
		
		public String reneralkey = "";
		public String schoolkey = "";
		public String studentkey = "";
		
	} 
	
	 public GethongbforappRequest() { 
		 
	 }
	 
	 public GethongbforappRequest(String info) { 
		 this.info = info;
	 }
}
