/*
 * Lets the teacher change the account's phone number in three server round trips: Chkphone must
 * accept the new number, GetPhoneCode sends a code to it, and checkVerifyCode must accept the
 * typed code before UpdateTeacherInfo saves the number. A successful send starts a one-second
 * Timer whose task counts max_time down off the main thread and posts a message to handler, which
 * relabels the send button and re-enables it when the count runs out. Two TextWatchers make the
 * save button active only while both fields have text. A successful save writes the new number
 * into the "LOGIN_INFO" shared preferences and closes the screen.
 */
package com.renmeza.teacher.my.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.widget.MyToast;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ChangePhoneNumActivity extends BaseActivity {
    /**
     * One shared SecureRandom supplies every digit drawn by createNumber.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    private EditText zhuce_phonenum;
    private EditText zhuce_yanzhengma;
    private Button yanzhengma_get;
    private APIHttp mApiHttp;
    private ImageView phone_clean;
    private int i = 60;
    private Timer timer;
    /**
     * Current countdown task; it and timer are replaced on each successful send and cancelled
     * together when the countdown ends.
     */
    private Mytimetask task;
    /**
     * Seconds left before the code can be sent again, reset to 60 on each successful send;
     * Mytimetask decrements it on the timer thread and handler reads it on the main thread.
     */
    private int max_time = 60;
    private String coreNum = "";
    private Button btn_save;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phonenum);
        init();
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        } else if (v == yanzhengma_get) {
            // This branch sends nothing itself: it installs the listener that does. initListener
            // calls onClick(yanzhengma_get) directly to run it once at setup, so the listener is
            // in place before the first tap.
            yanzhengma_get.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Checks run in order: empty field, a length other than 11, then
                    // CommonUtils.isMobile; the first one that fails shows a warning and stops, so
                    // a 10-digit entry stops at the length check.
                    if (CommonUtils.isEmpty(zhuce_phonenum)) {
                        MyToast.myTosat(mContext, R.drawable.tip_warning,
                                "请输入手机号码", Toast.LENGTH_SHORT);
                    } else if (zhuce_phonenum.getText().length() != 11) {
                        MyToast.myTosat(mContext, R.drawable.tip_warning,
                                "请输入正确手机号码", Toast.LENGTH_SHORT);
                    } else if (!CommonUtils.isMobile(zhuce_phonenum.getText()
                            .toString())) {
                        MyToast.myTosat(mContext, R.drawable.tip_warning,
                                "请输入正确手机号码", Toast.LENGTH_SHORT);
                    } else
                        sendmessagecode();

                }
            });
        } else if (v == phone_clean) {
            zhuce_phonenum.setText("");
        } else if (v == btn_save) {
        	// Saving starts with the server check of the typed code; the phone number is only
        	// written after that check passes.
        	checkVerifyCode();
        }

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.tv_change_phnum);
        setBackBtnVisible();
        yanzhengma_get = (Button) findViewById(R.id.yanzhengma_get);
        zhuce_phonenum = (EditText) findViewById(R.id.zhuce_phonenum);
        zhuce_yanzhengma = (EditText) findViewById(R.id.zhuce_yanzhengma);
        phone_clean = (ImageView) findViewById(R.id.phone_clean);
        mApiHttp = new APIHttp(mContext);
        btn_save = (Button) findViewById(R.id.btn_save);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                // Trace: starting at 60, the sixtieth tick brings max_time to 0 and the label
                // shows 0 seconds; the sixty-first tick makes it -1, and the block below then
                // replaces the label.
                yanzhengma_get.setText("重发(" + max_time + "秒)");

                // Stops the Timer thread and the task, then restores the button's text, white
                // colour, enabled state and active background so another code can be requested.
                if (max_time < 0) {
                    timer.cancel();
                    task.cancel();
                    yanzhengma_get.setText("获取验证码");
                    yanzhengma_get.setTextColor(Color.parseColor("#ffffff"));
                    yanzhengma_get.setEnabled(true);
                    yanzhengma_get
                            .setBackgroundResource(R.drawable.shape_loginbtu_login);
                }
                break;
            }
        }
    };
    
    // 点击事件
    @Override
    protected void initListener() {
        super.initListener();
        onClick(yanzhengma_get); // 直接装上"获取验证码"的监听，第一次点击即发送
        phone_clean.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        zhuce_phonenum.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the phone field has text.
                if (!CommonUtils.isEmpty(zhuce_phonenum)) {
                    phone_clean.setVisibility(View.VISIBLE);
                } else {
                    phone_clean.setVisibility(View.GONE);
                }

                // The same both-fields-filled rule is repeated in the code field's watcher below,
                // so editing either field updates the save button.
                if ((!CommonUtils.isEmpty(zhuce_yanzhengma)) && (!CommonUtils.isEmpty(zhuce_phonenum))) {
                    btn_save.setBackgroundResource(R.drawable.shape_loginbtu_login);
                    btn_save.setClickable(true);
                } else {
                    btn_save.setBackgroundResource(R.drawable.shape_loginbtu_login_no);
                    btn_save.setClickable(false);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                
            }
            
            @Override
            public void afterTextChanged(Editable arg0) {
                
            }
        });
        
        zhuce_yanzhengma.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if ((!CommonUtils.isEmpty(zhuce_yanzhengma)) && (!CommonUtils.isEmpty(zhuce_phonenum))) {
                    btn_save.setBackgroundResource(R.drawable.shape_loginbtu_login);
                    btn_save.setClickable(true);
                } else {
                    btn_save.setBackgroundResource(R.drawable.shape_loginbtu_login_no);
                    btn_save.setClickable(false);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                
            }
            
            @Override
            public void afterTextChanged(Editable arg0) {
                
            }
        });
    }

    @Override
    protected void initData() {
        // On Android, setOnClickListener also marks a view clickable, so this only keeps the save
        // button inert at start if it runs after initListener has attached its listener; the
        // watchers make it clickable once both fields have text.
        btn_save.setClickable(false);
    }

    /**
     * Runs on the Timer's background thread, so it only changes the counter and hands the label
     * update to handler as a message with what = 1.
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

    // 发送验证码
    private void sendmessagecode() {
        // Repeats the 11-character check, already made by the click listener, before asking the
        // server.
        if (zhuce_phonenum.getText().length() != 11) {
            MyToast.myTosat(mContext, R.drawable.tip_warning, "请正确输入手机号码", Toast.LENGTH_SHORT);
        } else
            isRegister();
    }

    // 产生4位随机数
    public int createNumber() {
        // Builds a 4-digit number from distinct random digits with a non-zero first digit, drawing
        // again until four are accepted, so the result lies between 1023 and 9876. Example: draws
        // 0, 3, 7, 3, 1, 5 skip the leading 0, keep 3 and 7, skip the repeated 3, then keep 1 and
        // 5, giving 3715.
        List<Integer> list = new ArrayList<Integer>();
        int index = 0;
        while (true) {
            // 生成随机数
            int random = RANDOM.nextInt(10);
            // 第一位随机数不能为0
            if (index == 0 && random == 0) {
                continue;
            }

            // 加入列表
            if (index == 0) {
                // The first digit needs no repeat check because the list is still empty; later
                // digits are rejected if already present, so index only advances on an accepted
                // digit.
                list.add(random);
            } else if (!list.contains(random))// 保证4个数各不相同
            {
                list.add(random);
            } else {
                continue;
            }
            index++;

            // 已经产生了4个随机数
            if (index == 4) {
                int sum = list.get(0) * 1000 + list.get(1) * 100
                        + list.get(2) * 10 + list.get(3);
                return sum;
            }
        }
    }

    // 注册前判断手机是否已经被注册
    private void isRegister() {
        // The code is only sent if this check returns rtnStatus "true"; otherwise its rtnMsg is
        // shown. A network error is only logged and leaves the button usable.
        mApiHttp.Chkphone(zhuce_phonenum.getText().toString(),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.optString("rtnStatus").equals("true")) {
                            showProgress();
                            // The number from createNumber goes to GetPhoneCode as a string along
                            // with the phone number; the activity keeps no copy, and the typed
                            // code is later judged by the server in checkVerifyCode.
                            mApiHttp.GetPhoneCode(zhuce_phonenum.getText()
                                    .toString(),
                                    createNumber() + "", new Response.Listener<JSONObject>() {

                                        @Override
                                        public void onResponse(JSONObject response) {
                                            if (response.optString("rtnStatus")
                                                    .equals("true")) {
                                                cancelProgress();
                                                MyToast.myTosat(mContext,
                                                        R.drawable.tip_success,
                                                        "发送验证码成功", Toast.LENGTH_SHORT);
                                                // On success the button is greyed and disabled, and
                                                // a new Timer fires Mytimetask after one second and
                                                // then every second, counting down from 60.
                                                yanzhengma_get
                                                        .setBackgroundResource(R.drawable.shape_loginbtu_login_no);
                                                max_time = 60;
                                                timer = new Timer();
                                                task = new Mytimetask();
                                                timer.schedule(task, 1000, 1000);
                                                yanzhengma_get
                                                        .setTextColor(Color
                                                                .parseColor("#b3b3b3"));
                                                yanzhengma_get.setEnabled(false);
                                            } else {
                                                // The progress dialog opened before this request is
                                                // closed on each outcome: success, a failure status
                                                // or a network error.
                                                cancelProgress();
                                                MyToast.myTosat(mContext,
                                                        R.drawable.tip_error,
                                                        "发送验证码失败", Toast.LENGTH_SHORT);
                                            }

                                        }
                                    }, new Response.ErrorListener() {

                                        @Override
                                        public void onErrorResponse(
                                                VolleyError error) {
                                            cancelProgress();
                                            MyToast.myTosat(mContext,
                                                    R.drawable.tip_error,
                                                    "发送验证码失败", Toast.LENGTH_SHORT);
                                            Log.v("silen", "error = "
                                                    + error.getMessage());
                                        }
                                    });
                        } else {
                            toast(response.optString("rtnMsg"));
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.v("silen",
                                "error = " + error.getMessage());
                    }
                });
    }
    
    //校验验证码
    private void checkVerifyCode() {
        // Sends the fixed first argument "4" with the phone number and the typed code; only
        // rtnStatus "true" goes on to saving, while any other answer shows rtnMsg and the screen
        // stays open.
        mApiHttp.checkVerifyCode("4", zhuce_phonenum.getText().toString(), zhuce_yanzhengma.getText().toString(),
                new Response.Listener<JSONObject>() {
                    
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.optString("rtnStatus").equals("true")) {
                            getSaveData();
                        } else {
                            toast(response.optString("rtnMsg"));
                        }
                    }
                }, new Response.ErrorListener() {
                    
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.v("silen", "error = " + error.getMessage());
                    }
                });
    }

    private void getSaveData(){
        // Only the fourth argument carries data, the new phone number; all the others are empty
        // strings.
        mApiHttp.UpdateTeacherInfo("","", "", zhuce_phonenum.getText().toString(), "", "", "", "", "", "", "", "", "",
                         new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                // Success is read from "issign" being "true"; either way the
                                // screen then closes, while a network error is only logged and
                                // keeps it open.
                                if (response.optString("issign").equals("true")) {
                                    toast("修改成功");
                                    // 数据本地化
                                    SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                                            "LOGIN_INFO", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
                                    // Written under "phoneno" in the same "LOGIN_INFO" preferences
                                    // file, with the number that was sent to the server.
                                    editor.putString("phoneno", zhuce_phonenum.getText().toString());
                                    editor.commit();
                                } else {
                                    toast("修改失败");
                                }
                                finish();
                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.v("silen",
                                        "error = " + error.getMessage());
                            }
                        });
    }
}
