package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

/**
 * Request recording a share by a student of one project and school.
 */
public class GetshareqdRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
//		studentkey : 学生key
//		reneralkey : 项目key
//		schoolkey : 学校key
//		platform : 分享平台 0=qq 1=微信好友 2=微信朋友圈 
		public String reneralkey = "";
		public String schoolkey = "";
		public String studentkey = "";
		/**
		 * One of the codes 0 to 2 above, sent as a string.
		 */
		public String platform = "";
	}
	
	 public GetshareqdRequest() { 
		 
	 }
	 
	 public GetshareqdRequest(String info) { 
		 this.info = info;
	 }
}
