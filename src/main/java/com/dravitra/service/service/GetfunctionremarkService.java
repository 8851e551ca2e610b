/*
 * Posts the request to UrlMgr.URL_Getfunctionremark, unescapes the reply and reads it into a
 * GetfunctionremarkResponse.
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
import com.dravitra.service.response.GetfunctionremarkResponse;

import java.lang.reflect.Type;

public class GetfunctionremarkService extends Service {

    @Override
    protected ServiceResponse execute(ServiceRequest sr) {
        String url = UrlMgr.URL_Getfunctionremark;
        String ret = request(RequestType.POST, url, sr);

        ret = Escape.unescape(ret);

        // This tests the unescaped text, not the raw reply, so Escape.unescape's result decides
        // the branch.
        if (ret == null) {
            return null;
        } else {

            Type collectionType = new TypeToken<GetfunctionremarkResponse>() {}.getType();

            GetfunctionremarkResponse response = null;
            try {
                response = g.fromJson(ret.toString(), collectionType);
            } catch (JsonSyntaxException e) {
                // A JsonSyntaxException is printed and swallowed; the method then returns null,
                // just as for a missing reply.
                e.printStackTrace();
            }

            return response;
        }

    }
}
