/*
 * Holds a function description entry with its key, publish date and paging values, all strings
 * starting empty.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

/**
 *
 * 功能介绍
 *
 */
public class GetfunctionremarkResponse extends ServiceResponse {
	public String personkey = "";
	public String pageSize = "";
	public String pageNo = "";
	public String funremarktext = "";
	public String funremarkkey = "";
	public String fbdate = "";
}
