/*
 * Request holder with an info string and an inner Model of userkey, pageno and cardstate strings;
 * all start empty and nothing here checks them.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetZhuxueCardRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		public String userkey = "";
		public String pageno = "";
		public String cardstate = "";
	}
	
	 public GetZhuxueCardRequest() { 
		 
	 }
	 
	 public GetZhuxueCardRequest(String info) { 
		 this.info = info;
	 }
}
