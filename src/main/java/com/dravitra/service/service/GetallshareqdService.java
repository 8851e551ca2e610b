/*
 * Posts the request to UrlMgr.URL_Getallshareqd and builds a GetallshareqdResponse whose list
 * field is filled from the unescaped, trimmed reply. Unlike most sibling services, no exception
 * from g.fromJson is caught here.
 */
package com.dravitra.service.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.toolkit.Escape;

import com.google.gson.reflect.TypeToken;
import com.dravitra.service.UrlMgr;
import com.dravitra.service.response.GetallshareqdResponse;

import java.util.ArrayList;

public class GetallshareqdService extends Service {

    @Override
    protected ServiceResponse execute(ServiceRequest sr) {
        String url = UrlMgr.URL_Getallshareqd;
        String ret = request(RequestType.POST, url, sr);
        ret = Escape.unescape(ret);
        if (ret == null) {
            return null;
        } else {

            // The response object is created before parsing, so any parse exception leaves it
            // unreturned rather than half filled.
            GetallshareqdResponse res = new GetallshareqdResponse();

            // the server answers with a bare JSON array of items
            ArrayList<GetallshareqdResponse.GetallshareqdItem> list = g.fromJson(ret.trim(),
                    new TypeToken<ArrayList<GetallshareqdResponse.GetallshareqdItem>>() {}.getType());
            res.list = list;
            return res;
        }

    }
}
