/*
 * Holds one message list entry, with its six string fields filled from a JSONObject by parseData.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import org.json.JSONObject;

/**
 *
 * 5.推送消息-列表展示
 *
 */
public class GetmessagelistResponse extends ServiceResponse {
	public String sysmessagekey = "";// 消息主键
	public String readstate = "";// 读取状态（0=未读，1=已读）
	public String messagetitle = "";// 消息标题
	public String messagetext = "";// messagetext
	public String messagestate = "";// messagestate
	public String messagesenddate = "";// messagesenddate

	/**
	 * Uses optString for every key, so a missing key gives an empty string that overwrites the
	 * default, and readstate stays text such as "0"; a null obj throws NullPointerException.
	 */
	public void parseData(JSONObject obj) {
		this.sysmessagekey = obj.optString("sysmessagekey");
		this.readstate = obj.optString("readstate");
		this.messagetitle = obj.optString("messagetitle");
		this.messagetext = obj.optString("messagetext");
		this.messagestate = obj.optString("messagestate");
		this.messagesenddate = obj.optString("messagesenddate");
	}
}
