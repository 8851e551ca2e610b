/*
 * Posts the request to UrlMgr.URL_GetZhuxueCardDetail and turns the unescaped reply into a
 * GetZhuxueCardDetailsResponse.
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
import com.dravitra.service.response.GetZhuxueCardDetailsResponse;

import java.lang.reflect.Type;

public class GetZhuxueCardDetailsService extends Service {
	@Override
	protected ServiceResponse execute(ServiceRequest sr) {
		String url = UrlMgr.URL_GetZhuxueCardDetail;
		String ret = request(RequestType.POST, url, sr);
		ret = Escape.unescape(ret);
		if (ret == null) {
			return null;
		} else {
			Type collectionType = new TypeToken<GetZhuxueCardDetailsResponse>() {}.getType();

			GetZhuxueCardDetailsResponse response = null;
			try {
				// If the text is not valid JSON for that type, the exception is printed and null
				// is returned, as it is for a null reply.
				response = g.fromJson(ret.toString(), collectionType);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			return response;
		}
	}

}
