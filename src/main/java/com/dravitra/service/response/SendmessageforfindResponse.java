/*
 * Holds one string flag, flg, initialised to an empty string.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

/**
 * 
 * 采入找回密码验证码
 * 
 */
public class SendmessageforfindResponse extends ServiceResponse {
	public String flg = "";
}
