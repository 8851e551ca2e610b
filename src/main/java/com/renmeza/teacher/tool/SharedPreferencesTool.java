package com.renmeza.teacher.tool;

import android.content.Context;

// SKELETON (issue 3): members only; fill in and drop this line.
public class SharedPreferencesTool {

	public SharedPreferencesTool(Context context, String fileName) {
	}

	public boolean getValueByBoolean(String key) {
		return false;
	}

	public void saveBoolean(String key, boolean value) {
	}
}
