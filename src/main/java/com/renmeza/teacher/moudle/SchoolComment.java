/*
 * Holds one school comment. parseData fills only nickname, userkey, studentimg, content, time and
 * score, so username, userpic, comment and commentlevel stay empty unless set directly.
 */
package com.renmeza.teacher.moudle;

import org.json.JSONObject;

public class SchoolComment {
	// 学校评价
	public String username = "";// 用户姓名
	public String time = "";// 评论时间
	public String comment = "";// 评论内容
	public String userpic = "";// 评论用户头像
	public String commentlevel = "";
	public String userkey = "";// 用户ID
	public String studentimg = "";// 学生头像
	public String nickname = "";// 昵称
	public String content = "";// 评论内容
	public String score = "";// 评分
	
	
	/**
	 * Absent keys become empty strings.
	 */
	public void parseData(JSONObject jsonObject){
		nickname = jsonObject.optString("nickname");
		userkey = jsonObject.optString("userkey");
		studentimg = jsonObject.optString("studentimg");
		content = jsonObject.optString("content");
		time = jsonObject.optString("time");
		score = jsonObject.optString("score");
	}
}
