/*
 * Holds the address strings for the app's server endpoints and web pages, each built at class
 * initialization by joining a base address taken from Url.Server with a path. The paths are joined
 * with no separator, so every result depends on how Url.Server ends. Most fields are paths or
 * static pages, and many route through a single phone.do endpoint that picks the operation with a
 * dispatch query value. All fields are public and static, and all but one can be reassigned by
 * other code. One field, the intelligent-reply address, uses a fixed address of its own and not
 * Server.
 */
package com.dravitra.service;

import com.renmeza.teacher.http.Url;

/**
 * Has no methods and no instance state, so callers read the fields directly through the class, for
 * example UrlMgr.URL_GetUserInfo, with no need to create an object.
 */
public class UrlMgr {

    /**
     * Static fields are initialized in source order, so this line must stay above every field that
     * reads Server. Assigning a new value to Server at run time does not rebuild the strings
     * below, because they were joined once when the class was initialized.
     */
    public static String Server =Url.Server;
    /**
     * Joined with no slash, so "article_faq" only becomes its own path segment if Server already
     * ends with a separator. For example, a Server ending in "/" gives Server + "article_faq" as
     * one clean path.
     */
    public static String URL_GetChatDetail =Server +"article_faq";

    /**
     * Ends with "?", so callers append only "name=value" pairs such as "dispatch=...". The
     * dispatch fields further down embed the same "phone.do?" prefix themselves rather than
     * building on this one.
     */
    public static String MainServer =Server+"phone.do?";

    /**
     * This is the one field declared final, so it cannot be reassigned. Its text is still taken
     * from Server when the class initializes, not at compile time, because Server is not a
     * constant.
     */
    public static final String URL_GetUserInfo =Server+ "getUserInfo";

    /**
     * Sits under the "register/" path, which URL_Sendtreecode and URL_Checkphone share, so
     * changing that prefix on the server means changing all three.
     */
    public static String URL_Register =Server+"register/tree";  //老师注册

    /**
     * Ends with "activiteskey=", so the caller appends the key as raw text. For example, a key of
     * 42 gives Server + "phone/article_activity.html?activiteskey=42". Any percent-encoding of the
     * key is the caller's job.
     */
    public static String URL_MovementDetail =Server+"phone/article_activity.html?activiteskey=";  //活动详情

    /**
     * Ends with "?", so only query pairs follow.
     */
    public static String URL_ZhaoShengJianZhang =Server+"phone/school_details_rules_mobile.html?";

    /**
     * Begins with "/", and ends with "schoolkey=", so the school key is
     * appended as a query value.
     */
    public static String URL_PopularAlumni =Server+"/phone/school_details_friend_mobile.html?schoolkey=";

    /**
     * A static page with no "?" part, so a caller that needs parameters must add the "?" itself
     * before any pairs.
     */
    public static String URL_Intro =Server+"phone/article_function.html";

    /**
     * A bare endpoint name with no query marker, so any parameters must be supplied apart from
     * this string.
     */
    public static String URL_checkVerifyCode =Server+"checkVerifyCode";

    /**
     * The appended value is itself an image URL. Its own "?" and "&" characters must be
     * percent-encoded first, or its query pairs would be read as parameters of this poster page.
     */
    public static String URL_posterhtml =Server+"phone/poster.html?imgurl=";

    /**
     * Also under "register/", next to URL_Register. Both strings change together if the
     * registration prefix moves.
     */
    public static String URL_Sendtreecode =Server+"register/sendtreecode";  //发送验证码

    /**
     * A plain endpoint name. Any user or session details must be sent separately, since the string
     * carries no query part.
     */
    public static String URL_GetUnreadMsgNum =Server+"getUnreadMsgNum";  //老师收到消息的数量

    /**
     * The name keeps the server's own spelling, "shareSchooldeatil". Correcting the spelling here
     * would point at a different route.
     */
    public static String URL_shareSchooldeatil =Server+"shareSchooldeatil";  //推荐学校给学生

    /**
     * A path-style route. URL_Updatestudentzfb further down goes through phone.do with
     * dispatch=updatestudentzfb instead, so the two strings address different server routes.
     */
    public static String URL_updateBankInfo =Server+"student/update/zfb";  //修改支付宝账号

    /**
     * The submitting side of the survey pair. URL_Getsurvey, which reads the survey, ends with "?"
     * while this string has no query marker.
     */
    public static String URL_Submitsurvey =Server+"submitsurvey";

    //学校详情
    public static String URL_SchoolDetail =Server+"phone/school_details.html";

    //请求回拨电话
    public static String URL_GetConsultDealPhone =Server+"getConsultDealPhone";

    //生成海报
    public static String URL_generatePoster =Server+"savePersonalPoster";

    //提交之前预览海报
    public static String URL_previewPersonalPoster =Server+"previewPersonalPoster";
    //手机号修改时验证验证码
    public static String URL_CheckAuthcode =Server+"checkAuthcode";
    //老师获取海报模板
    public static String URL_GetPersonPoster =Server+"getPersonPoster";
    //老师查询二维码
    public static String URL_ApplyAuthcode =Server+"getNewAuthCode";
    //老师申请提现
    public static String URL_CashOut =Server+"cashOut";
    //老师获取手机短信验证码
    public static String URL_GetSendSmsRandomPwd =Server+"sendSmsRandomPwd";
    //老师查询名下学生
    public static String URL_Getmystudent =Server+"myinfo/getcardstunum";
    //老师获取计划志愿表列表
    public static String URL_Setschoollist =Server+"profession/getsetschoollist";
    //老师查询专业详情
    public static String URL_Getmajordetail =Server+"profession/getmajordetail";
    //老师登录
    public static String URL_GetThirdlogin =Server+"phone.do";
    //用户类型学历
    public static String URL_GetSchoolLevelList =Server+"getSchoolLevelList";
    //用户类型科目
    public static String URL_GetEducationList =Server+"course/list";
    //计划志愿表专业信息
    public static String URL_Getmajorlist =Server+"profession/getmajorlist";
    //搜索热门专业
    public static String URL_GetWushulianList=Server+"getWuShuLianRankList";
    //搜索专业排行;高薪专业排行
    public static String URL_GetProfessionalpayList=Server+"getMajorSalaryRankList";
    //搜索专业排行;就业保准专业排行
    public static String URL_GetProfessionJobsList=Server+"getMajorEmployRankList";
    //搜索学校排行;就业保准学校排行
    public static String URL_GetJobsList=Server+"getSchEmployRankList";
    //搜索学校排行;人气排行
    public static String URL_GetPopularityList=Server+"getSchPopularityRankList";
    //搜索学校排行，挑战入学难度
    public static String URL_GetRankList=Server+"getSchAdmissionDifficultyRankList";


    //搜索省份省+市
    public static String URL_GetProvinceArea=Server+"area/list";

    //高考结束搜索我的高分志愿
    public static String URL_GetMayWantSchools=Server+"getMayWantSchools";

    //学校对比
    public static String URL_SchoolsCompare=Server+"getSchoolCompareList";

    //热门省份
    public static String URL_GetHotProvinceArea=Server+"area/gethotprovince";

    //获取热搜学校
    public static String URL_GetHotSchool=Server+"hotsearch/list";
    //获取个性化
    public static String URL_GetPrsonalLikeSchool=Server+"getPersonalSchList";
    //获取学校列表
    public static String URL_GetSchoolList=Server+"getSchoolList";
    //学校评价
    public static String URL_GetAssessments=Server+"getSchoolEvaluates";
    //扫码学生登录信息页面里的预约按钮
    public static String URL_Consult=Server+"sendConsultReq";
    //高考活动
    public static String URL_GetActivityList=Server+"activites/listall";
    //活动详情
    public static String URL_GetActivityDetail=Server+"/activites/find";

    /**
     * A dispatch-style address: "?" is already present, so extra parameters must start with "&".
     * For example, URL_GetActivityDetails + "&key=value" gives
     * "phone.do?dispatch=getactivitydetails&key=value". Adding a second "?" would fold it into the
     * dispatch value.
     */
    public static String URL_GetActivityDetails=Server+"phone.do?dispatch=getactivitydetails";

    /**
     * The dispatch value "todiscover" differs from the "discover" value in URL_GetDiscoveryObject.
     * The two call different server operations despite the similar text.
     */
    public static String URL_GetDiscoverDetails=Server+"phone.do?dispatch=todiscover";
    //发布的状态信息
    public static String URL_Getrenerallist=Server+"phone.do?dispatch=getrenerallist";
    //    搜索学校
    public static String URL_SearchSchoolForKey =Server+"searchSchoolList";
    //发布的咨询信息详情
    public static String URL_Getreneralobject=Server+"phone.do?dispatch=getreneralobject";
    //校友风采
    public static String URL_GetxyfgObject=Server+"phone.do?dispatch=tblscenerypiclist";
    //发现提现的学校
    public static String URL_GetDiscoveryObject=Server+"phone.do?dispatch=discover";
    //学生佣金明细
    public static String URL_Getstudentprofit=Server+"phone.do?dispatch=getstudentprofit";
    //学生分享收益明细
    public static String URL_Getsharesymx=Server+"phone.do?dispatch=getsharesymx";
    //跟踪老师收益明细
    public static String URL_Getmdsymx=Server+"phone.do?dispatch=getmdsymx";
    //学生扩散学生收益明细
    public static String URL_Getspreadmx=Server+"phone.do?dispatch=getspreadmx";
    //长期坐席老师收益明细
    public static String URL_Getzxsymx=Server+"phone.do?dispatch=getzxsymx";
    //老师评价
    public static String URL_Getappraisal=Server+"phone.do?dispatch=getappraisal";
    //跟踪老师@我收益
    public static String URL_mentiontome=Server+"phone.do?dispatch=mentiontome";
    //跟踪老师收益提现到账详情
    public static String URL_Getmentionlist=Server+"getCashoutDetails";
    //学生红包
    public static String URL_Gethongbforapp=Server+"phone.do?dispatch=gethongbforapp";
    //学生提交录取信息
    public static String URL_Submitstudentforapp=Server+"phone.do?dispatch=submitstudentforapp";
    //学生分享权益
    public static String URL_Getallshareqd=Server+"phone.do?dispatch=getallshareqd";
    //学生分享权益详情
    public static String URL_Getshareqd=Server+"phone.do?dispatch=getshareqd";
    //发送消息给客服
    public static String URL_Sendmessagetoservice=Server+"phone.do?dispatch=sendmessagetoservice";
    //我的红包
    public static String URL_Myredenvelopesq=Server+"phone.do?dispatch=myredenvelopesq";
    //我的红包分享
    public static String URL_Myredenvelopesshare=Server+"phone.do?dispatch=myredenvelopesshare";
    //跟新支付宝账号
    public static String URL_Updatestudentzfb=Server+"phone.do?dispatch=updatestudentzfb";
    //找回密码
    public static String URL_Sendpassword=Server+"phone.do?dispatch=sendpassword";
    //意见反馈
    public static String URL_FeedBack=Server+"phone.do?dispatch=releaseyj";

    /**
     * Follows the same dispatch pattern, so any further parameters are appended after "&".
     */
    public static String URL_Getfunctionremark=Server+"phone.do?dispatch=getfunctionremark";
    //获取注学卡
    public static String URL_GetZhuxueCard=Server+"getStudentCards";
    //    获取注学卡详情
    public static String URL_GetZhuxueCardDetail=Server+"phone.do?dispatch=getStudentCardDetail";

    /**
     * The operation is chosen solely by the dispatch value "gethelpandanswer". Renaming that value
     * on the server breaks this string.
     */
    public static String URL_Gethelpandanswer=Server+"phone.do?dispatch=gethelpandanswer";
    /**
     * Ends with "?", so the first appended pair takes no leading "&". For example, URL_Getsurvey +
     * "a=1&b=2" gives "selectsurvey?a=1&b=2".
     */
    public static String URL_Getsurvey=Server+"selectsurvey?";
    // 获取文章信息详情
    public static String URL_GetMessageDetail=Server+"phone/article_message.html";

    /**
     * Holds the same text as URL_help_profit_teacher just below, so both open one page.
     * Reassigning one field does not change the other.
     */
    public static String URL_help_profit_student=Server+"phone/help_profit.html";
    //加薪必看
    public static String URL_help_profit_teacher=Server+"phone/help_profit.html";
    //获取消息
    public static String URL_Getmessagelist=Server+"getMessageList";
    //合作方链接
    public static String URL_Getlinkwe=Server+"phone.do?dispatch=getlinkwe";
    //启动图片
    public static String URL_Getwelcomeimage=Server+"phone.do?dispatch=getwelcomeimage";
    //提交找回密码
    public static String URL_Sendmessageforfind=Server+"phone.do?dispatch=sendmessageforfind";
    //邮箱找回密码
    public static String URL_Sendemailfindpassword=Server+"phone.do?dispatch=sendemailfindpassword";
    //检测手机号
    public static String URL_Checkphone=Server+"register/chkphone";
    //注册手机号
    public static String URL_Regphone=Server+"phone.do?dispatch=regphone";
    //注册邮箱
    public static String URL_Checkemail=Server+"phone.do?dispatch=checkemail";
    //抢红包活动详情
    public static String URL_Getreddetails=Server+"phone.do?dispatch=getreddetails";
    //发送短信
    public static String URL_Sendmessagecode=Server+"phone.do?dispatch=sendmessagecode";
    //绑定手机发送短信验证码
    public static String URL_SendmessageBindcode=Server+"sendSmsBind";

    /**
     * Another dispatch-style address, so callers add "&" pairs after it and never a second "?".
     */
    public static String URL_Getservicexy=Server+"phone.do?dispatch=getservicexy";
    //系统消息详情
    public static String URL_Getmessagedetails=Server+"phone.do?dispatch=getmessagedetails";
    //更新学生信息
    public static String URL_Updatestudentinfo=Server+"phone.do?dispatch=updatestudentinfo";
    //检测红包将开是否开奖
    public static String URL_Checkredactivition=Server+"phone.do?dispatch=checkredactivition";
    //版本升级
    public static String URL_Checkvesion=Server+"phone.do?dispatch=checkvesion";
    //判断红包活动时候结束
    public static String URL_Getredselectlist=Server+"phone.do?dispatch=getredselectlist";
    //获取全部专业的信息
    public static String URL_Getzylist=Server+"phone.do?dispatch=getzylist";
    //分享红包权益
    public static String URL_Getreddetailsshareqd=Server+"phone.do?dispatch=getreddetailsshareqd";

    // 缘你而来——获取定位的用户接口
    public static String URL_NearbyStudent=Server+"studetbaseinfo/nearby";

    //缘你而来——获取城市列表接口
    public static String URL_CityList=Server+"city/list";

    //缘你而来——获取定位的学校接口
    public static String URL_NearbySchool=Server+"school/nearby";

    //联你而来——搜索学校接口
    public static String URL_SchoolList=Server+"school/list";

    //缘你而来——加载完我预约过的学校学生历史纪录
    public static String URL_SchoolListHistory=Server+"school/yy/history";

    //缘你而来——预约学校接口
    public static String URL_SchoolYY=Server+"school/yy";

    //缘你而来——删预约学校历史纪录接口
    public static String URL_SchoolListHistoryDelete=Server+"school/yy/history/delete";

    //缘你而来——加载完我预约过的学生历史纪录
    public static String URL_StudentListHisitory=Server+"studetbaseinfo/yy/history";

    //缘你而来——预约学生接口
    public static String URL_StudentYY=Server+"studetbaseinfo/yy";

    //缘你而来——删预约学生历史纪录接口
    public static String URL_StudentListHistoryDelete=Server+"studetbaseinfo/yy/history/delete";

    //缘你而来——加载未预约的学生列表接口
    public static String URL_StudentCount=Server+"school/student/count";

    //缘你而来——加载未预约的学校列表接口
    public static String URL_SchoolCount=Server+"school/nearby/count";

    //小宝机器人提问的答案调用的接口
    public static String URL_AskYiXiaoBao = "http://203.0.113.58:80/reply_service/service/intelligentReply";

    //搜索专业时按照关键字查询
    public static String URL_SearchPro=Server+"profession/selectbykey";

    //获取学校详情
    public static String URL_GetSchoolDetial=Server+"getSchoolDetailsMobile";

    //拿学校评价
    public static String URL_GetSchoolEvaluates=Server+"getSchoolEvaluates";
    //框架搜索学生
    public static String URL_StudentApply=Server+"student/apply/android";
    //框架提交学生
    public static String URL_StudentSubmit=Server+"student/submit/android";
    //框架提交评价
    public static String URL_SetSchoolEvaluate=Server+"setSchoolEvaluate";

    //进入介绍专业的H5页面
    public static String URL_OpenMajor=Server+"profession/list_android";
    //进入专业详情的图文详解
    public static String URL_IntroMajor=Server+"profession/detailsforandroid";
    //进入专业详情的图文
    public static String URL_IntroduceMajor=Server+"profession/details_android";
    //这是专业信息mobile
    public static String URL_InforMajor=Server+"phone/professional_Information.jsp";
    //进入选择志愿的学校
    public static String URL_ChooseSchool=Server+"getMayWantSchoolsByScore";
    //进入设置志愿列表的专业
    public static String URL_ChooseMajor=Server+"getMayWantMajorByScore";
    //专业搜索进入选择志愿的学校
    public static String URL_ToMajorChooseSchool=Server+"profession/findSchools";
    //专业搜索进入选择志愿的学校排序
    public static String URL_MajorSort=Server+"profession/findSchoolsSort";
    //专业收藏
    public static String URL_Addfavorite=Server+"addfavorite";
    //取消专业收藏
    public static String URL_Cancelfavorite=Server+"cancelfavorite";
    //近五年招生计划及录取分数
    public static String URL_GetSchoolAdmissionScores=Server+"getSchoolAdmissionScores";
    //获取该高校本校区历年的计划招生数，录取人数及录取率
    public static String URL_GetSchoolAdmissionRateMobile=Server+"getSchoolAdmissionRateMobile";
    //查看推荐学校
    public static String URL_GetRecommendSchoolMobile=Server+"getRecommendSchoolMobile";
    //校验当前手机号码是否为教师
    public static String URL_CheckPhoneIsTeacherAndroid=Server+"checkPhoneIsTeacherAndroid";
    //发送预约短信
    public static String URL_SendSmsEnrollIntent =Server+"sendSmsEnrollIntent";
    //高薪专业地区薪酬
    public static String URL_ProPayIntro =Server+"profession/majorsalary";
    //重点推荐介绍
    public static String URL_FocusIntroduce = Server + "phone/z-areasIntro.html";
}
