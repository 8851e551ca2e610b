/*
 * Holds earnings totals, all as strings defaulting to empty, so any sum of them needs parsing
 * first; for example, "1.5" plus "2" concatenates to "1.52".
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

/**
 *
 * 个人中心--我的助学金首页-返回收益汇总
 *
 */
public class GetstudentprofitResponse extends ServiceResponse {
    public String availablemoney = "";// 可提现金额
    public String scanprofit = "";// 扫描收益
    public String inviteprofit = "";// 邀请收益
    public String appraisalprofit = "";// 评价收益
    public String sumprofit = "";// 累计收益
    public String shareprofit = "";// 分享收益
    public String spreadprofit = "";// 助学扩散收益
    public String mentionmoeney = "";// 分享返现提现金额
}
