/*
 * Lets the user pick one of five identity rows, marks the chosen row and submits the choice to the
 * server. Tapping a row highlights its image through clickChgStatus and records a code from "11"
 * to "15" in identityDesc. The enter button stops while nothing is chosen; otherwise it shows a
 * confirmation dialog whose submit view calls UpdateTeacherInfo. On success the code is saved in
 * the LOGIN_INFO preferences and the next screen opens; on failure the server's errorMsg is shown.
 * The view fields filled in initView are read by initListener, clickChgStatus and onResume.
 */
package com.renmeza.teacher.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.tool.CommonUtil;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.dialog.SubmitDialog;

import org.json.JSONObject;

/**
 * 描述：选择身份的页面
 */
public class IdChoiceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ii_img_11, ii_img_22, ii_img_33, ii_img_44, ii_img_55;
    private RelativeLayout ll_layout_11, ll_layout_22, ll_layout_33, ll_layout_44, ll_layout_55;
    private Button btn_enter;
    /**
     * Holds the chosen identity code; the empty string means nothing has been chosen yet.
     */
    private String identityDesc = "";
    private APIHttp mApiHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idchoice_view);
        init();
    }

    @Override
    protected void initView() {
        super.initView();
        mApiHttp = new APIHttp(mContext);
        ll_layout_11 = (RelativeLayout) findViewById(R.id.ll_layout_11);
        ll_layout_22 = (RelativeLayout) findViewById(R.id.ll_layout_22);
        ll_layout_33 = (RelativeLayout) findViewById(R.id.ll_layout_33);
        ll_layout_44 = (RelativeLayout) findViewById(R.id.ll_layout_44);
        ll_layout_55 = (RelativeLayout) findViewById(R.id.ll_layout_55);
        ii_img_11 = (ImageView) findViewById(R.id.ii_img_11);
        ii_img_22 = (ImageView) findViewById(R.id.ii_img_22);
        ii_img_33 = (ImageView) findViewById(R.id.ii_img_33);
        ii_img_44 = (ImageView) findViewById(R.id.ii_img_44);
        ii_img_55 = (ImageView) findViewById(R.id.ii_img_55);
        btn_enter = (Button) findViewById(R.id.btn_enter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        ll_layout_11.setOnClickListener(this);
        ll_layout_22.setOnClickListener(this);
        ll_layout_33.setOnClickListener(this);
        ll_layout_44.setOnClickListener(this);
        ll_layout_55.setOnClickListener(this);
        btn_enter.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newSmart_back:
                finish();
                break;
            case R.id.ll_layout_11:
                clickChgStatus(v);
                // Each row maps to a fixed code: the first row gives "11" and the fifth gives
                // "15", after its image has been highlighted.
                identityDesc = "11";
                break;
            case R.id.ll_layout_22:
                clickChgStatus(v);
                identityDesc = "12";
                break;
            case R.id.ll_layout_33:
                clickChgStatus(v);
                identityDesc = "13";
                break;
            case R.id.ll_layout_44:
                clickChgStatus(v);
                identityDesc = "14";
                break;
            case R.id.ll_layout_55:
                clickChgStatus(v);
                identityDesc = "15";
                break;
            case R.id.btn_enter:
                // Without a choice, only a toast is shown and no dialog or request is made.
                if (identityDesc.equals("")) {
                    toast("请选择您的身份！");
                    return;
                }
                final SubmitDialog submitDialog = new SubmitDialog(mContext, R.string.identity_commit);
                submitDialog.showDialog();
                // A cancelled dialog sends nothing and keeps identityDesc as it was.
                submitDialog.setCancelable(true);
                TextView submit = (TextView) submitDialog.getDialog().findViewById(R.id.submit);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitDialog.dismissDialog();
                        UpdateTeacherInfo();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Uses two arrays in the same order, so index i pairs each row with its image, and the tapped
     * view is found by reference. For example, tapping ll_layout_33 matches at i = 2, so ii_img_33
     * gets select and the other four images get select_default.
     */
    private void clickChgStatus(View v) {
        RelativeLayout[] layout_total = {ll_layout_11, ll_layout_22, ll_layout_33, ll_layout_44, ll_layout_55};
        ImageView[] img_total = {ii_img_11, ii_img_22, ii_img_33, ii_img_44, ii_img_55};
        for (int i = 0; i < layout_total.length; i++) {
            if (v == layout_total[i]) {
                img_total[i].setBackgroundResource(R.drawable.select);
            } else {
                img_total[i].setBackgroundResource(R.drawable.select_default);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets all five images to unselected each time the screen resumes, while identityDesc
        // keeps its last value.
        ImageView[] img_total = {ii_img_11, ii_img_22, ii_img_33, ii_img_44, ii_img_55};
        for (int i = 0; i < img_total.length; i++) {
            img_total[i].setBackgroundResource(R.drawable.select_default);
        }
    }

    private void UpdateTeacherInfo() {
        // Passes the user key first and identityDesc as the twelfth argument; every other string
        // argument is empty.
        mApiHttp.UpdateTeacherInfo(UserUtil.getUserKey(mContext), "", "", "", "", "", "", "", "", "", "", identityDesc,
                "", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optString returns an empty string for a missing key, so a response without
                // issign takes the error branch.
                if (response.optString("issign").equals("true")) {
                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("LOGIN_INFO", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("identityDesc", identityDesc);
                    // commit writes the code synchronously before the next screen is started.
                    editor.commit();
                    // Code "13" always opens MainTabActivity. Any other code opens MainTabActivity
                    // only if getUserfocus is non-empty; otherwise it opens
                    // SelectSchoolTypeActivity, e.g. "11" with an empty focus goes to
                    // SelectSchoolTypeActivity.
                    if (identityDesc.equals("13")) {
                        startActivitySimple(MainTabActivity.class);
                    }else{
                        if (!UserUtil.getUserfocus(mContext).equals("")) {
                            startActivitySimple(MainTabActivity.class);
                        } else {
                            startActivitySimple(SelectSchoolTypeActivity.class);
                        }
                    }
                    // Closes this screen after either target starts, so going back from the target
                    // does not return to the choice.
                    finish();
                } else {
                    toast(response.optString("errorMsg"));
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                // On a network error the progress is hidden and the message is only logged, so the
                // user stays on this screen without a toast.
                cancelProgress();
                Log.v("silen", "error = " + error.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CommonUtil.removeActivity();
    }
}
