/*
 * Shows the signed-in user's profile screen: name, masked phone, avatar, level badge, balances and
 * a grid of statistics, with each row opening a related screen or action. On every resume the
 * header is filled from locally stored login info, then requests through APIHttp refresh the
 * balances, the sign-in state and the statistics as their Volley callbacks arrive, in no fixed
 * order between them. mAPIHttp and every view field are assigned only in initView, and startDay
 * only in initData, so both must have run before onResume sends its requests. The levels and
 * imgBadgeIds arrays are read together by onResume and getMyInfo to turn a level title into a
 * badge drawable.
 */
package com.renmeza.teacher.my.newmy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvito.respones.StuLoginResponse;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.home.MainTabActivity;
import com.renmeza.teacher.home.MyTimeManagerActivity;
import com.renmeza.teacher.home.authentication.AuthenticationActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.my.CommentToMeActivity;
import com.renmeza.teacher.my.MySignedSchoolActivity;
import com.renmeza.teacher.my.MyStudentActivity;
import com.renmeza.teacher.my.cash.TakeCashActivity;
import com.renmeza.teacher.my.income.IncomeActivity;
import com.renmeza.teacher.my.poster.MyPosterActivity;
import com.renmeza.teacher.my.poster.SelectNewPosterStyleActivity;
import com.renmeza.teacher.my.setting.SettingActivity;
import com.renmeza.teacher.my.userinfo.UserInfoActivity;
import com.renmeza.teacher.service.ServiceSettingActivity;
import com.renmeza.teacher.staticConstant.Constant;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.ShareRecommendDialogDolad;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.tool.toolkit.NumberFormat;
import com.renmeza.teacher.widget.MyToast;
import com.renmeza.teacher.widget.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewMyActivity extends BaseActivity {
	/**
	 * Header rows from the main layout; each one registered in initListener sends its taps to
	 * onClick.
	 */
	private LinearLayout layout_newmy_setting, layout_newmy_badge,
			layout_newmy_waitmoney, layout_newmy_cantkemoney, layout_newmy_jf,
			layout_newmy_sign;
	private RelativeLayout layout_newmy_initfriend_givemoney, layout_userInfo,
			layout_newmy_myfocus, layout_newmy_view;
	private View view_add;
	/**
	 * Rows of the lower section, looked up through view_add after it has been inflated and
	 * attached in initView.
	 */
	private LinearLayout layout_newmy_incomedetail, layout_newmy_myservice,
			layout_newmy_commentome, layout_newmy_signschool,
			layout_newmy_mystudent, layout_newmy_mysigned,
			layout_newmy_myposter, layout_newmy_myschedule;

	/**
	 * Statistic labels inside view_add; only getMyInfo writes them.
	 */
	private TextView tv_total_income, tv_total_myservice, tv_total_evaluerate,
			tv_total_schools, tv_total_mystu, tv_total_myrz, tv_total_myposter,
			tv_total_mydaily;

	private TextView tv_newmy_waitmoney, tv_newmy_cantkemoney, tv_newmy_jf,
			tv_newmy_name, tv_newmy_phone,tv_level,tv_apply_code,tv_qd_view;
	private ImageView img_badge_view;
	private RoundImageView img_newmy_logo;

	/**
	 * Today's date as yyyy-MM-dd, set once in initData, so later resumes keep querying the date
	 * the activity was created.
	 */
	private String startDay;
	private APIHttp mAPIHttp;
	/**
	 * Matched by index with levels: the title at levels[i] selects the drawable at imgBadgeIds[i],
	 * and both arrays hold eight entries.
	 */
	private int[] imgBadgeIds=new int[]{R.drawable.bagde0,R.drawable.bagde1,R.drawable.bagde2,
			R.drawable.bagde3,R.drawable.bagde4,R.drawable.bagde5,R.drawable.bagde6,R.drawable.bagde7};
	private String[] levels = new String[] { "普通用户", "升学学士", "升学硕士",
		"升学博士", "升学专家", "升学高级专家", "升学首席专家", "公司合伙人" };
	/**
	 * Set from integralNumMax by getMyInfo and passed to the badge screen; it stays null until the
	 * first successful getMyInfo response.
	 */
	private String score;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_my_view);
		init();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The header fields come from the locally saved login info, so they show at once, before
		// any request returns.
		tv_newmy_name.setText(UserUtil.getUserLoginInfo(mContext).studentname);
		tv_newmy_phone.setText(hidePhoneNum(UserUtil.getUserLoginInfo(mContext).phoneno));
		tv_apply_code.setText(UserUtil.getUserLoginInfo(mContext).applycode);
		//获取可提现、待收款等数据
		getstudentprofit(false);
		// An empty image URL falls back to the bundled default photo; otherwise ImageLoader loads
		// the URL into the round view.
		if(UserUtil.getUserLoginInfo(mContext).studentimg.equals("")){
			img_newmy_logo.setImageResource(R.drawable.default_photo);
		}else{
			ImageLoader.getInstance().displayImage(
					UserUtil.getUserLoginInfo(mContext).studentimg,
					img_newmy_logo);
		}
		//根据本地保存的等级显示徽章
		for(int i=0;i<levels.length;i++){
			// There is no break, but the titles are distinct, so at most one entry matches; a
			// title that matches none leaves the badge as it was. getMyInfo later repeats this
			// with the server's title.
			if(UserUtil.getUserLoginInfo(mContext).honortitle.equals(levels[i])){
				img_badge_view.setBackgroundResource(imgBadgeIds[i]);
			}
		}
		//请求签到状态
		checkDailyAttendance();
		// The flag is reset to 0 after use, so the jump to the order page happens once per
		// setting; the cast assumes this activity is hosted inside MainTabActivity.
		if(Constant.isFromMainTab==1){
			MainTabActivity activity = (MainTabActivity)getParent();
			activity.toOrderPage();
			Constant.isFromMainTab=0;
		}
		//添加我的数据
		getMyInfo();

	}
	/**
	 * 隐藏手机号的中间几位
	 */
	private String hidePhoneNum(String phone) {
		if (TextUtils.isEmpty(phone)) {
			return "";
		}

		// Keeps the first three and last three characters around a fixed mask, e.g. "13812345678"
		// becomes "138****678"; it assumes the number has at least three characters.
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 3);
	}
	/**
	 * 获取可提现金额和待收款
	 * 
	 * @param showProgress
	 */
	private void getstudentprofit(final Boolean showProgress) {
		// onResume passes false, so the routine refresh runs without a progress dialog.
		if (showProgress) {
			showProgress();
		}
		mAPIHttp.getstudentprofit(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (showProgress) {
					cancelProgress();
				}
				System.out.println("getstudentprofit = "
						+ response.toString());
				// rtnStatus is read as a boolean here, while the other handlers compare its string
				// form with "true".
				if (response.optBoolean("rtnStatus")) {
					// An empty string, "0.00" or "0.0" all count as zero and are shown as "0.00"
					// in the hint colour; onClick relies on that exact text to refuse a
					// withdrawal.
					if (response.optString("availablemoney").equals("")
							|| response.optString("availablemoney").equals(
									"0.00")
							|| response.optString("availablemoney").equals(
									"0.0")) {
						tv_newmy_cantkemoney.setText("0.00");
						tv_newmy_cantkemoney.setTextColor(getResources()
								.getColor(R.color.text_hint));
					} else {
						tv_newmy_cantkemoney.setText(NumberFormat
								.formatTwo(Double.parseDouble(response
										.optString("availablemoney"))));
						tv_newmy_cantkemoney.setTextColor(getResources()
								.getColor(R.color.login_bar));
						// Only a non-zero amount is saved to the LOGIN_INFO preferences, so a zero
						// balance leaves the last saved value in place.
						SharedPreferences sharedPreferences = mContext
								.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						//保存可提现金额
						editor.putString("availablemoney", NumberFormat
								.formatTwo(Double.parseDouble(response
										.optString("availablemoney"))));
						editor.commit();
					}

					// Only an empty string and "0.00" are treated as zero here; any other value,
					// "0.0" included, is parsed and formatted.
					if (response.optString("agencyFund").equals("")
							|| response.optString("agencyFund").equals("0.00")) {
						tv_newmy_waitmoney.setText("0.00");
						tv_newmy_waitmoney.setTextColor(getResources().getColor(
								R.color.text_hint));
					} else {
						tv_newmy_waitmoney.setText(NumberFormat
								.formatTwo(Double.parseDouble(response
										.optString("agencyFund"))));
						tv_newmy_waitmoney.setTextColor(getResources().getColor(
								R.color.login_bar));
					}
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Cancels the progress dialog whether or not one was shown.
				cancelProgress();
				Log.v("devlog", "getstudentprofit error = " + error.getMessage());
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Dispatches on the id of the tapped row; rows with no matching case do nothing.
		switch (v.getId()) {
		case R.id.layout_newmy_setting: //设置
			startActivitySimple(SettingActivity.class);
			break;
		case R.id.layout_newmy_sign://签到
			addDailyAttnedance();
			break;
		case R.id.layout_userInfo:
			startActivitySimple(UserInfoActivity.class);
			break;
		case R.id.layout_newmy_badge:
			Intent intent3 = new Intent();
			intent3.setClass(mContext,MyBadgeActivity.class);
			// Passes the field score, which is still null if getMyInfo has not yet succeeded.
			intent3.putExtra("score", score);
			startActivity(intent3);
			break;
		case R.id.layout_newmy_waitmoney: //待收款
			// Sends a broadcast with action toSetCurrentItem and current = 3 instead of starting
			// an activity, so the switch happens only if a receiver for that action is registered.
			Intent intent2 = new Intent();
			intent2.putExtra("current", 3);
			intent2.setAction("toSetCurrentItem");
			sendBroadcast(intent2);
			break;
		case R.id.layout_newmy_cantkemoney: //可提现
			// Compares with the "0.00" text that getstudentprofit writes for a zero balance.
			if (tv_newmy_cantkemoney.getText().toString().equals("0.00")){
				toast("无现金可提取");
			}else{
				startActivitySimple(TakeCashActivity.class);
			}
			break;
		case R.id.layout_newmy_initfriend_givemoney://邀请好友
			getAppLogo();
			break;
		case R.id.layout_newmy_incomedetail://收入明细
			startActivitySimple(IncomeActivity.class);
			break;
		case R.id.layout_newmy_myservice://我的服务
			startActivitySimple(ServiceSettingActivity.class);
			break;
		case R.id.layout_newmy_commentome://评价我的
			startActivitySimple(CommentToMeActivity.class);
			break;
		case R.id.layout_newmy_signschool://签约院校
			startActivitySimple(MySignedSchoolActivity.class);
			break;
		case R.id.layout_newmy_mystudent://我的学员
			startActivitySimple(MyStudentActivity.class);
			break;
		case R.id.layout_newmy_mysigned://我的认证
			startActivitySimple(AuthenticationActivity.class);
			break;
		case R.id.layout_newmy_myposter://我的海报
			// Reloads the login info on each tap so that a poster URL saved since initView is
			// seen.
			stuLoginResponse = UserUtil.getUserLoginInfo(mContext);
			// No poster URL yet means the poster has to be created first, so the creation screen
			// opens instead of the style picker.
			if (stuLoginResponse.posterurl == null
					|| "".equals(stuLoginResponse.posterurl)) {
				// 表示没有你的海报，需要你创建你的名片
				startActivitySimple(MyPosterActivity.class);
			} else {
				// The style picker opens only while external storage is mounted; otherwise a toast
				// explains why.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					startActivitySimple(SelectNewPosterStyleActivity.class);
				} else {
					toast("SD卡不存在，无法浏览海报");
				}
			}
			break;
		case R.id.layout_newmy_myschedule://我的日程
			startActivitySimple(MyTimeManagerActivity.class);
			break;
		default:
			break;
		}
	}

	private StuLoginResponse stuLoginResponse;

	@Override
	protected void initView() {
		super.initView();
		// Every request method in this class uses this instance, so this line has to run before
		// onResume sends its requests.
		mAPIHttp=new APIHttp(mContext);
		stuLoginResponse = UserUtil.getUserLoginInfo(mContext);

		layout_newmy_view=(RelativeLayout) findViewById(R.id.layout_newmy_view);
		layout_userInfo=(RelativeLayout) findViewById(R.id.layout_userInfo);
		// The lower section is inflated separately and appended to layout_newmy_view; its rows and
		// labels are then looked up through view_add.
		view_add=LayoutInflater.from(mContext).inflate(R.layout.activity_newmy_view_add, null);
		layout_newmy_view.addView(view_add);

		layout_newmy_setting = (LinearLayout) findViewById(R.id.layout_newmy_setting);
		layout_newmy_badge=(LinearLayout) findViewById(R.id.layout_newmy_badge);
		layout_newmy_sign=(LinearLayout) findViewById(R.id.layout_newmy_sign);
		layout_newmy_waitmoney = (LinearLayout) findViewById(R.id.layout_newmy_waitmoney);
		layout_newmy_cantkemoney = (LinearLayout) findViewById(R.id.layout_newmy_cantkemoney);
		layout_newmy_jf = (LinearLayout) findViewById(R.id.layout_newmy_jf);
		layout_newmy_myfocus = (RelativeLayout) findViewById(R.id.layout_newmy_myfocus);
		layout_newmy_initfriend_givemoney = (RelativeLayout) findViewById(R.id.layout_newmy_initfriend_givemoney);

		layout_newmy_incomedetail= (LinearLayout) view_add.findViewById(R.id.layout_newmy_incomedetail);
		layout_newmy_myservice=(LinearLayout) view_add.findViewById(R.id.layout_newmy_myservice);
		layout_newmy_commentome=(LinearLayout) view_add.findViewById(R.id.layout_newmy_commentome);
		layout_newmy_signschool=(LinearLayout) view_add.findViewById(R.id.layout_newmy_signschool);
		layout_newmy_mystudent=(LinearLayout) view_add.findViewById(R.id.layout_newmy_mystudent);
		layout_newmy_mysigned=(LinearLayout) view_add.findViewById(R.id.layout_newmy_mysigned);
		layout_newmy_myposter=(LinearLayout) view_add.findViewById(R.id.layout_newmy_myposter);
		layout_newmy_myschedule=(LinearLayout) view_add.findViewById(R.id.layout_newmy_myschedule);

		tv_total_income=(TextView) view_add.findViewById(R.id.tv_total_income);
		tv_total_myservice=(TextView) view_add.findViewById(R.id.tv_total_myservice);
		tv_total_evaluerate=(TextView) view_add.findViewById(R.id.tv_total_evaluerate);
		tv_total_schools=(TextView) view_add.findViewById(R.id.tv_total_schools);
		tv_total_mystu=(TextView) view_add.findViewById(R.id.tv_total_mystu);
		tv_total_myrz=(TextView) view_add.findViewById(R.id.tv_total_myrz);
		tv_total_myposter=(TextView) view_add.findViewById(R.id.tv_total_myposter);
		tv_total_mydaily=(TextView) view_add.findViewById(R.id.tv_total_mydaily);


		tv_newmy_waitmoney = (TextView) findViewById(R.id.tv_newmy_waitmoney);
		tv_newmy_cantkemoney = (TextView) findViewById(R.id.tv_newmy_cantkemoney);
		tv_newmy_jf=(TextView) findViewById(R.id.tv_newmy_jf);
		tv_newmy_name = (TextView) findViewById(R.id.tv_newmy_name);
		tv_newmy_phone = (TextView) findViewById(R.id.tv_newmy_phone);
		tv_level=(TextView) findViewById(R.id.tv_level);
		tv_apply_code=(TextView) findViewById(R.id.tv_apply_code);
		tv_qd_view=(TextView) findViewById(R.id.tv_qd_view);
		img_newmy_logo = (RoundImageView) findViewById(R.id.img_newmy_logo);
		img_badge_view=(ImageView) findViewById(R.id.img_badge_view);

	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void initListener() {
		super.initListener();
		// Each view registered here passes its taps to onClick, which chooses the action by view
		// id.
		layout_newmy_setting.setOnClickListener(this);
		layout_newmy_badge.setOnClickListener(this);
		layout_newmy_waitmoney.setOnClickListener(this);
		layout_newmy_cantkemoney.setOnClickListener(this);
		layout_newmy_jf.setOnClickListener(this);
		layout_newmy_myfocus.setOnClickListener(this);
		layout_newmy_initfriend_givemoney.setOnClickListener(this);

		layout_newmy_incomedetail.setOnClickListener(this);
		layout_newmy_myservice.setOnClickListener(this);
		layout_newmy_commentome.setOnClickListener(this);
		layout_newmy_signschool.setOnClickListener(this);
		layout_newmy_sign.setOnClickListener(this);

		layout_newmy_mystudent.setOnClickListener(this);
		layout_newmy_mysigned.setOnClickListener(this);
		layout_newmy_myposter.setOnClickListener(this);
		layout_newmy_myschedule.setOnClickListener(this);
		layout_userInfo.setOnClickListener(this);
	}

	/**
	 * The date format must match the day field of the sign-in rows, because checkDailyAttendance
	 * compares the two strings for equality.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void initData() {
		//获取当前日期YYYY-MM-DD
		startDay=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	//检测是否已签到
	private void checkDailyAttendance(){
		// Asks for sign-in records from startDay to startDay, which means today only.
		mAPIHttp.qryDailyAtten("", startDay, startDay, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if(response.optString("rtnStatus").equals("true")){
					JSONArray jsonArray=response.optJSONArray("rows");
					// Every row overwrites the label, so the last row decides it; with no rows the
					// label keeps its previous text.
					for(int i=0;i<jsonArray.length();i++){
						String time=jsonArray.optJSONObject(i).optString("day");
						if(time.equals(startDay)){
							tv_qd_view.setText(R.string.have_qiandao);
						}else{
							tv_qd_view.setText(R.string.sign);
						}
					}
				}else{
					toast(response.optString("rtnMsg"));
				}
			}}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Log.v("devlog", "error = "+error.getMessage());
				}
			});
	}

	//获取个人信息---等级、积分、收入及各项统计数据
	private void getMyInfo(){
		// Success fills the points, total income, every statistic label, score and level together;
		// a failure status shows rtnMsg as a toast.
		mAPIHttp.myInfoTwoPointFour("",  new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if(response.optString("rtnStatus").equals("true")){
					System.out.println("获取到的基本数据是"+response.toString());
					tv_newmy_jf.setText(response.optString("integralNum"));
					// The same zero rule as availablemoney: empty, "0.00" and "0.0" show "0.00",
					// here in the tab_text colour.
					if (response.optString("sumprofit").equals("")
							|| response.optString("sumprofit").equals("0.00")
							|| response.optString("sumprofit").equals("0.0")) {
						tv_total_income.setText("0.00");
						tv_total_income.setTextColor(getResources().getColor(
								R.color.tab_text));
					} else {
						tv_total_income.setText(NumberFormat
								.formatTwo(Double.parseDouble(response
										.optString("sumprofit"))));
						tv_total_income.setTextColor(getResources().getColor(
								R.color.login_bar));
					}
					// Each count gets a fixed suffix, e.g. servicesNum "5" becomes "5个服务".
					tv_total_myservice.setText(response.optString("servicesNum")+"个服务");
					tv_total_evaluerate.setText(response.optString("evaluateRate")+"好评");
					tv_total_schools.setText(response.optString("signupSchoolNum")+"所院校");
					tv_total_mystu.setText(response.optString("myStuNum")+"人");
					tv_total_myrz.setText(response.optString("authNum")+"个认证");
					tv_total_myposter.setText("扫码"+response.optString("posterPV")+"人");
					tv_total_mydaily.setText(response.optString("newlySchedule"));

					// Kept for the badge screen, which receives it from onClick.
					score=response.optString("integralNumMax");
					tv_level.setText(response.optString("honortitle"));
					// Matches the level title from the server against levels to choose the badge,
					// replacing the one set from local data in onResume.
					for(int i=0;i<levels.length;i++){
						if(tv_level.getText().toString().equals(levels[i])){
							img_badge_view.setBackgroundResource(imgBadgeIds[i]);
						}
					}

				}else{
					toast(response.optString("rtnMsg"));
				}
			} }, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Log.v("devlog", "error = "+error.getMessage());
				}
			});

	}

	//签到
	private void addDailyAttnedance(){
		mAPIHttp.addDailyAttend("", new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if(response.optString("rtnStatus").equals("true")){
					// This local score holds only the points just earned and leaves the field
					// score unchanged.
					String score=response.optString("addIntegralNum");
					MyToast.myTosat(mContext, R.drawable.tip_success, "签到成功，您获得了"+score+"个积分", Toast.LENGTH_SHORT);
					tv_qd_view.setText(R.string.have_qiandao);

					// Refreshes points and level so they include the points just earned.
					getMyInfo();
				}else{
					MyToast.myTosat(mContext, R.drawable.tip_warning, response.optString("rtnMsg"), Toast.LENGTH_SHORT);
				}
			} }, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Log.v("devlog", "error = "+error.getMessage());
				}
			});
	}

	//获取App Logo并弹出推荐分享框
	private void getAppLogo() {
		// The dialog opened here is closed in both the success and the error callback.
		showProgress();
		mAPIHttp.getAppLogo(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				cancelProgress();
				System.out.println("getAppLogo = " + response.toString());
				if (response.optBoolean("rtnStatus")) {

					// The dialog gets the logo URL from the response and a share link whose query
					// carries the user's key from UserUtil.getUserKey.
					ShareRecommendDialogDolad shareDialog = new ShareRecommendDialogDolad(
							mContext,
							response.optString("logourl"),
							"http://www.app-host.example/weby/phone/recommendDown_consultant.jsp?reqChannel=1&"
									+ "fxpersonkey=" + UserUtil.getUserKey(mContext));

					// Full width, fixed to the bottom edge, with a slide-in animation; this window
					// setup comes before showDialog.
					Window window = shareDialog.getWindow();
					window.setLayout(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					window.setGravity(Gravity.BOTTOM);
					window.setWindowAnimations(R.style.dialog_animation_from_bottom); // 添加动画
					shareDialog.showDialog();
				}else{
					MyToast.myTosat(mContext, R.drawable.tip_t_error, "获取链接失败", Toast.LENGTH_SHORT);
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				Log.v("devlog",
						"getAppLogo error = " + error.getMessage());
			}
		});
	}
	@Override
	public void onBackPressed() {
		// A second back press within 2000 ms of the first leaves the screen; the first only sets
		// the flag and shows a hint.
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
		} else {
			this.doubleBackToExitPressedOnce = true;
			toast(mContext.getResources().getString(R.string.pressAgainExit));
			// Clears the flag after 2000 ms, so a later press counts as a first press again.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);
		}
	}
}
