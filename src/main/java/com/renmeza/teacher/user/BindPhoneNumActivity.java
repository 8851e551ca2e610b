/*
 * Drives the screen where a user who signed in through a third party (openId and thirdtype from
 * the launching intent) ties a mobile number to that account. The get-code button validates the
 * number and opens a picture-check dialog; sendmessagecode requests the SMS code, starts a
 * 60-second countdown and, from the server's isExist flag, picks which listener the save button
 * gets. The save button checks the code, then either registers the number first (Stureg) or goes
 * straight to ThirdLogin. ThirdLogin stores the login data and routes to the next screen from the
 * profile fields. max_time is shared between the timer thread, which decrements it, and the
 * main-thread handler, which displays it.
 */
package com.renmeza.teacher.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ixvito.respones.StuLoginResponse;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.home.IdChoiceActivity;
import com.renmeza.teacher.home.MainTabActivity;
import com.renmeza.teacher.home.PerfectPersonalDataActivity;
import com.renmeza.teacher.home.SelectSchoolTypeActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.tool.CommonUtil;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.EditTool;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.MyToast;
import com.renmeza.teacher.widget.dialog.CheckPicCodeDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 绑定手机号
 *
 */
public class BindPhoneNumActivity extends BaseActivity{
	
	/**
	 * Phone number input; every validation requires exactly 11 characters that also pass
	 * CommonUtil.isMobile.
	 */
	private EditText zhuce_phonenum_bind;
	private EditText  zhuce_yanzhengma_bind;
	/**
	 * Get-code button, also used to show the countdown text while it is disabled.
	 */
	private Button yanzhengma_get_bind;
	/**
	 * Has no click listener until sendmessagecode succeeds, so tapping it before a code is sent
	 * does nothing.
	 */
	private Button savebindphone_btn;
	
	
	
	
	private ImageView phone_clean_bind;
	private ImageView yzm_clean_bind;
	
	
    protected APIHttp mApiHttp;
    
    /**
     * Seconds left in the resend countdown, reset to 60 on each successful send and decremented on
     * the timer thread.
     */
    private int max_time = 60;//设置一分钟倒计时
    
    /**
     * Recreated on each successful send and cancelled by the handler once the countdown passes
     * zero.
     */
    private Timer timer;
    private Mytimetask task;
    
    private CheckPicCodeDialog chkDialog;
    
    /**
     * Filled from the intent extras in initView; openId and thirdtype are passed to the register
     * and login calls.
     */
    private String openId="";
	private String thirdtype="";
	private String nickname="";
	
	/**
	 * Set from the send-code reply: true when the number already exists. After login it decides
	 * whether the profile checks run or the user goes straight to PerfectPersonalDataActivity.
	 */
	private boolean isRegist = true;
	/**
	 * Sent unchanged with every SMS code request.
	 */
	private String usertype =  "2";
	
	
	@Override
	public void onClick(View v) {
		// The title-bar back button always returns to LoginActivity instead of the previous
		// screen.
		if(v == backBtn){
			startActivitySimple(LoginActivity.class);
			finish();
		}else if(v == yanzhengma_get_bind){
			//点击获取验证码
			
			
			if( CommonUtil.isEmpty(zhuce_phonenum_bind)){
				toast("请输入手机号码");
			}else if(zhuce_phonenum_bind.getText().length()!=11){
				toast("请输入正确手机号码");
			}else if(!CommonUtil.isMobile(zhuce_phonenum_bind.getText().toString())){
				toast("请输入正确手机号码");
			}else {
				
				 
					//dialog 宽度比屏幕窄80dp
					DisplayMetrics dm = new DisplayMetrics();  
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					
					chkDialog =  new CheckPicCodeDialog(mContext, 2);
					Window window = chkDialog.getWindow();
					// Width is the screen width minus CommonUtils.dp2px(mContext, 80). On a
					// 1080-pixel screen where that call returns 240, the dialog is 840 pixels wide
					// and centred.
					window.setLayout((int)(dm.widthPixels - CommonUtils.dp2px(mContext, 80.0F)), LayoutParams.WRAP_CONTENT);
					window.setGravity(Gravity.CENTER);
					chkDialog.showDialog();
				
			}
		}
	}
	
	
	
	/**
	 * Save-button handler for a number not yet registered. It validates the inputs again, checks
	 * the SMS code, then registers through Stureg, which logs in on success.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
				if( CommonUtil.isEmpty(zhuce_phonenum_bind)){
					toast("请输入手机号码");
				}	else if(zhuce_phonenum_bind.getText().length()!=11){
					toast("请正确输入手机号码");
				}	else if(!CommonUtil.isMobile(zhuce_phonenum_bind.getText().toString())){
					toast("请输入正确手机号码");
				}	else if( CommonUtil.isEmpty(zhuce_yanzhengma_bind)){
					toast("请输入验证码");
				}	else if (zhuce_yanzhengma_bind.getText().length() < 4) {
					// Only codes shorter than 4 characters are rejected here; longer ones are
					// passed to the server.
					toast("请输入4位数验证码");
					
				} else {
					// The progress indicator is cancelled in both the success and error callbacks.
					showProgress();
					mApiHttp.checkVerifyCode("4", zhuce_phonenum_bind.getText().toString(), zhuce_yanzhengma_bind.getText().toString(), new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jsonObject) {
							cancelProgress();
							
							Log.v("appdev", "jsonObject = " + jsonObject.toString());
							// rtnStatus is compared as the string "true", so a missing key reads
							// as "" and counts as failure.
							if(jsonObject.optString("rtnStatus").equals("true")){
								// 注册
								Stureg();
							}else {
								toast(jsonObject.optString("rtnMsg"));
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							cancelProgress();
							MyToast.myTosat(mContext, R.drawable.tip_error, R.string.app_error, Toast.LENGTH_SHORT);
							Log.v("appdev", "error = " + error.getMessage());
						}
					});
				}

		}
	};
	
	
	
	/**
	 * Save-button handler for an already registered number. Its validation matches the other
	 * listener, but a valid code leads straight to ThirdLogin with no registration step.
	 */
	View.OnClickListener listener1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		
			if( CommonUtil.isEmpty(zhuce_phonenum_bind)){
				toast("请输入手机号码");
			}	else if(zhuce_phonenum_bind.getText().length()!=11){
				toast("请正确输入手机号码");
			}	else if(!CommonUtil.isMobile(zhuce_phonenum_bind.getText().toString())){
				toast("请输入正确手机号码");
			}	else if( CommonUtil.isEmpty(zhuce_yanzhengma_bind)){
				toast("请输入验证码");
			}	else if (zhuce_yanzhengma_bind.getText().length() < 4) {
				toast("请输入4位数验证码");
				
			} else {
				showProgress();
				mApiHttp.checkVerifyCode("4", zhuce_phonenum_bind.getText().toString(), zhuce_yanzhengma_bind.getText().toString(), new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						cancelProgress();
						
						Log.v("appdev", "jsonObject = " + jsonObject.toString());
						if(jsonObject.optString("rtnStatus").equals("true")){
							// 绑定登陆
							ThirdLogin(openId,thirdtype);
						}else {
							toast(jsonObject.optString("rtnMsg"));
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						cancelProgress();
						MyToast.myTosat(mContext, R.drawable.tip_error, R.string.app_error, Toast.LENGTH_SHORT);
						Log.v("appdev", "error = " + error.getMessage());
					}
				});
			}
		
		}
	};
	
	
	
	/**
	 * Created while the activity is constructed, so it runs on the main thread's looper. This lets
	 * timer ticks from the background thread update the button safely.
	 */
	@SuppressLint("HandlerLeak") Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				// After a send, max_time starts at 60 and the first tick (1 s later) shows 59. The
				// 61st tick reaches -1, which is briefly set as text and then replaced below. The
				// button is usable again about 61 seconds after the send.
				yanzhengma_get_bind.setText("重发("+ max_time+ "秒)");
				if (max_time < 0) {
					timer.cancel();
					task.cancel();
					yanzhengma_get_bind.setText("获取验证码");
					yanzhengma_get_bind.setBackgroundResource(R.drawable.shape_greensolid_round_rect);
					yanzhengma_get_bind.setEnabled(true);
				}
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindphonenum);
		init();
		
	}
	
	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.bindphone);
		setBackBtnVisible();
		// The extras must carry openId, thirdtype and nickname.
		Bundle extras = getIntent().getExtras();
		openId = extras.getString("openId");
		thirdtype = extras.getString("thirdtype");
		nickname = extras.getString("nickname");
		mApiHttp = new APIHttp(mContext);
		
		zhuce_phonenum_bind = (EditText) findViewById(R.id.zhuce_phonenum_bind);
		zhuce_yanzhengma_bind = (EditText) findViewById(R.id.zhuce_yanzhengma_bind);
		yanzhengma_get_bind = (Button) findViewById(R.id.yanzhengma_get_bind);
		phone_clean_bind = (ImageView) findViewById(R.id.phone_clean_bind);
		yzm_clean_bind = (ImageView) findViewById(R.id.yzm_clean_bind);
		savebindphone_btn = (Button) findViewById(R.id.savebindphone_btn);
		
		
	
		
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Pairs each input with its clear image.
		EditTool.setEditViewClearButton(zhuce_phonenum_bind, phone_clean_bind);
		EditTool.setEditViewClearButton(zhuce_yanzhengma_bind, yzm_clean_bind);
		
		
		
		// Only the get-code button is wired here; the save button is wired later by
		// sendmessagecode.
		yanzhengma_get_bind.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
		
		
	};
	
	/**
	 * Requests an SMS code for the current phone text. Success starts the field watchers and the
	 * countdown, disables the get-code button, and decides the save path. Failure shows the
	 * server's rtnMsg.
	 */
	public void sendmessagecode(){
		showProgress();
		 mApiHttp.Sendtreecode(zhuce_phonenum_bind.getText().toString(),usertype, new Response.Listener<JSONObject>() {
   			
				@Override
				public void onResponse(JSONObject jsonObject) {
					
					cancelProgress();
					Log.v("appdev", "jsonObject = " + jsonObject.toString());
					if(jsonObject.optString("rtnStatus").equals("true")){
						setEditWatch();
						toast("发送成功");
						// The countdown restarts from 60 even if a previous timer was created.
						// Ticks begin after one second and repeat every second.
						max_time = 60;
						timer = new Timer();
						task = new Mytimetask();
						timer.schedule(task, 1000, 1000);
						yanzhengma_get_bind.setBackgroundResource(R.drawable.shape_gray_round_rect);
						yanzhengma_get_bind.setEnabled(false);
						//判断手机是否注册
						if(jsonObject.optString("isExist").equals("false")){//未注册
							// An isExist value of "false" means the number is new, so saving must
							// register before login. Any other value, including a missing key, is
							// treated as already registered.
							isRegist = false;
							savebindphone_btn.setOnClickListener(listener);//注册后绑定登陆
						}else{//注册
							isRegist = true;
							savebindphone_btn.setOnClickListener(listener1);//绑定登陆
						}
					}else {
						toast(jsonObject.optString("rtnMsg"));
					}
				}
			},new Response.ErrorListener() {


				@Override
				public void onErrorResponse(VolleyError error) {
					cancelProgress();
					MyToast.myTosat(mContext, R.drawable.tip_error, R.string.app_error, Toast.LENGTH_SHORT);
					Log.v("appdev", "error = " + error.getMessage());
				}
			});		
	}
	

	/**
	 * Registers the phone number against the third-party openId and thirdtype. On success it
	 * immediately logs in through ThirdLogin; on failure it shows the server message.
	 */
	private void Stureg(){
		showProgress();
			mApiHttp.thirdRegister(zhuce_phonenum_bind.getText().toString(),openId,thirdtype, new Response.Listener<JSONObject>() {
				
				@Override
				public void onResponse(JSONObject jsonObject) {
					
					cancelProgress();
					Log.v("appdev", "jsonObject = " + jsonObject.toString());
					
					if(jsonObject.optString("rtnStatus").equals("true")){

						ThirdLogin(openId,thirdtype);
						
					}else {
						toast(jsonObject.optString("rtnMsg"));
					}
				}
			}, new Response.ErrorListener() {


				@Override
				public void onErrorResponse(VolleyError error) {
					cancelProgress();
					MyToast.myTosat(mContext, R.drawable.tip_error, R.string.app_error, Toast.LENGTH_SHORT);
					Log.v("appdev", "error = " + error.getMessage());
				}
			});
			
	}
	
	
	
	/**
	 * Runs on the Timer's own thread, so it only changes the counter and hands display work to the
	 * handler through message code 1.
	 */
	class Mytimetask extends TimerTask {
		@Override
		public void run() {
			max_time -= 1;
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};
	
	
	
	  /**
	   * Logs in with the third-party id and routes the user by the reply's flg. On the failure
	   * side, flg 1 sends the user to registration. This method shows no progress indicator of its
	   * own and relies on callers having already cancelled theirs.
	   */
	  private void ThirdLogin(String openId,final String thirdtype){
	    	
	    	mApiHttp.thirdlogin(openId,thirdtype, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					StuLoginResponse res = parseLoginData(response);
					// Here rtnStatus is read with optBoolean, unlike the string comparison used by
					// the other calls.
					if(response.optBoolean("rtnStatus")){
						// flg 0 is success: thirdtype is written into the parsed result before it
						// is saved, so the stored login type matches the provider used.
						if(res.flg == 0){
							toast(R.string.login_success); 
							res.logintype=thirdtype;
							UserUtil.saveUserLoginInfo(mContext, res);
							imLogin(mContext);
							// For an existing account the route is, in order: profile incomplete →
							// PerfectPersonalDataActivity; no identity → IdChoiceActivity; no
							// focus → school-type selection (or main tab for identity "13");
							// otherwise → MainTabActivity.
							if(isRegist){
				        		if(!UserUtil.isBaseInfoPerson(mContext)){
			        				//完善资料
				        			startActivitySimple(PerfectPersonalDataActivity.class);
				        			finish();
			        			}else{
			        				// optString returns "" for a missing key, so an absent
			        				// identityDesc or focus takes the selection screens.
			        				if(res.identityDesc.equals("")){
			        					//选身份
			        					startActivitySimple(IdChoiceActivity.class);
			        					finish();
			        					
			        				}else if(res.focus.equals("")){
			        					//选择关注学校   学校导师
			        					if(res.identityDesc.equals("13")){
			        						// Identity "13" skips school-type selection even when
			        						// focus is empty.
			        						startActivitySimple(MainTabActivity.class);
			        					}else{
			        						startActivitySimple(SelectSchoolTypeActivity.class);
			        					}
			        					
			        					finish();
	      
			        				}else{
			        					//主页
			        					startActivitySimple(MainTabActivity.class);
			        					finish();
			        				}
			        			}
				        	}else{
				        		//完善资料
				        		startActivitySimple(PerfectPersonalDataActivity.class);
				        	}
							
							// Runs after every flg 0 route, including the new-account path, which
							// has no earlier finish.
							finish();
						}else if(res.flg==2){ //用户名密码有误
							toast(R.string.psd_error); 
						}
						else if(res.flg==3){//该用户被冻结
							toast(R.string.account_freeze);
						}
							else if(res.flg==223){
							toast(R.string.app_error);
						}
					}else {
						// flg 1 on a failed login leads to Stureg, which registers and then calls
						// this method again.
						if(res.flg==1){
							Stureg();
						}
						else if(res.flg==2){ //用户名密码有误
								toast(R.string.psd_error); 
						}
						else if(res.flg==3){//该用户被冻结
									toast(R.string.account_freeze);
						}
						else if(res.flg==223){
								toast(R.string.app_error);
						}
					}
					
					
					
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					cancelProgress();
					MyToast.myTosat(mContext, R.drawable.tip_error, R.string.app_error, Toast.LENGTH_SHORT);
					
					Log.v("appdev", "thirdlogin error = " + error.getMessage());
				}
			});
		}
	
	
	/**
	 * Keeps the save button's background in step with whether both fields have text. Each field
	 * gets its own watcher, and each watcher checks both fields, so editing either one refreshes
	 * the state.
	 */
	private void setEditWatch() {
	

		zhuce_phonenum_bind.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only the background changes; the button stays clickable either way.
				if (CommonUtils.isEmpty(zhuce_phonenum_bind) || CommonUtils.isEmpty(zhuce_yanzhengma_bind)) {
					savebindphone_btn.setBackgroundResource(R.drawable.shape_loginbtu_login_no);
				} else {
					savebindphone_btn.setBackgroundResource(R.drawable.shape_loginbtu_login);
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

		zhuce_yanzhengma_bind.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				if (CommonUtils.isEmpty(zhuce_phonenum_bind) || CommonUtils.isEmpty(zhuce_yanzhengma_bind) ) {
					savebindphone_btn.setBackgroundResource(R.drawable.shape_loginbtu_login_no);
				} else {
					savebindphone_btn.setBackgroundResource(R.drawable.shape_loginbtu_login);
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key also returns to LoginActivity. The method returns false for every
		// key, so no key is reported as consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			startActivitySimple(LoginActivity.class);
			finish();
		}
		return false;
	}
	
	
	/**
	 * Copies the login reply into a StuLoginResponse. String fields missing from the reply become
	 * "", integer fields become 0.
	 */
	private StuLoginResponse parseLoginData(JSONObject jsonObject){
		
		StuLoginResponse res = new StuLoginResponse();
		
		// A reply without flg parses as 0, which ThirdLogin treats as a successful login when
		// rtnStatus is true.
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
		// These three fields are read as numbers; a missing or non-numeric value reads as 0.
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
		// identityDesc and focus, together with the saved profile check, drive the post-login
		// routing in ThirdLogin.
		res.identityDesc = jsonObject.optString("identityDesc");
		
		return res;
	}
}
