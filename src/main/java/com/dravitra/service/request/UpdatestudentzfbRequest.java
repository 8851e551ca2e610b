/*
 * Request holder with an info string and an inner Model carrying studentkey, accountNo and
 * accountType, each an empty string until set.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class UpdatestudentzfbRequest extends ServiceRequest {

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		//studentkey : 学生key
		//accountNo : 支付宝账号 
		//accountType : 账号类型（0=手机，1=邮箱）
		
		public String studentkey = "";
		public String accountNo = "";
		/**
		 * accountType is a String, so its code is held as text such as "0" or "1", not as a
		 * number.
		 */
		public String accountType = "";
	}
	
	 public UpdatestudentzfbRequest() { 
		 
	 }
	 
	 public UpdatestudentzfbRequest(String info) { 
		 this.info = info;
	 }
}
