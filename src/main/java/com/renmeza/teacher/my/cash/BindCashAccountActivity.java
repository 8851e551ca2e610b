package com.renmeza.teacher.my.cash;

import android.view.View;
import com.renmeza.teacher.base.BaseActivity;

// SKELETON (issue 11): members only; fill in and drop this line.
public class BindCashAccountActivity extends BaseActivity {

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
	}
}
