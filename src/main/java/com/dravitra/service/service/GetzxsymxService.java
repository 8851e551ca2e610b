/*
 * Posts to URL_Getzxsymx and decodes the reply into a GetzxsymxResponse, returning null for a
 * missing reply or invalid JSON.
 */
package com.dravitra.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.toolkit.Escape;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dravitra.service.UrlMgr;
import com.dravitra.service.response.GetzxsymxResponse;

import java.lang.reflect.Type;

public class GetzxsymxService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest serviceRequest) {

		String result = this.request(RequestType.POST,UrlMgr.URL_Getzxsymx, serviceRequest);

		GetzxsymxResponse res = null;

		if (null == result) {
			return res;
		}
		// Unescaping follows the null check, so unescape is only given a non-null reply.
		result = Escape.unescape(result);
		Type type = new TypeToken<GetzxsymxResponse>() {
		}.getType();

		try {
			res = g.fromJson(result.toString(), type);
		} catch (JsonSyntaxException e) {
			// The exception is printed, not rethrown, and the caller sees null.
			e.printStackTrace();
			return res;
		}

		return res;
	}
}
