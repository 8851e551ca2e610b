/*
 * Posts to URL_Getservicexy and returns the unescaped JSON reply decoded as a
 * GetservicexyResponse, or null when no text comes back or decoding fails.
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
import com.dravitra.service.response.GetservicexyResponse;

import java.lang.reflect.Type;

public class GetservicexyService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest serviceRequest) {

		String result = this.request(RequestType.POST,UrlMgr.URL_Getservicexy, serviceRequest);

		result = Escape.unescape(result);


		GetservicexyResponse res = null;

		// A null reply returns null directly, skipping type setup and parsing.
		if (null == result) {
			return res;
		}
		Type type = new TypeToken<GetservicexyResponse>() {
		}.getType();

		try {
			// Any JsonSyntaxException thrown by this parse is caught below and turned into a null
			// return.
			res = g.fromJson(result.toString(), type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return res;
		}

		return res;
	}
}
