/*
 * Holds one string flag, issign, which starts empty instead of null.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

/**
 * 
 * 验证邮箱是否可用
 * 
 */
public class CheckemailResponse extends ServiceResponse {
	public String issign ="";
}
