package com.renmeza.teacher.my.userinfo;

import android.view.View;
import com.renmeza.teacher.base.BaseActivity;

// SKELETON (issue 12): members only; fill in and drop this line.
public class PublishArticle extends BaseActivity {

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
	}
}
