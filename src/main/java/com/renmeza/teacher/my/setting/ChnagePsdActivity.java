/*
 * Lets the signed-in user change their password through three text fields: the old password, the
 * new one and its repeat. Each field has a clear icon that shows only while the field holds text.
 * onCreate sets the layout and builds the APIHttp client before calling init, and initData loads
 * the stored login record whose phone number identifies the account. Pressing save runs
 * sendpassword, which checks the fields locally before sending any request. A reply with issign
 * true closes the screen; otherwise the server's errormsg is shown.
 */
package com.renmeza.teacher.my.setting;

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
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.MyToast;

import org.json.JSONObject;

public class ChnagePsdActivity extends BaseActivity {
	private ImageView old_word_clean, new_word_clean, repeat_word_clean;
	private EditText oldPsd, newPsd, cofirmNewPsd;
	private Button btn_save;

	private APIHttp mApiHttp;
	private StuLoginResponse stuLoginResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepsd);
		// Created before init so the client is ready for any later save press.
		mApiHttp = new APIHttp(mContext);
		init();
	}

	/**
	 * One handler serves the back button, the three clear icons and save, each told apart by
	 * comparing the clicked view by reference.
	 */
	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if (v == old_word_clean) {
			oldPsd.setText("");
		} else if (v == new_word_clean) {
			newPsd.setText("");
		} else if (v == repeat_word_clean) {
			cofirmNewPsd.setText("");
		} else if (v == btn_save) {
			sendpassword();
		}
	}

	/**
	 * 初始化view
	 */
	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.change_psd);
		setBackBtnVisible();
		old_word_clean = (ImageView) findViewById(R.id.old_word_clean);
		new_word_clean = (ImageView) findViewById(R.id.new_word_clean);
		repeat_word_clean = (ImageView) findViewById(R.id.repeat_word_clean);

		// The old-password field has the id zhuce_mima in the layout.
		oldPsd = (EditText) findViewById(R.id.zhuce_mima);
		newPsd = (EditText) findViewById(R.id.new_word);
		cofirmNewPsd = (EditText) findViewById(R.id.repeat_word);

		btn_save = (Button) findViewById(R.id.btn_save);

	}

	@Override
	protected void initListener() {
		super.initListener();
		old_word_clean.setOnClickListener(this);
		new_word_clean.setOnClickListener(this);
		repeat_word_clean.setOnClickListener(this);

		btn_save.setOnClickListener(this);

		// Only the old-password field sets the save button's look: text gives the active
		// background and empty gives the inactive one. The button stays clickable either way, so
		// sendpassword must still check for empty fields itself.
		oldPsd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!CommonUtil.isEmpty(oldPsd)) {
					old_word_clean.setVisibility(View.VISIBLE);
					btn_save.setBackgroundResource(R.drawable.shape_loginbtu_login);
				} else {
					old_word_clean.setVisibility(View.GONE);
					btn_save.setBackgroundResource(R.drawable.shape_loginbtu_login_no);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		newPsd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!CommonUtil.isEmpty(newPsd)) {
					new_word_clean.setVisibility(View.VISIBLE);
					new_word_clean.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							newPsd.setText("");
						}
					});
				} else {
					new_word_clean.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		cofirmNewPsd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!CommonUtil.isEmpty(cofirmNewPsd)) {
					repeat_word_clean.setVisibility(View.VISIBLE);
				} else {
					repeat_word_clean.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}
	

	@Override
	protected void initData() {
		// Read once here, and sendpassword sends its phoneno as the account key.
		stuLoginResponse = UserUtil.getUserLoginInfo(mContext);
	}

	private void sendpassword() {

		// Checks run in order and stop at the first failure, so only one toast appears; for
		// example, an empty old password with mismatched new ones shows only the old-password
		// prompt.
		if (oldPsd.getText().toString().equals("")) {
			toast("请输入原密码");
		} else if (newPsd.getText().toString().equals("")) {
			toast("请输入新密码");
		} else if (cofirmNewPsd.getText().toString().equals("")) {
			toast("请确认新密码");
		} else if (newPsd.getText().toString().trim().length() < 6) {
			toast("新密码不能少于6位或大于32位");
		} else if (!newPsd
				.getText()
				.toString()
				.equals(cofirmNewPsd.getText().toString()))
			toast("新密码不一致");
		else {

			// The request is asynchronous; its result is handled only in the two listeners below.
			mApiHttp.sendpassword(stuLoginResponse.phoneno, oldPsd.getText()
					.toString(), newPsd.getText().toString(),
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject jsonObject) {

							if (jsonObject.toString() == null) {
								toast(R.string.service_not_available);
							} else {
								// issign true means the change was accepted; otherwise the reply's
								// errormsg is shown as it came.
								if (jsonObject.optBoolean("issign")) {
									toast("密码修改成功");
									finish();
								} else {
									toast(jsonObject.optString("errormsg"));
								}
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// A network or Volley error shows a generic error toast and logs the
							// message; the screen stays open so the user can retry.
							MyToast.myTosat(mContext, R.drawable.tip_error,
									R.string.app_error, Toast.LENGTH_SHORT);
							Log.v("silen", "error = " + error.getMessage());
						}
					});
		}
	}
}
