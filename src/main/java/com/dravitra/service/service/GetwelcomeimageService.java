/*
 * Posts to URL_Getwelcomeimage and wraps the reply, parsed as a JSON array, in a fresh
 * GetwelcomeimageResponse whose list field carries the items.
 */
package com.dravitra.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.toolkit.Escape;

import com.google.gson.reflect.TypeToken;
import com.dravitra.service.UrlMgr;
import com.dravitra.service.response.GetwelcomeimageResponse;

import java.util.ArrayList;

public class GetwelcomeimageService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest serviceRequest) {

		String result = this.request(RequestType.POST,UrlMgr.URL_Getwelcomeimage, serviceRequest);

		result = Escape.unescape(result);

		GetwelcomeimageResponse res = null;

		if (null == result) {
			return res;
		}

		// The wrapper is created only for a non-null body, so a missing reply still yields null
		// rather than an empty response.
		res = new GetwelcomeimageResponse();
		// Parse errors from this call are not caught in this method.
		ArrayList<GetwelcomeimageResponse.GetwelcomeimageItem> list =g.fromJson(result.trim(), new TypeToken<ArrayList<GetwelcomeimageResponse.GetwelcomeimageItem>>(){}.getType());
		res.list = list;

		return res;
	}
}
