package com.renmeza.teacher.my.poster;

import android.view.View;
import com.renmeza.teacher.base.BaseActivity;

// SKELETON (issue 13): members only; fill in and drop this line.
public class ApplyAuthorizationCodeActivity extends BaseActivity {

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
	}
}
