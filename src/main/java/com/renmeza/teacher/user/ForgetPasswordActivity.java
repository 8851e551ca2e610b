/*
 * Runs the first step of password recovery: the user enters a phone number, asks the server to
 * send a verification code, then submits that code for checking. The send request carries the
 * phone and a locally generated four-digit number. On success the phone is kept in the LoginMoudle
 * singleton, and a one-second Timer counts down from 60, posting each tick to the main-thread
 * Handler, which relabels the send button and finally re-enables it. The next button only has a
 * click listener while both fields hold text, and a confirmed code opens SetNewPsdActivity and
 * closes this screen.
 */
package com.renmeza.teacher.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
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
import com.renmeza.teacher.moudle.LoginMoudle;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.EditTool;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.widget.MyToast;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {
	/**
	 * Shared by every instance; createNumber draws all its digits from it.
	 */
	private static final SecureRandom random = new SecureRandom();
	protected APIHttp mApiHttp;
	private ImageView clean;
	private EditText forgetpass_phonenum, findpwd_yanzhengma;
	private Button forget_next, yanzhengma_get;
	/**
	 * Both task and timer are replaced with new objects on each successful send; the Handler
	 * cancels whichever pair is current.
	 */
	private Mytimetask task;
	private Timer timer;
	/**
	 * Seconds left before the code can be requested again. It is reset to 60 on each successful
	 * send, lowered by Mytimetask on the Timer thread, and read by the Handler on the main thread.
	 */
	private int max_time = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpasss_phone);
		init();
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if (v == yanzhengma_get) {
			// Three checks run in turn: empty field, then CommonUtils.isMobile, then the
			// 11-character length check inside SendMessageForFind. Only input passing all three
			// reaches the network.
			if (CommonUtils.isEmpty(forgetpass_phonenum)) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "请输入您的手机号码", Toast.LENGTH_SHORT);
			} else if (!CommonUtils.isMobile(forgetpass_phonenum.getText().toString())) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "请输入正确手机号码", Toast.LENGTH_SHORT);
			} else {
				SendMessageForFind();
			}
		}
	}

	/**
	 * Attached to forget_next by the text watchers only while both fields are non-empty; sends
	 * type "2" with the phone and the typed code.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			checkVerifyCode("2", forgetpass_phonenum.getText().toString(), findpwd_yanzhengma.getText().toString());
		}
	};

	protected void initData() {
		forgetpass_phonenum.setInputType(InputType.TYPE_CLASS_PHONE);
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.forgetpwd);
		setBackBtnVisible();
		mApiHttp = new APIHttp(mContext);
		clean = (ImageView) findViewById(R.id.phonenum_clean);
		forgetpass_phonenum = (EditText) findViewById(R.id.forgetpass_phonenum);
		forget_next = (Button) findViewById(R.id.forget_next);
		yanzhengma_get = (Button) findViewById(R.id.yanzhengma_get);
		findpwd_yanzhengma = (EditText) findViewById(R.id.findpwd_yanzhengma);
	}

	@Override
	protected void initListener() {
		super.initListener();
		yanzhengma_get.setOnClickListener(this);
		EditTool.setEditViewClearButton(forgetpass_phonenum, clean);
		// Both watchers run the same check, so the button state follows whichever field changed
		// last. With either field empty the listener is removed, so taps on forget_next do nothing
		// and its background switches to the disabled shape.
		forgetpass_phonenum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!CommonUtils.isEmpty(forgetpass_phonenum) && !CommonUtils.isEmpty(findpwd_yanzhengma)) {
					forget_next.setOnClickListener(listener);
					forget_next.setBackgroundResource(R.drawable.shape_loginbtu_login);
				} else {
					forget_next.setOnClickListener(null);
					forget_next.setBackgroundResource(R.drawable.shape_loginbtu_login_no);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		findpwd_yanzhengma.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!CommonUtils.isEmpty(forgetpass_phonenum) && !CommonUtils.isEmpty(findpwd_yanzhengma)) {
					forget_next.setOnClickListener(listener);
					forget_next.setBackgroundResource(R.drawable.shape_loginbtu_login);
				} else {
					forget_next.setOnClickListener(null);
					forget_next.setBackgroundResource(R.drawable.shape_loginbtu_login_no);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Only what == 1 is handled, which is the only value Mytimetask posts.
			switch (msg.what) {
				case 1:
					yanzhengma_get.setText("重发(" + max_time + "秒)");
					// Starting from 60, the first tick shows 59 and the label counts down. The
					// 61st tick brings max_time to -1, so the -1 label is replaced at once and the
					// timer stops, leaving the button disabled for about 61 seconds.
					if (max_time < 0) {
						timer.cancel();
						task.cancel();
						yanzhengma_get.setText("重新获取");
						yanzhengma_get.setBackgroundResource(R.drawable.shape_greensolid_round_rect);
						yanzhengma_get.setEnabled(true);
					}
					break;
			}
		}

	};

	private void SendMessageForFind() {
		// Counts characters only; the caller has already checked the number with isMobile.
		if (forgetpass_phonenum.getText().length() != 11) {
			MyToast.myTosat(mContext, R.drawable.tip_warning, "请输入手机号", Toast.LENGTH_SHORT);
		} else {
			// The random number goes to the server as its decimal text, for example 7294 becomes
			// "7294".
			mApiHttp.sendmessageforfind(forgetpass_phonenum.getText().toString(), createNumber() + "",
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							if (response.optString("flg").equals("0")) {
								// Kept on the LoginMoudle singleton so the number outlives this
								// activity.
								LoginMoudle.getInstance().core_phonenum = forgetpass_phonenum.getText().toString();
								MyToast.myTosat(mContext, R.drawable.tip_success, "发送成功", Toast.LENGTH_SHORT);
								max_time = 60;
								timer = new Timer();
								task = new Mytimetask();
								// The first tick comes after one second, then one per second until
								// the Handler cancels it.
								timer.schedule(task, 1000, 1000);
								yanzhengma_get.setBackgroundResource(R.drawable.shape_gray_round_rect);
								// Disabled so no second request can be sent while the countdown
								// runs.
								yanzhengma_get.setEnabled(false);
							} else if (response.optString("flg").equals("1")) {
								MyToast.myTosat(mContext, R.drawable.tip_error, "发送失败", Toast.LENGTH_SHORT);
							} else if (response.optString("flg").equals("2")) {
								MyToast.myTosat(mContext, R.drawable.tip_error, "该手机号码未注册", Toast.LENGTH_SHORT);
							} else if (response.optString("flg").equals("4")) {
								MyToast.myTosat(mContext, R.drawable.tip_error, "该手机号码已注册为学生端", Toast.LENGTH_SHORT);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Network failures are only logged; the user sees no message and the
							// button stays enabled.
							Log.v("silen", "SendMessageForFind error = " + error.getMessage());
						}
					});
		}
	}

	// four distinct digits, the first one not zero
	public int createNumber() {
		// Draws digits until four are kept: the first must be 1 to 9, and each later one must not
		// already be in the list. The i == 4 test runs only after one more draw, which is
		// discarded. Example: draws 0, 7, 7, 2, 9, 7, 4, 5 keep 7, 2, 9, 4 and give 7294. Results
		// lie between 1023 and 9876.
		int i = 0;
		int m = 0;
		List<Integer> indexs = new ArrayList<Integer>();
		while (true) {
			m = random.nextInt(10);
			if (i == 0) {
				if (m != 0) {
					i++;
					indexs.add(m);
				}
			} else {
				if (i == 4) {
					break;
				} else {
					if (indexs.contains(m) == false) {
						indexs.add(m);
						i++;
					}
				}

			}
		}
		int one = indexs.get(0);
		int two = indexs.get(1);
		int three = indexs.get(2);
		int four = indexs.get(3);
		int num = one * 1000 + two * 100 + three * 10 + four;
		return num;
	}

	private void checkVerifyCode(String type, String phoneno, String yzcode) {
		mApiHttp.checkVerifyCode(type, phoneno, yzcode, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// A true rtnStatus opens SetNewPsdActivity and closes this screen; otherwise the
				// server's rtnMsg text is shown. Failures are only logged.
				if (response.optBoolean("rtnStatus")) {
					startActivitySimple(SetNewPsdActivity.class);
					finish();
				} else {
					MyToast.myTosat(mContext, R.drawable.tip_error, response.optString("rtnMsg"), Toast.LENGTH_SHORT);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.v("silen", "checkVerifyCode error = " + error.getMessage());
			}
		});
	}

	class Mytimetask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer's own thread, so it touches no views and hands each update to the
			// Handler, which runs on the main thread.
			max_time = max_time - 1;
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	}
}
