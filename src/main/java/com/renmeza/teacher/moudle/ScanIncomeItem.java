package com.renmeza.teacher.moudle;

	/**
	 * One row of scan income.
	 */
	public class ScanIncomeItem{
	//父布局：ListView的Item
	public String syje = "";//收益金额
	public String sytime = "";//收益时间

}
