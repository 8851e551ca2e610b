/*
 * Request holder with an info string and an inner Model carrying proposetext and studentkey; the
 * no-argument constructor leaves info empty.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class FeedBackRequest extends ServiceRequest{

	
	public String info = "";
	
	public class Model extends ServiceRequest{
		
		
		
		public String proposetext = "";
		public String studentkey = "";
	} 
	
	 public FeedBackRequest() { 
		 
	 }
	 
	 public FeedBackRequest(String info) { 
		 this.info = info;
	 }
}
