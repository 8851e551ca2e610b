/*
 * Posts the request to the send-message-code URL, unescapes the reply and deserializes it into a
 * SendmessagecodeResponse, yielding null when there is no content or the JSON cannot be parsed.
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
import com.dravitra.service.response.SendmessagecodeResponse;

import java.lang.reflect.Type;

public class SendmessagecodeService extends Service {  
		@Override  
		protected ServiceResponse execute(ServiceRequest request) {  
  
		//发送
			String content = request(RequestType.POST,UrlMgr.URL_Sendmessagecode , request);
			content = Escape.unescape(content);
			ServiceResponse response = null;
			if (null == content) {
				response = null;
			} else {
			//解析
				Type type = new TypeToken<SendmessagecodeResponse>(){}.getType();  
				try {  
					// Deserializes the unescaped text into the response type captured by the
					// anonymous TypeToken subclass above.
					response = g.fromJson(content.toString(), type);  
				} catch (JsonSyntaxException e) {  
					e.printStackTrace();  
				}   
			}  
		// A null result may mean either no reply or unparseable JSON; the two cases are not told
		// apart.
		return response;  
		}  
		
}
