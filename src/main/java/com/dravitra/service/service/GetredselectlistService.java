/*
 * Posts to URL_Getredselectlist and wraps the reply, a bare JSON array of items, in a new
 * GetredselectlistResponse whose list field holds the parsed items.
 */
package com.dravitra.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.toolkit.Escape;

import com.google.gson.reflect.TypeToken;
import com.dravitra.service.UrlMgr;
import com.dravitra.service.response.GetredselectlistResponse;

import java.util.ArrayList;

public class GetredselectlistService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest serviceRequest) {

		String result = this.request(RequestType.POST,UrlMgr.URL_Getredselectlist, serviceRequest);

		result = Escape.unescape(result);

		GetredselectlistResponse res = null;

		if (null == result) {
			return res;
		}

		res = new GetredselectlistResponse();
		// Surrounding whitespace is trimmed before parsing, and the TypeToken keeps the element
		// type so each entry becomes a GetredselectlistItem; a JsonSyntaxException from this parse
		// is not caught in this method and reaches the caller.
		ArrayList<GetredselectlistResponse.GetredselectlistItem> list =g.fromJson(result.trim(), new TypeToken<ArrayList<GetredselectlistResponse.GetredselectlistItem>>(){}.getType());
		res.list = list;

		return res;
	}
}
