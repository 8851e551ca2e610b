/*
 * Carries one activity's text fields, all strings defaulting to empty, plus a list of image paths
 * held as ListImage entries.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 *
 * 活动详情
 *
 */
public class GetActivityDetailsResponse extends ServiceResponse {
    public String activitestext = "";// 活动主题
    public String activitesremark = "";// 活动内容
    public String hdplace = "";// 地址
    public String activiteskey = "";
    /**
     * Kept as a String here, whereas the list response holds istop as an int.
     */
    public String istop = "";
    public String senddate = "";
    public ArrayList<ListImage> listimage = new ArrayList<ListImage>();

    public class ListImage extends ServiceResponse {
        public String imagepath = "";
    }
}
