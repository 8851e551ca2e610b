// Stand-in for the share / third-party sign-in SDK (com.umeng.socialize), which cannot be had here.
// What a per-platform content keeps: image and link, and the platform it is for; text and title are
// taken and dropped.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent implements UMediaObject {

	private final SHARE_MEDIA platform;
	private UMImage shareImage;
	private String targetUrl;

	protected BaseShareContent(SHARE_MEDIA platform) {
		this.platform = platform;
	}

	public SHARE_MEDIA getTargetPlatform() {
		return platform;
	}

	public void setShareContent(String shareContent) {
	}

	public void setTitle(String title) {
	}

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}

	/** null while no image is set. */
	public UMImage getShareImage() {
		return shareImage;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}
}
