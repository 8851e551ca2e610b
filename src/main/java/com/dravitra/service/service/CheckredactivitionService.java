/*
 * Calls UrlMgr.URL_Checkredactivition with a POST of the given request and turns the unescaped
 * reply into a CheckredactivitionResponse. Callers get null both when no reply text is left after
 * unescaping and when the text is not valid JSON for that type.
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
import com.dravitra.service.response.CheckredactivitionResponse;

import java.lang.reflect.Type;

public class CheckredactivitionService extends Service {

    @Override
    protected ServiceResponse execute(ServiceRequest sr) {
        String url = UrlMgr.URL_Checkredactivition;
        String ret = request(RequestType.POST, url, sr);
        ret = Escape.unescape(ret);
        if (ret == null) {
            return null;
        } else {
            // The anonymous TypeToken subclass yields the reflective Type passed to g.fromJson;
            // for this non-generic class it is just the response class.
            Type collectionType = new TypeToken<CheckredactivitionResponse>() {}.getType();

            CheckredactivitionResponse res = null;
            try {
                res = g.fromJson(ret.toString(), collectionType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            return res;
        }
    }
}
