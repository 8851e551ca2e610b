/*
 * Lets the teacher edit the email bound to the account and save it on the server. initView
 * pre-fills the field from the stored login info; initListener and a TextWatcher keep the clear
 * icon, the save button's background and its click handler in step with whether the field is
 * empty. Saving checks the format with CommonUtils.isEmail, sends only the email through
 * UpdateTeacherInfo and, on success, copies it into the "LOGIN_INFO" shared preferences before the
 * screen closes.
 */
package com.renmeza.teacher.my.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ixvito.respones.StuLoginResponse;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.tool.CommonUtil;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.MyToast;

import org.json.JSONObject;

public class BindEmailActivity extends BaseActivity {

    private EditText email_num;//邮箱号码
    private ImageView email_clean;
    private Button btn_save;//保存
    private APIHttp mApiHttp;
    /**
     * Login info read once in initView; only its emailurl is used, to pre-fill the field.
     */
    private StuLoginResponse stulogin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        init();
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        } else if(v == email_clean) {
            email_num.setText("");
        }

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.bind_email);
        setBackBtnVisible();
        mApiHttp = new APIHttp(mContext);
        email_num = (EditText) findViewById(R.id.email_num);
        email_clean = (ImageView) findViewById(R.id.email_clean);
        btn_save = (Button) findViewById(R.id.btn_save);
        
        stulogin = UserUtil.getUserLoginInfo(mContext);
        email_num.setText(stulogin.emailurl);
    }

    @Override
    protected void initListener() {
        super.initListener();
        email_clean.setOnClickListener(this);
        // Sets the starting state from the text already in the field, because the TextWatcher
        // added below only reacts to edits made after it is attached.
        if (!CommonUtil.isEmpty(email_num)) {
            email_clean.setVisibility(View.VISIBLE);
            btn_save.setBackgroundResource(R.drawable.shape_loginbtu_login);
            // An empty field gets a null click listener rather than a disabled button, so taps on
            // save do nothing until text is entered.
            btn_save.setOnClickListener(listener);
        } else {
            email_clean.setVisibility(View.GONE);
            btn_save.setBackgroundResource(R.drawable.shape_loginbtu_login_no);
            btn_save.setOnClickListener(null);
        }
        email_num.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
            		int arg3) {
            	 // Repeats the check above on every edit, so clearing the field with the clear
            	 // icon also hides the icon and detaches the save handler.
            	 if (!CommonUtil.isEmpty(email_num)) {
                     email_clean.setVisibility(View.VISIBLE);
                     btn_save.setBackgroundResource(R.drawable.shape_loginbtu_login);
                     btn_save.setOnClickListener(listener);
                 } else {
                     email_clean.setVisibility(View.GONE);
                     btn_save.setBackgroundResource(R.drawable.shape_loginbtu_login_no);
                     btn_save.setOnClickListener(null);
                 }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
            		int arg3) { }

            @Override
            public void afterTextChanged(Editable arg0) { }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Attached to the save button only while the field has text; a badly formed address gets an
     * error toast and sends no request.
     */
    View.OnClickListener listener=new View.OnClickListener()
    {
        
        @Override
        public void onClick(View arg0) {
            if (!CommonUtils.isEmail(email_num.getText().toString())) {
                MyToast.myTosat(mContext, R.drawable.tip_error, "请输入正确的邮箱！", Toast.LENGTH_SHORT);
               } else
               getSaveData();
        }
    };
    
    // 保存信息
    private void getSaveData(){
    	// Every argument except the eleventh is an empty string; the eleventh carries the typed
    	// email.
    	mApiHttp.UpdateTeacherInfo("", "","", "", "", "", "", "", "", "", email_num.getText().toString(), "", "",
    			         new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                // The server reports success as the string "true" in "issign"; any
                                // other value makes the toast show the response's "errorMsg".
                                if (response.optString("issign").equals("true")) {
                                    toast("修改成功");
                                    // 数据本地化
                                    SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                                            "LOGIN_INFO", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
                                    // Written under "emailurl" in the "LOGIN_INFO" preferences
                                    // file, with the same text that was sent to the server.
                                    editor.putString("emailurl", email_num.getText().toString());
                                    editor.commit();
                                } else {
                                    toast(response.optString("errorMsg"));
                                }
                                // Closes the screen whether or not the update succeeded; on a
                                // network error only the error listener below runs, which logs, so
                                // the screen stays open.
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
