/*
 * Login call that POSTs the request to UrlMgr.MainServer, unescapes and logs the reply, then
 * parses it into StuLoginResponse, the same type ThirdLoginService uses.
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

public class StuLoginService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest paramServiceRequest) {
		ServiceResponse rsr  = null;
		String str = request(RequestType.POST, UrlMgr.MainServer, paramServiceRequest);
		str = Escape.unescape(str);
		// This is logged before the null check, and string concatenation turns a null reply into
		// the text null here.
		Lg.print("========================"+str);
		// A null reply returns null without parsing.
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
