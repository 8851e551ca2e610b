/*
 * Posts the request to UrlMgr.URL_Gethongbforapp, unescapes the reply and parses it into a
 * GethongbforappResponse with g.fromJson.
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
import com.dravitra.service.response.GethongbforappResponse;

import java.lang.reflect.Type;

public class GethongbforappService extends Service {
    @Override
    protected ServiceResponse execute(ServiceRequest sr) {
        String url = UrlMgr.URL_Gethongbforapp;
        String ret = request(RequestType.POST, url, sr);
        ret = Escape.unescape(ret);

        // Null here returns at once; otherwise parsing runs and a JsonSyntaxException is printed,
        // leaving response null for the caller to check.
        if (ret == null) {
            return null;
        } else {
            Type collectionType = new TypeToken<GethongbforappResponse>() {}.getType();

            GethongbforappResponse response = null;
            try {
                response = g.fromJson(ret.toString(), collectionType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            return response;
        }
    }
}
