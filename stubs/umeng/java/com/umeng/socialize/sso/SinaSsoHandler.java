// Stand-in for the share / third-party sign-in SDK (com.umeng.socialize), which cannot be had here.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

	public static final int REQUEST_CODE = 10105;

	@Override
	public int getRequestCode() {
		return REQUEST_CODE;
	}

	public void setShareAfterAuthorize(boolean shareAfterAuthorize) {
	}
}
