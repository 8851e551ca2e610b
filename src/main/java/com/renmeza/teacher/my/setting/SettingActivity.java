/*
 * Settings menu in which each row opens its own screen, the back button closes this one, and the
 * exit row asks for confirmation before signing out. onResume reloads the stored login record each
 * time the screen returns to view, so the phone number and email shown reflect edits made in the
 * screens opened from here. Signing out logs out of the EMChatManager chat session, clears the
 * stored user info, starts LoginActivity, then calls CommonUtil.removeActivity and finishes this
 * screen.
 */
package com.renmeza.teacher.my.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.respones.StuLoginResponse;

import com.easemob.chat.EMChatManager;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.tool.CommonUtil;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.user.LoginActivity;
import com.renmeza.teacher.widget.dialog.SubmitDialog;

public class SettingActivity extends BaseActivity {
	private RelativeLayout changephonenum, bindemail, changepsd, feedback,
			serviceaggreement, aboutapp;
	private TextView exit, phonenum_tv, bindemail_tv;
	private StuLoginResponse stulogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		init();
		Log.v("silen", "userKey == " + UserUtil.getUserKey(mContext));
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.setting);
		setBackBtnVisible();

		changephonenum = (RelativeLayout) findViewById(R.id.changephonenum);
		bindemail = (RelativeLayout) findViewById(R.id.bindemail);
		changepsd = (RelativeLayout) findViewById(R.id.changepsd);
		feedback = (RelativeLayout) findViewById(R.id.feedback);
		serviceaggreement = (RelativeLayout) findViewById(R.id.serviceaggreement);
		aboutapp = (RelativeLayout) findViewById(R.id.aboutapp);
		exit = (TextView) findViewById(R.id.exit);

		phonenum_tv = (TextView) findViewById(R.id.phonenum_tv);
		bindemail_tv = (TextView) findViewById(R.id.bindemail_tv);
	}

	protected void onResume() {
		super.onResume();
		// Loaded here rather than in initData, which is empty, so that returning from the phone or
		// email screen shows the new values.
		stulogin = UserUtil.getUserLoginInfo(mContext);
		phonenum_tv.setText(stulogin.phoneno);
		bindemail_tv.setText(stulogin.emailurl);
	}

	@Override
	protected void initListener() {
		super.initListener();
		changephonenum.setOnClickListener(this);
		bindemail.setOnClickListener(this);
		changepsd.setOnClickListener(this);
		feedback.setOnClickListener(this);
		serviceaggreement.setOnClickListener(this);
		aboutapp.setOnClickListener(this);
		exit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == changephonenum) {
			startActivitySimple(ChangePhoneNumActivity.class);
		} else if (v == bindemail) {
			startActivitySimple(BindEmailActivity.class);
		} else if (v == changepsd) {
			startActivitySimple(ChnagePsdActivity.class);
		} else if (v == feedback) {
			startActivitySimple(FeedbackActivity.class);
		} else if (v == serviceaggreement) {
			startActivitySimple(ServiceAgreementActivity.class);
		} else if (v == aboutapp) {
			startActivitySimple(AboutAppActivity.class);
		} else if (v == backBtn) {
			finish();
		} else if (v == exit) {
			// Only the dialog's submit view is wired here; setCancelable(true) lets the dialog be
			// dismissed without signing out.
			final SubmitDialog submitDialog = new SubmitDialog(mContext,
					R.string.submitexit);
			submitDialog.showDialog();
			submitDialog.setCancelable(true);
			TextView submit = (TextView) submitDialog.getDialog().findViewById(
					R.id.submit);
			submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sign-out runs before the dialog is dismissed.
					exit_btn();
					submitDialog.dismissDialog();
				}
			});
		}
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
	}

	/**
	 * 退出登录
	 */
	private void exit_btn() {
		// Order: chat logout first, then the local user info is wiped, then the login screen is
		// started, before removeActivity and finish take down this screen.
		EMChatManager.getInstance().logout();
		UserUtil.clearUerInfo(mContext);
		Intent intent = new Intent();
		intent.setClass(mContext, LoginActivity.class);
		startActivity(intent);
		CommonUtil.removeActivity();
		finish();
	}
}
