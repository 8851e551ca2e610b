/*
 * Holds a signed school's logo, name and key for a list row, copied by parseData from same-named
 * JSON keys with absent keys read as empty.
 */
package com.renmeza.teacher.moudle;

import org.json.JSONObject;

public class MySignedSchool {
	//父布局：ListView的Item
	public String ggzlogo = "";//学校图片。
	public String schoolname = "";//学校名称
	public String schoolkey = "";//学校Key
	public void parseData(JSONObject jsonObject){
		ggzlogo = jsonObject.optString("ggzlogo");
		schoolname = jsonObject.optString("schoolname");
		schoolkey = jsonObject.optString("schoolkey");
	}

}
