/*
 * Posts to URL_Myredenvelopesq, passes the unescaped reply to Lg.printJson and decodes it into a
 * MyredenvelopesqResponse; null is returned for a missing reply or malformed JSON.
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
import com.dravitra.service.response.MyredenvelopesqResponse;

import java.lang.reflect.Type;

public class MyredenvelopesqService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest serviceRequest) {

		String result = this.request(RequestType.POST,UrlMgr.URL_Myredenvelopesq, serviceRequest);

		result = Escape.unescape(result);
		// Comes before the null check, so this call is made even when the reply is null.
		Lg.printJson(result);

		MyredenvelopesqResponse res = null;

		if (null == result) {
			return res;
		}
		
		Type type = new TypeToken<MyredenvelopesqResponse>() {
		}.getType();

		try {
			res = g.fromJson(result.toString(), type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			// res is still null, as the parse threw before assignment.
			return res;
		}

		return res;
	}
}
