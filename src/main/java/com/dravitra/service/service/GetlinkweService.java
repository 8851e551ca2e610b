/*
 * Posts the caller's request to the URL_Getlinkwe endpoint, unescapes the reply and maps its JSON
 * onto a GetlinkweResponse, returning null when no reply text comes back or the JSON does not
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
import com.dravitra.service.response.GetlinkweResponse;

import java.lang.reflect.Type;

public class GetlinkweService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest serviceRequest) {

		String result = this.request(RequestType.POST,UrlMgr.URL_Getlinkwe, serviceRequest);

		result = Escape.unescape(result);


		GetlinkweResponse res = null;

		// A null body ends the call with null before any parsing is tried.
		if (null == result) {
			return res;
		}
		Type type = new TypeToken<GetlinkweResponse>() {
		}.getType();

		try {
			res = g.fromJson(result.toString(), type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			// res is still null here, since the failed assignment never completed.
			return res;
		}

		return res;
	}
}
