/*
 * Fetches search option data. execute POSTs the request to UrlMgr.MainServer through the inherited
 * request method, passes the reply through Escape.unescape, logs it, and maps the JSON onto
 * GetSearchChooseResponse.
 */
package cn.ixvito.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.toolkit.Escape;
import cn.android_mobile.toolkit.Lg;
import cn.ixvito.respones.GetSearchChooseResponse;

import com.google.gson.reflect.TypeToken;
import com.dravitra.service.UrlMgr;

import java.lang.reflect.Type;

public class GetSearchChooseService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest paramServiceRequest) {
		ServiceResponse rsr  = null;
		String str = request(RequestType.POST, UrlMgr.MainServer, paramServiceRequest);
		str = Escape.unescape(str);
		Lg.print("========================");
		// A null reply string ends the call with a null response, so callers must check the result
		// for null.
		if (str == null)
		{
			return rsr;
		}
		Lg.printJson(str);
		Type type = new TypeToken<GetSearchChooseResponse>() {
		}.getType();
		rsr = g.fromJson(str.toString(), type);
		
		return rsr;
	}

}
