/*
 * Request holder with an info string and an inner Model whose single field, studentkey, starts as
 * an empty string.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetstudentprofitRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		public String studentkey = "";
	}
	
	 public GetstudentprofitRequest() { 
		 
	 }
	 
	 public GetstudentprofitRequest(String info) { 
		 this.info = info;
	 }
}
