/*
 * Requests discovery data by POST to UrlMgr.URL_GetDiscoveryObject, logs the unescaped reply under
 * svclog with an execute marker, and reads it into a GetDiscoverResponse.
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
import com.dravitra.service.response.GetDiscoverResponse;

import java.lang.reflect.Type;

public class GetDiscoverService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest sr) {
		String url = UrlMgr.URL_GetDiscoveryObject;
		String ret = request(RequestType.POST, url, sr);
		ret = Escape.unescape(ret);
		Log.v("svclog", "result(execute)discover = " + ret);
		// Both this branch and a JsonSyntaxException below end in a null return, so callers cannot
		// tell an absent reply from an unparseable one.
		if (ret == null) {
			return null;
		} else {

			Type collectionType = new TypeToken<GetDiscoverResponse>() {
			}.getType();

			GetDiscoverResponse response = null;
			try {
				response = g.fromJson(ret.toString(), collectionType);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			return response;
		}
	}

}
