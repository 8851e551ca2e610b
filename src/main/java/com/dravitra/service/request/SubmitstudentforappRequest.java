package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

/**
 * Request submitting a student's data for one project.
 */
public class SubmitstudentforappRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
//		redprofitkey : 项目key
//		studentname : 学生姓名
//		nickname : 学生昵称
//		studentsex : 性别 男=0，女=1
//		cardno : 学生身份证
//		reneralkey : 报销项目key
//		gkfs : 高考方式 0=统考 1=单招
//		schoolkey : 学校key
//		professionkey : 专业key
//		admcardno : 录取通知书号
//		studentkey : 学生key
//		address : 地址
		
		public String schoolkey = "";
		public String reneralkey = "";
		public String studentkey = "";
		public String redprofitkey = "";
		public String address = "";
		public String studentname = "";
		public String nickname = "";
		/**
		 * Int code 0 or 1 as listed above; an unset value sends 0.
		 */
		public int studentsex = 0;
		public String cardno = "";
		public String professionkey = "";
		/**
		 * Optional; stays an empty string when not given.
		 */
		public String admcardno = "";// 录取通知书号//非必填
		/**
		 * Int code 0 or 1; an unset value sends 0, same as the first code.
		 */
		public int gkfs = 0; //高考方式//非必填
		
	}
	
	 public SubmitstudentforappRequest() { 
		 
	 }
	 
	 public SubmitstudentforappRequest(String info) { 
		 this.info = info;
	 }
}
