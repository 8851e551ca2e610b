/*
 * Carries a list of rows, each holding a single image path string; the list starts empty.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 
 * 企业风格接口
 * 
 */
public class GetXyfgResponse extends ServiceResponse {
	public ArrayList<Rows> rows = new ArrayList<Rows>();

	public class Rows extends ServiceResponse {
		public String originalpath = "";// 图片路径
	}


}
