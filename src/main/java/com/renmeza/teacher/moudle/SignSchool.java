/*
 * Holds one signed school for a list row; parseData takes schoollogo from "ggzlogo" and schooltype
 * from "signupstatus", and the rest under their own names.
 */
package com.renmeza.teacher.moudle;

import org.json.JSONObject;

public class SignSchool {
	// 我签约的学校
	public String schoollogo = "";// 头像
	public String schoolname = "";// 学校名称
	public String schooltype = "";// 本科或者高职高专
	public String schoolkey = "";// 学校Key
	public String jpstate = "";// 基础协议
	public String bzstate = "";// 补充协议

	public void parseData(JSONObject jsonObject) {
		schoollogo = jsonObject.optString("ggzlogo");
		schoolname = jsonObject.optString("schoolname");
		schooltype = jsonObject.optString("signupstatus");
		schoolkey = jsonObject.optString("schoolkey");
		bzstate = jsonObject.optString("bzstate");
		jpstate = jsonObject.optString("jpstate");
	}
	
}
