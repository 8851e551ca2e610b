/*
 * Posts the request to UrlMgr.URL_Checkemail, unescapes the reply text and maps it onto a
 * CheckemailResponse through g.fromJson. A null reply gives a null result, and so does a reply
 * that fails JSON parsing, after its stack trace is printed.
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
import com.dravitra.service.response.CheckemailResponse;

import java.lang.reflect.Type;

public class CheckemailService extends Service {

    @Override
    protected ServiceResponse execute(ServiceRequest sr) {
        String url = UrlMgr.URL_Checkemail;
        String ret = request(RequestType.POST, url, sr);
        ret = Escape.unescape(ret);
        // The null check comes after unescaping, so this branch depends on what Escape.unescape
        // returns for the raw reply.
        if (ret == null) {
            return null;
        } else {
            Type collectionType = new TypeToken<CheckemailResponse>() {}.getType();

            CheckemailResponse response = null;
            try {
                response = g.fromJson(ret.toString(), collectionType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            return response;
        }
    }
}
