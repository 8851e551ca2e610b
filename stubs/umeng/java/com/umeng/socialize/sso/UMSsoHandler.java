// Stand-in for the share / third-party sign-in SDK (com.umeng.socialize), which cannot be had here.
// A platform sign-in handler. addToSocialSDK registers it in the shared SocializeConfig under
// its request code. No client app is started, so authorizeCallBack has nothing to finish.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

	/** Test hook: what isClientInstalled answers for every handler (default true). */
	public static boolean clientInstalled = true;

	private String targetUrl;

	/** The request code this handler is registered under in SocializeConfig. */
	public abstract int getRequestCode();

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	/**
	 * Unlike the SDK, this does not check the device for the app.
	 */
	public boolean isClientInstalled() {
		return clientInstalled;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}
}
