/*
 * Posts the request to the send-to-service URL and wraps the unescaped reply text in a
 * SendmessagetoserviceResponse without any JSON parsing.
 */
package com.dravitra.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.toolkit.Escape;

import com.dravitra.service.UrlMgr;
import com.dravitra.service.response.SendmessagetoserviceResponse;

public class SendmessagetoserviceService extends Service {  
		@Override  
		protected ServiceResponse execute(ServiceRequest request) {  
  
		//发送
			String content = request(RequestType.POST,UrlMgr.URL_Sendmessagetoservice , request);
			content = Escape.unescape(content);
			SendmessagetoserviceResponse response = null;
			if (null == content) {
				response = null;
			} else {
			//解析
				response = new SendmessagetoserviceResponse();
				// The raw text is stored after trimming, so a reply such as " ok\n" ends up as
				// "ok".
				response.result = content.trim();
			}  
		// Null is returned only when content is null.
		return response;  
		}  
		
}
