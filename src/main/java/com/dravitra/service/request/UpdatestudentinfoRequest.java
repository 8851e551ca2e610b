package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

/**
 * Request updating a student's profile fields.
 */
public class UpdatestudentinfoRequest extends ServiceRequest {

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		//studentsex : 性别
		//phoneno : 手机号
		//emailurl : 头像url
		//studentname : 姓名
		//cardno : 身份证号码
		//nickname : 昵称
		//studentkey : 学生key
		
		public String studentsex = "";
		public String phoneno = "";
		public String emailurl = "";
		public String studentname = "";
		public String cardno = "";
		public String nickname = "";
		/**
		 * All fields default to empty strings.
		 */
		public String studentkey = "";
	}
	
	 public UpdatestudentinfoRequest() { 
		 
	 }
	 
	 public UpdatestudentinfoRequest(String info) { 
		 this.info = info;
	 }
}
