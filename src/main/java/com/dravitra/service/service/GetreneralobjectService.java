/*
 * Posts to URL_Getreneralobject, passes the unescaped reply to Log.v and Lg.printJson, then
 * decodes it into a GetreneralobjectResponse; a missing reply or malformed JSON yields null.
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
import com.umeng.socialize.utils.Log;
import com.dravitra.service.UrlMgr;
import com.dravitra.service.response.GetreneralobjectResponse;

import java.lang.reflect.Type;

public class GetreneralobjectService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest serviceRequest) {

		String result = this.request(RequestType.POST,UrlMgr.URL_Getreneralobject, serviceRequest);

		result = Escape.unescape(result);

		GetreneralobjectResponse res = null;

		if (null == result) {
			return res;
		}
		// Both of these calls sit after the null check, so neither receives a null body; the
		// message under tag silen names this service.
		Log.v("silen", "result(GetreneralobjectService) = "+result);
		Lg.printJson(result);
		Type type = new TypeToken<GetreneralobjectResponse>() {
		}.getType();

		try {
			res = g.fromJson(result.toString(), type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			// res is null here because the assignment above did not finish.
			return res;
		}

		return res;
	}
}
