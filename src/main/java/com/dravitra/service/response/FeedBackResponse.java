package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

/**
 * 
 * 提交意见反馈
 * 
 */
public class FeedBackResponse extends ServiceResponse {
	/**
	 * Starts empty, so an absent flag reads as an empty string, not null.
	 */
	public String issign = "";
}
