/*
 * Holds a single string flag, flg, starting as an empty string.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

/**
 * 
 * 判断红包是否可激活
 * 
 */
public class CheckredactivitionResponse extends ServiceResponse {
	public String flg = "";
}
