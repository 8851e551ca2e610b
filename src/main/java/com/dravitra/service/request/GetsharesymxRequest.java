/*
 * Request holder with an info string and an inner Model using camel-case pageNo and pageSize
 * strings together with studentkey.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetsharesymxRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		
		
		public String pageNo = "";
		public String studentkey = "";
		public String pageSize = "";
		
	} 
	
	 public GetsharesymxRequest() { 
		 
	 }
	 
	 public GetsharesymxRequest(String info) { 
		 this.info = info;
	 }

}
