/*
 * Collects a free-text suggestion and submits it with the student key from the stored login
 * record. A text watcher keeps a remaining-characters counter against a limit of 500 and switches
 * the save button between its inactive and active backgrounds. The counter update goes through
 * handler_num, a Handler created with the activity. Pressing save with empty text shows a prompt;
 * otherwise FeedBack sends the text and closes the screen when the reply has issign true.
 */
package com.renmeza.teacher.my.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvito.respones.StuLoginResponse;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.MyToast;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {

	private EditText feedback_content;
	private TextView tv_num;

	private Button btn_save;
	private APIHttp mApiHttp;

	private StuLoginResponse stuLoginResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		mApiHttp = new APIHttp(mContext);
		init();
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if (v == btn_save) {
			// Compares the raw text with the empty string, so whitespace-only text passes this
			// check and is submitted.
			if (feedback_content.getText().toString().equals("")) {
				toast("请输入您的建议");
			} else {
				FeedBack();
			}
		}
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.tv_feedback);
		setBackBtnVisible();
		feedback_content = (EditText) findViewById(R.id.feedback_content);
		tv_num = (TextView) findViewById(R.id.tv_num);
		btn_save = (Button) findViewById(R.id.btn_save);

	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_save.setOnClickListener(this);
		feedback_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Empty text resets the counter to 500 directly; any other length posts message
				// 0x11 so handler_num recomputes the count.
				if (feedback_content.getText().length() == 0) {
					tv_num.setText("500");
					btn_save.setBackgroundResource(R.drawable.shape_loginbtu_login_no);
				} else {
					handler_num.sendEmptyMessage(0x11);
					btn_save.setBackgroundResource(R.drawable.shape_loginbtu_login);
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

	/**
	 * 更新剩余字数的Handler
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler_num = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0x11) {
				// Remaining equals 500 minus the current length, so 120 characters shows 380.
				tv_num.setText(500 - feedback_content.getText().length() + "");

			}
			// This check runs for every message, not only 0x11; at 500 characters the counter
			// reads 0 and this toast appears.
			if (feedback_content.getText().length() >= 500) {
				toast("输入内容超过字符限制");
			}
		};
	};

	@Override
	protected void initData() {
		stuLoginResponse = UserUtil.getUserLoginInfo(mContext);
	}
	
	private void FeedBack() {
		// Sends the student key and the full text. On a reply, issign true shows success and
		// closes the screen; otherwise a failure toast leaves the text in place for another try.
		mApiHttp.feedback(stuLoginResponse.studentkey, feedback_content
				.getText().toString(), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				if (jsonObject.toString() != null) {
					if (jsonObject.optBoolean("issign")) {
						toast("提交成功");
						finish();
					} else {
						toast("提交失败");
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A Volley error shows a generic error toast and logs the message, and the screen
				// stays open.
				MyToast.myTosat(mContext, R.drawable.tip_error,
						R.string.app_error, Toast.LENGTH_SHORT);
				Log.v("silen", "error = " + error.getMessage());
			}
		});
	}
}
