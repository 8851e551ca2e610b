/*
 * Response with a single issign flag, which is false unless it is set.
 */
package cn.ixvito.respones;

import cn.android_mobile.core.net.http.ServiceResponse;

public class SturegResponse extends ServiceResponse {
	public boolean issign ;

}
