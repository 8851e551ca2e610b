package com.renmeza.teacher.im.chatuidemo;

import android.content.Context;

import com.easemob.EMCallBack;

// SKELETON (issue 5): members only; fill in and drop this line.
public class DemoHXSDKHelper {

	public static DemoHXSDKHelper getInstance() {
		return null;
	}

	public boolean onInit(Context context) {
		return false;
	}

	public boolean isLogined() {
		return false;
	}

	public String getHXId() {
		return null;
	}

	public void setHXId(String hxId) {
	}

	public String getPassword() {
		return null;
	}

	public void setPassword(String password) {
	}

	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
	}
}
