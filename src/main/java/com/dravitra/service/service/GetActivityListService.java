/*
 * Posts the request to UrlMgr.URL_GetActivityList, logs the unescaped reply with Lg.print, and
 * wraps the parsed items in a fresh GetActivityListResponse. Unlike the single-object services,
 * the reply is read as a list, and nothing here catches a parse failure.
 */
package com.dravitra.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.toolkit.Escape;
import cn.android_mobile.toolkit.Lg;

import com.google.gson.reflect.TypeToken;
import com.dravitra.service.UrlMgr;
import com.dravitra.service.response.GetActivityListResponse;

import java.util.ArrayList;

public class GetActivityListService extends Service {

    @Override
    protected ServiceResponse execute(ServiceRequest sr) {
        String url = UrlMgr.URL_GetActivityList;
        String ret = request(RequestType.POST, url, sr);
        ret = Escape.unescape(ret);
        // Logging runs before the null check, so a missing reply is also passed to Lg.print.
        Lg.print(ret);
        if (ret == null) {
            return null;
        } else {

            GetActivityListResponse res = new GetActivityListResponse();

            // the server answers with a bare JSON array of items
            ArrayList<GetActivityListResponse.GetActivityListItem> list = g.fromJson(ret.trim(),
                    new TypeToken<ArrayList<GetActivityListResponse.GetActivityListItem>>() {}.getType());
            // res.list holds whatever g.fromJson returned for the trimmed text.
            res.list = list;
            return res;
        }

    }
}
