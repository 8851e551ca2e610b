/*
 * Holds one string flag, issign, which starts as an empty string.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

/**
 * 
 * 修改个人信息
 * 
 */
public class UpdatestudentzfbResponse extends ServiceResponse {
	public String issign = "";
}
