/*
 * Fetches activity details with a POST of the request to UrlMgr.URL_GetActivityDetails, unescapes
 * the reply and deserializes it as a GetActivityDetailsResponse.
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
import com.dravitra.service.response.GetActivityDetailsResponse;

import java.lang.reflect.Type;

public class GetActivityDetailsService extends Service {

    @Override
    protected ServiceResponse execute(ServiceRequest sr) {
        String url = UrlMgr.URL_GetActivityDetails;
        String ret = request(RequestType.POST, url, sr);
        ret = Escape.unescape(ret);
        // Null here means nothing usable came back; the caller receives null and must check for it
        // before reading any field.
        if (ret == null) {
            return null;
        } else {

            Type collectionType = new TypeToken<GetActivityDetailsResponse>() {}.getType();

            GetActivityDetailsResponse res = null;
            try {
                res = g.fromJson(ret.toString(), collectionType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            return res;
        }

    }
}
