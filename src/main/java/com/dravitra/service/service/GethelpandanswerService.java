/*
 * Posts the request to UrlMgr.URL_Gethelpandanswer and deserializes the unescaped reply as a
 * GethelpandanswerResponse. A missing reply and an unparseable one both give null, the latter
 * after its stack trace is printed.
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
import com.dravitra.service.response.GethelpandanswerResponse;

import java.lang.reflect.Type;

public class GethelpandanswerService extends Service {

    @Override
    protected ServiceResponse execute(ServiceRequest sr) {
        String url = UrlMgr.URL_Gethelpandanswer;
        String ret = request(RequestType.POST, url, sr);
        ret = Escape.unescape(ret);
        if (ret == null) {
            return null;
        } else {

            // The TypeToken's Type for this non-generic class is the class itself, passed on to
            // g.fromJson.
            Type collectionType = new TypeToken<GethelpandanswerResponse>() {}.getType();

            GethelpandanswerResponse response = null;
            try {
                response = g.fromJson(ret.toString(), collectionType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            return response;
        }

    }
}
