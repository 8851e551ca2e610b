/*
 * Request with the fixed dispatch updatestudentinfo, plus info and icon strings, both empty by
 * default.
 */
package cn.ixvito.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class UpdateStudentInfoRequest extends ServiceRequest {

	public String  dispatch ="updatestudentinfo";
	public String info="";
	public String icon="";
	
}
