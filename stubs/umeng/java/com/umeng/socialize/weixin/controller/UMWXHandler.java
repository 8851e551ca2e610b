// Stand-in for the share / third-party sign-in SDK (com.umeng.socialize), which cannot be had here.
// WeChat handler. The app looks it up by request code 10086; a Moments handler (setToCircle(true)
// before addToSocialSDK) is kept apart under 10087.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	public static final int REQUEST_CODE = 10086;
	public static final int CIRCLE_REQUEST_CODE = 10087;

	private boolean toCircle;

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	@Override
	public int getRequestCode() {
		return toCircle ? CIRCLE_REQUEST_CODE : REQUEST_CODE;
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	public void setRefreshTokenAvailable(boolean refreshTokenAvailable) {
	}
}
