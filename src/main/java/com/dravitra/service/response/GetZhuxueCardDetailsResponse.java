/*
 * Carries one card's details as strings defaulting to empty, including amount, card number, bound
 * student and phone.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

/**
 * 
  * 助学卡详情接口
 * 
 */
public class GetZhuxueCardDetailsResponse extends ServiceResponse {
	public String hbje = "";
	public String cardkey = "";
	public String schoolname = "";// 签约学校
	public String address = "";
	public String cardno = "";// 助学卡编号
	public String studentname = "";// 绑定学生
	/**
	 * A String here, while GetreddetailsResponse holds hbsystate as an int.
	 */
	public String hbsystate = "";// 0 未结金 1已结金
	public String phoneno = "";
	public String studentsex = "";
}
