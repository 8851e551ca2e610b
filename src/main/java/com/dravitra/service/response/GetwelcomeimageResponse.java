/*
 * Carries a list of welcome images, each with key, link, remark, order and image path as strings.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 
 * 获取快读页面广告图片
 * 
 */
public class GetwelcomeimageResponse extends ServiceResponse {
	public ArrayList<GetwelcomeimageItem> list = new ArrayList<GetwelcomeimageItem>();// 广告图片列表


	public class GetwelcomeimageItem extends ServiceResponse {
		public String welcomekey = "";// welcomekey
		public String activityurl = "";// 活动连接
		public String remark = "";// 备注
		/**
		 * Order is text, so sorting by it directly puts "10" before "2".
		 */
		public String xh = "";// 顺序
		public String welcomepath = "";// 活动图片路径
	}
}
