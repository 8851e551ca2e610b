package com.renmeza.teacher.moudle;

import cn.android_mobile.core.net.http.ServiceResponse;

/***
 * 返回学生的未提现的收益
 */
public class NewGetstudentprofitResponse extends ServiceResponse {
	public String evalprofit = "";//测评奖RMB
	public String hiscash = "";//配置表中的余额
	public String scanprofit = "";//扫描奖RMB
	public String inviteprofit = "";//明信片邀请卡奖励RMB
	public String appraisalprofit = "";//测评奖RMB
	public String sumprofit = "";//总收益RMB
	public String shareprofit = "";//分享大礼包奖RMB
	public String spreadprofit = "";//点击分享邀请卡奖RMB
	public String mentionmoeney = "";//提现总金额RMB
	public String popuprofit = "";//人气奖。
	public String docash = "";//已提现
	public String availablemoney = "";//可用余额
}
