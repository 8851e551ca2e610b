/*
 * Option lists for the service-time picker: two day types, and the 24 whole hours from 00:00
 * through 23:00.
 */
package com.renmeza.teacher.staticConstant;

/**
 * 服务时间选择框的选项：时间类型与整点时间（开始、结束时间共用）
 */
public class TimeConstant {

	public static String[] workdayArray = { "工作日", "双休日" };

	public static String[] hourArray = { "00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00",
			"07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
			"18:00", "19:00", "20:00", "21:00", "22:00", "23:00" };
}
