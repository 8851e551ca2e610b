/*
 * Posts to URL_Myredenvelopesshare and maps the unescaped reply onto a MyredenvelopesshareResponse
 * after handing it to Lg.printJson; a null or unparseable reply gives null.
 */
package com.dravitra.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.toolkit.Escape;
import cn.android_mobile.toolkit.Lg;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dravitra.service.UrlMgr;
import com.dravitra.service.response.MyredenvelopesshareResponse;

import java.lang.reflect.Type;

public class MyredenvelopesshareService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest serviceRequest) {

		String result = this.request(RequestType.POST,UrlMgr.URL_Myredenvelopesshare, serviceRequest);

		result = Escape.unescape(result);
		// Runs before the null test, so it also sees a null reply.
		Lg.printJson(result);

		MyredenvelopesshareResponse res = null;

		// The null case returns at once, skipping type setup and parsing.
		if (null == result) {
			return res;
		}

		Type type = new TypeToken<MyredenvelopesshareResponse>() {
		}.getType();

		try {
			res = g.fromJson(result.toString(), type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			// Failure to parse prints the trace and returns null.
			return res;
		}

		return res;
	}
}
