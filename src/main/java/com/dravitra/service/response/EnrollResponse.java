/*
 * Carries one page of ranked school entries: page number and size as strings, and a list of Rows
 * that starts as an empty list.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 *
 * 报名
 *
 */
public class EnrollResponse extends ServiceResponse {
    public String pageno = "";
    public String pagesize = "";
    public ArrayList<Rows> rows = new ArrayList<Rows>();// 分页对象

    /**
     * Non-static inner class, so each Rows needs an enclosing EnrollResponse instance to be
     * created.
     */
    public class Rows extends ServiceResponse {
        public String rankNo = "";// 排名
        public String schoolKey = "";// 学校编号
        public String schoolName = "";// 学校名称
        public String provinceName = "";// 学校省份
        public String schooltype = "";//学校类型
        public String admissionDifficulty = "";//录取难度
    }
}
