package com.renmeza.teacher.moudle;

/**
 * One row of share income.
 */
public class ShareIncomeItem {
	//父布局：ListView的Item
	public String ggzlogo = "";//头像
	public String schoolname = "";//学校名称
	public String syje = "";//收益金额
	public String sytime = "";//收益时间
}
