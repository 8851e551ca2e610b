/*
 * Posts to URL_Getreddetailsshareqd and converts the reply into a GetreddetailsshareqdResponse,
 * returning null if no reply arrives or it is not valid JSON.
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
import com.dravitra.service.response.GetreddetailsshareqdResponse;

import java.lang.reflect.Type;

public class GetreddetailsshareqdService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest serviceRequest) {

		String result = this.request(RequestType.POST,UrlMgr.URL_Getreddetailsshareqd, serviceRequest);
		GetreddetailsshareqdResponse res = null;

		if (null == result) {
			return res;
		}
		// Unescaping runs only after the null check here, so unescape never receives a null reply.
		result = Escape.unescape(result);
		Type type = new TypeToken<GetreddetailsshareqdResponse>() {
		}.getType();

		try {
			res = g.fromJson(result.toString(), type);
		} catch (JsonSyntaxException e) {
			// On a syntax error the trace is printed and the still-null res returned.
			e.printStackTrace();
			return res;
		}

		return res;
	}
}
