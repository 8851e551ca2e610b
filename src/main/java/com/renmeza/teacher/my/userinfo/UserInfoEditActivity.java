/*
 * Edits one teacher-profile field, chosen by which intent extra is present, and saves it through
 * UpdateTeacherInfo. initData maps the extra name to its stored key in field. save sends the
 * trimmed text only in the parameter slot that matches that key, with empty strings in every other
 * slot. When the response's issign is "true", the same key is written to the LOGIN_INFO
 * preferences and the screen closes.
 */
package com.renmeza.teacher.my.userinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;

import org.json.JSONObject;

/**
 * 修改一项资料：所在单位（extra dw）、简介（jj）或身份证号（sfz），title 为标题。保存经 UpdateTeacherInfo
 * （其余资料传 ""，不修改），成功后写入 LOGIN_INFO，资料页回来时重新显示。
 */
public class UserInfoEditActivity extends BaseActivity {

	/**
	 * Static, so the caller sets it before starting the activity, and initView reads it as the
	 * screen title.
	 */
	public static String title;

	/** extra 名字与 LOGIN_INFO 中对应的名字 */
	private static final String[][] FIELDS = { { "dw", "workcompany" }, { "jj", "briefintroduction" },
			{ "sfz", "cardno" } };

	private EditText edit_et;
	/**
	 * Stays "" if none of the known extras is present; save then sends "" in all three slots and
	 * writes the text under the key "".
	 */
	private String field = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_edit);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(title);
		setBackBtnVisible();
		setRightText(R.string.tv_save);
		edit_et = (EditText) findViewById(R.id.edit_et);
	}

	@Override
	protected void initData() {
		// Every pair is checked, so if several extras are present, the last matching one in FIELDS
		// wins.
		for (String[] f : FIELDS) {
			if (getIntent().hasExtra(f[0])) {
				field = f[1];
				edit_et.setText(getIntent().getStringExtra(f[0]));
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if (v == rightBtn) {
			// Trimming makes input of only spaces count as empty in save.
			save(edit_et.getText().toString().trim());
		}
	}

	private void save(final String text) {
		if (TextUtils.isEmpty(text)) {
			toast("内容不能为空");
			return;
		}
		showProgress();
		new APIHttp(mContext).UpdateTeacherInfo("", "", "", "", field.equals("workcompany") ? text : "", "", "",
				field.equals("briefintroduction") ? text : "", "", "", "", "", field.equals("cardno") ? text : "",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						cancelProgress();
						// The flag is compared as a string; a missing issign gives "" and is
						// treated as failure.
						if (response.optString("issign").equals("true")) {
							getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).edit().putString(field, text).commit();
							toast("修改成功");
							finish();
						} else {
							toast("修改失败");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						cancelProgress();
						toast("修改失败");
					}
				});
	}
}
