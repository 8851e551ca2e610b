/*
 * Third-party login call that POSTs the request to UrlMgr.MainServer, unescapes and logs the
 * reply, and parses it into StuLoginResponse, the same result type as StuLoginService.
 */
package cn.ixvito.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.toolkit.Escape;
import cn.android_mobile.toolkit.Lg;
import cn.ixvito.respones.StuLoginResponse;

import com.google.gson.reflect.TypeToken;
import com.dravitra.service.UrlMgr;

import java.lang.reflect.Type;

public class ThirdLoginService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest paramServiceRequest) {
		ServiceResponse rsr  = null;
		String str = request(RequestType.POST, UrlMgr.MainServer, paramServiceRequest);
		str = Escape.unescape(str);
		// A null reply is printed as the text null by concatenation before the check below returns
		// null.
		Lg.print("========================"+str);
		if (str == null)
		{
			return rsr;
		}
		Lg.printJson(str);
		Type type = new TypeToken<StuLoginResponse>() {
		}.getType();
		rsr = g.fromJson(str.toString(), type);
		
		return rsr;
	}

}
