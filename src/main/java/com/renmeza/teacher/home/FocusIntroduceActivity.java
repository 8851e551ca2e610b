/*
 * Shows the fixed page UrlMgr.URL_FocusIntroduce in a WebView under the goodsat title, with a back
 * button that closes the screen.
 */
package com.renmeza.teacher.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.tool.WebPageClient;
import com.dravitra.service.UrlMgr;

public class FocusIntroduceActivity extends BaseActivity{
	
	protected APIHttp mApiHttp;
	private WebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_focusintroduce);

		init();
	}

	/**
	 * Covers the JavaScript setting made in initData; the WebView has to be found here before
	 * initData configures it.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView() {
		super.initView();
		
		setTitle(R.string.goodsat);
		setBackBtnVisible();
		
		mApiHttp = new APIHttp(mContext);
		
		webView = (WebView)findViewById(R.id.foce_introduce_html);
	}

	@Override
	protected void initListener() {
		super.initListener();

	}

	@SuppressLint("NewApi")
	@Override
	protected void initData() {
		WebPageClient webPageClient = new WebPageClient(mContext);
		String url = UrlMgr.URL_FocusIntroduce;
		WebSettings webSettings = webView.getSettings();
		// Pinch zoom stays possible while the on-screen zoom buttons are hidden; overview mode
		// fits the page width to the view.
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDisplayZoomControls(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		// The client is attached before loadUrl, so the first load already goes through
		// WebPageClient.
		webView.setWebViewClient(webPageClient);
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} 
	}

}
