/*
 * Holds one message's key, title, text, state and send date, plus paging values, all strings
 * initialised empty.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

/**
 * 6.推送消息-消息详情接口
 *
 */
public class GetmessagedetailsResponse extends ServiceResponse {
	public String sysmessagekey ="";//消息主键
	public String personkey ="";//人员主键
	public String pageSize ="";//每页显示记录数
	public String pageNo ="";//当前页
	public String messagetitle ="";//消息标题
	public String messagetext ="";//消息内容
	/**
	 * The state codes arrive as text, so compare them against "0" or "1".
	 */
	public String messagestate ="";//消息状态（0=待发送，1=已发送）
	public String messagesenddate ="";//发送日期
}
