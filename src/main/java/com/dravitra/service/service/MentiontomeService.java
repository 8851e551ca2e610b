/*
 * Posts to URL_mentiontome, hands the unescaped reply to Lg.printJson and parses it into a
 * MentiontomeResponse, returning null when the reply is missing or is not valid JSON.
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
import com.dravitra.service.response.MentiontomeResponse;

import java.lang.reflect.Type;

public class MentiontomeService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest serviceRequest) {

		String result = this.request(RequestType.POST,UrlMgr.URL_mentiontome, serviceRequest);

		result = Escape.unescape(result);


		MentiontomeResponse res = null;

		if (null == result) {
			return res;
		}
		// Reached only with a non-null body.
		Lg.printJson(result);
		// The TypeToken subclass provides the reflected Type of the response class passed to the
		// parser.
		Type type = new TypeToken<MentiontomeResponse>() {
		}.getType();

		try {
			res = g.fromJson(result.toString(), type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return res;
		}

		return res;
	}
}
