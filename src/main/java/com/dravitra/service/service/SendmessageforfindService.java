/*
 * Sends the request by POST to the find-flow message URL and maps the unescaped reply onto a
 * SendmessageforfindResponse, returning null on a null reply or a JSON syntax error.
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
import com.dravitra.service.response.SendmessageforfindResponse;

import java.lang.reflect.Type;

public class SendmessageforfindService extends Service {  
		@Override  
		protected ServiceResponse execute(ServiceRequest request) {  
  
		//发送
			String content = request(RequestType.POST,UrlMgr.URL_Sendmessageforfind , request);
			content = Escape.unescape(content);
			ServiceResponse response = null;
			if (null == content) {
				response = null;
			} else {
			//解析
				Type type = new TypeToken<SendmessageforfindResponse>(){}.getType();  
				try {  
					// The TypeToken subclass keeps SendmessageforfindResponse available as a
					// runtime Type, which this call needs to build the right class.
					response = g.fromJson(content.toString(), type);  
				} catch (JsonSyntaxException e) {  
					// A JsonSyntaxException is only printed, so malformed JSON leaves response
					// null for the caller.
					e.printStackTrace();  
				}   
			}  
		return response;  
		}  
		
}
