/*
 * Request holder with an info string and an inner Model carrying studentkey, mentionje and remark,
 * all empty strings until set.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class MentiontomeRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		public String studentkey = "";
		public String mentionje = "";
		public String remark = "";
	}
	
	 public MentiontomeRequest() { 
		 
	 }
	 
	 public MentiontomeRequest(String info) { 
		 this.info = info;
	 }
}
