/*
 * Sends the student-info update by POST, unescapes the reply and deserializes it into an
 * UpdatestudentinfoResponse, returning null if the reply is null or is not valid JSON.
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
import com.dravitra.service.response.UpdatestudentinfoResponse;

import java.lang.reflect.Type;

public class UpdatestudentinfoService extends Service {  
		@Override  
		protected ServiceResponse execute(ServiceRequest request) {  
  
		//发送
			String content = request(RequestType.POST,UrlMgr.URL_Updatestudentinfo , request);
			content = Escape.unescape(content);
			ServiceResponse response = null;
			if (null == content) {
				response = null;
			} else {
			//解析
				Type type = new TypeToken<UpdatestudentinfoResponse>(){}.getType();  
				try {  
					// The anonymous TypeToken subclass supplies UpdatestudentinfoResponse as the
					// runtime Type for this conversion.
					response = g.fromJson(content.toString(), type);  
				} catch (JsonSyntaxException e) {  
					// The exception is only printed, so callers see null for malformed JSON.
					e.printStackTrace();  
				}   
			}  
		return response;  
		}  
		
}
