/*
 * Submits the request by POST to UrlMgr.URL_FeedBack and parses the unescaped answer into a
 * FeedBackResponse. Bad JSON does not escape the method: the JsonSyntaxException is printed and
 * null returned, the same value given when no answer text is present.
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
import com.dravitra.service.response.FeedBackResponse;

import java.lang.reflect.Type;

public class FeedBackService extends Service {

    @Override
    protected ServiceResponse execute(ServiceRequest sr) {
        String url = UrlMgr.URL_FeedBack;
        String ret = request(RequestType.POST, url, sr);
        ret = Escape.unescape(ret);
        if (ret == null) {
            return null;
        } else {

            Type collectionType = new TypeToken<FeedBackResponse>() {}.getType();

            FeedBackResponse res = null;
            try {
                // ret.toString() on a String returns that same string, so g.fromJson sees the
                // unescaped text unchanged.
                res = g.fromJson(ret.toString(), collectionType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            return res;
        }

    }

}
