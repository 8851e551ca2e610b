/*
 * Carries one page of red packet rows with school and card fields, plus a separate list of Level
 * entries with key and name; both lists start empty.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 红包列表查询
 *
 */
public class GetrenerallistResponse extends ServiceResponse {
    public ArrayList<Rows> rows = new ArrayList<Rows>();// 分页对象
    public ArrayList<Level> level = new ArrayList<Level>();// 投资等级
    public String pageno = "";
    public String pagesize = "";
    /**
     * Non-static inner classes, so Level and Rows instances each need an enclosing
     * GetrenerallistResponse.
     */
    public class Level extends ServiceResponse {
        public String levelkey = "";// 等级主键
        public String levename = "";// 等级名称
    }
    public class Rows extends ServiceResponse {
        public String redzxkgs = "";// 助学卡份数
        public String reneralkey = "";// 红包生成表主键
        public String ggzlogo = "";// 图标路径
        public String authenticationstate = "";// 学校认证0:未认证 1:已认证2:color确认
        public String schoolkey = "";// 学校主键
        /**
         * Minimum and maximum amounts are strings, so parse both before comparing, since "9" sorts
         * after "10" as text.
         */
        public String redzxkxxje = "";// 助学卡最小金额
        public String redzxksxje = "";// 助学卡最大金额
        public String schoolname = "";// 学校名字
        public String startnum = "";// 学校等级
        public String schooltypekey = "";
        public String briefinfo = "";// 简介
        public String schoolremark = "";// 备注
        public String bzstate = "";// 报名状态
        public String jpstate = "";// 是否精品
    }
}
