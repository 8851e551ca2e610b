/*
 * Posts to URL_Getmentionlist and returns the reply parsed into a GetmentionlistResponse, with
 * null standing for both an empty reply and malformed JSON.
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
import com.dravitra.service.response.GetmentionlistResponse;

import java.lang.reflect.Type;

public class GetmentionlistService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest serviceRequest) {
		String result = this.request(RequestType.POST,UrlMgr.URL_Getmentionlist, serviceRequest);

		// Unescaping comes before the null test, so that test checks what unescape returned rather
		// than the raw reply.
		result = Escape.unescape(result);


		GetmentionlistResponse res = null;

		if (null == result) {
			return res;
		}
		Type type = new TypeToken<GetmentionlistResponse>() {
		}.getType();

		try {
			res = g.fromJson(result.toString(), type);
		} catch (JsonSyntaxException e) {
			// Only JsonSyntaxException is caught; the stack trace is printed and null returned.
			e.printStackTrace();
			return res;
		}

		return res;
	}
}
