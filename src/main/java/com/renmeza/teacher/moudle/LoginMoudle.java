/*
 * Keeps the logged-in account's profile as one shared object. getInstance creates it on the first
 * call and returns that same instance afterwards. Callers read and write its public fields
 * directly, so a change made by one screen is seen by all.
 */
package com.renmeza.teacher.moudle;

import cn.ixvito.respones.StuLoginResponse;

public class LoginMoudle {
	private static LoginMoudle instance = null;

	/**
	 * Private, so instances come only from getInstance.
	 */
	private LoginMoudle() {
		
	}

	public static LoginMoudle getInstance() {
		if (instance == null) {
			instance = new LoginMoudle();
		}
		return instance;
	}
	
	/**
	 * Starts as an empty response object, so readers get a non-null value before any login data is
	 * stored.
	 */
	public StuLoginResponse loginRes = new StuLoginResponse();
	
	public String studentkey = "";// 学生key
	public String studentname = "";//经纪人名字
	public String nickname = "";// 昵称
	public int studentsex;// 0：女，1：男
	public String birthdate = "";// 生日日期：2000-1-1
	public String address = "";// 住址
	public String phoneno = "";// 电话号码
	public String cardno = "";// 身份证号码
	public String schoolkey = "";// 学校key
	public String professionkey = "";// 专业key
	public String admcardno = "";// 准考证号码
	public String regdate = "";// 注册时间
	public String stupassword = "";

	public String emailurl = "";// 邮箱
	public String gkfs = "";// 高考方式
	public String gmstate = "";
	public boolean isdetail = false;
	public boolean ispass = false;
	public float zxj;
	public float zxjl;
	public int fxcs;
	public float fxjl;
	/**
	 * Unlike the string fields above, zfbaccount has no initializer and stays null until set; the
	 * numeric fields start at 0 and the flags at false.
	 */
	public String zfbaccount;
	
	
	/*推广码*/
	public String core_phonenum = "";
	public String core = "";
	/*系统消息*/
	public String sysmessagekey = "";
}
