/*
 * Posts to URL_Getreddetails, unescapes the reply and decodes it as a GetreddetailsResponse;
 * callers get null when the request yields no text or the JSON is malformed.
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
import com.dravitra.service.response.GetreddetailsResponse;

import java.lang.reflect.Type;

public class GetreddetailsService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest serviceRequest) {

		String result = this.request(RequestType.POST,UrlMgr.URL_Getreddetails, serviceRequest);

		result = Escape.unescape(result);


		// Stays null unless parsing succeeds, so every early return hands back null.
		GetreddetailsResponse res = null;

		if (null == result) {
			return res;
		}
		Type type = new TypeToken<GetreddetailsResponse>() {
		}.getType();

		try {
			res = g.fromJson(result.toString(), type);
		} catch (JsonSyntaxException e) {
			// A parse failure is only printed, not rethrown.
			e.printStackTrace();
			return res;
		}

		return res;
	}
}
