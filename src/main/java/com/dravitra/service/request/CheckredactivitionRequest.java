/*
 * Request holder with an info string and an inner Model of schoolkey, redprofitkey, studentkey and
 * reneralkey; Model is a non-static inner class, so it needs an enclosing instance.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class CheckredactivitionRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		public String schoolkey = "";
		public String redprofitkey = "";
		public String studentkey = "";
		public String reneralkey = "";
	}
	
	 public CheckredactivitionRequest() { 
		 
	 }
	 
	 public CheckredactivitionRequest(String info) { 
		 this.info = info;
	 }
}
