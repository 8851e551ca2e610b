/*
 * Posts the request to UrlMgr.URL_GetRankList and deserializes the unescaped reply as an
 * EnrollResponse, returning null when the reply is missing or not valid JSON for that type.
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
import com.dravitra.service.response.EnrollResponse;

import java.lang.reflect.Type;

public class GetEnrollService extends Service {
    @Override
    protected ServiceResponse execute(ServiceRequest sr) {
        String url = UrlMgr.URL_GetRankList;
        String ret = request(RequestType.POST, url, sr);
        ret = Escape.unescape(ret);
        if (ret == null) {
            return null;
        } else {
            // Logging sits inside the non-null branch, so only replies left after unescaping are
            // written to svclog.
            Log.v("svclog", "result = " + ret);
            Type collectionType = new TypeToken<EnrollResponse>() {
            }.getType();

            EnrollResponse response = null;
            try {
                response = g.fromJson(ret.toString(), collectionType);
            } catch (JsonSyntaxException e) {
                // On malformed JSON the trace is printed and response stays null.
                e.printStackTrace();
            }
            return response;
        }
    }
}
