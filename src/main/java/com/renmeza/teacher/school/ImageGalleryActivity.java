package com.renmeza.teacher.school;

import android.view.View;
import com.renmeza.teacher.base.BaseActivity;

// SKELETON (issue 7): members only; fill in and drop this line.
public class ImageGalleryActivity extends BaseActivity {

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
	}
}
