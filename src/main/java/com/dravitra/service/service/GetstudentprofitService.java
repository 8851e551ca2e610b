/*
 * Posts to URL_Getstudentprofit and maps the unescaped JSON reply onto a GetstudentprofitResponse,
 * passing the body to Lg.printJson first; it returns null when the reply is absent or malformed.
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
import com.dravitra.service.response.GetstudentprofitResponse;

import java.lang.reflect.Type;

public class GetstudentprofitService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest serviceRequest) {

		String result = this.request(RequestType.POST,UrlMgr.URL_Getstudentprofit, serviceRequest);

		result = Escape.unescape(result);

		GetstudentprofitResponse res = null;

		if (null == result) {
			return res;
		}
		// Runs only for a non-null body, since the null case has already returned.
		Lg.printJson(result);
		Type type = new TypeToken<GetstudentprofitResponse>() {
		}.getType();

		try {
			// A JsonSyntaxException here is caught, its trace printed, and null returned.
			res = g.fromJson(result.toString(), type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return res;
		}

		return res;
	}
}
