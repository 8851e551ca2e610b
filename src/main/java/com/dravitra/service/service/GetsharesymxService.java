/*
 * Posts to URL_Getsharesymx, hands the unescaped reply to Lg.printJson and decodes it into a
 * GetsharesymxResponse; null comes back when there is no reply or it is not valid JSON.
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
import com.dravitra.service.response.GetsharesymxResponse;

import java.lang.reflect.Type;

public class GetsharesymxService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest serviceRequest) {

		String result = this.request(RequestType.POST,UrlMgr.URL_Getsharesymx, serviceRequest);

		result = Escape.unescape(result);

		GetsharesymxResponse res = null;

		if (null == result) {
			return res;
		}
		// Placed after the null check, so this call is only made with a non-null body.
		Lg.printJson(result);
		Type type = new TypeToken<GetsharesymxResponse>() {
		}.getType();

		try {
			res = g.fromJson(result.toString(), type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			// res is still null here.
			return res;
		}

		return res;
	}
}
