/*
 * Carries one page of past payout rows: key, student name, binding time and amount, all strings.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 *
 * 往期结金
 *
 */
public class GetHistoryTakecashResponse extends ServiceResponse {
    /**
     * Paging values are strings starting empty, not numbers, so they must be parsed before any
     * arithmetic.
     */
    public String pageno = "";
    public String pagesize = "";
    public ArrayList<Rows> rows = new ArrayList<Rows>();// 分页对象

    public class Rows extends ServiceResponse {
        public String reneralkey = "";
        public String studentname = "";
        public String bdtime = "";// 绑定时间
        public String zxsyje = "";// 助学收益金额
    }
}
