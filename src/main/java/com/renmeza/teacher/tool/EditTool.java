package com.renmeza.teacher.tool;

import android.view.View;
import android.widget.EditText;

// SKELETON (issue 3): members only; fill in and drop this line.
public class EditTool {

	public static void setEditViewClearButton(EditText editText, View clearButton) {
	}
}
