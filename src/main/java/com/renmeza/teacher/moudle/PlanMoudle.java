/*
 * Holds one admissions plan row: major code and name, plan type, level, required subjects and
 * planned intake, copied by parseData from same-named JSON keys.
 */
package com.renmeza.teacher.moudle;

import org.json.JSONObject;

public class PlanMoudle {
	public String majorcode = "";//专业代码:物理类注意查看专业组与详细的
	public String majorname = "";//专业名称
	public String plantypename = "";//招生类型名称:普通类或者体育类、艺术类
	public String levelname = "";//招生层次名称	
	public String candidatename = "";//选课科目
	public String plan_num = "";//计划招生人数
	
	/**
	 * plan_num stays a string; a missing key makes it empty, which a numeric parse would reject.
	 */
	public void parseData(JSONObject jsonObject){
		majorcode = jsonObject.optString("majorcode");
		majorname = jsonObject.optString("majorname");
		plantypename = jsonObject.optString("plantypename");
		levelname = jsonObject.optString("levelname");
		candidatename = jsonObject.optString("candidatename");
		plan_num = jsonObject.optString("plan_num");
	}
}
