package cn.ixvito.moudle;

import cn.android_mobile.core.net.http.ServiceRequest;

/**
 * Request body for a deposit; txtype and amount stay empty strings until set.
 */
public class DepositMoudle extends ServiceRequest {
	

	
	public String userkey ="";	//用户唯一标识		否	是
	public String txtype ="";	//推广方式表示 0-口头推广，1-代金券，2-爱心类		否	是	0
	public String amount ="";	//输入的金额		是	是
}
