/*
 * Carries one page of red packet profit rows with keys, amount and state, paging values included,
 * all strings.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 分享名单
 * 
 */
public class MyredenvelopesqResponse extends ServiceResponse {
	public String pageno = "";
	public String pagesize = "";
    public ArrayList<Rows> rows = new ArrayList<Rows>();// 分页对象

    /**
     * Same first four fields as MyredenvelopesshareResponse.Rows, without pvdj and zxjl.
     */
    public class Rows extends ServiceResponse {
        public String redprofitkey = "";// 红包收益key
        public String redkey = "";
        public String hbje = "";// 可提金额
        public String hbsystate = "";
    }
}
