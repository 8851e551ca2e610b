package cn.ixvito.moudle;

import cn.android_mobile.core.net.http.ServiceRequest;

/**
 * Login request body; all three fields default to empty strings.
 */
public class LoginInfoMoudle extends ServiceRequest {

	/*phoneno : 手机号	手机号	否	是	11111111111
	stupassword : 密码*/
	public String phoneno ="";
	public String stupassword ="";
	public String usertype ="";
	
}
