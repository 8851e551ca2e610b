/*
 * Splash screen that waits two seconds and then routes the user. A Timer thread posts TIME_MESSAGE
 * to a Handler created on the main thread. The Handler picks the next screen from the first-launch
 * flag and the login info read in onCreate: navigation on first launch, login when signed out, and
 * otherwise profile completion, identity choice, school type or the main tabs. onDestroy cancels
 * the timer so a pending delay does not fire after the screen is gone.
 */
package com.renmeza.teacher.enter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ixvito.respones.StuLoginResponse;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.renmeza.teacher.R;
import com.renmeza.teacher.home.IdChoiceActivity;
import com.renmeza.teacher.home.MainTabActivity;
import com.renmeza.teacher.home.PerfectPersonalDataActivity;
import com.renmeza.teacher.home.SelectSchoolTypeActivity;
import com.renmeza.teacher.im.chatuidemo.DemoHXSDKHelper;
import com.renmeza.teacher.tool.SharedPreferencesTool;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.user.LoginActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 展型名称：LoadingActivity<br>
 * 内容摘要：进入app加载页面<br>
 */
@SuppressLint("HandlerLeak")
public class LoadingActivity extends Activity {
	private Context mContext;
	private StuLoginResponse stulogin;
	private Timer timer;
	private TimerTask timerTask;
	private int TIME_MESSAGE = 600001;
	/**
	 * Delay before routing, in milliseconds (2 s).
	 */
	private int sleepTime = 2 * 1000;
	private SharedPreferencesTool sharedPreferencesTool;// 保存首次启动app的标记
	private boolean firstLauncherApp;// 是否首次启动

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (TIME_MESSAGE == msg.what) {
				if (timer != null)
					timer.cancel();
				if(firstLauncherApp){
					Intent intent = new Intent();
					intent.setClass(mContext,
							NavigationActivity.class);
					startActivity(intent);
				}else if (UserUtil.isLogin(mContext)) {
					// When the chat SDK session is already logged in, its groups and conversations
					// are loaded before any screen opens.
					if(DemoHXSDKHelper.getInstance().isLogined()){
						//环信部分
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
					}
					if(UserUtil.isBaseInfoPerson(mContext)){
						// An empty identityDesc sends the user to identity choice. Otherwise an
						// empty focus sends identity "13" straight to the main tabs and any other
						// identity to school type selection, while a non-empty focus goes to the
						// main tabs.
						if(stulogin.identityDesc.equals("")){
							Intent intent1 = new Intent();
							intent1.setClass(mContext, IdChoiceActivity.class);
							startActivity(intent1);
							finish();
						}else{
							if (stulogin.focus.equals("")){
								if(stulogin.identityDesc.equals("13")){
									Intent intent1 = new Intent();
									intent1.setClass(mContext, MainTabActivity.class);
									startActivity(intent1);
								}else{
								Intent intent1 = new Intent();
								intent1.setClass(mContext, SelectSchoolTypeActivity.class);
								startActivity(intent1);
								}
								finish();
							}else{
								Intent intent1 = new Intent();
								intent1.setClass(mContext, MainTabActivity.class);
								startActivity(intent1);
								finish();
							}
						}
					}else{
						Intent intent = new Intent();
						intent.setClass(mContext,
								PerfectPersonalDataActivity.class);
						startActivity(intent);
						finish();
					}
				} else {
					Intent intent = new Intent();
					intent.setClass(mContext,
							LoginActivity.class);
					startActivity(intent);
					finish();
				}
				// Closes the splash on every routing path, including the first-launch branch,
				// which does not call finish itself.
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		mContext = this;
		stulogin = UserUtil.getUserLoginInfo(mContext);
		initData();
	}

	protected void initData() {
		ifFirstLaunch();
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(TIME_MESSAGE);
			}
		};
		timer.schedule(timerTask, sleepTime);
	}

	/**
	 * 功能说明: 是第一次启动app
	 */
	private void ifFirstLaunch() {
		sharedPreferencesTool = new SharedPreferencesTool(mContext,
				"FirstLauncherAppTable");
		// The flag is read before being overwritten with false, so only this launch can see a true
		// value and later launches take the other routes.
		firstLauncherApp = sharedPreferencesTool
				.getValueByBoolean("FirstLauncherApp");
		sharedPreferencesTool.saveBoolean("FirstLauncherApp", false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null)
			timer.cancel();
	}
}
