package com.renmeza.teacher.moudle;

/**
 * Service row; all values, including amounts, are kept as strings.
 */
public class MyService {
	
	
	//Item
	public String servicename = "";//服务名称
	public String servicemoney = "";//服务金额
	public String salenum = "";//销售份数
	public String couponmoney = "";//抵用券抵消金额可显示、不可显示（拟定：后台如果返回为0就隐藏该字段，否则就显示）
	public String service_id = "";//无客户可见
}
