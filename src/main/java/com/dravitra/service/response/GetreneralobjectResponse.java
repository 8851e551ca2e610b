package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

/**
 * 大学已激活红包任务
 *
 */
public class GetreneralobjectResponse extends ServiceResponse {
	/**
	 * Comment matches qshare; the two are separate fields and may hold different values.
	 */
	public String shareMoney = "";// 个人分享金额
	public String helpmoney = "";// 助学金额
	public String totalMoney = "";// 累计收益

	/**
	 * Comment matches helpmoney; the two are separate fields and may hold different values.
	 */
	public String studentward = "";// 助学金额
	public String zgsr = "";// 累计收益
	public String qshare = "";// 个人分享金额
	public String bmlc = "";// 报名流程
	public String reneralkey = "";// 红包生成表主键
	public String schoolkey = "";// 学校主键
	public String schoolremark = "";// 学校简介
	public String schoolname = "";// 学校名称
	/**
	 * Kept as text; parse both bounds before comparing, since as text "10" sorts before "9".
	 */
	public String hbjesx = "";// 助学金额上限
	public String hbgs = "";// 助学卡份数
	public String redrule = "";// 助学卡玩法介绍
	public String mdjl = "";// 美队奖励
	public String bydy = "";// 毕业流程
	public String redtitle = "";
	public String hbjexx = "";// 助学金额下限
	public String pvdj = "";// pvdj
	public String bmtj = "";// 报名条件
	public String zxjjlbl = "";// 助学金奖励比例
	public String schooltypekey = "";// 学校类型
	public String zyremark = "";
	public String areakey = "";// 学校所在区域
	public String longitude = "";
	public String latitude = "";
	public String xfbz = "";// 消费标准
	public String features = "";// '学校特色'
	/**
	 * A boolean, unlike the String issign fields in other responses.
	 */
	public boolean issign = false;// 签到标志
}
