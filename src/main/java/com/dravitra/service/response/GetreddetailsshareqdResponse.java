/*
 * Carries share settings (flag, url, logo, title, profit key) and a list of sign-in rows for the
 * share page.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 *
 * 个人中心--我的助学金--助学金/助学红包分享-扫码取现接口
 *
 */
public class GetreddetailsshareqdResponse extends ServiceResponse {
    public String flg = "";
    public String redprofitkey = "";
    public String shareurl = "";
    public String sharelogo = "";
    public String sharetitle = "";
    public ArrayList<Rows> rows = new ArrayList<Rows>();// 分享返现列表

    /**
     * Same fields as GetshareqdResponse.Rows but a separate type; issign is a boolean defaulting
     * to false, while shareflg is a string.
     */
    public class Rows extends ServiceResponse {
        public String qdname = "";// 签到名称
        public String shareflg = "";// 分享标志（0=未分享，1=已分享）
        public String tgqdkey = "";// 签到申请表主键
        public String xh = "";// 顺序
        public boolean issign = false;// 是否已签到（false=未签到，true=已签到）
        public String qdlogo = "";// 签到logo
    }
}
