/*
 * Request holder pairing an info string with an inner Model for phoneno, applycode, verifycode and
 * usertype, all empty strings until the caller sets them.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class CheckphoneRequest extends ServiceRequest {

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		public String phoneno = "";
		public String applycode = "";
		public String verifycode = "";
		public String usertype = "";
	} 
	
	 public CheckphoneRequest() { 
		 
	 }
	 
	 public CheckphoneRequest(String info) { 
		 this.info = info;
	 }
}
