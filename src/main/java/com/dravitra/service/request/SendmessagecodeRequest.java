/*
 * Request holder with an info string and an inner Model carrying phoneno, code and yzcode, all
 * empty until the caller fills them.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class SendmessagecodeRequest extends ServiceRequest{

	
	public String info = "";
	
	public class Model extends ServiceRequest{
		
		public String phoneno = "";
		public String code = "";
		public String yzcode = "";
	}
	
	 public SendmessagecodeRequest() { 
		 
	 }
	 
	 public SendmessagecodeRequest(String info) { 
		 this.info = info;
	 }
}
