/*
 * Carries a list of query records with IP address, date, profit key, student key and logo, all
 * strings starting empty.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 预览首页大字幕信息接口
 */
public class GetredselectlistResponse extends ServiceResponse {
    public ArrayList<GetredselectlistItem> list = new ArrayList<GetredselectlistItem>();

    /**
     * Non-static inner class, so each item needs an enclosing response instance.
     */
    public class GetredselectlistItem extends ServiceResponse {
        public String ipaddress = "";
        public String selectdate = "";
        public String redprofitkey = "";
        public String studentkey = "";
        public String qdlogo = "";
    }
}
