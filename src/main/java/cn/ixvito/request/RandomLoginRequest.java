/*
 * Request with the fixed dispatch randomlogin and an info string, empty by default.
 */
package cn.ixvito.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class RandomLoginRequest extends ServiceRequest {

	
	public String  dispatch ="randomlogin";
	public String info="";
	
}
