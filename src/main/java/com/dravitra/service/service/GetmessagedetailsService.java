/*
 * Requests message details from URL_Getmessagedetails by POST and maps the unescaped JSON reply
 * onto a GetmessagedetailsResponse, returning null on no reply or a parse failure.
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
import com.dravitra.service.response.GetmessagedetailsResponse;

import java.lang.reflect.Type;

public class GetmessagedetailsService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest serviceRequest) {

		String result = this.request(RequestType.POST,UrlMgr.URL_Getmessagedetails, serviceRequest);

		result = Escape.unescape(result);


		GetmessagedetailsResponse res = null;

		if (null == result) {
			return res;
		}
		Type type = new TypeToken<GetmessagedetailsResponse>() {
		}.getType();

		try {
			// Calling toString on a String returns the same string, so the parser receives the
			// unescaped text unchanged.
			res = g.fromJson(result.toString(), type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			// res is still null at this point.
			return res;
		}

		return res;
	}
}
