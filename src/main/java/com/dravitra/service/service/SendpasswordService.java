/*
 * Posts the request to the send-password URL, unescapes the reply and parses it as JSON into a
 * SendpasswordResponse; a null reply or invalid JSON results in null.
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
import com.dravitra.service.response.SendpasswordResponse;

import java.lang.reflect.Type;

public class SendpasswordService extends Service {  
		@Override  
		protected ServiceResponse execute(ServiceRequest request) {  
  
		//发送
			String content = request(RequestType.POST,UrlMgr.URL_Sendpassword , request);
			content = Escape.unescape(content);
			ServiceResponse response = null;
			if (null == content) {
				response = null;
			} else {
			//解析
				Type type = new TypeToken<SendpasswordResponse>(){}.getType();  
				try {  
					// Parses into SendpasswordResponse through the Type taken from the anonymous
					// TypeToken subclass.
					response = g.fromJson(content.toString(), type);  
				} catch (JsonSyntaxException e) {  
					// Syntax errors are swallowed after printing, leaving response null.
					e.printStackTrace();  
				}   
			}  
		return response;  
		}  
		
}
