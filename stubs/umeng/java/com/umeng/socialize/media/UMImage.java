// Stand-in for the share / third-party sign-in SDK (com.umeng.socialize), which cannot be had here.
// Keeps where the image comes from (a URL, a resource id or a bitmap); nothing is loaded.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage implements UMediaObject {

	private String url;
	private int resId;
	private Bitmap bitmap;

	public UMImage(Context context, String url) {
		this.url = url;
	}

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}

	public UMImage(Context context, Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getUrl() {
		return url;
	}

	public int getResId() {
		return resId;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
