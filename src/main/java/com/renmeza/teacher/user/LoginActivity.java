/*
 * Signs a user in by phone number, using either a fixed password or a one-time password sent by
 * SMS, or through QQ, Sina or WeChat authorization via the Umeng social SDK. Two tab layouts set
 * the field type, and type decides whether login() calls the password endpoint or the
 * random-password endpoint. Text watchers on both input fields attach the login button's click
 * listener only while both fields hold text. Third-party flows authorize first, then fetch the
 * platform profile, then pass an id, a platform code and a nickname to ThirdLogin. Each successful
 * login saves the user through UserUtil, starts IM login and routes to the next screen, while an
 * SMS password request starts a 60-second Timer whose ticks reach the UI through a Handler.
 */
package com.renmeza.teacher.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvito.respones.StuLoginResponse;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.home.IdChoiceActivity;
import com.renmeza.teacher.home.MainTabActivity;
import com.renmeza.teacher.home.PerfectPersonalDataActivity;
import com.renmeza.teacher.home.SelectSchoolTypeActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.tool.CommonUtil;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.EditTool;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.MyToast;
import com.renmeza.teacher.widget.dialog.CheckPicCodeDialog;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {


    private EditText login_zhanghao;  //输入账号
    private EditText login_mima;      //输入密码
    private Button login_btn;         //登录
    private TextView login_forget;    //忘记密码
    private ImageView login_qq;//QQ登录
    private ImageView login_sina;//新浪登录
    private ImageView login_wechat;//微信登录
    private Button mima_get_bind;     //获取密码
    /**
     * Six-character code made by getRandomString in sendmessagecode and sent to the server with
     * the phone number; it is overwritten on every request.
     */
    private String coreNum = "";    //发送的随机密码
    /**
     * Phone number captured when the SMS password was requested, so a later edit of the account
     * field does not change the number already sent.
     */
    private String phoneno = "";    //输入的手机号码
    /**
     * Countdown seconds for the resend button. sendMsg resets it to 60 before each countdown.
     * Mytimetask decrements it on the Timer thread, and the Handler reads it on the UI thread.
     */
    private int max_time = 60; //等待时间
    /**
     * Copy reloaded from UserUtil right after saving, so routing in login() works on the stored
     * record rather than on the freshly parsed response.
     */
    private StuLoginResponse stulogin;
    private Timer timer;       //计时器
    private Mytimetask task;   //计时器
    private View view2;
    private View view3;
    private TextView text2;
    private TextView text3;
    private RelativeLayout randomlogin_layout; //随机密码登录
    private RelativeLayout pwdlogin_layout;    //密码登录
    private RelativeLayout forget_layout;      //底部忘记密码
    private RelativeLayout blank_layout;       //底部白色的占位控件
    protected APIHttp mApiHttp;
    /**
     * Static reference to the most recently created instance, overwritten on every onCreate.
     */
    public static LoginActivity instance = null;

    /**
     * Read by onClick to update the tab highlight and by login() to choose the endpoint and the
     * length-error message. It starts at 0, so password mode is active until the random tab is
     * tapped.
     */
    private int type = 0;    //0：密码登录    1：随机密码登录

    private CheckPicCodeDialog chkDialog;


    //微信平台
    private UMWXHandler wxHandler;



    /**
     * Stores mContext and instance only after initUMHandler() and init() have returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initUMHandler();
        init();
        mContext = this;
        instance = this;
    }


    @Override
    protected void initData() {

    }

    /**
     * Looks up every view this activity drives and creates mApiHttp. It highlights the password
     * tab (view2/text2) because type starts at 0.
     */
    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.login);
        setRightText(R.string.register);
        CommonUtil.addActivity(this);
        mApiHttp = new APIHttp(mContext);

        login_zhanghao = ((EditText) findViewById(R.id.login_zhanghao));
        login_mima = ((EditText) findViewById(R.id.login_mima));
        // Pairs each input with its clear button, so emptying a field through that button also
        // goes through the text watchers below.
        EditTool.setEditViewClearButton(login_zhanghao,
                findViewById(R.id.login_zhanghao_clean));
        EditTool.setEditViewClearButton(login_mima, findViewById(R.id.login_mima_clean));
        login_btn = ((Button) findViewById(R.id.login_btn));
        login_forget = ((TextView) findViewById(R.id.login_forget));
        login_qq = ((ImageView) findViewById(R.id.login_qq));
        login_sina= ((ImageView) findViewById(R.id.login_sina));
        login_wechat= ((ImageView) findViewById(R.id.login_wechat));
        login_forget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mima_get_bind = ((Button) findViewById(R.id.mima_get_bind));
        view2=findViewById(R.id.view2);
        view3=findViewById(R.id.view3);
        text2=(TextView) findViewById(R.id.text2);
        text3=(TextView) findViewById(R.id.text3);
        view2.setBackgroundColor(getResources().getColor(R.color.orange_new));
        text2.setTextColor(getResources().getColor(R.color.orange_new));
        randomlogin_layout=(RelativeLayout) findViewById(R.id.randomlogin_layout);
        pwdlogin_layout=(RelativeLayout) findViewById(R.id.pwdlogin_layout);
        forget_layout=(RelativeLayout) findViewById(R.id.forget_layout);
        blank_layout=(RelativeLayout) findViewById(R.id.blank_layout);

    }

    /**
     * Registers this activity as the click handler for the links, tabs, social icons and SMS
     * button. The login button is not registered here; the text watchers switch its listener on
     * and off.
     */
    @Override
    protected void initListener() {
        super.initListener();
        login_forget.setOnClickListener(this);
        login_qq.setOnClickListener(this);
        login_sina.setOnClickListener(this);
        login_wechat.setOnClickListener(this);
        mima_get_bind.setOnClickListener(this);
        randomlogin_layout.setOnClickListener(this);
        pwdlogin_layout.setOnClickListener(this);
        login_zhanghao.addTextChangedListener(new TextWatcher() {

            // Runs on each edit of the account field and checks both fields. If either is empty,
            // the button loses its listener and gets the disabled background; otherwise it gets
            // listener, which calls login(). Until either field changes, nothing in this class
            // attaches a listener to the button.
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                if (CommonUtils.isEmpty(login_zhanghao)
                        || CommonUtils.isEmpty(login_mima)) {
                    login_btn.setOnClickListener(null);
                    login_btn.setBackgroundResource(R.drawable.shape_loginbtu_login_no);
                } else {
                    login_btn.setOnClickListener(listener);
                    login_btn.setBackgroundResource(R.drawable.shape_loginbtu_login);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        login_mima.addTextChangedListener(new TextWatcher() {

            // Same rule as the account watcher, so the button state follows whichever field
            // changed last.
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                if (CommonUtils.isEmpty(login_zhanghao)
                        || CommonUtils.isEmpty(login_mima)) {
                    login_btn.setOnClickListener(null);
                    login_btn.setBackgroundResource(R.drawable.shape_loginbtu_login_no);
                } else {
                    login_btn.setOnClickListener(listener);
                    login_btn.setBackgroundResource(R.drawable.shape_loginbtu_login);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }

        });

    }

    /**
     * Dispatches by comparing the clicked view by identity against the stored fields. rightBtn is
     * the title bar's right button, which opens registration.
     */
    @Override
    public void onClick(View v) {
        if (v == login_forget) {//忘记密码
            startActivitySimple(ForgetPasswordActivity.class);
        } else if (v == mima_get_bind) {//发送短信
            sendmessagecode();
        } else if (v == rightBtn) {//注册
            startActivitySimple(RegisterActivity.class);
        } else if (v == randomlogin_layout) {
            // Switching to random-password mode clears both fields, which fires the watchers and
            // detaches the login listener. It then resets both tab highlights before highlighting
            // view3/text3.
            type = 1;
            login_zhanghao.setText("");
            login_mima.setText("");
            login_mima.setHint(R.string.pls_inputrandompsd);
            setButtonStatusDefault();
            forget_layout.setVisibility(View.GONE);
            blank_layout.setVisibility(View.VISIBLE);
            view3.setBackgroundColor(getResources().getColor(R.color.orange_new));
            text3.setTextColor(getResources().getColor(R.color.orange_new));
            mima_get_bind.setVisibility(View.VISIBLE);
            // Raised so the "get password" button draws over the password field it shares a layout
            // area with.
            mima_get_bind.bringToFront();
        }else if(v == pwdlogin_layout){
            // Password mode mirrors the random branch: it restores the forgot-password row, hides
            // the blank spacer and the SMS button, and highlights view2/text2.
            type = 0;
            login_zhanghao.setText("");
            login_mima.setText("");
            login_mima.setHint(R.string.pls_inputpsd);
            setButtonStatusDefault();
            forget_layout.setVisibility(View.VISIBLE);
            blank_layout.setVisibility(View.GONE);
            view2.setBackgroundColor(getResources().getColor(R.color.orange_new));
            text2.setTextColor(getResources().getColor(R.color.orange_new));
            mima_get_bind.setVisibility(View.GONE);
        }else if(v == login_qq){
            loginByQQ();
        }else if(v == login_sina){
            loginBySina();
        }else if(v == login_wechat){
            //判断是否安装了微信客户端
            if (!mController.getConfig().getSsoHandler(10086).isClientInstalled()) {
                Toast.makeText(mContext, "未安装微信客户端",Toast.LENGTH_SHORT).show();
                return;
            }
            loginByWX();
        }
    }

    /**
     * 添加微信登录
     */
    private void addWXPlatform() {
        // Called from loginByWX on every WeChat attempt, so a new UMWXHandler is built and added
        // to the social SDK each time.
        String appId = "YOUR_WX_APP_ID";
        String appSecret = "YOUR_WX_APP_SECRET";
        // 添加微信平台
        wxHandler = new UMWXHandler(mContext, appId, appSecret);
        wxHandler.addToSocialSDK();
        // Disables refresh-token use for this handler, so the WeChat flow relies only on the
        // openid returned by authorization.
        wxHandler.setRefreshTokenAvailable(false);
    }

    /**
     * Guard for the Sina profile callback. The first callback with status 200 raises it to 1, and
     * any later callback in this activity instance skips ThirdLogin.
     */
    private int SinaCount=0;
    /**
     * Holds the openid returned by QQ or WeChat authorization until the profile callback sends it
     * to ThirdLogin; both flows share this one field.
     */
    private String qq_uid="";
    /**
     * 新浪授权并获取用户信息
     */
    private void loginBySina() {
        // The progress dialog opened here is closed in each auth outcome: error, cancel, missing
        // uid, or a complete result with a uid.
        showProgress();
        smController.doOauthVerify(LoginActivity.this, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {
            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {
                cancelProgress();
                Toast.makeText(LoginActivity.this,"授权错误",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // Treats authorization as successful only when the result bundle has a non-empty
                // "uid". Otherwise it shows the failure toast and does not fetch the profile.
                if (value!= null && !TextUtils.isEmpty(value.getString("uid"))) {
                    Toast.makeText(LoginActivity.this,"授权完成",Toast.LENGTH_SHORT).show();
                    cancelProgress();
                    smController.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, new SocializeListeners.UMDataListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onComplete(int  status, Map<String, Object> info) {
                            // Only HTTP-style status 200 with a non-null map leads on. The Sina
                            // login sends the profile's "uid" with platform code "3" and
                            // "screen_name" as the nickname.
                            if(status == 200 && info != null) {
                                if (SinaCount == 0) {
                                    SinaCount += 1;
                                    ThirdLogin(String.valueOf(info.get("uid")), "3", String.valueOf(info.get("screen_name")));
                                }
                            }
                        }
                    });
                }else{
                    cancelProgress();
                    Toast.makeText(LoginActivity.this,"授权失败",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                cancelProgress();
                Toast.makeText(mContext,"授权取消",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
        });
    }

    //qq登录
    private void loginByQQ() {
        // QQ flow: authorize, take "openid" from the result bundle, then fetch the profile and log
        // in with platform code "1" and the "screen_name" nickname.
        showProgress();
        smController.doOauthVerify(mContext, SHARE_MEDIA.QQ, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {
                cancelProgress();
                Toast.makeText(mContext,"授权错误",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                Toast.makeText(mContext,"授权完成",Toast.LENGTH_SHORT).show();
                // The dialog is closed before the profile request, so no progress shows during
                // getPlatformInfo or ThirdLogin.
                cancelProgress();
                qq_uid = value.getString("openid");
                System.out.println("qq_uid = "+qq_uid);
                smController.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, new SocializeListeners.UMDataListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(int status, Map<String, Object> info) {
                        System.out.println("qq onComplete status = "+status);
                        if(status == 200 && info != null) {
                            System.out.println("qq states true");
                            ThirdLogin(qq_uid, "1", String.valueOf(info.get("screen_name")));
                        }
                    }
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                cancelProgress();
                Toast.makeText(mContext,"授权取消",Toast.LENGTH_SHORT).show();
            }
        });
    }


    //微信登录
    private void loginByWX() {
        // WeChat flow: registers the platform handler first, because doOauthVerify for WEIXIN goes
        // through it. It then reuses the QQ pattern with platform code "2" and the profile key
        // "nickname".
        addWXPlatform();
        showProgress();
        smController.doOauthVerify(mContext, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {
                cancelProgress();
                Toast.makeText(mContext,"授权错误",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                Toast.makeText(mContext,"授权完成",Toast.LENGTH_SHORT).show();
                cancelProgress();
                qq_uid = value.getString("openid"); //wechat的授权unique user id
                smController.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(int status, Map<String, Object> info) {
                        if(status == 200 && info != null) {
                            ThirdLogin(qq_uid, "2", String.valueOf(info.get("nickname")));
                        }
                    }
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                cancelProgress();
                Toast.makeText(mContext,"授权取消",Toast.LENGTH_SHORT).show();
            }
        });
    }

    //第三方登录
    private void ThirdLogin(final String openId , final String thirdtype , final String nickname){

        // Sends the platform id and platform code to the thirdlogin endpoint. openId, thirdtype
        // and nickname are final so the anonymous listener can pass them on to the phone-binding
        // screen.
        mApiHttp.thirdlogin(openId, thirdtype,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        StuLoginResponse res = new StuLoginResponse();
                        // Unlike the phone logins, this response goes through
                        // StuLoginResponse.parseData rather than parseLoginData.
                        res.parseData(response);
                        if(res.flg == 0){
                            toast(R.string.login_success);
                            // Overrides logintype with the platform code ("1", "2" or "3") before
                            // saving, so the stored record reflects the third-party channel.
                            res.logintype=thirdtype;
                            UserUtil.saveUserLoginInfo(mContext, res);
                            imLogin(mContext);//IM登录
                           // Routing order, used in all three login paths: missing basic profile
                           // goes to PerfectPersonalDataActivity; empty identityDesc goes to
                           // IdChoiceActivity; empty focus goes to MainTab when identityDesc is
                           // "13" and to SelectSchoolType otherwise; anything else goes to
                           // MainTab. Example: identityDesc "13" with empty focus opens
                           // MainTabActivity.
                           if (!UserUtil.isBaseInfoPerson(mContext)) {
                                startActivitySimple(PerfectPersonalDataActivity.class);

                                finish();
                            }else if (res.identityDesc.equals("")) {
                                startActivitySimple(IdChoiceActivity.class);

                                finish();
                            }else if (res.focus.equals("")) {
                                if (res.identityDesc.equals("13")){
                                    startActivitySimple(MainTabActivity.class);
                                }else {
                                    startActivitySimple(SelectSchoolTypeActivity.class);
                                }
                                finish();
                            }else {
                                startActivitySimple(MainTabActivity.class);
                                finish();
                            }
                        }else if(res.flg == 1){//未绑定手机
                            // Hands the platform id, code and nickname to BindPhoneNumActivity so
                            // it can finish the third-party login after a phone is bound; this
                            // screen finishes.
                            Intent intent = new Intent();
                            intent.putExtra("openId",openId);
                            intent.putExtra("thirdtype",thirdtype);
                            intent.putExtra("nickname",nickname);
                            intent.setClass(mContext, BindPhoneNumActivity.class);
                            startActivity(intent);
                            finish();
                        }else if(res.flg == 2){
                            toast(R.string.psd_error);
                        }else if(res.flg == 3){
                            toast(R.string.account_freeze);
                        }else if(res.flg == 223){
                            toast(R.string.app_error);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or parse failures from Volley show the generic app error and log
                        // the message. This listener does not call cancelProgress.
                        MyToast.myTosat(mContext, R.drawable.tip_error, R.string.app_error, Toast.LENGTH_SHORT);
                        Log.v("login", "thirdlogin error = " + error.getMessage());
                    }
                });
    }

    /**
     * SSO授权回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Required for SSO: the platform app returns its result here, and the Umeng handler
        // registered for this request code finishes authorization and fires the auth listeners
        // above.
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = smController.getConfig().getSsoHandler(requestCode);
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 登录
     */
    View.OnClickListener listener = new View.OnClickListener() {

        // Attached to login_btn only by the text watchers, so it runs only while both fields hold
        // text.
        @Override
        public void onClick(View arg0) {
            login();
        }
    };

    /**
     * Clears both tab underlines and greys both labels. onClick then colours the selected tab, so
     * exactly one tab is highlighted afterwards.
     */
    private void setButtonStatusDefault(){
        view2.setBackgroundColor(getResources().getColor(R.color.transparent));
        view3.setBackgroundColor(getResources().getColor(R.color.transparent));
        text2.setTextColor(getResources().getColor(R.color.text_weak));
        text3.setTextColor(getResources().getColor(R.color.text_weak));
    }
    /**
     * 登录请求
     */
    private void login() {
        // Checks stop at the first failure, in this order: account empty, not a mobile number per
        // CommonUtils.isMobile, length other than 11, password empty, password length outside
        // 6..12. Example: "13800000000" with a 5-character password fails only the last check and
        // shows psd_random in random mode or psd_error in password mode.
        if (CommonUtils.isEmpty(login_zhanghao)) {
            MyToast.myTosat(mContext, R.drawable.tip_warning, R.string.intput_tel, Toast.LENGTH_SHORT);
        } else if(!CommonUtils.isMobile(login_zhanghao.getText().toString())){
            MyToast.myTosat(mContext, R.drawable.tip_warning, R.string.intput_correct_tel, Toast.LENGTH_SHORT);
        }else if(login_zhanghao.getText().length() != 11 ){
            MyToast.myTosat(mContext, R.drawable.tip_warning, R.string.intput_tel_correct, Toast.LENGTH_SHORT);
        }else if (CommonUtils.isEmpty(login_mima)) {
            MyToast.myTosat(mContext, R.drawable.tip_warning, R.string.intput_psd, Toast.LENGTH_SHORT);
        }else if(login_mima.getText().length()<6 || login_mima.getText().length()>12){
            if(type == 1){
                MyToast.myTosat(mContext, R.drawable.tip_warning, R.string.psd_random, Toast.LENGTH_SHORT);
            }else{
                MyToast.myTosat(mContext, R.drawable.tip_warning, R.string.psd_error, Toast.LENGTH_SHORT);
            }
        } else {
            // Shown only after all checks pass; both response listeners and both error listeners
            // close it.
            showProgress();
            if (type==1) {
                // Random mode posts the phone number and the SMS password the user typed; the
                // locally kept coreNum is not sent with it.
                mApiHttp.randomlogin(login_zhanghao.getText().toString(), login_mima.getText().toString(),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                cancelProgress();
                                System.out.println("randomlogin = "+response.optInt("flg"));
                                StuLoginResponse res = parseLoginData(response);
                                // rtnStatus is read straight from the JSON while flg comes from
                                // parseLoginData. A missing flg reads as 0, so flg 0 counts as
                                // success only when rtnStatus is true. In random mode, codes 4, 5
                                // and 6 show psd_random, the counsellor-side notice and the
                                // student-side notice.
                                if (response.optBoolean("rtnStatus")) {
                                    if(res.flg == 0){
                                        MyToast.myTosat(mContext, R.drawable.tip_success, R.string.login_success, Toast.LENGTH_SHORT);
                                        UserUtil.saveUserLoginInfo(mContext, res);//保存登录信息
                                        // Routing uses the record read back from storage, so what
                                        // saveUserLoginInfo kept is what decides the next screen.
                                        stulogin = UserUtil.getUserLoginInfo(mContext);
                                        imLogin(mContext);//IM登录
                                        if (!UserUtil.isBaseInfoPerson(mContext)){
                                            startActivitySimple(PerfectPersonalDataActivity.class);
                                            finish();
                                        } else if (stulogin.identityDesc.equals("")) {
                                            startActivitySimple(IdChoiceActivity.class);
                                            finish();
                                        }else if (stulogin.focus.equals("")) {
                                            if (stulogin.identityDesc.equals("13")){
                                                startActivitySimple(MainTabActivity.class);
                                            }else {
                                                startActivitySimple(SelectSchoolTypeActivity.class);
                                            }
                                            finish();
                                        }else {
                                            startActivitySimple(MainTabActivity.class);
                                            finish();
                                        }
                                    }else if(res.flg == 1){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, R.string.user_not_exist, Toast.LENGTH_SHORT);
                                    }else if(res.flg == 3){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, R.string.account_freeze, Toast.LENGTH_SHORT);
                                    }else if(res.flg == 223){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, R.string.app_error, Toast.LENGTH_SHORT);
                                    }else if(res.flg == 4){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, R.string.psd_random, Toast.LENGTH_SHORT);
                                    }else if(res.flg == 5){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, "该手机号已注册为咨询师端", Toast.LENGTH_SHORT);
                                    }else if(res.flg == 6){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, "该手机号已注册为学生端", Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    // When rtnStatus is false, the same non-zero codes give the
                                    // same messages. flg 0, or any code not listed, shows nothing
                                    // beyond closing the progress dialog.
                                    if(res.flg == 1){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, R.string.user_not_exist, Toast.LENGTH_SHORT);
                                    }else if(res.flg == 3){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, R.string.account_freeze, Toast.LENGTH_SHORT);
                                    }else if(res.flg == 223){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, R.string.app_error, Toast.LENGTH_SHORT);
                                    }else if(res.flg == 4){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, R.string.psd_random, Toast.LENGTH_SHORT);
                                    }else if(res.flg == 5){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, "该手机号已注册为咨询师端", Toast.LENGTH_SHORT);
                                    }else if(res.flg == 6){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, "该手机号已注册为学生端", Toast.LENGTH_SHORT);
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            // Network failures in random mode only close the progress dialog and
                            // log; no toast is shown.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                cancelProgress();
                                Log.v("login", "randomlogin error = " + error.getMessage());
                            }
                        });
            }else{
                // Password mode. Its code table differs from random mode: 2 means wrong password,
                // 4 is the counsellor-side notice and 5 is the student-side notice, so the same
                // number can mean a different thing on each endpoint.
                mApiHttp.login(login_zhanghao.getText().toString(), login_mima.getText().toString(),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                cancelProgress();
                                Log.v("login", "response == " + response.optInt("flg"));
                                StuLoginResponse res = parseLoginData(response);
                                if (response.optBoolean("rtnStatus")) {
                                    // Success handling matches the random-mode branch: save,
                                    // reload into stulogin, IM login, then the same four-way
                                    // routing.
                                    if(res.flg == 0){
                                        MyToast.myTosat(mContext, R.drawable.tip_success, R.string.login_success, Toast.LENGTH_SHORT);
                                        UserUtil.saveUserLoginInfo(mContext, res);//保存登录信息
                                        stulogin = UserUtil.getUserLoginInfo(mContext);
                                        imLogin(mContext);//IM登录
                                        if (!UserUtil.isBaseInfoPerson(mContext)){
                                            startActivitySimple(PerfectPersonalDataActivity.class);
                                            finish();
                                        } else if (stulogin.identityDesc.equals("")) {
                                            startActivitySimple(IdChoiceActivity.class);
                                            finish();
                                        }else if (stulogin.focus.equals("")) {
                                            if (stulogin.identityDesc.equals("13")){
                                                startActivitySimple(MainTabActivity.class);
                                            }else {
                                                startActivitySimple(SelectSchoolTypeActivity.class);
                                            }
                                            finish();
                                        }else {
                                            startActivitySimple(MainTabActivity.class);
                                            finish();
                                        }
                                    }else if(res.flg == 1){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, R.string.user_not_exist, Toast.LENGTH_SHORT);
                                    }else if(res.flg == 2){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, R.string.psd_error, Toast.LENGTH_SHORT);
                                    }else if(res.flg == 3){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, R.string.account_freeze, Toast.LENGTH_SHORT);
                                    }else if(res.flg == 223){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, R.string.app_error, Toast.LENGTH_SHORT);
                                    }else if(res.flg == 4){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, "该手机号已注册为咨询师端", Toast.LENGTH_SHORT);
                                    }else if(res.flg == 5){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, "该手机号已注册为学生端", Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    // Same code-to-message mapping as the rtnStatus-true branch,
                                    // minus success.
                                    if(res.flg == 1){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, R.string.user_not_exist, Toast.LENGTH_SHORT);
                                    }else if(res.flg == 2){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, R.string.psd_error, Toast.LENGTH_SHORT);
                                    }else if(res.flg == 3){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, R.string.account_freeze, Toast.LENGTH_SHORT);
                                    }else if(res.flg == 223){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, R.string.app_error, Toast.LENGTH_SHORT);
                                    }else if(res.flg == 4){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, "该手机号已注册为咨询师端", Toast.LENGTH_SHORT);
                                    }else if(res.flg == 5){
                                        MyToast.myTosat(mContext, R.drawable.tip_error, "该手机号已注册为学生端", Toast.LENGTH_SHORT);
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                cancelProgress();
                                Log.v("login", "randomlogin error = " + error.getMessage());
                            }
                        });
            }
        }

    }

    /**
     * 发送随机密码
     */
    private void sendmessagecode() {
        // Checks only that the account text is 11 characters long, not the isMobile rule login()
        // applies.
        if(login_zhanghao.getText().length() != 11 ){
            MyToast.myTosat(mContext, R.drawable.tip_warning, "请正确输入手机号码", Toast.LENGTH_SHORT);
        }else{
            // Draws a new six-character code from 36 symbols on each request and remembers the
            // number it was sent to.
            coreNum = getRandomString(6);
            phoneno = login_zhanghao.getText().toString();
            showProgress();
            mApiHttp.GetSendSmsRandomPwd(phoneno, coreNum,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            cancelProgress();
                            Log.v("login", "jsonObject = " + jsonObject.toString());
                            // Here rtnStatus is compared as the string "true", while login() reads
                            // it with optBoolean. On success a CheckPicCodeDialog in mode 1 is
                            // shown, sized to the screen width minus 80dp and centred; on failure
                            // the server's rtnMsg is shown.
                            if(jsonObject.optString("rtnStatus").equals("true")){
                                DisplayMetrics displaymetrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                                // The dialog is created here, after the SMS request succeeds, and
                                // kept in chkDialog.
                                chkDialog = new CheckPicCodeDialog(mContext,1);
                                Window win = chkDialog.getWindow();
                                win.setLayout(displaymetrics.widthPixels
                                        - CommonUtils.dp2px(mContext, 80f),
                                        LayoutParams.WRAP_CONTENT);
                                win.setGravity(Gravity.CENTER);
                                chkDialog.showDialog();
                            }else{
                                MyToast.myTosat(mContext, R.drawable.tip_error, jsonObject.optString("rtnMsg"), Toast.LENGTH_SHORT);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            // Any Volley failure closes the progress dialog and shows the generic
                            // error.
                            cancelProgress();
                            MyToast.myTosat(mContext, R.drawable.tip_error, R.string.app_error, Toast.LENGTH_SHORT);
                            Log.v("login", "error = " + arg0.getMessage());
                        }
                    });
        }
    }

    /**
     * Starts the resend countdown: resets max_time to 60, schedules Mytimetask after 1 s and then
     * every 1 s, and greys and disables the SMS button until the Handler re-enables it. A new
     * Timer is created on each call.
     */
    public void sendMsg(){
        MyToast.myTosat(mContext, R.drawable.tip_success, "发送密码成功", Toast.LENGTH_SHORT);
        max_time = 60;
        timer = new Timer();
        task = new Mytimetask();
        timer.schedule(task, 1000, 1000);
        mima_get_bind.setBackgroundResource(R.drawable.shape_gray_round_rect);
        mima_get_bind.setEnabled(false);
    }


    /**
     * 随机密码
     *
     * @param length 指定随机密码的长度
     */
    public static String getRandomString(int length) {
        // Each character is picked uniformly from 26 lowercase letters and 10 digits by
        // SecureRandom. For length 6 that gives 36^6 = 2,176,782,336 possible codes, and length 0
        // returns an empty string.
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }


    /**
     * Created during construction on the UI thread, so messages from the Timer thread are handled
     * on that thread, where views may be touched.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Shows the value already decremented by the task. The first tick shows 59 and
                    // the sixtieth shows 0. On the sixty-first tick max_time is -1: the text is
                    // briefly set to "重发(-1秒)", then the timer and task are cancelled and the
                    // button is restored. The button therefore becomes usable again about 61
                    // seconds after sendMsg.
                    mima_get_bind.setText("重发(" + max_time + "秒)");
                    if (max_time < 0) {
                        timer.cancel();
                        task.cancel();
                        mima_get_bind.setText("获取密码");
                        mima_get_bind.setBackgroundResource(R.drawable.shape_greensolid_round_rect);
                        mima_get_bind.setEnabled(true);
                    }
                    break;
            }
        }
    };


    /**
     * Runs on the Timer's background thread. It only decrements the counter and posts message 1,
     * leaving all view updates to the Handler.
     */
    class Mytimetask extends TimerTask {


        @Override
        public void run() {
            max_time--;
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }

    }


    /**
     * Copies each known key from the login response into a new StuLoginResponse with JSONObject's
     * opt accessors. A missing string becomes "", a missing int becomes 0, and the float fields
     * zxj, fxjl and zxjl default to 0. An empty response therefore gives flg 0, empty identityDesc
     * and empty focus, which routing reads as an unset identity.
     */
    private StuLoginResponse parseLoginData(JSONObject jsonObject) {
        System.out.println("parseLoginData = "+jsonObject.optInt("flg"));
        StuLoginResponse res = new StuLoginResponse();
        res.flg = jsonObject.optInt("flg");
        res.studentkey = jsonObject.optString("studentkey");
        res.userkey = jsonObject.optString("userkey");
        res.studentname = jsonObject.optString("studentname");
        res.studentimg = jsonObject.optString("studentimg");
        res.nickname = jsonObject.optString("nickname");
        res.address = jsonObject.optString("address");
        res.phoneno = jsonObject.optString("phoneno");
        res.cardno = jsonObject.optString("cardno");
        res.schoolkey = jsonObject.optString("schoolkey");
        res.studentsex = jsonObject.optString("studentsex");
        res.professionkey = jsonObject.optString("professionkey");
        res.admcardno = jsonObject.optString("admcardno");
        res.regdate = jsonObject.optString("regdate");
        res.stupassword = jsonObject.optString("stupassword");
        res.emailurl = jsonObject.optString("emailurl");
        res.gkfs = jsonObject.optString("gkfs");
        res.gmstate = jsonObject.optString("gmstate");
        // optDouble returns the given default 0 when the key is missing or not numeric; the cast
        // to float may lose precision on large values.
        res.zxj = (float) jsonObject.optDouble("zxj", 0);
        res.fxjl = (float) jsonObject.optDouble("fxjl", 0);
        res.fxcs = jsonObject.optInt("fxcs");
        res.zxjl = (float) jsonObject.optDouble("zxjl", 0);
        res.zfbaccount = jsonObject.optString("zfbaccount");
        res.usertype = jsonObject.optInt("usertype");
        res.applycode = jsonObject.optString("applycode");
        res.authcode = jsonObject.optString("authcode");
        res.logintype = jsonObject.optString("logintype");
        res.rtnMsg = jsonObject.optString("rtnMsg");
        res.issurveyed=jsonObject.optInt("issurveyed");
        res.posterurl=jsonObject.optString("posterurl");
        res.answermessage=jsonObject.optString("answermessage");
        res.availablemoney=jsonObject.optString("availablemoney");
        res.bankcardno=jsonObject.optString("bankcardno");
        res.path=jsonObject.optString("path");
        res.honortitle = jsonObject.optString("honortitle");
        res.workcompany = jsonObject.optString("workcompany");
        res.location = jsonObject.optString("location");
        res.selfcharacter = jsonObject.optString("selfcharacter");
        res.briefintroduction = jsonObject.optString("briefintroduction");
        res.focus = jsonObject.optString("focus");
        res.weixinaccount = jsonObject.optString("weixinaccount");
        res.cardurl = jsonObject.optString("cardurl");
        res.zfbaccountName = jsonObject.optString("zfbaccountName");
        res.identityDesc = jsonObject.optString("identityDesc");
        res.integralNum = jsonObject.optString("integralNum");
        return res;
    }


}
