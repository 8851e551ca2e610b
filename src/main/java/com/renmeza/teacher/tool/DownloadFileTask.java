package com.renmeza.teacher.tool;

import android.app.Activity;
import android.os.AsyncTask;

// SKELETON (issue 13): members only; fill in and drop this line.
public class DownloadFileTask extends AsyncTask<String, Integer, String> {

	public DownloadFileTask(Activity activity) {
	}

	@Override
	protected String doInBackground(String... params) {
		return null;
	}
}
