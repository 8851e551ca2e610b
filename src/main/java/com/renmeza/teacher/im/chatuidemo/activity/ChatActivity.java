package com.renmeza.teacher.im.chatuidemo.activity;

import android.view.View;
import com.renmeza.teacher.base.BaseActivity;

// SKELETON (issue 9): members only; fill in and drop this line.
public class ChatActivity extends BaseActivity {

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
	}
}
