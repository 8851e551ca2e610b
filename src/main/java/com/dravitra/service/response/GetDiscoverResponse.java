/*
 * Carries a list of discover rows with key, title, content, image path and a status type.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 
 * 发现-列表接口
 * 
 */
public class GetDiscoverResponse extends ServiceResponse {
	public ArrayList<Rows> rows = new ArrayList<Rows>();

	public class Rows extends ServiceResponse {
		public String discoverkey = "";//发现编码
		public String discovertext = "";// 发现主题
		public String discoverremark = "";// 发现内容
		public String discoverimg = "";// 图片路径
		/**
		 * A String, so the status codes 0, 1 and 2 arrive as text.
		 */
		public String type = "";// 0 未开始1进行中2已结束
	}


}
