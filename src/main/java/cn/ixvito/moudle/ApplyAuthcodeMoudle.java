package cn.ixvito.moudle;

import cn.android_mobile.core.net.http.ServiceRequest;

/**
 * Request body for applying for an auth code; every field defaults to the empty string, so unset
 * fields are still present rather than null.
 */
public class ApplyAuthcodeMoudle extends ServiceRequest {
	

	/**
	 * userkey : 随机码	用于申请标识	Y	Y	
	province : 	省	值为下拉框的value值	N	Y	
	city : 	市		N	Y	
	username : 	姓名		Y	
	sex : 	性别	可根据身份证号，或者单选项判断性别，0-男，1-女		Y	
	phone : 	手机号		N	Y	
	address : 	详细地址		N	Y	
	nearbysch : 	附近学校		N	Y	
	 * 
	 */
	
	public String userkey = "";	
	public String province = "";	
	public String city = "";	
	public String username = "";	
	public String sex = "";	
	public String phone = "";	
	public String address = "";	
	public String nearbysch = "";
	

}
