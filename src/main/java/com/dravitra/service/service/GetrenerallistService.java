/*
 * Posts to URL_Getrenerallist, passes the unescaped reply to Log.v and maps it onto a
 * GetrenerallistResponse, returning null when the reply is missing or is not valid JSON.
 */
package com.dravitra.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.toolkit.Escape;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renmeza.teacher.tool.Log;
import com.dravitra.service.UrlMgr;
import com.dravitra.service.response.GetrenerallistResponse;

import java.lang.reflect.Type;

public class GetrenerallistService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest serviceRequest) {

		String result = this.request(RequestType.POST,UrlMgr.URL_Getrenerallist, serviceRequest);

		result = Escape.unescape(result);

		GetrenerallistResponse res = null;

		if (null == result) {
			return res;
		}
		// Logs the whole unescaped body under the tag silen, and only after the null check, so a
		// null body is never passed here.
		Log.v("silen", "result = "+result);
		Type type = new TypeToken<GetrenerallistResponse>() {
		}.getType();

		try {
			res = g.fromJson(result.toString(), type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			// Returns null, since res was never assigned.
			return res;
		}

		return res;
	}
}
