/*
 * Loads a school's admissions-brochure page in a WebView, from UrlMgr.URL_ZhaoShengJianZhang plus
 * the schoolkey extra. JavaScript is enabled and WebPageClient is installed in initView, before
 * initData loads the URL, so the page's navigation events go to that client.
 */
package com.renmeza.teacher.school;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dravitra.service.UrlMgr;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.tool.WebPageClient;

/**
 * 招生简章：院校的招生简章网页
 */
public class ZhaoShengJianZhangActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaoshengjianzhang);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle("招生简章");
		setBackBtnVisible();
		webView = (WebView) findViewById(R.id.jianzhang_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebPageClient(mContext));
	}

	@Override
	protected void initData() {
		// The key is appended as is, with no encoding, so the base URL has to end with its query
		// prefix. A missing extra appends the text "null".
		webView.loadUrl(UrlMgr.URL_ZhaoShengJianZhang + "schoolkey=" + getIntent().getStringExtra("schoolkey"));
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		}
	}
}
