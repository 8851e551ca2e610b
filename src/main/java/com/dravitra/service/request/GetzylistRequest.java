/*
 * Request holder with an info string and an inner Model carrying one schoolkey string; nothing
 * here builds or checks its bracketed format.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetzylistRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
//		schoolkey : 使用逗号带括号的格式 ( 'key1','key2')
		public String schoolkey = "";
	}
	
	 public GetzylistRequest() { 
		 
	 }
	 
	 public GetzylistRequest(String info) { 
		 this.info = info;
	 }
}
