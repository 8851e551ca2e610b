/*
 * Sends the request as a POST to UrlMgr.URL_Regphone, unescapes the text that comes back and reads
 * it into a CheckphoneResponse with g.fromJson.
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
import com.dravitra.service.response.CheckphoneResponse;

import java.lang.reflect.Type;

public class CheckphoneService extends Service {

    @Override
    protected ServiceResponse execute(ServiceRequest sr) {
        String url = UrlMgr.URL_Regphone;
        String ret = request(RequestType.POST, url, sr);
        ret = Escape.unescape(ret);
        if (ret == null) {
            return null;
        } else {
            Type collectionType = new TypeToken<CheckphoneResponse>() {}.getType();

            CheckphoneResponse response = null;
            // A JsonSyntaxException is printed and swallowed, leaving response null, so callers
            // see malformed JSON the same way as no reply at all.
            try {
                response = g.fromJson(ret.toString(), collectionType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            return response;
        }
    }
}
