package cn.ixvito.moudle;

import cn.android_mobile.core.net.http.ServiceRequest;

/**
 * Registration request; applycode must be the random code returned when the verification code was
 * requested.
 */
public class ZhuceInfoMoudle extends ServiceRequest {

	/**
	 * applycode : 随机码	验证码申请时返回的随机码	否	是
phoneno : 手机号		否	是
stupassword : 密码	若没有password，不需要传参数	否	是
regchanel : 注册渠道	固定为1，表示android方式	否	是	1
usertype : 用户类型	若为学生，则为0，若为家长，则为1或者代表其他用户类型的值	否	是	若为学生，则为0，若为家长，则为1或者代表其他用户类型的值
identcode : 验证码	由短信发送获取	否	是
	 */
	public String applycode ="";
	public String phoneno ="";
	public String stupassword ="";
	/**
	 * Preset to "1", the fixed value the table gives for Android.
	 */
	public String regchanel ="1";
	public String usertype ="";
	public String identcode ="";
	
	
}
