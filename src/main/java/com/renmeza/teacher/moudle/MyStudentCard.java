/*
 * Holds one student card: holder, school, activation time, two counts and card number. parseData
 * copies them from JSON and renames keys such as username to name and getcarttime to time.
 */
package com.renmeza.teacher.moudle;

import org.json.JSONObject;

public class MyStudentCard {
	// 我的学生卡
	public String name = "";// 学生姓名
	public String sch_name = "";// 学校名称
	public String time = "";// 激活时间
	public String getSum = "";// 领取活动篇数
	public String chkSun = "";// 分享活动篇数
	public String userkey = "";// 卡号
	/**
	 * chkSun comes from the "checkSum" key; any absent key gives an empty string.
	 */
	public void parseData(JSONObject jsonObject) {
		name = jsonObject.optString("username");
		sch_name = jsonObject.optString("schoolname");
		time = jsonObject.optString("getcarttime");
		getSum = jsonObject.optString("getSum");
		chkSun = jsonObject.optString("checkSum");
		userkey = jsonObject.optString("userkey");
	}
}
