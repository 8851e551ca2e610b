/*
 * Lets the user pick which stored withdrawal account to use and hands the choice back to the
 * caller as the int extra "type". Each onResume reloads login info through UserUtil. It defaults
 * type to 1 when zfbaccount is non-empty, or to 2 when only weixinaccount is. It then reveals the
 * zfbaccount row and lets the caller's "flag_type" string decide whether the tick shows. Row
 * clicks and the back button set RESULT_OK and finish, while the bind and edit controls open
 * BindCashAccountActivity. The bind path depends on Constant.tkcashName, which TakeCashActivity
 * fills from its identity check.
 */
package com.renmeza.teacher.my.cash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.respones.StuLoginResponse;

import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.staticConstant.Constant;
import com.renmeza.teacher.tool.UserUtil;

public class SelectCashAccountActivity extends BaseActivity {

	private Button alipay_btn;
	private ImageView alipay_right;
	private ImageView bank_right;
	private LinearLayout no_card;
	private LinearLayout alipay_layout;
	private LinearLayout bank_layout;
	private TextView bank_zh;
	private TextView alipay_zh;

	private View view_middle;
	private View empty;
	private ImageView alipay_edit;
	private ImageView bank_edit;

	/**
	 * 0 means nothing chosen yet; 1 and 2 are the values returned to the caller, and onResume only
	 * derives a default while this is still 0.
	 */
	private int type = 0;
	private StuLoginResponse stuLoginResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_cash_account);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		stuLoginResponse = UserUtil.getUserLoginInfo(mContext);
		// Example: zfbaccount "x" and weixinaccount "" give type 1 with the tick shown; both empty
		// leave type at 0 and the tick untouched.
		if (type == 0) {
			if (!TextUtils.isEmpty((stuLoginResponse.zfbaccount))) {
				type = 1;
				alipay_right.setVisibility(View.VISIBLE);
			} else if (!TextUtils.isEmpty(stuLoginResponse.weixinaccount)) {
				type = 2;
				alipay_right.setVisibility(View.GONE);
			}
		}

		// Runs on every resume, not only the first, so login info re-read after coming back from
		// another screen swaps the no_card placeholder for the zfbaccount row.
		if (!TextUtils.isEmpty((stuLoginResponse.zfbaccount))) {
			no_card.setVisibility(View.GONE);
			alipay_layout.setVisibility(View.VISIBLE);

			alipay_zh.setText(stuLoginResponse.zfbaccount);
			alipay_btn.setVisibility(View.GONE);
			view_middle.setVisibility(View.VISIBLE);
			empty.setVisibility(View.VISIBLE);
		}

		// The caller's flag_type decides the tick last, so it overrides the block above: with
		// zfbaccount set and flag_type "0" the tick is first shown and then hidden.
		if(getIntent().getStringExtra("flag_type").equals("1")){
			alipay_right.setVisibility(View.VISIBLE);
		}else if(getIntent().getStringExtra("flag_type").equals("2")){
			alipay_right.setVisibility(View.GONE);
		}else{
			alipay_right.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onClick(View v) {
		// Back also returns RESULT_OK with the current type, so the caller's onActivityResult runs
		// even without a new pick; type 0 there shows its "no account" title.
		if (v == backBtn) {
			Intent mIntent = new Intent();
			mIntent.putExtra("type", type);
			setResult(RESULT_OK, mIntent);
			finish();
		} else if (v == alipay_btn) {
			// Constant.tkcashName is static, set by TakeCashActivity.isPass only when check_status
			// is "1" and cleared in its onDestroy. While it is empty, binding is refused with a
			// toast.
			if (Constant.tkcashName.equals("")) {
				toast("您还未做身份证认证或者您的身份证认证未通过！！");
			} else {
				Intent intent = new Intent();
				// The "type" sent to BindCashAccountActivity is a String ("1" to bind, "3" and "4"
				// from the edit icons), unlike the int "type" returned through setResult.
				intent.putExtra("type","1");
				intent.setClass(mContext, BindCashAccountActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		} else if (v == alipay_layout) {
			alipay_right.setVisibility(View.VISIBLE);
			bank_right.setVisibility(View.GONE);
			// Picking a row finishes immediately, so the tick changes just above are barely
			// visible; the returned int is what matters.
			type = 1;
			Intent mIntent = new Intent();
			mIntent.putExtra("type", type);
			setResult(RESULT_OK, mIntent);
			finish();
		} else if (v == bank_layout) {
			alipay_right.setVisibility(View.GONE);
			bank_right.setVisibility(View.VISIBLE);
			type = 2;
			Intent mIntent = new Intent();
			mIntent.putExtra("type", type);
			setResult(RESULT_OK, mIntent);
			finish();
		} else if (v == alipay_edit) {
			Intent intent = new Intent();
			intent.putExtra("type","3");
			intent.setClass(mContext, BindCashAccountActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (v == bank_edit) {
			Intent intent = new Intent();
			intent.putExtra("type","4");
			intent.setClass(mContext, BindCashAccountActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.tv_seclect);
		setBackBtnVisible();

		alipay_btn = (Button) findViewById(R.id.alipay_btn);
		alipay_right = (ImageView) findViewById(R.id.alipay_right);
		bank_right = (ImageView) findViewById(R.id.bank_right);
		no_card = (LinearLayout) findViewById(R.id.no_card);
		alipay_layout = (LinearLayout) findViewById(R.id.alipay_layout);
		bank_layout = (LinearLayout) findViewById(R.id.bank_layout);
		bank_zh = (TextView) findViewById(R.id.bank_zh);
		alipay_zh = (TextView) findViewById(R.id.alipay_zh);
		view_middle = findViewById(R.id.view_middle);
		empty = findViewById(R.id.empty);
		alipay_edit = (ImageView) findViewById(R.id.alipay_edit);
		bank_edit = (ImageView) findViewById(R.id.bank_edit);
	}

	@Override
	protected void initListener() {
		super.initListener();

		alipay_btn.setOnClickListener(this);
		alipay_layout.setOnClickListener(this);
		bank_layout.setOnClickListener(this);
		alipay_edit.setOnClickListener(this);
		bank_edit.setOnClickListener(this);
	}

	@Override
	protected void initData() {

		// Same default rule as onResume, applied without the type==0 guard; once this has run with
		// either account stored, type is non-zero and the default block in onResume changes
		// nothing.
		stuLoginResponse = UserUtil.getUserLoginInfo(mContext);

		if (!TextUtils.isEmpty((stuLoginResponse.zfbaccount))) {
			type = 1;
		} else if (!TextUtils.isEmpty(stuLoginResponse.weixinaccount)) {
			type = 2;
		}

		if (type == 1) {
			alipay_right.setVisibility(View.VISIBLE);
		} else if (type == 2) {
			alipay_right.setVisibility(View.GONE);
		}

	}

}
