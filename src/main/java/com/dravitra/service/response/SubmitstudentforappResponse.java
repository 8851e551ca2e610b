/*
 * Holds the submission reply: a text, the remaining quota and a flag, all strings.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

/**
 * 
 * 报名提交
 * 
 */
public class SubmitstudentforappResponse extends ServiceResponse {
	public String redcontext = "";
	public String zysx = "";// 剩余报名额度
	public String flg = "";
}
