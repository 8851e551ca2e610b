/*
 * Carries a red packet's details: student, school, amount and keys as strings, and the settlement
 * state as an int.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

/**
 *
 * 红包详情接口
 *
 */
public class GetreddetailsResponse extends ServiceResponse {
    public String selno = "";

    public String studentcardno = "";// 学号
    public String studentsex = "";// 性别
    public String reneralkey = "";// 红包表主键
    public String professionschoolname = "";

    public String redkey = "";// 红包生成表主键
    public String schoolkey = "";// 学校主键
    public String schoolname = "";
    public String hbje = "";// 已激活红包金额
    /**
     * An int defaulting to 0, so an unset value reads the same as not settled;
     * GetZhuxueCardDetailsResponse keeps the same name as a String.
     */
    public int hbsystate = 0;// 红包结金状态 0：未结金 1：已结金
    public String studentname = "";
    public String jhtime = "";
    public String studenttel = "";
    public String redprofitkey = "";
}
