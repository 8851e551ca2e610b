/*
 * Holds one help entry's text, key and date plus paging values, all strings starting empty.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

/**
 *
 * 帮助和答疑
 *
 */
public class GethelpandanswerResponse extends ServiceResponse {
	public String personkey = "";
	public String pageSize = "";
	public String pageNo = "";
	public String helptext = "";
	public String helpkey = "";
	public String fbdate = "";


}
