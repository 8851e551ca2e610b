package com.renmeza.teacher.widget.dialog;

import android.content.Context;
import android.view.Window;

// SKELETON (issue 3): members only; fill in and drop this line.
public class JFIntroduceDialog {

	public JFIntroduceDialog(Context mContext) {
	}

	public void showDialog() {
	}

	public Window getWindow() {
		return null;
	}
}
