/*
 * Request holder with an info string and an inner Model of the same four keys as
 * CheckredactivitionRequest: schoolkey, redprofitkey, studentkey and reneralkey, all empty
 * initially.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetreddetailsshareqdRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		public String schoolkey = "";
		public String redprofitkey = "";
		public String studentkey = "";
		public String reneralkey = "";
	}
	
	 public GetreddetailsshareqdRequest() { 
		 
	 }
	 
	 public GetreddetailsshareqdRequest(String info) { 
		 this.info = info;
	 }
}
