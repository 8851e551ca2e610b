/*
 * Carries one page of earning rows with avatar, name, amount and time, plus paging values, all
 * strings.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 
 * 我的收益助学扩散收益明细
 * 
 */
public class GetzxsymxResponse extends ServiceResponse {
	public String pageno = "";
	public String pagesize = "";
    public ArrayList<Rows> rows = new ArrayList<Rows>();// 分页对象

    /**
     * A field-for-field copy of GetmdsymxResponse.Rows, yet a separate type.
     */
    public class Rows extends ServiceResponse {
    	public String studentimg = "";// 头像
    	public String nickname = "";// 姓名
    	public String syje = "";// 收益金额
    	public String sytime = "";// 收益时间
    }
}
