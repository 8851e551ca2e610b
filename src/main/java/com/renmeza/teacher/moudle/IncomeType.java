/*
 * Plain holder for one income entry's name, time, picture and amount, all strings starting empty.
 */
package com.renmeza.teacher.moudle;

public class IncomeType {
	// 收益类型
	public String name = "";
	public String time = "";
	public String userpic = "";
	public String money = "";

}
