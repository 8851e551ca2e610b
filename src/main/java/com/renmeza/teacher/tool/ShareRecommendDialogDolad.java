package com.renmeza.teacher.tool;

import android.content.Context;
import android.view.Window;

// SKELETON (issue 10): members only; fill in and drop this line.
public class ShareRecommendDialogDolad {

	public ShareRecommendDialogDolad(Context context, String logourl, String sharedUrl) {
	}

	public Window getWindow() {
		return null;
	}

	public void showDialog() {
	}
}
