/*
 * Application form for an authorization code. Taps on the area row open SelectProvinceActivity.
 * The chosen province and city reach this page through the PROVINCE_CITY preferences, which
 * onResume reads on every show. apply checks that all fields and a city are present, then checks
 * the phone format, and only then sends the request. The server's rtnMsg is shown for every reply,
 * and the page closes only when rtnStatus is "true".
 */
package com.renmeza.teacher.my.poster;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;

import org.json.JSONObject;

/**
 * 申请授权码页面：姓名、性别、手机号、省市（SelectProvinceActivity 选择后存于 PROVINCE_CITY）、详细地址、附近学校
 */
public class ApplyAuthorizationCodeActivity extends BaseActivity {
	private EditText username, phone, address, nearbysch;
	private RadioButton sex_man;// 男，否则为女
	private RelativeLayout layout_area;// 选择省市
	private TextView tv_area;
	private Button btn_apply;
	/**
	 * Both stay "" until a city has been chosen; apply rejects the form while citycode is "".
	 */
	private String provincecode = "", citycode = "";
	private APIHttp mApiHttp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_authorcode);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 选择的省市
		SharedPreferences sp = getSharedPreferences("PROVINCE_CITY", 0);
		provincecode = sp.getString("provincecode", "");
		citycode = sp.getString("citycode", "");
		// The label changes only when a city exists, e.g. "" leaves the area prompt as it is.
		if (!"".equals(citycode)) {
			tv_area.setText(sp.getString("provincename", "") + sp.getString("cityname", ""));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if (v == layout_area) {
			startActivitySimple(SelectProvinceActivity.class);
		} else if (v == btn_apply) {
			apply();
		}
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle("申请授权码");
		setBackBtnVisible();
		username = (EditText) findViewById(R.id.username);
		phone = (EditText) findViewById(R.id.phone);
		address = (EditText) findViewById(R.id.address);
		nearbysch = (EditText) findViewById(R.id.nearbysch);
		sex_man = (RadioButton) findViewById(R.id.sex_man);
		layout_area = (RelativeLayout) findViewById(R.id.layout_area);
		tv_area = (TextView) findViewById(R.id.tv_area);
		btn_apply = (Button) findViewById(R.id.btn_apply);
		mApiHttp = new APIHttp(mContext);
	}

	@Override
	protected void initListener() {
		super.initListener();
		layout_area.setOnClickListener(this);
		btn_apply.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	private void apply() {
		// Empty fields are checked before the phone format, so a blank phone gets the
		// incomplete-form message, not the wrong-number one.
		if (isEmpty(username) || isEmpty(phone) || "".equals(citycode) || isEmpty(address) || isEmpty(nearbysch)) {
			toast("请填写完整的申请信息");
		} else if (!isMobile(phone.getText().toString())) {
			toast("请输入正确的手机号");
		} else {
			showProgress();
			mApiHttp.applyAuthcode(UserUtil.getUserKey(mContext), provincecode, citycode, username.getText().toString(),
					sex_man.isChecked() ? "0" : "1", phone.getText().toString(), address.getText().toString(),
					nearbysch.getText().toString(), new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jsonObject) {
							cancelProgress();
							// The server message is shown on success and failure alike.
							toast(jsonObject.optString("rtnMsg"));
							if (jsonObject.optString("rtnStatus").equals("true")) {
								finish();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							cancelProgress();
							toast("网络异常，请稍后再试");
							Log.v("silen", "error = " + error.getMessage());
						}
					});
		}
	}
}
