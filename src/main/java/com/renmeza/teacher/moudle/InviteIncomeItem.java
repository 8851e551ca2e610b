package com.renmeza.teacher.moudle;

/**
 * One row of invite income, holding text only.
 */
public class InviteIncomeItem {
	//父布局：ListView的Item
	public String studentimg = "";//学生头像
	public String nickname = "";//学生昵称
	public String syje = "";//收益金额
	public String sytime = "";//收益时间

}
