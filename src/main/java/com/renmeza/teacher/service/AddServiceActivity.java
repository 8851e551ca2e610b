package com.renmeza.teacher.service;

import android.view.View;
import com.renmeza.teacher.base.BaseActivity;

// SKELETON (issue 8): members only; fill in and drop this line.
public class AddServiceActivity extends BaseActivity {

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
	}
}
