/*
 * Posts the request to UrlMgr.URL_Checkvesion and returns the unescaped reply as a
 * CheckvesionResponse built by g.fromJson.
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
import com.dravitra.service.response.CheckvesionResponse;

import java.lang.reflect.Type;

public class CheckvesionService extends Service {

    @Override
    protected ServiceResponse execute(ServiceRequest sr) {
        String url = UrlMgr.URL_Checkvesion;
        String ret = request(RequestType.POST, url, sr);
        ret = Escape.unescape(ret);
        // Checked only after Escape.unescape has already been handed the raw reply from request.
        if (ret == null) {
            return null;
        } else {
            Type collectionType = new TypeToken<CheckvesionResponse>() {}.getType();

            CheckvesionResponse res = null;
            try {
                res = g.fromJson(ret.toString(), collectionType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            return res;
        }
    }
}
