/*
 * Posts to URL_Getzylist and returns a new GetzylistResponse whose list holds the reply's JSON
 * array items, or null when no reply text arrives.
 */
package com.dravitra.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.toolkit.Escape;

import com.google.gson.reflect.TypeToken;
import com.dravitra.service.UrlMgr;
import com.dravitra.service.response.GetzylistResponse;

import java.util.ArrayList;

public class GetzylistService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest serviceRequest) {

		String result = this.request(RequestType.POST,UrlMgr.URL_Getzylist, serviceRequest);

		GetzylistResponse res = null;

		if (null == result) {
			return res;
		}

		// Unescape runs only on a non-null reply because the null case has already returned.
		result = Escape.unescape(result);

		res = new GetzylistResponse();
		// Whitespace is trimmed before parsing; a JsonSyntaxException is not caught here.
		ArrayList<GetzylistResponse.GetzylistItem> list =g.fromJson(result.trim(), new TypeToken<ArrayList<GetzylistResponse.GetzylistItem>>(){}.getType());
		res.list = list;

		return res;
	}
}
