package com.renmeza.teacher.tool;

import android.os.AsyncTask;

import com.renmeza.teacher.my.userinfo.UserInfoActivity;

// SKELETON (issue 12): members only; fill in and drop this line.
public class UploadVoiceFileTask extends AsyncTask<String, Integer, String> {

	public UploadVoiceFileTask(UserInfoActivity activity) {
	}

	@Override
	protected String doInBackground(String... params) {
		return null;
	}
}
