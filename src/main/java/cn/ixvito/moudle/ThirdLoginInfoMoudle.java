package cn.ixvito.moudle;

import cn.android_mobile.core.net.http.ServiceRequest;

/**
 * Third-party login request; thirdtype follows the 1/2/3 codes listed below.
 */
public class ThirdLoginInfoMoudle extends ServiceRequest {

	/**
	 * openId : 第三方唯一标识		否	是
thirdtype : 第三方类型	第三方类型（1为微博，2为微信,3为QQ）	否	是	1
	 */
	public String openId ="";
	public String thirdtype ="";
	public String usertype ="";

}
