/*
 * Runs a third-party sign-in on a screen with no controls of its own, choosing the platform from
 * the "type" extra: "1" for SHARE_MEDIA.QQ, "2" for SHARE_MEDIA.WEIXIN and "3" for
 * SHARE_MEDIA.SINA. Each branch asks the social SDK to authorize, then fetches the user's profile,
 * then passes the platform user id, the type and the nickname to ThirdLogin. ThirdLogin posts
 * these through APIHttp, and the server's flg decides the next screen. A known account is saved
 * and routed to the profile, identity, school-type or main-tab screen, while an unbound one goes
 * to BindPhoneNumActivity. SSO results arrive through onActivityResult and are handed on to the
 * SDK.
 */
package com.renmeza.teacher.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.MyToast;

import java.util.Map;

import org.json.JSONObject;

public class LoginEmptyActivity extends BaseActivity {
    private APIHttp mAPIHttp;
    /**
     * Holds the openid from the authorize result for both the QQ and the WeChat branch, because
     * the profile callback that needs it runs later.
     */
    private String qq_uid = "";
    private UMWXHandler wxHandler;
    /**
     * Counts Sina profile callbacks with status 200; only the first one leads to a login request.
     */
    private int SinaCount = 0;
    /**
     * Platform code from the launching intent: "1", "2" or "3". Any other value starts no
     * authorization and leaves this activity open.
     */
    private String type = "";
    /**
     * 监听返回按钮
     */
    private RelativeLayout backbtn;

    /**
     * Registers a WeChat handler with the social SDK under the given app id and secret, with token
     * refresh turned off.
     */
    private void addWXPlatform() {
        // 微信设置，这里需要替换成自己微信AppID
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // 添加微信平台
        wxHandler = new UMWXHandler(mContext, appId, appSecret);
        wxHandler.addToSocialSDK();
        wxHandler.setRefreshTokenAvailable(false);// 刷新Token
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        // The WeChat handler is added and initUMHandler runs before init(), so both are already in
        // place for the setup that init() performs.
        addWXPlatform();
        initUMHandler();
        init();
    }

    /**
     * Left empty because backbtn, the only control used here, gets its own listener in
     * initListener.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView() {
        super.initView();
        mAPIHttp = new APIHttp(mContext);
        backbtn = (RelativeLayout) findViewById(R.id.backbtn);
    }

    @Override
    protected void initListener() {
        super.initListener();

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginEmptyActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Reads the platform code; the launching intent is expected to carry a "type" extra.
        Bundle bd = getIntent().getExtras();
        type = bd.getString("type");
        if ("1".equals(type)) {
            // QQ branch: authorize, keep the openid, then request the profile. A status of 200
            // with a profile map logs in with screen_name as the nickname. An error or a cancel
            // closes this activity with a toast.
            smController.doOauthVerify(mContext, SHARE_MEDIA.QQ, new SocializeListeners.UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onError(SocializeException e, SHARE_MEDIA share_media) {
                    LoginEmptyActivity.this.finish();
                    Toast.makeText(mContext, "授权错误", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete(Bundle value, SHARE_MEDIA platform) {
                    Toast.makeText(mContext, "授权完成", Toast.LENGTH_SHORT).show();
                    qq_uid = value.getString("openid");
                    System.out.println("qq_uid = " + qq_uid);
                    smController.getPlatformInfo(LoginEmptyActivity.this, SHARE_MEDIA.QQ,
                            new SocializeListeners.UMDataListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onComplete(int status, Map<String, Object> info) {
                                    System.out.println("qq onComplete status = " + status);
                                    // Any other status, or a null map, does nothing and leaves
                                    // this activity open.
                                    if (status == 200 && info != null) {
                                        System.out.println("qq states true");
                                        ThirdLogin(qq_uid, "1", String.valueOf(info.get("screen_name")));
                                        // Closes the login screen behind this one; this activity
                                        // is left for ThirdLogin's response to close.
                                        LoginActivity.instance.finish();
                                    }
                                }
                            });
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    LoginEmptyActivity.this.finish();
                    Toast.makeText(mContext, "授权取消", Toast.LENGTH_SHORT).show();
                }
            });
        } else if ("3".equals(type)) {
            // Unlike QQ, the uid sent to the server comes from the profile map. The authorize
            // bundle is only checked for a non-empty uid.
            smController.doOauthVerify(LoginEmptyActivity.this, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {
                @Override
                public void onError(SocializeException e, SHARE_MEDIA share_media) {
                    LoginEmptyActivity.this.finish();
                    Toast.makeText(LoginEmptyActivity.this, "授权错误", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete(Bundle value, SHARE_MEDIA platform) {
                    // A missing bundle or empty uid shows a toast and returns without closing this
                    // activity.
                    if (value == null || TextUtils.isEmpty(value.getString("uid"))) {
                        Toast.makeText(LoginEmptyActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(LoginEmptyActivity.this, "授权完成", Toast.LENGTH_SHORT).show();
                    smController.getPlatformInfo(LoginEmptyActivity.this, SHARE_MEDIA.SINA,
                            new SocializeListeners.UMDataListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onComplete(int status, Map<String, Object> info) {
                                    if (status == 200 && info != null) {
                                        // If this callback runs again, SinaCount is already 1, so
                                        // it returns before a second request or a second finish of
                                        // LoginActivity.instance. Example: two status-200
                                        // callbacks give one thirdlogin request.
                                        if (SinaCount == 0) {
                                            SinaCount++;
                                            ThirdLogin(String.valueOf(info.get("uid")), "3",
                                                    String.valueOf(info.get("screen_name")));
                                        } else {
                                            return;
                                        }
                                        LoginActivity.instance.finish();
                                    }
                                }
                            });

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    LoginEmptyActivity.this.finish();
                    Toast.makeText(mContext, "授权取消", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStart(SHARE_MEDIA arg0) {
                }
            });
        } else if ("2".equals(type)) {
            // Only this branch shows a progress dialog. Every auth callback except onStart
            // dismisses it, and the profile step runs without it.
            showProgress();
            smController.doOauthVerify(mContext, SHARE_MEDIA.WEIXIN,
                    new SocializeListeners.UMAuthListener() {
                        @Override
                        public void onError(SocializeException e, SHARE_MEDIA platform) {
                            cancelProgress();
                            LoginEmptyActivity.this.finish();
                            Toast.makeText(mContext, "授权错误", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete(Bundle value, SHARE_MEDIA platform) {
                            Toast.makeText(mContext, "授权完成", Toast.LENGTH_SHORT).show();
                            cancelProgress();
                            // The WeChat openid reuses qq_uid, and the nickname comes from the
                            // "nickname" key rather than "screen_name".
                            qq_uid = value.getString("openid");
                            smController.getPlatformInfo(LoginEmptyActivity.this, SHARE_MEDIA.WEIXIN,
                                    new SocializeListeners.UMDataListener() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onComplete(int status, Map<String, Object> info) {
                                            if (status == 200 && info != null) {
                                                ThirdLogin(qq_uid, "2", String.valueOf(info.get("nickname")));
                                                LoginActivity.instance.finish();
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            cancelProgress();
                            LoginEmptyActivity.this.finish();
                            Toast.makeText(mContext, "授权取消", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onStart(SHARE_MEDIA arg0) {
                        }
                    });
        }
    }

    /**
     * Posts the platform id and type. The nickname is not sent; it is passed on to
     * BindPhoneNumActivity when the server answers flg 1.
     */
    private void ThirdLogin(final String openid, final String thirdtype, final String nickname) {
        mAPIHttp.thirdlogin(openid, thirdtype, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Parses the reply into StuLoginResponse; its flg selects the branch below.
                StuLoginResponse res = new StuLoginResponse();
                res.parseData(response);
                if (res.flg == 0) {// 登录成功
                    toast(R.string.login_success);
                    // Records the platform code on the response before UserUtil saves it.
                    res.logintype = thirdtype;
                    UserUtil.saveUserLoginInfo(mContext, res);
                    imLogin(mContext);
                    // Routing after login is checked in order. An incomplete base profile goes to
                    // PerfectPersonalDataActivity, and an empty identityDesc to IdChoiceActivity.
                    // An empty focus goes to MainTabActivity when identityDesc is "13" and to
                    // SelectSchoolTypeActivity otherwise, and a non-empty focus goes to
                    // MainTabActivity. Example: identityDesc "5" with an empty focus opens
                    // SelectSchoolTypeActivity. Each path finishes this activity.
                    if (!UserUtil.isBaseInfoPerson(mContext)) {
                        startActivitySimple(PerfectPersonalDataActivity.class);
                        finish();
                    } else {
                        if (res.identityDesc.equals("")) {
                            startActivitySimple(IdChoiceActivity.class);
                            finish();
                        } else {
                            if (res.focus.equals("")) {
                                if (res.identityDesc.equals("13")) {
                                    startActivitySimple(MainTabActivity.class);
                                } else {
                                    startActivitySimple(SelectSchoolTypeActivity.class);
                                }
                                finish();
                            } else {
                                startActivitySimple(MainTabActivity.class);
                                finish();
                            }
                        }
                    }
                } else if (res.flg == 1) {//绑定手机号码
                    // No account is bound to this platform id, so the openid, type and nickname go
                    // as extras to BindPhoneNumActivity.
                    Intent intent = new Intent();
                    intent.putExtra("openId", openid);
                    intent.putExtra("thirdtype", thirdtype);
                    intent.putExtra("nickname", nickname);
                    intent.setClass(mContext, BindPhoneNumActivity.class);
                    startActivity(intent);
                    finish();
                } else if (res.flg == 2) {
                    toast(R.string.psd_error);
                } else if (res.flg == 3) {
                    toast(R.string.account_freeze);
                } else if (res.flg == 223) {
                    toast(R.string.app_error);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures show the generic app error and are logged; the activity stays
                // open.
                MyToast.myTosat(mContext, R.drawable.tip_error, R.string.app_error, Toast.LENGTH_SHORT);
                Log.v("silen", "thirdlogin error = " + error.getMessage());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = smController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
