/*
 * Posts the request to UrlMgr.URL_Getzxsymx and returns the reply as a GetHistoryTakecashResponse.
 * The raw reply is null-checked first and only then unescaped and parsed, the reverse of most
 * sibling services.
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
import com.dravitra.service.response.GetHistoryTakecashResponse;

import java.lang.reflect.Type;

public class GetHistoryTakecashService extends Service {

    @Override
    protected ServiceResponse execute(ServiceRequest sr) {
        String url = UrlMgr.URL_Getzxsymx;
        String ret = request(RequestType.POST, url, sr);
        if (ret == null) {
            return null;
        } else {
            // Running after the null check means Escape.unescape is never given a null reply here.
            ret = Escape.unescape(ret);

            Type collectionType = new TypeToken<GetHistoryTakecashResponse>() {}.getType();

            GetHistoryTakecashResponse response = null;
            try {
                response = g.fromJson(ret.toString(), collectionType);
            } catch (JsonSyntaxException e) {
                // A JsonSyntaxException is printed and response remains null.
                e.printStackTrace();
            }

            return response;
        }

    }
}
