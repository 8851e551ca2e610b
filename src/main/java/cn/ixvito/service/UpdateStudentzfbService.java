/*
 * Posts to UrlMgr.MainServer through request_raw_data instead of request, skips Escape.unescape,
 * logs the reply and parses it as JSON.
 */
package cn.ixvito.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.toolkit.Lg;

import com.google.gson.reflect.TypeToken;
import com.dravitra.service.UrlMgr;

import java.lang.reflect.Type;

public class UpdateStudentzfbService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest paramServiceRequest) {
		ServiceResponse rsr  = null;
		// With no unescape step, the raw reply text goes straight to the null check and to JSON
		// parsing.
		String str = request_raw_data(RequestType.POST, UrlMgr.MainServer, paramServiceRequest);
		Lg.print("========================");
		// A null reply yields a null response.
		if (str == null)
		{
			return rsr;
		}
		Lg.printJson(str);
		// The reply is parsed into ServiceResponse as the target type.
		Type type = new TypeToken<ServiceResponse>() {
		}.getType();
		rsr = g.fromJson(str.toString(), type);
		
		return rsr;
	}

}
