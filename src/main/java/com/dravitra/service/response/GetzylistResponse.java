/*
 * Carries a list of profession choices, each a key and a name string; the list starts empty.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 
 * 报名专业选择列表
 * 
 */
public class GetzylistResponse extends ServiceResponse {
	public ArrayList<GetzylistItem> list = new ArrayList<GetzylistItem>();// 列表


	/**
	 * Non-static inner class, so it needs an enclosing instance.
	 */
	public class GetzylistItem extends ServiceResponse {
		public String professionkey = "";// professionkey
		public String professionname = "";// 专业名
	}
}
