package com.renmeza.teacher.home;

import android.view.View;
import com.renmeza.teacher.base.BaseActivity;

// SKELETON (issue 5): members only; fill in and drop this line.
public class SelectSchoolTypeActivity extends BaseActivity {

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
	}
}
