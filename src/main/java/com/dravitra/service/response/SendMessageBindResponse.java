/*
 * Holds a single status string, rtnStatus, initialised empty.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

/**
 * 
 * 绑定手机
 * 
 */
public class SendMessageBindResponse extends ServiceResponse {
	public String rtnStatus = "";
}
