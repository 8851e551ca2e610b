package com.renmeza.teacher.tool.service;

import android.content.Context;

// SKELETON (issue 9): members only; fill in and drop this line.
public class UpdateVersionService {

	public UpdateVersionService(String apkUrl, Context context) {
	}

	public void downloadApk() {
	}
}
