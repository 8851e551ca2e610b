/*
 * Holds a flag, issign, and an error message, errormsg, both starting empty.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

/**
 * 
 * 采入找回密码
 * 
 */
public class SendpasswordResponse extends ServiceResponse {
	public String issign = "";
	public String errormsg = "";
}
