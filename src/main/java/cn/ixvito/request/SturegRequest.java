/*
 * Request with the fixed dispatch stureg and an info string, empty by default.
 */
package cn.ixvito.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class SturegRequest extends ServiceRequest {

	public String  dispatch ="stureg";
	public String info="";
	
}
