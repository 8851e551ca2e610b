/*
 * Posts to URL_Getshareqd, hands the unescaped reply to Lg.print and parses it into a
 * GetshareqdResponse, returning null for a missing reply or invalid JSON.
 */
package com.dravitra.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.toolkit.Escape;
import cn.android_mobile.toolkit.Lg;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dravitra.service.UrlMgr;
import com.dravitra.service.response.GetshareqdResponse;

import java.lang.reflect.Type;

public class GetshareqdService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest serviceRequest) {

		String result = this.request(RequestType.POST,UrlMgr.URL_Getshareqd, serviceRequest);

		result = Escape.unescape(result);
		// This call comes before the null check, so it also runs when the reply is null.
		Lg.print("Getshareqd", result);

		GetshareqdResponse res = null;

		if (null == result) {
			return res;
		}
		Type type = new TypeToken<GetshareqdResponse>() {
		}.getType();

		try {
			res = g.fromJson(result.toString(), type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			// res stays null when parsing fails.
			return res;
		}

		return res;
	}
}
