/*
 * Holds one system message, with its key, title, text, send date and read state, copied by
 * parseData from same-named JSON keys; absent keys give empty strings.
 */
package com.renmeza.teacher.moudle;

import org.json.JSONObject;

public class SystemMsg {
	public String sysmessagekey = "";// 消息主键
	public String messagetitle = "";// 消息标题
	public String messagetext = "";// 消息内容
	public String messagesenddate = "";// 消息发布时间
	public String readstate = "";// 阅读状态
	
	public void parseData(JSONObject jsonObject){
		sysmessagekey = jsonObject.optString("sysmessagekey");
		messagetitle = jsonObject.optString("messagetitle");
		messagetext = jsonObject.optString("messagetext");
		messagesenddate = jsonObject.optString("messagesenddate");
		readstate = jsonObject.optString("readstate");
	}
}
