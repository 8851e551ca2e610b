/*
 * Shows a fixed layout with a title and back button and loads no data; tapping back closes the
 * screen.
 */
package com.renmeza.teacher.school;

import android.os.Bundle;
import android.view.View;

import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;

/**
 * 保证金保障计划说明
 */
public class ProtectPlanActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protect);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.protect_plan);
		setBackBtnVisible();
	}

	/**
	 * Nothing to load, because all content comes from the layout.
	 */
	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		}
	}
}
