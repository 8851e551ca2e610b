/*
 * Posts the student submission to its URL, logs the unescaped reply through Lg.printJson, then
 * parses it into a SubmitstudentforappResponse. A null reply or malformed JSON makes the method
 * return null.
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
import com.dravitra.service.response.SubmitstudentforappResponse;

import java.lang.reflect.Type;

public class SubmitstudentforappService extends Service {  
		@Override  
		protected ServiceResponse execute(ServiceRequest request) {  
  
		//发送
			String content = request(RequestType.POST,UrlMgr.URL_Submitstudentforapp , request);
			content = Escape.unescape(content);
			// Logging happens before the null check, so the reply is printed whatever its content.
			Lg.printJson(content);
			ServiceResponse response = null;
			if (null == content) {
				response = null;
			} else {
			//解析
				Type type = new TypeToken<SubmitstudentforappResponse>(){}.getType();  
				try {  
					// Converts the text into SubmitstudentforappResponse using the Type captured
					// by the TypeToken subclass.
					response = g.fromJson(content.toString(), type);  
				} catch (JsonSyntaxException e) {  
					// A JsonSyntaxException is printed and swallowed, so response stays null.
					e.printStackTrace();  
				}   
			}  
		return response;  
		}  
		
}
