/*
 * Holds one order row for a list item: order id, goods name, time, status, read flag and goods
 * count, all strings filled by parseData.
 */
package com.renmeza.teacher.moudle;

import org.json.JSONObject;

public class MyDetailed {
	//父布局：ListView的Item
	public String order_id = "";//父布局订单ID
	public String goodsname = "";//父布局商品名
	public String time = "";//父布局订单创建时间
	public String status = "";//父布局订单的状态
	/***
	 * 10：点击确认签收，30：点击申请售后，40：取消售后申请，51：填写物流和订单号，52：修改物流单号。
	 * 60：拒绝售后申请(退货后退款)，70：同意售后申请（仅退款）
	 */
	public String isread = "10";//有无子布局
	//子布局：
	public String goods_num = "";//父布局商品数量
	
	/**
	 * Overwrites every field, isread included, so its "10" default survives only when parseData is
	 * never called; a reply without "isread" leaves it empty.
	 */
	public void parseData(JSONObject jsonObject){
		order_id = jsonObject.optString("order_id");
		goodsname = jsonObject.optString("goodsname");
		time = jsonObject.optString("time");
		status = jsonObject.optString("status");
		isread = jsonObject.optString("isread");
		goods_num = jsonObject.optString("goods_num");
	}
}
