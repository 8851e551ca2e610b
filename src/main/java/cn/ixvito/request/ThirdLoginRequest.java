/*
 * Request with the fixed dispatch thirdlogin and an info string, empty by default.
 */
package cn.ixvito.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class ThirdLoginRequest extends ServiceRequest {

	public String  dispatch ="thirdlogin";
	public String info="";
	
}
