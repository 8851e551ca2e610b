/*
 * Request holder with an info string and an inner Model carrying stuemail and code, both strings
 * that default to empty.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class SendemailfindpasswordRequest extends ServiceRequest{

	
	public String info = "";
	
	public class Model extends ServiceRequest{
		
		public String stuemail = "";
		public String code = "";
	}
	
	 public SendemailfindpasswordRequest() { 
		 
	 }
	 
	 public SendemailfindpasswordRequest(String info) { 
		 this.info = info;
	 }
}
