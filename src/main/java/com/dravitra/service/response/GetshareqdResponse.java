/*
 * Carries share settings and a list of sign-in rows, each with a boolean issign defaulting to
 * false.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 
 * 获取分享返现
 * 
 */
public class GetshareqdResponse extends ServiceResponse {
	public ArrayList<Rows> rows = new ArrayList<Rows>();// 列表
	public String flg = "";
	public String shareurl = "";
	public String redprofitkey = "";
	public String sharelogo = "";
	public String sharetitle = "";


	/**
	 * Mirrors GetreddetailsshareqdResponse.Rows field for field, but the two types are separate.
	 */
	public class Rows extends ServiceResponse {
		public String qdname = "";
		public String shareflg = "";
		public String tgqdkey = "";
		public String xh = "";
		public String qdlogo = "";// logo
		public boolean issign = false;// 是否可提现
	}
}
