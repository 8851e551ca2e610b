/*
 * Request holder with an info string and an inner Model carrying phoneno and code, both empty
 * strings by default.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class SendmessageforfindRequest extends ServiceRequest{

	
	public String info = "";
	
	public class Model extends ServiceRequest{
		
		public String phoneno = "";
		public String code = "";
	}
	
	 public SendmessageforfindRequest() { 
		 
	 }
	 
	 public SendmessageforfindRequest(String info) { 
		 this.info = info;
	 }
}
