/*
 * Request type that carries only the fixed dispatch value gethsearchchoose.
 */
package cn.ixvito.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetSearchChooseRequest extends ServiceRequest {

	
	public String  dispatch ="gethsearchchoose";
	
}
