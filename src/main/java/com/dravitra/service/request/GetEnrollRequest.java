/*
 * Request holder with an info string and an inner Model of pageno and pagesize held as strings,
 * plus provinceCode, all empty initially.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetEnrollRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		public String pageno = "";
		public String provinceCode = "";
		public String pagesize = "";
	}
	
	 public GetEnrollRequest() { 
		 
	 }
	 
	 public GetEnrollRequest(String info) { 
		 this.info = info;
	 }
}
