/*
 * Carries a list of sign-in share items with name, flag, key, order and logo, all strings.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 
 * 批量获取签到风采
 * 
 */
public class GetallshareqdResponse extends ServiceResponse {
	public ArrayList<GetallshareqdItem> list = new ArrayList<GetallshareqdItem>();// 列表


	/**
	 * Non-static inner class, so each item needs an enclosing GetallshareqdResponse.
	 */
	public class GetallshareqdItem extends ServiceResponse {
		public String qdname = "";
		public String shareflg = "";
		public String tgqdkey = "";
		public String xh = "";
		public String qdlogo = "";// logo
	}
}
