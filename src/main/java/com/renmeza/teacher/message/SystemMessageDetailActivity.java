/*
 * Shows one system message as a web page whose address combines the server base, the message key
 * passed by the list screen and the user's key. JavaScript and DOM storage are enabled for it.
 * WebPageClient shows progress while pages load and, when a page finishes, broadcasts
 * "HaveReadSysMsg" with the key so the list screen can mark the row read.
 */
package com.renmeza.teacher.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.Url;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;

public class SystemMessageDetailActivity extends BaseActivity {
	/**消息 Key **/
	private String key ;
	/**加载消息**/
	private WebView msg_web; 
	private WebPageClient webPageClient; 
	/**加载消息 设置项**/
	private WebSettings webSettings; 
	/**加载页面的地址**/
	private String url; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_detail);
		init();
	}

	public void onClick(View v) {
		//返回键监听
		if (v == backBtn) {
			finish();
		} 
	}

	protected void initView() {
		super.initView();
		setTitle(R.string.message);
		setBackBtnVisible();
		// A missing extra gives null, which the string concatenation in initData writes as the
		// text "null".
		key = getIntent().getStringExtra("key");
		msg_web = (WebView) findViewById(R.id.msg_web);
	}

	@Override
	protected void initListener() {
		super.initListener();
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	protected void initData() {
		// The message key and user key are appended unencoded as query parameters sysmessagekey
		// and userkey.
		url = Url.Server + "phone/article_message.html?sysmessagekey=" + key + "&userkey=" + UserUtil.getUserKey(mContext);
		Log.v("silen", "url = " + url);
		//加载页面 基本设置
		webSettings = msg_web.getSettings(); 
		webSettings.setSupportZoom(true); 
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDisplayZoomControls(false);
		webSettings.setUseWideViewPort(true); 
		webSettings.setLoadWithOverviewMode(true); 
		// 启用localStorage 和 sessionStorage
		webSettings.setDomStorageEnabled(true);
		// 启用JS脚本
		webSettings.setJavaScriptEnabled(true);
		webPageClient = new WebPageClient(mContext);
		msg_web.setWebViewClient(webPageClient);
		msg_web.getSettings().setDefaultTextEncodingName("utf-8") ;
		msg_web.loadUrl(url);
	}
	class WebPageClient extends WebViewClient {
		public WebPageClient(Context aContext) {
			// Assigns the activity's mContext field, since WebPageClient declares none of its own.
			mContext = aContext;
		}
		// 网页在WebView中响应 
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads followed links in this same view instead of handing them elsewhere.
			view.loadUrl(url);
			return false; // 返回值是false的时候控制去WebView打开
		}
		// 页面加载
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Closes any progress left from an earlier page start before showing a new one.
			cancelProgress();
			showProgress();
		}
		// 页面加载结束
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			cancelProgress();
			// Sent on every finished page, including links followed inside the view, each time
			// with the same key.
			Intent intent = new Intent();
			intent.putExtra("msgkey", key);
			intent.setAction("HaveReadSysMsg");
			sendBroadcast(intent);
		}
	}

}
