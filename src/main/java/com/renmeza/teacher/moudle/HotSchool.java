/*
 * Holds a school's short name and key, copied by parseData from same-named JSON keys; absent keys
 * give empty strings.
 */
package com.renmeza.teacher.moudle;

import org.json.JSONObject;

public class HotSchool {
	// 学校
	public String schsimplename = "";// 学校简称
	public String schoolkey = "";// 学校Key

	public void parseData(JSONObject jsonObject) {
		schsimplename = jsonObject.optString("schsimplename");
		schoolkey = jsonObject.optString("schoolkey");
	}
}
