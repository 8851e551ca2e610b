/*
 * Carries a list of activity items, each with its own list of ListImage paths; both lists start
 * empty.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 *
 * 活动-列表接口
 *
 */
public class GetActivityListResponse extends ServiceResponse {
    public ArrayList<GetActivityListItem> list = new ArrayList<GetActivityListItem>();

    /**
     * Declared separately from the ListImage in the details response, so the two types are not
     * interchangeable.
     */
    public class ListImage extends ServiceResponse {
        public String imagepath = "";
    }
    public class GetActivityListItem extends ServiceResponse {
        public String activitestext = "";// 活动主题
        public String activitesremark = "";// 活动内容
        public String hdplace = "";// 地址
        public String activiteskey = "";
        /**
         * An int here, defaulting to 0, while the details response keeps istop as a String.
         */
        public int istop = 0;
        public String senddate = "";
        public ArrayList<ListImage> listimage = new ArrayList<ListImage>();
    }

}
