// Stand-in for the share / third-party sign-in SDK (com.umeng.socialize), which cannot be had here.
// Keeps where the image comes from (a URL or a bitmap; a resource id is not kept); nothing is loaded.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage implements UMediaObject {

	private String url;
	private Bitmap bitmap;

	public UMImage(Context context, String url) {
		this.url = url;
	}

	public UMImage(Context context, int resId) {
	}

	public UMImage(Context context, Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getUrl() {
		return url;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
