package com.renmeza.teacher.widget.dialog;

import android.content.Context;
import android.view.View;

// SKELETON (issue 3): members only; fill in and drop this line.
public class CommonDialog {

	public CommonDialog(Context mContext) {
	}

	public void showDialog(String message, View.OnClickListener onSure) {
	}

	public void dismissDialog() {
	}
}
