/*
 * Message tab with two entries: tapping the robot row opens ChatHomeActivity, and tapping the
 * system row opens SystemMessageActivity. Back must be pressed twice within two seconds to leave.
 */
package com.renmeza.teacher.message;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.message.xiaobao.ChatHomeActivity;

/**
 * 消息标签：翼小宝问答机器人和系统消息两个入口
 */
public class MessageActivity extends BaseActivity {
	private RelativeLayout xiaobaoLayout, systemmessageLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.message);
		xiaobaoLayout = (RelativeLayout) findViewById(R.id.xiaobaoLayout);
		systemmessageLayout = (RelativeLayout) findViewById(R.id.systemmessageLayout);
	}

	@Override
	protected void initListener() {
		super.initListener();
		xiaobaoLayout.setOnClickListener(this);
		systemmessageLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		if (v == xiaobaoLayout) {
			startActivitySimple(ChatHomeActivity.class);
		} else if (v == systemmessageLayout) {
			startActivitySimple(SystemMessageActivity.class);
		}
	}

	@Override
	public void onBackPressed() {
		// Sequence: first press sets the flag and shows a toast; a second press within 2000 ms
		// runs the normal back; after 2000 ms the flag clears and the cycle starts over.
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
		} else {
			doubleBackToExitPressedOnce = true;
			toast(mContext.getResources().getString(R.string.pressAgainExit));
			// Handler is bound to the looper of the thread that creates it, the UI thread here, so
			// the reset runs there.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);
		}
	}
}
