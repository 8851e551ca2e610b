/*
 * Holds one withdrawal record, filling three string fields from a JSON object by matching key
 * names.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;
import org.json.JSONObject;

public class GetmentionlistResponse extends ServiceResponse {

	
	public String txsqsj = "";       //提现申请时间
	public String tkje = "";         //提款金额
	public String cardno = "";       //卡号
	
	/**
	 * optString yields an empty string for an absent key, so every field stays non-null after
	 * parsing.
	 */
	public void parseData(JSONObject jsonobjInfo) {
		
		this.txsqsj = jsonobjInfo.optString("txsqsj");
		this.tkje = jsonobjInfo.optString("tkje");
		this.cardno = jsonobjInfo.optString("cardno");
		
	}
}
