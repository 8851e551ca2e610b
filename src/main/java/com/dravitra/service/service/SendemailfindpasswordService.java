/*
 * Posts the request to URL_Sendemailfindpassword and reads the unescaped reply as a
 * SendemailfindpasswordResponse, giving null when no reply text comes back or the JSON does not
 * parse.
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
import com.dravitra.service.response.SendemailfindpasswordResponse;

import java.lang.reflect.Type;

public class SendemailfindpasswordService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest serviceRequest) {

		String result = this.request(RequestType.POST,UrlMgr.URL_Sendemailfindpassword, serviceRequest);

		result = Escape.unescape(result);


		SendemailfindpasswordResponse res = null;

		// A null reply returns null before any parsing.
		if (null == result) {
			return res;
		}
		Type type = new TypeToken<SendemailfindpasswordResponse>() {
		}.getType();

		try {
			// toString on a String returns the string itself, so the unescaped text is parsed as
			// is.
			res = g.fromJson(result.toString(), type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return res;
		}

		return res;
	}
}
