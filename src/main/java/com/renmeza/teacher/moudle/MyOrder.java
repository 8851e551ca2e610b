/*
 * Holds one order item and fills it from JSON whose keys differ from the field names, for example
 * order_id into ordernum and price_per into orderprice.
 */
package com.renmeza.teacher.moudle;

import org.json.JSONObject;

public class MyOrder {
	
	//子布局：Item
	public String ordernum = "";//订单号
	public String orderpic = "";//商品图片
	public String goodstype = "";//订单状态
	/* 0生成订单（待付款），1 审核通过（待收货），2发货未显示运单号（确认收货），
	 * 3发货显示订单号（确认收货），4 确认收货（评价订单）,5.申请售后（不属于子布局）
	 */
	public String ordername = "";//商品名称
	public String orderamount = "";//数量
	public String orderprice = "";//单价
	public String orderpostage = "";//邮费
	public String orderdata = "";//订单时间..

	/**
	 * Starts unselected, and parseData never touches it, so a selection survives re-parsing.
	 */
	public boolean selectStatus = false;

	/**
	 * Sets seven fields from the JSON; orderpic and selectStatus keep their previous values.
	 */
	public void parseData(JSONObject jsonObject){
		ordernum = jsonObject.optString("order_id");
		ordername = jsonObject.optString("goods_name");
		orderamount = jsonObject.optString("goods_num");
		orderpostage = jsonObject.optString("orderfee_deliver");
		orderprice = jsonObject.optString("price_per");
		goodstype = jsonObject.optString("status");
		orderdata = jsonObject.optString("create_time");
	}
	
}
