/*
 * Holds one string flag, issign, starting as an empty string.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

/**
 * 
 * 发送手机验证码
 * 
 */
public class SendmessagecodeResponse extends ServiceResponse {
	public String issign = "";
}
