/*
 * Carries version-check fields, all strings starting empty rather than null.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

/**
 * 
 * 检查版本更新
 * 
 */
public class CheckvesionResponse extends ServiceResponse {
	public String flg = "";
	public String apppath="";//apk下载地址
	/**
	 * Stored as text, so the codes are the strings "0", "1" and "2", not numbers.
	 */
	public String updateflg="";//0可使用,1可以更新,2强制更新
	public String versionno="";//版本号
	public String appremark="";//版本描述
}
