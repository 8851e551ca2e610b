/*
 * Holds a single broadcast action string used to signal clearing chat messages.
 */
package com.renmeza.teacher.staticConstant;

public class ConstantBroadcast {
	//退出imactivity清空聊天信息
	public static final String ClearChartMsg = "ClearCharMsg";
	
}
