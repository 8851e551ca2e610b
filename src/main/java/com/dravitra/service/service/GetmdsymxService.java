/*
 * Sends the request by POST to URL_Getmdsymx and turns the unescaped reply into a
 * GetmdsymxResponse, or null if nothing came back or the text is not valid JSON.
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
import com.dravitra.service.response.GetmdsymxResponse;

import java.lang.reflect.Type;

public class GetmdsymxService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest serviceRequest) {

		String result = this.request(RequestType.POST,UrlMgr.URL_Getmdsymx, serviceRequest);

		result = Escape.unescape(result);


		GetmdsymxResponse res = null;

		if (null == result) {
			return res;
		}
		// The anonymous TypeToken subclass supplies the reflected Type for the response class; for
		// this non-generic class it equals the class itself.
		Type type = new TypeToken<GetmdsymxResponse>() {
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
