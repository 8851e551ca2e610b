/*
 * Hosts a web points mall. The intent supplies the page URL and the two title-bar colors, and the
 * page runs with JavaScript and DOM storage enabled. Its calls on the "credits" object are
 * forwarded on the main thread to the static creditsListener. Whoever needs those events sets
 * creditsListener before starting the activity; while it is null, each bridge call is dropped.
 */
package com.renmeza.teacher.discover;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;

/**
 * 积分商城：WebView 打开 extra "url"（免登录地址），标题栏背景取 extra "navColor"，标题文字颜色取 "titleColor"（"#rrggbb"）。
 * 页面通过 JS 接口 "credits" 的 share / login / copyCode / localRefresh 交给 creditsListener 处理。
 */
public class CreditActivity extends BaseActivity {

	public interface CreditsListener {
		void onShareClick(WebView webView, String shareUrl, String shareThumbnail, String shareTitle,
				String shareSubtitle);

		void onLoginClick(WebView webView, String currentUrl);

		void onCopyCode(WebView webView, String code);

		void onLocalRefresh(WebView webView, String credits);
	}

	/**
	 * Static, so it is shared by every instance and outlives them; the bridge reads it at the
	 * moment each call is handled.
	 */
	public static CreditsListener creditsListener;

	private WebView credit_web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle("积分商城");
		setBackBtnVisible();
		// parseColor throws on a missing or malformed extra, so both color extras must be present
		// in "#rrggbb" form.
		topView.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("navColor")));
		int titleColor = Color.parseColor(getIntent().getStringExtra("titleColor"));
		// Also colors the back button's first child, which must be a TextView for the cast below
		// to hold.
		title.setTextColor(titleColor);
		((TextView) backBtn.getChildAt(0)).setTextColor(titleColor);
		credit_web = (WebView) findViewById(R.id.credit_web);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	protected void initData() {
		// Uses credit_web, which initView assigns, so initView must have run before this.
		credit_web.getSettings().setJavaScriptEnabled(true);
		credit_web.getSettings().setDomStorageEnabled(true);
		// 链接在本页面中打开
		credit_web.setWebViewClient(new WebViewClient());
		credit_web.addJavascriptInterface(new CreditsBridge(), "credits");
		credit_web.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		}
	}

	/** 页面调用的方法在 JS 线程上运行，转到主线程交给 creditsListener */
	public class CreditsBridge {

		@JavascriptInterface
		public void share(final String shareUrl, final String shareThumbnail, final String shareTitle,
				final String shareSubtitle) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (creditsListener != null) {
						creditsListener.onShareClick(credit_web, shareUrl, shareThumbnail, shareTitle, shareSubtitle);
					}
				}
			});
		}

		@JavascriptInterface
		public void login() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (creditsListener != null) {
						// getUrl is read inside run, because WebView methods must be called on the
						// main thread rather than on the thread that invoked login.
						creditsListener.onLoginClick(credit_web, credit_web.getUrl());
					}
				}
			});
		}

		@JavascriptInterface
		public void copyCode(final String code) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (creditsListener != null) {
						creditsListener.onCopyCode(credit_web, code);
					}
				}
			});
		}

		@JavascriptInterface
		public void localRefresh(final String credits) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (creditsListener != null) {
						creditsListener.onLocalRefresh(credit_web, credits);
					}
				}
			});
		}
	}
}
