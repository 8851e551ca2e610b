/*
 * Posts a request to the getstudentprofit dispatch on Url.Server, unescapes the reply, prints it
 * with Lg.printJson, and passes it to g.fromJson to get a NewGetstudentprofitResponse; null comes
 * back when unescaping gives null or the JSON is malformed.
 */
package com.renmeza.teacher.moudle;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.toolkit.Escape;
import cn.android_mobile.toolkit.Lg;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renmeza.teacher.http.Url;

import java.lang.reflect.Type;

public class NewGetstudentprofitService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest request) {
		String result = request(RequestType.POST, Url.Server+"phone.do?dispatch=getstudentprofit", request);
		String strjson = Escape.unescape(result);

		// Callers must handle null: it is returned here and again when parsing throws
		// JsonSyntaxException.
		if (strjson == null) {
			return null;
		}
		Lg.printJson(strjson);
		Type type = new TypeToken<NewGetstudentprofitResponse>() {
		}.getType();
		NewGetstudentprofitResponse response = null;
		try {
			response = g.fromJson(strjson.toString(), type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return response;
	}

}
