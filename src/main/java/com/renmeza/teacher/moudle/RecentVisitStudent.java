/*
 * Holds one recent visitor for a list row, filled from JSON under matching key names except
 * studentKey, which comes from "userkey_visitor".
 */
package com.renmeza.teacher.moudle;

import org.json.JSONObject;

public class RecentVisitStudent {
	//父布局：ListView的Item
	public String studentimg = "";//学生头像
	public String nickname = "";//学生昵称
	public String hobby = "";//学生爱好
	public String visittime = "";//来访问我的时间
	public String studentname = "";//学生姓名
	public String studentKey = "";// 学生key
	
	public void parseData(JSONObject jsonObject){
		studentimg = jsonObject.optString("studentimg");
		nickname = jsonObject.optString("nickname");
		hobby = jsonObject.optString("hobby");
		visittime = jsonObject.optString("visittime");
		studentname = jsonObject.optString("studentname");
		studentKey = jsonObject.optString("userkey_visitor");
	}
}
