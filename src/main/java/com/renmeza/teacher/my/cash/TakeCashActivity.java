/*
 * Withdrawal form: an amount plus account number and account name fields, submitted through
 * cashOut. The submit listener is attached to btn_enter only while all three fields are non-empty,
 * and every field's TextWatcher re-checks this. onResume fills the amount hint from the
 * "LOGIN_INFO" preferences, prefills the account fields saved by the last successful withdrawal,
 * and starts the identity query that sets the shared Constant.tkcashName. Choosing an account goes
 * through SelectCashAccountActivity, whose int result updates the account labels and flag_type. A
 * successful withdrawal saves the entered account and opens TakeCashSuccessActivity.
 */
package com.renmeza.teacher.my.cash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.respones.StuLoginResponse;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.staticConstant.Constant;
import com.renmeza.teacher.tool.CommonUtil;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.dialog.TakeCashNoticeDialog;

import java.util.Calendar;

import org.json.JSONObject;

public class TakeCashActivity extends BaseActivity {

	private Button btn_enter;
	private ImageView img_clean;/* 清除按钮 */

	private EditText et_money;
	private TextView zh_type;
	private TextView zh_card;
	private TextView init_title;
	private TextView et_name_pepole;
	private EditText tv_tkecaash_name;
	private EditText tv_tkecaash_no;

	private APIHttp mApiHttp;
	private StuLoginResponse stuLoginResponse;
	private LinearLayout zh_linearLayout;

	private RelativeLayout layout_tcash_acount;
	private RelativeLayout layout_notice_view;

	private int txtype = 1;
	/**
	 * Account choice returned by SelectCashAccountActivity: 0, 1 or 2, later turned to 3 by
	 * getCash when it is 2.
	 */
	private int type = 0;

	/**
	 * Sent to SelectCashAccountActivity as a string, where only "1" shows the tick. It stays 0
	 * until a result of 1 or 2 comes back.
	 */
	private int flag_type = 0;

	/**
	 * Time of the last click that actually sent a request; compared against MIN_CLICK_DELAY_TIME
	 * to drop rapid repeat taps.
	 */
	private long lastClickTime = 0;
	public static final int MIN_CLICK_DELAY_TIME = 500;// 两次点击间的时间间隔。单位：毫秒

	private String amount;
	private String remark;
	private String accountNo = "";
	private String accountName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_takecash);
		init();
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if (v == layout_tcash_acount) {
			Intent intent = new Intent();
			intent.setClass(mContext, SelectCashAccountActivity.class);
			// Concatenated to a String because SelectCashAccountActivity compares it with "1" and
			// "2" via getStringExtra.
			intent.putExtra("flag_type",flag_type+"");
			startActivityForResult(intent, 0);
		} else if (v == img_clean) {
			et_money.setText("");
		} else if (v == btn_enter) {
			// 提现由 listener 处理
		} else if (v == layout_notice_view) {// 点击提现须知
			TakeCashNoticeDialog dialog = new TakeCashNoticeDialog(this);
			Window win = dialog.getWindow();
			// The window layout and gravity are set before showDialog, so the dialog wraps its
			// content and sits centred.
			win.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			win.setGravity(Gravity.CENTER);
			dialog.showDialog();
		}
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.take_cash);
		setBackBtnVisible();

		layout_tcash_acount = (RelativeLayout) findViewById(R.id.layout_tcash_acount);
		btn_enter = (Button) findViewById(R.id.btn_enter);
		img_clean = (ImageView) findViewById(R.id.img_clean);

		et_money = (EditText) findViewById(R.id.et_money);
		mApiHttp = new APIHttp(mContext);

		init_title = (TextView) findViewById(R.id.init_title);

		zh_type = (TextView) findViewById(R.id.zh_type);
		zh_card = (TextView) findViewById(R.id.zh_card);

		zh_linearLayout = (LinearLayout) findViewById(R.id.zh_linearLayout);

		layout_notice_view = (RelativeLayout) findViewById(R.id.layout_notice_view);

		et_name_pepole = (TextView) findViewById(R.id.et_name_pepole);
		tv_tkecaash_name = (EditText) findViewById(R.id.tv_tkecaash_name);
		tv_tkecaash_no = (EditText) findViewById(R.id.tv_tkecaash_no);

	}

	@Override
	protected void initListener() {
		super.initListener();
		layout_tcash_acount.setOnClickListener(this);
		btn_enter.setOnClickListener(this);
		img_clean.setOnClickListener(this);
		layout_notice_view.setOnClickListener(this);
		et_money.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (CommonUtil.isEmpty(et_money)) {
					img_clean.setVisibility(View.GONE);
				} else {
					img_clean.setVisibility(View.VISIBLE);
				}

				// Keeps at most two decimals. Example: "12.345" has its dot at index 2, and
				// 6-1-2=3 > 2, so it is cut to subSequence(0,5) = "12.34". The setText fires this
				// watcher again, which then finds two decimals and stops; setSelection puts the
				// cursor back at the end.
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						et_money.setText(s);
						et_money.setSelection(s.length());
					}
				}

				// Enabling works by swapping the click listener rather than setEnabled: a null
				// listener makes taps do nothing, and the background drawable shows which state
				// applies.
				if (!CommonUtils.isEmpty(tv_tkecaash_name)
						&& !CommonUtils.isEmpty(tv_tkecaash_no)
						&& !CommonUtils.isEmpty(et_money)) {
					btn_enter.setOnClickListener(listener);
					btn_enter
							.setBackgroundResource(R.drawable.shape_loginbtu_login);
				} else {
					btn_enter.setOnClickListener(null);
					btn_enter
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

		// The same three-field check sits in each field's watcher, so editing any one of them can
		// enable or disable submit.
		tv_tkecaash_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!CommonUtils.isEmpty(tv_tkecaash_name)
						&& !CommonUtils.isEmpty(tv_tkecaash_no)
						&& !CommonUtils.isEmpty(et_money)) {
					btn_enter.setOnClickListener(listener);
					btn_enter
							.setBackgroundResource(R.drawable.shape_loginbtu_login);
				} else {
					btn_enter.setOnClickListener(null);
					btn_enter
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

		tv_tkecaash_no.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!CommonUtils.isEmpty(tv_tkecaash_name)
						&& !CommonUtils.isEmpty(tv_tkecaash_no)
						&& !CommonUtils.isEmpty(et_money)) {
					btn_enter.setOnClickListener(listener);
					btn_enter
							.setBackgroundResource(R.drawable.shape_loginbtu_login);
				} else {
					btn_enter.setOnClickListener(null);
					btn_enter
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
	
	/**
	 * The amount is read at click time, so the value sent is what the field holds after the
	 * decimal trimming above.
	 */
	View.OnClickListener  listener =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			amount = et_money.getText().toString();
			getCash();
		}
	};

	@Override
	protected void initData() {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Clears the amount whenever the screen comes back from being stopped, for example after
		// the success or selection screen covered it.
		et_money.setText("");
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
		// The hint shows the stored availablemoney, or just the prefix when that key is absent.
		et_money.setHint("剩余可提现金额¥"+ sharedPreferences.getString("availablemoney", ""));

		// Asynchronous: the verified name and Constant.tkcashName update only when the response
		// arrives.
		isPass();
		SharedPreferences share = TakeCashActivity.this.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
		// Prefills from the values saved after the last successful withdrawal. This overwrites any
		// edits on every resume and fires the field watchers, which re-evaluate the submit button.
		tv_tkecaash_no.setText(share.getString("zfbaccount",""));
		tv_tkecaash_name.setText(share.getString("zfbaccountName",""));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled selection (no data) leaves the current account
		// display as it is.
		switch (resultCode) {
		case RESULT_OK:
			type = data.getExtras().getInt("type");
			if (type == 0) {
				init_title.setVisibility(View.VISIBLE);
				zh_linearLayout.setVisibility(View.GONE);
			} else if (type == 1) {
				stuLoginResponse = UserUtil.getUserLoginInfo(mContext);
				init_title.setVisibility(View.GONE);
				zh_linearLayout.setVisibility(View.VISIBLE);
				zh_type.setText("支付宝");
				zh_card.setText(stuLoginResponse.zfbaccount);
				
				// flag_type changes only for results 1 and 2, so a returned 0 keeps the previous
				// flag.
				flag_type = type;
			} else if (type == 2) {
				stuLoginResponse = UserUtil.getUserLoginInfo(mContext);
				init_title.setVisibility(View.GONE);
				zh_linearLayout.setVisibility(View.VISIBLE);
				zh_type.setText("微信钱包");
				zh_card.setText(stuLoginResponse.weixinaccount);
				
				flag_type = type;
			}
			break;
		default:
			break;
		}
	}


	private void getCash() {

		// Maps 2 to 3 in the field itself; the value goes only into the success screen's "type"
		// extra, not into cashOut.
		if (type == 2) {
			type = 3;
		}
		
		accountNo = tv_tkecaash_no.getText().toString();
		accountName = tv_tkecaash_name.getText().toString();
		   // Debounce example: a first click always passes because lastClickTime starts at 0.
		   // Clicks at t=1000 and t=1300 differ by 300 ≤ 500, so the second is ignored.
		   // lastClickTime moves only when a request is sent.
		   long currentTime = Calendar.getInstance().getTimeInMillis();
		   System.out.println((currentTime-lastClickTime)+"获取的秒数是"+currentTime);
		   if(currentTime-lastClickTime>MIN_CLICK_DELAY_TIME){
			   lastClickTime = currentTime;
			   
			mApiHttp.cashOut("", "",
					amount, remark, accountNo, accountName,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							String rtnStatus = response.optString("rtnStatus");
							String rtnMsg = response.optString("rtnMsg");
							String time =  response.optString("dealtime");
							// Success requires the literal string "true". Any other value,
							// including a missing key for which optString returns "", shows rtnMsg
							// instead.
							if (rtnStatus.equals("true")) {
								// 提现成功
								//保存支付宝账号和支付宝账号名称
								SharedPreferences sp = TakeCashActivity.this.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
								// Saves the submitted account under the keys onResume reads back;
								// commit writes synchronously before the next screen starts.
								SharedPreferences.Editor editor =sp.edit();
								editor.putString("zfbaccount", tv_tkecaash_no.getText().toString());
								editor.putString("zfbaccountName", tv_tkecaash_name.getText().toString());
								editor.commit();
								Intent intent = new Intent();
								intent.putExtra("time",time);
								intent.putExtra("money",amount);
								intent.putExtra("type",type);
								// account_type is the fixed label 支付宝 whatever type holds.
								intent.putExtra("account_type","支付宝");
								intent.putExtra("account",tv_tkecaash_no.getText().toString());
								intent.setClass(mContext, TakeCashSuccessActivity.class); //跳转到提现到账页面 
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							} else {//提现失败
								toast(rtnMsg);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Network errors are only logged; the user sees no message, and the
							// debounce time has already advanced.
							Log.v("silen", "error = " + error.getMessage());
						}
					});
		}
	}
	
	/**
	 * 查询身份认证的详细信息
	 */
	private void isPass() {
		// Only check_status "1" sets the verified name and Constant.tkcashName; any other status
		// leaves both as they were.
		mApiHttp.qryAuthenStatusDetail("", "",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if(response.optString("check_status").equals("1")){
							
							et_name_pepole.setText(response.optString("name")+"(实名认证)");
							Constant.tkcashName = response.optString("name");
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.v("silen", "error = " + error.getMessage());
					}
				});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the shared name means SelectCashAccountActivity refuses binding once this
		// screen is destroyed, until a later identity check passes again.
		Constant.tkcashName="";
	}
}
