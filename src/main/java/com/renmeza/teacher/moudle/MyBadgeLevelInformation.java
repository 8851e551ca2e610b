/*
 * Holds a badge level number and name as strings, copied by parseData from same-named JSON keys;
 * absent keys give empty strings.
 */
package com.renmeza.teacher.moudle;

import org.json.JSONObject;

public class MyBadgeLevelInformation {
	// 我的勋章积分等级信息
	public String integralLevelNum = "";// 勋章等级数
	public String integralLevelName = "";// 勋章等级信息
	
	public void parseData(JSONObject jsonObject){
		integralLevelNum = jsonObject.optString("integralLevelNum");
		integralLevelName = jsonObject.optString("integralLevelName");
	}
	
}
