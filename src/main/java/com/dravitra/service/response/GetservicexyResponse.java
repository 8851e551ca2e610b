/*
 * Holds an agreement's text and publish date as strings starting empty.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

/**
 * 服务协议
 * 
 */
public class GetservicexyResponse extends ServiceResponse {
	public String fbdate = "";
	public String argeementtext = "";
}
