/*
 * Shows the function introduction page in a WebView, at Url.Server plus a fixed relative path,
 * under a title bar whose back button closes the screen.
 */
package com.renmeza.teacher.discover;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.Url;

public class InstructionActivity extends BaseActivity {

	private WebView instru_web;
	private WebSettings webSettings;
	private String url;
	private RelativeLayout backBtn_01, rr_layout_top;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_instruction);
		init();

	}

	@Override
	public void onClick(View v) {
		if (v == backBtn_01) {
			finish();
		}
	}

	@Override
	protected void initView() {
		super.initView();
		instru_web = (WebView) findViewById(R.id.instru_web);
		rr_layout_top = (RelativeLayout) findViewById(R.id.rr_layout_top);
		titleText = (TextView) findViewById(R.id.titleText);
		// The top bar is hidden by default in the layout's shared header, so it is made visible
		// here before the title is set.
		rr_layout_top.setVisibility(View.VISIBLE);
		titleText.setText(R.string.tv_instruction);
		backBtn_01 = (RelativeLayout) findViewById(R.id.backBtn_01);
	}

	@Override
	protected void initListener() {
		super.initListener();
		backBtn_01.setOnClickListener(this);
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	protected void initData() {
		// 填写网络地址
		url = Url.Server + "phone/z-functionIntro.html";
		// Zoom is allowed by gesture but both zoom control sets are hidden; wide viewport with
		// overview mode fits the page to the screen width when it first loads.
		webSettings = instru_web.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDisplayZoomControls(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// 使用localStorage则必须打开
		webSettings.setDomStorageEnabled(true);
		// 设置支持javascript
		webSettings.setJavaScriptEnabled(true);
		// Set before loadUrl so a page that declares no charset is decoded as UTF-8.
		instru_web.getSettings().setDefaultTextEncodingName("utf-8");
		instru_web.loadUrl(url);

	}

}
