/*
 * Posts the request to UrlMgr.URL_Getappraisal and returns the reply as a GetAppraisalmxResponse,
 * checking the raw reply for null before it is unescaped and parsed.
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
import com.dravitra.service.response.GetAppraisalmxResponse;

import java.lang.reflect.Type;

public class GetappraisalmxService extends Service {

    @Override
    protected ServiceResponse execute(ServiceRequest sr) {
        String url = UrlMgr.URL_Getappraisal;
        String ret = request(RequestType.POST, url, sr);
        if (ret == null) {
            return null;
        } else {
            // Unescaping only non-null replies keeps Escape.unescape from being called with null
            // here.
            ret = Escape.unescape(ret);

            Type collectionType = new TypeToken<GetAppraisalmxResponse>() {}.getType();

            GetAppraisalmxResponse response = null;
            try {
                // Invalid JSON is printed and yields a null response.
                response = g.fromJson(ret.toString(), collectionType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            return response;
        }

    }
}
