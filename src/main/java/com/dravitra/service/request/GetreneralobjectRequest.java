/*
 * Request holder with an info string and an inner Model carrying reneralkey and studentkey, both
 * empty strings by default.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetreneralobjectRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		public String reneralkey = "";
		public String studentkey = "";
	}
	
	 public GetreneralobjectRequest() { 
		 
	 }
	 
	 public GetreneralobjectRequest(String info) { 
		 this.info = info;
	 }
}
