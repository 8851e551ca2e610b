/*
 * Request holder with an info string and an inner Model carrying redprofitkey, tgqdkey, studentkey
 * and issign, all empty strings initially.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class SendmessagetoserviceRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		 //redprofitkey ： 报销项目ID
		 //tgqdkey : 分享的ID
		 //studentkey ： 学生key
		 //issign : 推广状态 - 0 = 已经提交 1=已报名 2=学生报数无效
		
		public String redprofitkey = "";
		public String tgqdkey = "";
		public String studentkey = "";
		/**
		 * issign is a String, so the status codes listed above are held as text, e.g. "1" rather
		 * than the int 1.
		 */
		public String issign = "";
	}
	
	 public SendmessagetoserviceRequest() { 
		 
	 }
	 
	 public SendmessagetoserviceRequest(String info) { 
		 this.info = info;
	 }
}
