package com.renmeza.teacher.tool;

import android.app.Activity;
import android.os.AsyncTask;

// SKELETON (issue 12): members only; fill in and drop this line.
public class UploadPicTask extends AsyncTask<String, Integer, String> {

	public UploadPicTask(Activity activity, String type) {
	}

	@Override
	protected String doInBackground(String... params) {
		return null;
	}
}
