/*
 * Request holder with an info string and an inner Model carrying apptype and versionno, both
 * strings that start empty.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class CheckvesionRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		public String apptype = "";
		public String versionno = "";
	}
	
	 public CheckvesionRequest() { 
		 
	 }
	 
	 public CheckvesionRequest(String info) { 
		 this.info = info;
	 }
}
