package cn.ixvito.moudle;

import cn.android_mobile.core.net.http.ServiceRequest;

/**
 * Third-party registration request; regchanel is preset to "1", the value the table gives for
 * Android.
 */
public class ThirdZhuceMoudle extends ServiceRequest {

	/**
	 * phoneno : 手机号	手机号	否	是	11111111111
thirdtype : 第三方类型	第三方类型（1为微博，2为微信,3为QQ）	否	是	1
openId : 第三方唯一标识		否	是
regchanel : 注册渠道	若为Android方式，则值为1，若为苹果方式，值为2	否	是	1
usertype : 用户类型	0-教师，1-家长	否	是	1
nickname : 昵称		否	是
	 */
	public String phoneno ="";
	public String thirdtype ="";
	public String openId ="";
	public String regchanel ="1";
	public String usertype ="";
	public String nickname ="";

}
