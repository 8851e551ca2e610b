/*
 * Binds or edits a withdrawal account. The extra type picks the page title and which account gets
 * pre-filled and saved. The holder name is always Constant.tkcashName and is only displayed, never
 * typed. Save sends the trimmed account to updateBankInfo. On a "true" rtnStatus it writes the
 * account into the LOGIN_INFO preferences and closes. Any other reply shows the server's rtnMsg
 * and keeps the page open, and a network error shows a generic message.
 */
package com.renmeza.teacher.my.cash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixvito.respones.StuLoginResponse;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.staticConstant.Constant;
import com.renmeza.teacher.tool.CommonUtil;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;

import org.json.JSONObject;

/**
 * 绑定或修改提现账户：extra type "1" 绑定支付宝，"3" 修改支付宝，"4" 修改微信账户。
 * 户名是实名认证的姓名（Constant.tkcashName），保存后写入 LOGIN_INFO，选择账户页回来时重新读取。
 */
public class BindCashAccountActivity extends BaseActivity {

	private TextView tv_bind_name;
	private EditText et_bind_account;
	private Button btn_bind_save;
	private APIHttp mApiHttp;
	/**
	 * "1" binds Alipay, "3" edits Alipay, "4" edits WeChat; it is also sent to the server
	 * unchanged.
	 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindcash_account);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		type = getIntent().getStringExtra("type");
		// Any value other than "1" or "4", "3" included, gets the edit-Alipay title.
		setTitle("1".equals(type) ? "绑定支付宝" : "4".equals(type) ? "修改微信账户" : "修改支付宝");
		setBackBtnVisible();
		mApiHttp = new APIHttp(mContext);
		tv_bind_name = (TextView) findViewById(R.id.tv_bind_name);
		et_bind_account = (EditText) findViewById(R.id.et_bind_account);
		btn_bind_save = (Button) findViewById(R.id.btn_bind_save);

		// Display only; the same name goes to the server and into LOGIN_INFO.
		tv_bind_name.setText(Constant.tkcashName);
		StuLoginResponse stuLoginResponse = UserUtil.getUserLoginInfo(mContext);
		// Pre-fills the stored WeChat account for type "4" and the Alipay account for every other
		// type.
		et_bind_account.setText("4".equals(type) ? stuLoginResponse.weixinaccount : stuLoginResponse.zfbaccount);
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_bind_save.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if (v == btn_bind_save) {
			if (CommonUtil.isEmpty(et_bind_account)) {
				toast("请输入账号");
			} else {
				// Spaces around the account are trimmed before it is sent and saved.
				saveAccount(et_bind_account.getText().toString().trim());
			}
		}
	}

	private void saveAccount(final String account) {
		showProgress();
		mApiHttp.updateBankInfo("", account, Constant.tkcashName, type, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				cancelProgress();
				// Compared as text: a boolean true reads back as "true", while a missing status
				// reads as "" and counts as failure.
				if (response.optString("rtnStatus").equals("true")) {
					SharedPreferences.Editor editor = getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).edit();
					if ("4".equals(type)) {
						editor.putString("weixinaccount", account);
					} else {
						editor.putString("zfbaccount", account);
						editor.putString("zfbaccountName", Constant.tkcashName);
					}
					// commit writes before finish, so the next screen already reads the new value.
					editor.commit();
					toast("保存成功");
					finish();
				} else {
					// Page stays open so the user can correct the account.
					toast(response.optString("rtnMsg"));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				toast(R.string.app_error);
				Log.v("silen", "error = " + error.getMessage());
			}
		});
	}
}
