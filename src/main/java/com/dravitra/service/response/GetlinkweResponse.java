/*
 * Holds contact fields, including phone, company name, fax, email and address, plus paging values,
 * all strings defaulting to empty.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

/**
 *
 * 联系我们接口
 *
 */
public class GetlinkweResponse extends ServiceResponse {
	public String ybnumber = "";
	public String wurl = "";
	public String telnumber = "";
	public String pageSize = "";
	public String pageNo = "";
	public String linkwekey = "";
	public String gsname = "";// 公司名称
	public String gsfax = "";// 公司传真
	public String gsemail = "";// 公司邮箱
	public String address = "";// 公司地址
}
