package com.renmeza.teacher.moudle;

/**
 * One row of assessment income, holding text only.
 */
public class AssessmentIncomeItem {
	//父布局：ListView的Item
	public String ggzlogo = "";//头像
	public String schoolname = "";//学校姓名
	public String syje = "";//收益金额
	public String sytime = "";//收益时间
}
