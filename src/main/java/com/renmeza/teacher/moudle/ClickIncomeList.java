/*
 * Holds one click-income record, filled by parseData from JSON keys named like the fields; absent
 * keys become empty strings.
 */
package com.renmeza.teacher.moudle;

import org.json.JSONObject;

public class ClickIncomeList {
	// 点击收益记录
	public String sytime = "";// 点击时间
	public String syje = "";// 点击收益
	public String ip = "";// 点击的IP

	public void parseData(JSONObject jsonObject) {
		sytime = jsonObject.optString("sytime");
		syje = jsonObject.optString("syje");
		ip = jsonObject.optString("ip");
	}
}
