package com.renmeza.teacher.home.authentication;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.staticConstant.AuthenticationConstant;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.Log;

import org.json.JSONObject;

/**
 * 我的认证：认证状态（rate 为 "10" 即已认证，isPass 决定能否发布服务）、身份证认证详情，
 * 以及身份证、资格证书、学历证书三种证件（AuthenticationConstant）的姓名和证件号提交
 */
public class AuthenticationActivity extends BaseActivity {

	private APIHttp mApiHttp;
	private TextView authstate_tv, idcardstate_tv, qualification_title;
	private LinearLayout idcard_layout, qualification_layout, education_layout, idcard_form, qualification_form;
	private EditText idcard_name_et, idcard_no_et, qualification_name_et, qualification_no_et;
	private Button idcard_submit, qualification_submit;
	private String qualificationType = AuthenticationConstant.Qualification; // 资格证书或学历证书

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authentication);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.authentication);
		setBackBtnVisible();
		authstate_tv = (TextView) findViewById(R.id.authstate_tv);
		idcardstate_tv = (TextView) findViewById(R.id.idcardstate_tv);
		qualification_title = (TextView) findViewById(R.id.qualification_title);
		idcard_layout = (LinearLayout) findViewById(R.id.idcard_layout);
		qualification_layout = (LinearLayout) findViewById(R.id.qualification_layout);
		education_layout = (LinearLayout) findViewById(R.id.education_layout);
		idcard_form = (LinearLayout) findViewById(R.id.idcard_form);
		qualification_form = (LinearLayout) findViewById(R.id.qualification_form);
		idcard_name_et = (EditText) findViewById(R.id.idcard_name_et);
		idcard_no_et = (EditText) findViewById(R.id.idcard_no_et);
		qualification_name_et = (EditText) findViewById(R.id.qualification_name_et);
		qualification_no_et = (EditText) findViewById(R.id.qualification_no_et);
		idcard_submit = (Button) findViewById(R.id.idcard_submit);
		qualification_submit = (Button) findViewById(R.id.qualification_submit);
		mApiHttp = new APIHttp(mContext);
	}

	@Override
	protected void initListener() {
		super.initListener();
		idcard_layout.setOnClickListener(this);
		qualification_layout.setOnClickListener(this);
		education_layout.setOnClickListener(this);
		idcard_submit.setOnClickListener(this);
		qualification_submit.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mApiHttp.qryAuthenticationStatusList("", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (response.optBoolean("rtnStatus")) {
					authstate_tv.setText(("10".equals(response.optString("rate")) ? "已认证" : "未认证")
							+ (response.optBoolean("isPass") ? "，可以发布服务" : "，认证通过后才能发布服务"));
				} else {
					toast(response.optString("rtnMsg"));
				}
			}
		}, errorListener);
		mApiHttp.qryAuthenStatusDetail("", AuthenticationConstant.IdCard, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				idcardstate_tv.setText(response.optString("check_status").equals("1")
						? response.optString("name") + " " + response.optString("idcardno") : "未认证");
			}
		}, errorListener);
	}

	private Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			cancelProgress();
			Log.v("silen", "error = " + error.getMessage());
		}
	};

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if (v == idcard_layout) {
			idcard_form.setVisibility(View.VISIBLE);
			qualification_form.setVisibility(View.GONE);
		} else if (v == qualification_layout || v == education_layout) {
			qualificationType = v == qualification_layout ? AuthenticationConstant.Qualification
					: AuthenticationConstant.Education;
			qualification_title.setText(v == qualification_layout ? "资格证书" : "学历证书");
			qualification_form.setVisibility(View.VISIBLE);
			idcard_form.setVisibility(View.GONE);
		} else if (v == idcard_submit) {
			submit(AuthenticationConstant.IdCard, idcard_name_et, idcard_no_et);
		} else if (v == qualification_submit) {
			submit(qualificationType, qualification_name_et, qualification_no_et);
		}
	}

	/** 姓名、证件号都要填，空着的那一项以输入框的提示告诉用户 */
	private void submit(String type, EditText nameEt, EditText noEt) {
		EditText empty = CommonUtils.isEmpty(nameEt) ? nameEt : CommonUtils.isEmpty(noEt) ? noEt : null;
		if (empty != null) {
			toast(empty.getHint().toString());
			return;
		}
		showProgress();
		mApiHttp.submitAuthentication("", type, nameEt.getText().toString().trim(), noEt.getText().toString().trim(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						cancelProgress();
						toast(response.optString("rtnMsg"));
						if (response.optBoolean("rtnStatus")) {
							idcard_form.setVisibility(View.GONE);
							qualification_form.setVisibility(View.GONE);
							initData();
						}
					}
				}, errorListener);
	}
}
