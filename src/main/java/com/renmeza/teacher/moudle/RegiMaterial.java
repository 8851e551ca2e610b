/*
 * Holds one registered student's id, name, sex, school, province, subjects and mock score as
 * strings.
 */
package com.renmeza.teacher.moudle;

import org.json.JSONObject;

public class RegiMaterial {
	//父布局：ListView的Item
	public String id = "";//学号ID
	public String name = "";//登记学生的名字
	public String sex = "";//学生性别
	public String highschool_name = "";//中学名字
	public String provincename = "";//学生高中的省份
	public String candidatename = "";//选课科目
	public String score_real = "";//模拟成绩
	
	/**
	 * Every field is overwritten from JSON keys of the same name, and an absent key gives an empty
	 * string rather than keeping the previous value.
	 */
	public void parseData(JSONObject jsonObject){
		id = jsonObject.optString("id");
		name = jsonObject.optString("name");
		sex = jsonObject.optString("sex");
		highschool_name = jsonObject.optString("highschool_name");
		provincename = jsonObject.optString("provincename");
		candidatename = jsonObject.optString("candidatename");
		score_real = jsonObject.optString("score_real");
	}
}
