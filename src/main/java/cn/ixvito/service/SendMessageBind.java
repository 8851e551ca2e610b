/*
 * Posts the request to UrlMgr.URL_SendmessageBindcode, unescapes the reply and parses it into a
 * SendMessageBindResponse, without logging.
 */
package cn.ixvito.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.toolkit.Escape;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dravitra.service.UrlMgr;
import com.dravitra.service.response.SendMessageBindResponse;

import java.lang.reflect.Type;

public class SendMessageBind extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest paramServiceRequest) {
		ServiceResponse rsr = null;
		String str = request(RequestType.POST, UrlMgr.URL_SendmessageBindcode, paramServiceRequest);
		str = Escape.unescape(str);
		// A null reply returns null before any parsing is attempted.
		if (str == null)
		{
			return rsr;
		}

		Type type = new TypeToken<SendMessageBindResponse>()
		{
		}.getType();
		// Malformed JSON raises JsonSyntaxException. It is printed and swallowed, so the method
		// returns null, the same as when there is no reply.
		try
		{
			rsr = g.fromJson(str.toString(), type);
		}
		catch (JsonSyntaxException e)
		{
			e.printStackTrace();
		}
		return rsr;
	}
}
