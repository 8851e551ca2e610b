/*
 * Posts the request to UrlMgr.URL_GetDiscoverDetails, writes the unescaped reply to the verbose
 * log under the tag svclog, and deserializes it into a GetDiscoverDetailsResponse.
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
import com.dravitra.service.response.GetDiscoverDetailsResponse;

import java.lang.reflect.Type;

public class GetDiscoverDetailsService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest sr) {
		String url = UrlMgr.URL_GetDiscoverDetails;
		String ret = request(RequestType.POST, url, sr);
		ret = Escape.unescape(ret);
		// String concatenation turns a null reply into the text null, so the message passed to
		// Log.v is never null even before the null check.
		Log.v("svclog", "result = " + ret);
		if (ret == null) {
			return null;
		} else {

			Type collectionType = new TypeToken<GetDiscoverDetailsResponse>() {
			}.getType();

			GetDiscoverDetailsResponse response = null;
			try {
				response = g.fromJson(ret.toString(), collectionType);
			} catch (JsonSyntaxException e) {
				// A parse error is printed here and the method returns null.
				e.printStackTrace();
			}
			return response;
		}
	}

}
