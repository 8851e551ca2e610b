package com.renmeza.teacher.moudle;

/**
 * One event row; the morning or afternoon half is given by mOrA.
 */
public class ManagerEvent {
	//父布局：ListView的Item
	public String day = "";//哪一天
	public String hour = "";//时间
	public String mOrA = "";//上午或者下午
	public String eventname = "";//上午事件名称
	public String ordernum = "";//上午主题订单数量

}
