/*
 * Carries one page of appraisal rows: time, amount, school name and logo path.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 
 * 我的评估明细
 * 
 */
public class GetAppraisalmxResponse extends ServiceResponse {
	/**
	 * No initialiser here, so pageno and pagesize stay null until assigned.
	 */
	public String pageno;
	public String pagesize;
    public ArrayList<Rows> rows = new ArrayList<Rows>();// 分页对象

    public class Rows extends ServiceResponse {
    	public String sytime = "";
    	public String syje = "";
    	public String schoolname = "";
    	public String ggzlogo = "";// 图片路径
    }
}
