/*
 * Posts the request to UrlMgr.URL_GetxyfgObject, logs the unescaped reply under svclog and
 * deserializes it into a GetXyfgResponse. Null comes back both for an absent reply and for one
 * that g.fromJson rejects with a JsonSyntaxException.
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
import com.dravitra.service.response.GetXyfgResponse;

import java.lang.reflect.Type;

public class GetXyfgService extends Service {
    @Override
    protected ServiceResponse execute(ServiceRequest sr) {
        String url = UrlMgr.URL_GetxyfgObject;
        String ret = request(RequestType.POST, url, sr);
        ret = Escape.unescape(ret);
        if (ret == null) {
            return null;
        } else {
            // Placed after the null check, so the log only records replies that will be parsed.
            Log.v("svclog", "result(execute) = " + ret);
            Type collectionType = new TypeToken<GetXyfgResponse>() {
            }.getType();

            GetXyfgResponse response = null;
            try {
                response = g.fromJson(ret.toString(), collectionType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            return response;
        }
    }
}
