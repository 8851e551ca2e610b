/*
 * Posts the request to UrlMgr.URL_GetZhuxueCard, logs the unescaped reply under svclog before any
 * check, and parses it into a GetZhuxueCardResponse.
 */
package com.dravitra.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.toolkit.Escape;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renmeza.teacher.tool.Log;
import com.dravitra.service.UrlMgr;
import com.dravitra.service.response.GetZhuxueCardResponse;

import java.lang.reflect.Type;

public class GetZhuxueCardService extends Service {

    @Override
    protected ServiceResponse execute(ServiceRequest sr) {
        String url = UrlMgr.URL_GetZhuxueCard;
        String ret = request(RequestType.POST, url, sr);
        ret = Escape.unescape(ret);
        // A null reply is logged as result = null, since concatenation turns null into that text.
        Log.v("svclog", "result = " + ret);
        if (ret == null) {
            return null;
        } else {

            Type collectionType = new TypeToken<GetZhuxueCardResponse>() {}.getType();

            GetZhuxueCardResponse response = null;
            try {
                // Only JsonSyntaxException is caught; its stack trace is printed and response
                // stays null.
                response = g.fromJson(ret.toString(), collectionType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return response;
        }
    }
}
