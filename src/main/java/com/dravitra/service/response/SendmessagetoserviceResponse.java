/*
 * Holds one result string, result, starting empty rather than null.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

/**
 * 
 * 联系客服接口
 * 
 */
public class SendmessagetoserviceResponse extends ServiceResponse {
	public String result = "";
}
