/*
 * Carries one red packet's school, text and key fields as strings, plus a list of Profession
 * entries with key and name.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 红包详情
 *
 */
public class GethongbforappResponse extends ServiceResponse {
	public String reneralkey = "";// 红包生成表主键
	public String bmlc = "";
	public String bydy = "";
	public String redtitle = "";
	public String schoolkey = "";// 学校主键
	/**
	 * Starts as an empty list rather than null.
	 */
	public ArrayList<Profession> profession = new ArrayList<Profession>();// 专业集合
	public String schoolremark = "";// 学校简介
	public String flg = "";// 标志
	public String schoolname = "";// 名字
	public String bmtj = "";
	public String zyremark = "";
	public String redkey = "";
	public String redje = "";
	public String redprofitkey = "";

	/**
	 * Non-static inner class, so creating a Profession needs an enclosing GethongbforappResponse.
	 */
	public class Profession extends ServiceResponse {
		public String professionkey = "";// 专业方向key
		public String professionname = "";// 专业方向
	}

}
