package com.renmeza.teacher.widget.dialog;

import android.app.Dialog;
import android.content.Context;

// SKELETON (issue 3): members only; fill in and drop this line.
public class SubmitDialog {

	public SubmitDialog(Context mContext, int stringId) {
	}

	public void showDialog() {
	}

	public void dismissDialog() {
	}

	public Dialog getDialog() {
		return null;
	}

	public void setCancelable(boolean is) {
	}
}
