/*
 * Holds one card summary, filled from a JSONObject by parseData.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import org.json.JSONObject;

/**
 * 
 * 助学卡列表
 * 
 */
public class GetZhuxueCardResponse extends ServiceResponse {
	public String schoolname = "";
	public String cardkey = "";
	public String ggzlogo = "";
	public String cardmoney = "";
	public String cardstate = "";

	/**
	 * Reads each key with optString, so a missing key yields an empty string and a number such as
	 * 12.5 becomes "12.5"; a null obj throws NullPointerException.
	 */
	public void parseData(JSONObject obj) {
		this.schoolname = obj.optString("schoolname");
		this.cardkey = obj.optString("cardkey");
		this.ggzlogo = obj.optString("ggzlogo");
		this.cardmoney = obj.optString("cardmoney");
		this.cardstate = obj.optString("cardstate");
	}
}
