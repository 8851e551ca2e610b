/*
 * Main "my" screen: each row opens another screen from onClick, and the header shows the user's
 * name, title, code, photo and two money amounts. onResume refreshes the header from UserUtil's
 * stored login info every time the screen returns to view. It also calls getstudentprofit, whose
 * callback writes the available and pending amounts. The withdraw row reads the text that callback
 * wrote, so its check depends on the "0.00" text used there. Back must be pressed twice within two
 * seconds to leave the screen.
 */
package com.renmeza.teacher.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.home.MyTimeManagerActivity;
import com.renmeza.teacher.home.authentication.AuthenticationActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.my.cash.TakeCashActivity;
import com.renmeza.teacher.my.income.IncomeActivity;
import com.renmeza.teacher.my.order.MyOrderActivity;
import com.renmeza.teacher.my.poster.MyPosterActivity;
import com.renmeza.teacher.my.setting.SettingActivity;
import com.renmeza.teacher.my.userinfo.UserInfoActivity;
import com.renmeza.teacher.service.ServiceSettingActivity;
import com.renmeza.teacher.staticConstant.Constant;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.tool.toolkit.NumberFormat;
import com.renmeza.teacher.widget.RoundImageView;

import org.json.JSONObject;

public class MyActivity extends BaseActivity {
	private LinearLayout myInfo, layout_takecash,  waitingmoneyLayout,
			authenticationinfo;
	private RelativeLayout myorder, myIncome, setting, myposter, 
			mystudents, commentme, myservice,mysignedSchool,mytimemanager;
	private TextView nameTxt, takeMoney, waitingMoney,tvv_title,tvv_code;
	private RoundImageView roundimg_ph;
	/**
	 * Created in initView and used by getstudentprofit on every resume.
	 */
	private APIHttp mAPIHttp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		super.init();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.my);
		mAPIHttp = new APIHttp(mContext);
		myInfo = (LinearLayout) findViewById(R.id.myInfo);
		layout_takecash = (LinearLayout) findViewById(R.id.layout_takecash);
		myorder = (RelativeLayout) findViewById(R.id.myorder);
		myIncome = (RelativeLayout) findViewById(R.id.myIncome);
		setting = (RelativeLayout) findViewById(R.id.setting);
		myposter = (RelativeLayout) findViewById(R.id.myposter);
		mystudents = (RelativeLayout) findViewById(R.id.mystudents);
		commentme = (RelativeLayout) findViewById(R.id.commentme);
		myservice = (RelativeLayout) findViewById(R.id.myservice);
		mytimemanager = (RelativeLayout) findViewById(R.id.mytimemanager);
		authenticationinfo = (LinearLayout) findViewById(R.id.authenticationinfo);
		waitingmoneyLayout = (LinearLayout) findViewById(R.id.waitingmoneyLayout);
		takeMoney = (TextView) findViewById(R.id.takeMoney);
		mysignedSchool = (RelativeLayout) findViewById(R.id.mysignedSchool);
		roundimg_ph = (RoundImageView) findViewById(R.id.roundimg_ph);
		nameTxt = (TextView) findViewById(R.id.nameTxt);
		tvv_title = (TextView) findViewById(R.id.tvv_title);
		tvv_code = (TextView) findViewById(R.id.tvv_code);
		waitingMoney = (TextView) findViewById(R.id.waitingMoney);
		
	}

	@Override
	protected void initListener() {
		super.initListener();
		myInfo.setOnClickListener(this);
		layout_takecash.setOnClickListener(this);
		myorder.setOnClickListener(this);
		myIncome.setOnClickListener(this);
		setting.setOnClickListener(this);
		myposter.setOnClickListener(this);
		mystudents.setOnClickListener(this);
		commentme.setOnClickListener(this);
		myservice.setOnClickListener(this);
		authenticationinfo.setOnClickListener(this);
		mysignedSchool.setOnClickListener(this);
		waitingmoneyLayout.setOnClickListener(this);
		mytimemanager.setOnClickListener(this);
	}

	/**
	 * Nothing is loaded here; loading sits in onResume so that it repeats whenever the screen
	 * comes back.
	 */
	@Override
	protected void initData() {
		
	}

	@Override
	public void onClick(View v) {
		if (v == myInfo) {
			startActivitySimple(UserInfoActivity.class);
		} else if (v == layout_takecash) {
			// Zero is detected by the exact text "0.00", which getstudentprofit writes for an
			// empty or zero amount. Any other text opens TakeCashActivity, including whatever the
			// view shows before the first reply arrives.
			if(takeMoney.getText().toString().equals("0.00")){
				toast("无现金可提取");
			}else{
				startActivitySimple(TakeCashActivity.class);	
			}
		} else if (v == myorder) {
			// This row and waitingmoneyLayout both open MyOrderActivity; the only difference is
			// the boolean extra under Constant.TOWAITINGMONEY, false here and true there.
			Intent intent = new Intent();
			intent.setClass(mContext, MyOrderActivity.class);
			intent.putExtra(Constant.TOWAITINGMONEY, false);
			startActivity(intent);
		} else if (v == myIncome) {
			startActivitySimple(IncomeActivity.class);
		} else if (v == setting) {
			startActivitySimple(SettingActivity.class);
		} else if (v == myposter) {
			startActivitySimple(MyPosterActivity.class);
		} else if (v == mystudents) {
			startActivitySimple(MyStudentActivity.class);
		} else if (v == commentme) {
			startActivitySimple(CommentToMeActivity.class);
		} else if (v == myservice) {
			startActivitySimple(ServiceSettingActivity.class);
		} else if (v == authenticationinfo) {
			startActivitySimple(AuthenticationActivity.class);
		}else if (v == mysignedSchool){
			startActivitySimple(MySignedSchoolActivity.class);
		}else if(v == waitingmoneyLayout){
			Intent intent = new Intent();
			intent.setClass(mContext, MyOrderActivity.class);
			intent.putExtra(Constant.TOWAITINGMONEY, true);
			startActivity(intent);
		}else if(v == mytimemanager){
			startActivitySimple(MyTimeManagerActivity.class);
		}

	}

	@Override
	public void onBackPressed() {
		// The first press only sets the flag, which comes from BaseActivity, and shows a toast; a
		// second press before the reset calls super.onBackPressed.
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
		} else {
			doubleBackToExitPressedOnce = true;
			toast(mContext.getResources().getString(R.string.pressAgainExit));
			// The Handler is created on the UI thread, so the reset runs there after 2000 ms; a
			// press made after that only sets the flag again.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on each resume, so changes to the stored login info show when the user
		// returns from another screen.
		nameTxt.setText(UserUtil.getUserLoginInfo(mContext).studentname);
		tvv_title.setText(UserUtil.getUserLoginInfo(mContext).honortitle);
		tvv_code.setText(UserUtil.getUserLoginInfo(mContext).applycode);
		// Fetched with progress on every resume, so the amounts refresh whenever the screen
		// returns to the foreground.
		getstudentprofit(true);
		// An empty studentimg shows the bundled default photo; otherwise ImageLoader loads the URL
		// into the round view asynchronously.
		if (UserUtil.getUserLoginInfo(mContext).studentimg.equals("")) {
			roundimg_ph.setImageResource(R.drawable.default_photo);
		} else {
			ImageLoader.getInstance().displayImage(UserUtil.getUserLoginInfo(mContext).studentimg, roundimg_ph);
		}
	}
	
	/**
	 * Requests the profit figures and writes them into takeMoney and waitingMoney. Each amount
	 * gets the text_hint colour when it is zero and the login_bar colour when it is not.
	 */
	private void getstudentprofit(Boolean showProgress) {
		if (showProgress)
			showProgress();

		mAPIHttp.getstudentprofit(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				cancelProgress();
				System.out.println("getstudentprofit = " + response.toString());
				// When rtnStatus is false or missing, both amounts keep their previous text and
				// colour.
				if (response.optBoolean("rtnStatus")) {
					// Empty, "0.00" and "0.0" all become "0.00", the exact text that onClick tests
					// to block withdrawal. Any other value is parsed with Double.parseDouble,
					// which throws NumberFormatException when it is not numeric, and is then
					// formatted by NumberFormat.formatTwo.
					if(response.optString("availablemoney").equals("")||response.optString("availablemoney").equals("0.00")||response.optString("availablemoney").equals("0.0")){
						takeMoney.setText("0.00");
						takeMoney.setTextColor(getResources().getColor(R.color.text_hint));
					}else{
						takeMoney.setText(NumberFormat.formatTwo(Double.valueOf(Double.parseDouble(response.optString("availablemoney")))));
						takeMoney.setTextColor(getResources().getColor(R.color.login_bar));
					}
					// Unlike availablemoney, "0.0" is not matched here, so it goes through
					// parseDouble and formatTwo and gets the login_bar colour.
					if(response.optString("agencyFund").equals("")||response.optString("agencyFund").equals("0.00")){
						waitingMoney.setText("0.00");
						waitingMoney.setTextColor(getResources().getColor(R.color.text_hint));
					}else{
						waitingMoney.setText(NumberFormat.formatTwo(Double.valueOf(Double.parseDouble(response.optString("agencyFund")))));
						waitingMoney.setTextColor(getResources().getColor(R.color.login_bar));
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure only the progress is dismissed; both amounts keep their previous
				// text.
				cancelProgress();
				Log.v("silen", "getstudentprofit error = " + error.getMessage());
			}
		});
	}
	
}
