/*
 * Runs the registration screen. A phone number, password, four-digit code and optional invitation
 * code are checked on the device, then sent through a chain of server calls. Requesting a code
 * goes from the button's local check to a server phone check and then to a picture-code dialog.
 * sendmessagecode makes a four-digit number, sends it with the phone and starts a countdown that a
 * Timer thread drives through the Handler. Registering runs checkPhone, regphone, register and
 * then login, which saves the parsed profile and opens the profile page.
 */
package com.renmeza.teacher.user;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvito.respones.StuLoginResponse;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.home.PerfectPersonalDataActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.EditTool;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.MyToast;
import com.renmeza.teacher.widget.dialog.CheckPicCodeDialog;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 注册
 *
 */
public class RegisterActivity extends BaseActivity {

	/**
	 * Each icon is bound to its own text field by EditTool in initListener; the code field has no
	 * clear icon.
	 */
	private ImageView phone_clean, pass_clean, yaoqingma_clean;
	/**
	 * Created in initView, which must run before any request; every server call in this class goes
	 * through it.
	 */
	protected APIHttp mApiHttp;
	/**
	 * Has a click listener and the active background only while phone, password and code are all
	 * non-empty, as kept by the three text watchers.
	 */
	private Button zhuce_btn;
	private EditText zhuce_yaoqingma, zhuce_phonenum, zhuce_mima,
			zhuce_yanzhengma;
	/**
	 * Greyed and disabled while a countdown runs, so only one countdown can be started at a time.
	 */
	private Button yanzhengma_get;
	private TextView zhuce_xieyi;
	/**
	 * A new Timer and task are created on each successful send and cancelled by the handler once
	 * the countdown passes zero; both are null before the first send.
	 */
	private Timer timer;
	private Mytimetask task;
	/**
	 * Seconds left in the countdown; decremented on the Timer thread, read on the main thread in
	 * the handler, and reset to 60 on each successful send.
	 */
	private int max_time = 60;
	/**
	 * Set from createNumber in sendmessagecode before that request returns, and later passed to
	 * regphone; it stays empty until a code has been requested.
	 */
	private String coreNum = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first so the later view lookups can find these ids.
		setContentView(R.layout.activity_register);
		init();
	}

	@Override
	public void onClick(View v) {
		// Only the back button from BaseActivity is handled here; the other buttons get their own
		// listeners in initListener.
		if (v == backBtn) {
			finish();
		}
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.register);
		setBackBtnVisible();
		mApiHttp = new APIHttp(mContext);
		zhuce_yaoqingma = (EditText) findViewById(R.id.zhuce_yaoqingma);
		zhuce_phonenum = (EditText) findViewById(R.id.zhuce_phonenum);
		zhuce_mima = (EditText) findViewById(R.id.zhuce_mima);
		zhuce_btn = (Button) findViewById(R.id.zhuce_btn);
		zhuce_yanzhengma = (EditText) findViewById(R.id.zhuce_yanzhengma);
		yanzhengma_get = (Button) findViewById(R.id.yanzhengma_get);
		zhuce_xieyi = (TextView) findViewById(R.id.zhuce_xieyi);
		yaoqingma_clean = (ImageView) findViewById(R.id.yaoqingma_clean);
		phone_clean = (ImageView) findViewById(R.id.phone_clean);
		pass_clean = (ImageView) findViewById(R.id.pass_clean);

	}

	@Override
	protected void initListener() {
		super.initListener();
		EditTool.setEditViewClearButton(zhuce_yaoqingma, yaoqingma_clean);
		EditTool.setEditViewClearButton(zhuce_phonenum, phone_clean);
		EditTool.setEditViewClearButton(zhuce_mima, pass_clean);
		// Checks run in order: empty, then length exactly 11, then isMobile; only a number passing
		// all three reaches Chkphone. For example, a 10-digit entry shows the second warning and
		// sends nothing.
		yanzhengma_get.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommonUtils.isEmpty(zhuce_phonenum)) {
					MyToast.myTosat(mContext, R.drawable.tip_warning, "请输入手机号码",
							Toast.LENGTH_SHORT);
				} else if (zhuce_phonenum.getText().length() != 11) {
					MyToast.myTosat(mContext, R.drawable.tip_warning, "请输入正确手机号码",
							Toast.LENGTH_SHORT);
				} else if (!CommonUtils.isMobile(zhuce_phonenum.getText()
						.toString())) {
					MyToast.myTosat(mContext, R.drawable.tip_warning, "请输入正确手机号码",
							Toast.LENGTH_SHORT);
				} else {
					Chkphone();
				}
			}
		});

		// All three watchers run the same check, so typing in any one of the fields updates the
		// button. The invitation field has no watcher and never affects it. Setting the listener
		// to null makes clicks on the greyed button do nothing.
		zhuce_phonenum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!CommonUtils.isEmpty(zhuce_phonenum)
						&& !CommonUtils.isEmpty(zhuce_mima)
						&& !CommonUtils.isEmpty(zhuce_yanzhengma)) {
					zhuce_btn.setOnClickListener(listener);
					zhuce_btn
							.setBackgroundResource(R.drawable.shape_loginbtu_login);
				} else {
					zhuce_btn.setOnClickListener(null);
					zhuce_btn
							.setBackgroundResource(R.drawable.shape_loginbtu_login_no);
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

		// Same enabling rule as the phone watcher, run when the password changes.
		zhuce_mima.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!CommonUtils.isEmpty(zhuce_phonenum)
						&& !CommonUtils.isEmpty(zhuce_mima)
						&& !CommonUtils.isEmpty(zhuce_yanzhengma)) {
					zhuce_btn.setOnClickListener(listener);
					zhuce_btn
							.setBackgroundResource(R.drawable.shape_loginbtu_login);
				} else {
					zhuce_btn.setOnClickListener(null);
					zhuce_btn
							.setBackgroundResource(R.drawable.shape_loginbtu_login_no);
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

		// Same enabling rule again, run when the typed code changes.
		zhuce_yanzhengma.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!CommonUtils.isEmpty(zhuce_phonenum)
						&& !CommonUtils.isEmpty(zhuce_mima)
						&& !CommonUtils.isEmpty(zhuce_yanzhengma)) {
					zhuce_btn.setOnClickListener(listener);
					zhuce_btn
							.setBackgroundResource(R.drawable.shape_loginbtu_login);
				} else {
					zhuce_btn.setOnClickListener(null);
					zhuce_btn
							.setBackgroundResource(R.drawable.shape_loginbtu_login_no);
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

	private CheckPicCodeDialog chkDialog;

	/**
	 * Shows the picture-code check dialog, kept in chkDialog, centred on screen.
	 */
	private void chckPicCode() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		chkDialog = new CheckPicCodeDialog(mContext, 0);
		Window mWindow = chkDialog.getWindow();
		// The width is the screen width minus CommonUtils.dp2px(mContext, 80). If that returns
		// 240px, a 1080px-wide screen gives an 840px dialog with equal margins once centred.
		mWindow.setLayout(dm.widthPixels - CommonUtils.dp2px(mContext, 80),
				LayoutParams.WRAP_CONTENT);
		mWindow.setGravity(Gravity.CENTER);
		chkDialog.showDialog();
	}

	/**
	 * Shared by the three watchers and attached to the register button only while all required
	 * fields are filled; a click goes straight to checkPhone.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			checkPhone();

		}
	};

	@Override
	protected void initData() {

		String text = "点击上面“注册”按钮，即表示您同意《橙学软件许可与协议》";
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// Index 17, counted from zero, is the opening book-title bracket, so the clickable part
		// covers the bracketed agreement name through the end of the text. Tapping it opens
		// ProtocolActivity.
		style.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				startActivitySimple(ProtocolActivity.class);

			}
		}, 17, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The same range gets the orange colour, so the visible link matches the tappable area.
		style.setSpan(
				new ForegroundColorSpan(Color.parseColor("#ff8400")), 17,
				text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		zhuce_xieyi.setText(style);
		// Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
		zhuce_xieyi.setMovementMethod(LinkMovementMethod.getInstance());

	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 倒计时
				yanzhengma_get.setText("重发(" + max_time + "秒)");
				if (max_time < 0) {
					// Both are cancelled so no further ticks post messages. The button then gets
					// back its default label, white text and active background.
					timer.cancel();
					task.cancel();
					yanzhengma_get.setText("获取验证码");
					yanzhengma_get.setTextColor(Color.parseColor("#ffffff"));
					yanzhengma_get
							.setBackgroundResource(R.drawable.shape_loginbtu_login);
					yanzhengma_get.setEnabled(true);
				}
				break;
			}
		}
	};

	/**
	 * The first failing check shows its warning and stops: empty phone, isMobile, length 11, empty
	 * password, length 6 to 12, isPassword, empty code, then a code length of exactly 4. For
	 * example, a 5-character password stops at the length check before isPassword runs.
	 */
	public void checkPhone() {
		if (CommonUtils.isEmpty(zhuce_phonenum)) {
			MyToast.myTosat(mContext, R.drawable.tip_warning, "请输入手机号码",
					Toast.LENGTH_SHORT);
		} else if (!CommonUtils.isMobile(zhuce_phonenum.getText().toString())) {
			MyToast.myTosat(mContext, R.drawable.tip_warning, "请输入正确手机号码",
					Toast.LENGTH_SHORT);
		} else if (zhuce_phonenum.getText().length() != 11) {
			MyToast.myTosat(mContext, R.drawable.tip_warning, "请正确输入手机号码",
					Toast.LENGTH_SHORT);
		} else if (CommonUtils.isEmpty(zhuce_mima)) {
			MyToast.myTosat(mContext, R.drawable.tip_warning, "请输入密码",
					Toast.LENGTH_SHORT);
		} else if (zhuce_mima.getText().length() < 6
				|| zhuce_mima.getText().length() > 12) {
			MyToast.myTosat(mContext, R.drawable.tip_warning, "密码不能少于6位或大于12位",
					Toast.LENGTH_SHORT);
		} else if (!CommonUtils.isPassword(zhuce_mima.getText().toString())) {
			MyToast.myTosat(mContext, R.drawable.tip_warning, "密码只能输入英文或数字",
					Toast.LENGTH_SHORT);
		} else if (CommonUtils.isEmpty(zhuce_yanzhengma)) {
			MyToast.myTosat(mContext, R.drawable.tip_warning, "请输入验证码",
					Toast.LENGTH_SHORT);
		} else if (zhuce_yanzhengma.getText().length() != 4) {
			MyToast.myTosat(mContext, R.drawable.tip_warning, "请输入4位数验证码",
					Toast.LENGTH_SHORT);
		} else {
			showProgress();
			// regphone receives the generated coreNum, not the typed code; the typed code is sent
			// later by Stureg.
			mApiHttp.regphone(zhuce_phonenum.getText().toString(),
					zhuce_yaoqingma.getText().toString(), coreNum,
					new Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							cancelProgress();
							// Two-level status: a false rtnStatus shows rtnMsg. A true rtnStatus
							// with a false issign shows errormsg. Both true continue to Stureg.
							// optBoolean yields false for a missing key, so an absent flag counts
							// as failure.
							if (response.optBoolean("rtnStatus")) {
								if (response.optBoolean("issign")) {
									Stureg();
								} else {
									MyToast.myTosat(mContext, R.drawable.tip_error,
											response.optString("errormsg"),
											Toast.LENGTH_SHORT);
								}
							} else {
								MyToast.myTosat(mContext, R.drawable.tip_error,
										response.optString("rtnMsg"),
										Toast.LENGTH_SHORT);
							}
						}
					}, new ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// A network failure only hides the progress and logs; the user gets no
							// toast.
							cancelProgress();
							Log.v("silen",
									"checkPhone error = " + error.getMessage());
						}
					});
		}
	}

	/**
	 * Sends phone, password, typed code, the fixed value "2" and the invitation code. The reply
	 * uses the same rtnStatus/issign rules as checkPhone. On success it logs in with the same
	 * field values, read again from the EditTexts.
	 */
	private void Stureg() {
		showProgress();
		mApiHttp.register(zhuce_phonenum.getText().toString(), zhuce_mima
				.getText().toString(), zhuce_yanzhengma.getText().toString(),
				"2", zhuce_yaoqingma.getText().toString(),
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						cancelProgress();
						if (response.optBoolean("rtnStatus")) {
							if (response.optBoolean("issign")) {
								MyToast.myTosat(mContext, R.drawable.tip_success,
										"注册成功", Toast.LENGTH_SHORT);
								login(zhuce_phonenum.getText().toString(),
										zhuce_mima.getText().toString());
							} else {
								MyToast.myTosat(mContext, R.drawable.tip_error,
										response.optString("errormsg"),
										Toast.LENGTH_SHORT);
							}
						} else {
							MyToast.myTosat(mContext, R.drawable.tip_error,
									response.optString("rtnMsg"),
									Toast.LENGTH_SHORT);
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network failure the progress is hidden and nothing else happens.
						cancelProgress();
					}
				});
	}

	/**
	 * Logs in right after registration. Which message shows depends on rtnStatus and on the flg
	 * value parsed from the same response.
	 */
	private void login(String phoneNum, String psd) {
		showProgress();
		mApiHttp.login(phoneNum, psd, new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				cancelProgress();
				// The response is parsed before rtnStatus is checked so flg is available in both
				// branches. A missing flg reads as 0 through optInt.
				StuLoginResponse res = parseLoginData(response);
				if (response.optBoolean("rtnStatus")) {
					// flg 0 leads to the saved session only when rtnStatus is true. With rtnStatus
					// false, flg 0 matches no branch and shows nothing.
					if (res.flg == 0) {
						MyToast.myTosat(mContext, R.drawable.tip_success,
								R.string.login_success, Toast.LENGTH_SHORT);
						// The login info is saved before imLogin and before the next screen
						// starts, so both work with the stored user.
						UserUtil.saveUserLoginInfo(mContext, res);
						imLogin(mContext);
						startActivitySimple(PerfectPersonalDataActivity.class);
						// Finishing the login screen through its static instance, and then this
						// screen, leaves the profile page without these screens behind it.
						LoginActivity.instance.finish();
						finish();
					} else if (res.flg == 1) {
						// 用户不存在
						MyToast.myTosat(mContext, R.drawable.tip_error,
								R.string.user_not_exist, Toast.LENGTH_SHORT);
					} else if (res.flg == 2) {
						// 密码错误
						MyToast.myTosat(mContext, R.drawable.tip_error,
								R.string.psd_error, Toast.LENGTH_SHORT);
					} else if (res.flg == 3) {
						// 冻结
						MyToast.myTosat(mContext, R.drawable.tip_error,
								R.string.account_freeze, Toast.LENGTH_SHORT);
					} else if (res.flg == 223) {
						// 过滤
						MyToast.myTosat(mContext, R.drawable.tip_error,
								R.string.app_error, Toast.LENGTH_SHORT);
					} else if (res.flg == 4) {
						MyToast.myTosat(mContext, R.drawable.tip_error,
								"该手机号已注册为咨询师端", Toast.LENGTH_SHORT);
					} else if (res.flg == 5) {
						MyToast.myTosat(mContext, R.drawable.tip_error,
								"该手机号已注册为学生端", Toast.LENGTH_SHORT);
					}
				} else {
					// Repeats the flg cases of the success branch except 0. Any flg value not
					// listed here shows no message.
					if (res.flg == 1) {
						// 用户不存在
						MyToast.myTosat(mContext, R.drawable.tip_error,
								R.string.user_not_exist, Toast.LENGTH_SHORT);
					} else if (res.flg == 2) {
						// 密码错误
						MyToast.myTosat(mContext, R.drawable.tip_error,
								R.string.psd_error, Toast.LENGTH_SHORT);
					} else if (res.flg == 3) {
						// 冻结
						MyToast.myTosat(mContext, R.drawable.tip_error,
								R.string.account_freeze, Toast.LENGTH_SHORT);
					} else if (res.flg == 223) {
						// 过滤
						MyToast.myTosat(mContext, R.drawable.tip_error,
								R.string.app_error, Toast.LENGTH_SHORT);
					} else if (res.flg == 4) {
						MyToast.myTosat(mContext, R.drawable.tip_error,
								"该手机号已注册为咨询师端", Toast.LENGTH_SHORT);
					} else if (res.flg == 5) {
						MyToast.myTosat(mContext, R.drawable.tip_error,
								"该手机号已注册为学生端", Toast.LENGTH_SHORT);
					}
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				Log.v("silen", "login error = " + error.getMessage());
			}
		});
	}

	/**
	 * Runs on the Timer's background thread once a second after a one-second delay. It only
	 * decrements the shared counter and posts message 1, leaving all view changes to the handler.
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

	/**
	 * Repeats the length check, then asks the server about the number. Only a true rtnStatus opens
	 * the picture-code dialog; unlike the other replies, issign is not consulted here.
	 */
	private void Chkphone() {
		if (zhuce_phonenum.getText().length() != 11) {
			MyToast.myTosat(mContext, R.drawable.tip_warning, "请正确输入手机号码",
					Toast.LENGTH_SHORT);
		} else {
			showProgress();
			mApiHttp.Chkphone(zhuce_phonenum.getText().toString(),
					new Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							cancelProgress();
							Log.v("silen", "response.toString() == "
									+ response.toString());
							if (response.optBoolean("rtnStatus")) {
								chckPicCode();
							} else {
								MyToast.myTosat(mContext, R.drawable.tip_warning,
										response.optString("rtnMsg"),
										Toast.LENGTH_SHORT);
							}
						}
					}, new ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							cancelProgress();
							Log.v("silen",
									"sendmessagecode error = "
											+ error.getMessage());
						}
					});
		}
	}

	/**
	 * The number is generated before the request, so coreNum is replaced even when sending fails.
	 */
	public void sendmessagecode() {
		showProgress();
		coreNum = String.valueOf(createNumber());
		mApiHttp.sendmessagecode(zhuce_phonenum.getText().toString(),
				coreNum,
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						cancelProgress();
						Log.v("silen",
								"response.toString() == " + response.toString());
						if (response.optBoolean("rtnStatus")) {
							if (response.optBoolean("issign")) {
								MyToast.myTosat(mContext, R.drawable.tip_success,
										"发送验证码成功", Toast.LENGTH_SHORT);
								// A successful send starts a fresh 60-second countdown with a new
								// Timer and task, then greys and disables the button until the
								// handler restores it.
								max_time = 60;
								timer = new Timer();
								task = new Mytimetask();
								timer.schedule(task, 1000, 1000);
								yanzhengma_get.setTextColor(Color
										.parseColor("#b3b3b3"));
								yanzhengma_get
										.setBackgroundResource(R.drawable.shape_loginbtu_login_no);
								yanzhengma_get.setEnabled(false);
							} else {
								MyToast.myTosat(mContext, R.drawable.tip_error,
										"发送验证码失败", Toast.LENGTH_SHORT);
							}
						} else {
							MyToast.myTosat(mContext, R.drawable.tip_warning,
									response.optString("rtnMsg"),
									Toast.LENGTH_SHORT);
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						cancelProgress();
						Log.v("silen",
								"sendmessagecode error = " + error.getMessage());
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * One generator is shared by every createNumber call.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * 生成四位验证码：首位不为0，各位数字互不相同
	 */
	public int createNumber() {
		// Draws random digits 0 to 9. The first slot rejects 0, and later slots reject any digit
		// already saved, the first one included. The result therefore has four distinct digits
		// with a non-zero lead, from 1023 to 9876.
		int count = 0;
		List<Integer> saveNum = new ArrayList<Integer>();
		do {
			int temp = RANDOM.nextInt(10);
			if (count == 0) {
				if (temp == 0) {
					// In a do-while, continue jumps to the while(true) test, so a rejected leading
					// zero just draws again.
					continue;
				}
				saveNum.add(temp);
				count++;
			} else if (count == 4) {
				// This branch runs on the draw after the fourth digit is saved, and that draw is
				// discarded. Example: draws 0, 3, 7, 3, 0, 5 keep 3, 7, 0, 5, and the next pass
				// returns 3*1000 + 7*100 + 0*10 + 5 = 3705.
				temp = saveNum.get(0) * 1000 + saveNum.get(1) * 100
						+ saveNum.get(2) * 10;
				temp += saveNum.get(3);
				return temp;
			} else {
				if (!saveNum.contains(temp)) {
					saveNum.add(temp);
					count++;
				}
			}
		} while (true);
	}

	/**
	 * Copies the login reply into a StuLoginResponse. Missing keys fall back to the opt defaults:
	 * an empty string for text, 0 for ints, and the explicit 0 given for the three doubles, which
	 * are cast to float.
	 */
	private StuLoginResponse parseLoginData(JSONObject jsonObject) {
		StuLoginResponse res = new StuLoginResponse();
		res.flg = jsonObject.optInt("flg");
		res.studentkey = jsonObject.optString("studentkey");
		res.userkey = jsonObject.optString("userkey");
		res.studentname = jsonObject.optString("studentname");
		res.studentimg = jsonObject.optString("studentimg");
		res.nickname = jsonObject.optString("nickname");
		res.address = jsonObject.optString("address");
		res.phoneno = jsonObject.optString("phoneno");
		res.cardno = jsonObject.optString("cardno");
		res.schoolkey = jsonObject.optString("schoolkey");
		res.studentsex = jsonObject.optString("studentsex");
		res.professionkey = jsonObject.optString("professionkey");
		res.admcardno = jsonObject.optString("admcardno");
		res.regdate = jsonObject.optString("regdate");
		res.stupassword = jsonObject.optString("stupassword");
		res.emailurl = jsonObject.optString("emailurl");
		res.gkfs = jsonObject.optString("gkfs");
		res.gmstate = jsonObject.optString("gmstate");
		res.zxj = (float) jsonObject.optDouble("zxj", 0);
		res.fxjl = (float) jsonObject.optDouble("fxjl", 0);
		res.fxcs = jsonObject.optInt("fxcs");
		res.zxjl = (float) jsonObject.optDouble("zxjl", 0);
		res.zfbaccount = jsonObject.optString("zfbaccount");
		res.usertype = jsonObject.optInt("usertype");
		res.applycode = jsonObject.optString("applycode");
		res.authcode = jsonObject.optString("authcode");
		res.logintype = jsonObject.optString("logintype");
		res.rtnMsg = jsonObject.optString("rtnMsg");
		res.issurveyed = jsonObject.optInt("issurveyed");
		res.posterurl = jsonObject.optString("posterurl");
		res.answermessage = jsonObject.optString("answermessage");
		res.availablemoney = jsonObject.optString("availablemoney");
		res.bankcardno = jsonObject.optString("bankcardno");
		res.path = jsonObject.optString("path");
		res.honortitle = jsonObject.optString("honortitle");
		res.workcompany = jsonObject.optString("workcompany");
		res.location = jsonObject.optString("location");
		res.selfcharacter = jsonObject.optString("selfcharacter");
		res.briefintroduction = jsonObject.optString("briefintroduction");
		res.focus = jsonObject.optString("focus");
		res.weixinaccount = jsonObject.optString("weixinaccount");
		res.cardurl = jsonObject.optString("cardurl");
		res.zfbaccountName = jsonObject.optString("zfbaccountName");
		res.identityDesc = jsonObject.optString("identityDesc");
		return res;
	}

}
