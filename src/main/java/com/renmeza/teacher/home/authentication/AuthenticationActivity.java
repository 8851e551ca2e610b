package com.renmeza.teacher.home.authentication;

import android.view.View;
import com.renmeza.teacher.base.BaseActivity;

// SKELETON (issue 6): members only; fill in and drop this line.
public class AuthenticationActivity extends BaseActivity {

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
	}
}
