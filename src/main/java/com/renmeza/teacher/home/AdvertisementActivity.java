/*
 * Shows a web page passed in through the intent's "url" extra, titled by its "title" extra, with
 * the top bar hidden. initData builds the final address, adding the user key only when the page's
 * host matches the app server's host. It then configures the WebView and exposes two JavaScript
 * bridge objects. Page script can call addGoods.publish() to open ServiceSettingActivity and close
 * this screen, or openShareDialog.share() to open a share dialog at the bottom. WebPageClient
 * shows a progress indicator from page start until page finish.
 */
package com.renmeza.teacher.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.Url;
import com.renmeza.teacher.service.ServiceSettingActivity;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.ShareRecommendDialogBanner;
import com.renmeza.teacher.tool.UserUtil;

/**
 * 广告页
 */
public class AdvertisementActivity extends BaseActivity {

	private RelativeLayout backBtn;
	private TextView tv_title_tt;
	private String title,url;
	private WebView instru_web;
	private RelativeLayout rr_layout_top;
	private WebPageClient webPageClient;
	private WebSettings webSettings;
	
	private ShareRecommendDialogBanner shareDetailDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instruction);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		backBtn = (RelativeLayout) findViewById(R.id.backBtn);
		tv_title_tt = (TextView) findViewById(R.id.titleText);
		title = getIntent().getStringExtra("title");
		tv_title_tt.setText(title);
		instru_web = (WebView) findViewById(R.id.instru_web);
		rr_layout_top = (RelativeLayout) findViewById(R.id.rr_layout_top);
		rr_layout_top.setVisibility(View.GONE);
	}

	@Override
	protected void initListener() {
		super.initListener();
		backBtn.setOnClickListener(this);
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	protected void initData() {
		
		webPageClient = new WebPageClient(mContext);
		// String.valueOf turns a missing extra into the text "null", whose parsed host is null, so
		// it fails the server check and is loaded unchanged.
		String target = String.valueOf(getIntent().getStringExtra("url"));
		url = isServerUrl(target) ? target + (target.contains("?") ? "&" : "?") + "userkey=" + UserUtil.getUserKey(mContext) : target;
		Log.v("silen", "url == "+getIntent().getStringExtra("url"));
		
		webSettings = instru_web.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDisplayZoomControls(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);// 自适应屏幕
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		
		// Each bridge object is registered under its class name, so page script reaches publish()
		// and share() through globals named addGoods and openShareDialog.
		instru_web.addJavascriptInterface(new addGoods(), "addGoods");
		instru_web.addJavascriptInterface(new openShareDialog(), "openShareDialog");
		instru_web.setWebViewClient(webPageClient);
		instru_web.getSettings().setDefaultTextEncodingName("utf-8");
		instru_web.loadUrl(url);
	}

	/**
	 * Compares hosts ignoring case; a target with no host, such as a relative address, returns
	 * false, as does a server URL with no host.
	 */
	private boolean isServerUrl(String target) {
		String serverHost = Uri.parse(Url.Server).getHost();
		String targetHost = Uri.parse(target).getHost();
		return serverHost != null && serverHost.equalsIgnoreCase(targetHost);
	}
	
	class WebPageClient extends WebViewClient {
		/**
		 * Stores the context into mContext, the field the bridge methods also use for the intent
		 * and the dialog.
		 */
		public WebPageClient(Context context) {
			mContext = context;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Clearing first means a redirect, which starts a new page before the last one
			// finishes, does not leave a second indicator showing.
			cancelProgress();
			showProgress();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			cancelProgress();
		}
	}
	
	public class addGoods {
		@JavascriptInterface
		public void publish() {
			Intent intent = new Intent();
			intent.putExtra("banner", true);
			intent.setClass(mContext, ServiceSettingActivity.class);
			startActivity(intent);
			finish();// 跳转到发布商品页面
		}
	}
	
	public class openShareDialog{
		@JavascriptInterface
		public void share(){
			// Always shares the server's invite page with the current user key, whatever page is
			// shown; the same link is passed as both dialog arguments.
			String url = Url.Server + "phone/z-invite_share_1.html?reqChannel=1&userkey=" + UserUtil.getUserKey(mContext);
			shareDetailDialog = new ShareRecommendDialogBanner(mContext, url, url);
			Window window = shareDetailDialog.getWindow();
			// Full width, content height, pinned to the bottom with a slide-up animation.
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.dialog_animation_from_bottom);
			shareDetailDialog.showDialog();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only backBtn has this activity as its click listener.
		if (v == backBtn) {
			finish();
		}
	}

}
