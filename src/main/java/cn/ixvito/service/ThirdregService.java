/*
 * Third-party registration call that POSTs to UrlMgr.MainServer, unescapes and logs the reply, and
 * parses it into CheckphoneResponse.
 */
package cn.ixvito.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.toolkit.Escape;
import cn.android_mobile.toolkit.Lg;

import com.google.gson.reflect.TypeToken;
import com.dravitra.service.UrlMgr;
import com.dravitra.service.response.CheckphoneResponse;

import java.lang.reflect.Type;

public class ThirdregService extends Service {

	/**
	 * The covariant return type CheckphoneResponse lets callers that hold this class skip a cast.
	 * It requires CheckphoneResponse to be a subtype of the base execute's return type.
	 */
	@Override
	protected CheckphoneResponse execute(ServiceRequest paramServiceRequest) {
		CheckphoneResponse rsr  = null;
		String str = request(RequestType.POST, UrlMgr.MainServer, paramServiceRequest);
		str = Escape.unescape(str);
		Lg.print("========================"+str);
		// A null reply returns null without parsing.
		if (str == null)
		{
			return rsr;
		}
		Lg.printJson(str);
		Type type = new TypeToken<CheckphoneResponse>() {
		}.getType();
		rsr = g.fromJson(str.toString(), type);
		
		return rsr;
	}

}
