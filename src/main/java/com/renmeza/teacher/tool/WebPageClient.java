/*
 * A WebViewClient that keeps navigation inside the same WebView and ties the host activity's
 * progress indicator to page loading. The constructor casts the context, so it must be a
 * BaseActivity.
 */
package com.renmeza.teacher.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renmeza.teacher.base.BaseActivity;

/**
 * 在本WebView中打开链接，加载时显示页面的loading
 */
public class WebPageClient extends WebViewClient {
	private BaseActivity activity;

	public WebPageClient(Context context) {
		activity = (BaseActivity) context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The URL is loaded explicitly in this view, and returning false also lets the WebView
		// carry on with it, so links do not leave this view.
		view.loadUrl(url);
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Cancelling right before showing means show is never called twice in a row without a
		// cancel, even when several pages start one after another.
		activity.cancelProgress();
		activity.showProgress();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.cancelProgress();
	}
}
