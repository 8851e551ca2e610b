/*
 * Request holder with an info string and an inner Model carrying phoneno, newpassword and
 * currentPwd, all empty strings until assigned.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class SendpasswordRequest extends ServiceRequest{

	
	public String info = "";
	
	public class Model extends ServiceRequest{
		
		//phoneno : 手机号码
		//newpassword : 新密码
		//currentPwd : 旧密码
		
		public String phoneno = "";
		public String newpassword = "";
		public String currentPwd = "";
	}
	
	 public SendpasswordRequest() { 
		 
	 }
	 
	 public SendpasswordRequest(String info) { 
		 this.info = info;
	 }
}
