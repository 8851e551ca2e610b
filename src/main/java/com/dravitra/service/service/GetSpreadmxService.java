/*
 * Posts the request to UrlMgr.URL_Getspreadmx, unescapes the reply and reads it as a
 * GetSpreadResponse through g.fromJson.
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
import com.dravitra.service.response.GetSpreadResponse;

import java.lang.reflect.Type;

public class GetSpreadmxService extends Service {

    @Override
    protected ServiceResponse execute(ServiceRequest sr) {
        String url = UrlMgr.URL_Getspreadmx;
        String ret = request(RequestType.POST, url, sr);
        ret = Escape.unescape(ret);
        // A null reply after unescaping short-circuits to null without any parsing attempt.
        if (ret == null) {
            return null;
        } else {
            Type collectionType = new TypeToken<GetSpreadResponse>() {}.getType();

            GetSpreadResponse response = null;
            try {
                response = g.fromJson(ret.toString(), collectionType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            return response;
        }

    }
}
