package com.renmeza.teacher.discover;

import android.view.View;
import android.webkit.WebView;
import com.renmeza.teacher.base.BaseActivity;

// SKELETON (issue 10): members only; fill in and drop this line.
public class CreditActivity extends BaseActivity {

	public interface CreditsListener {
		void onShareClick(WebView webView, String shareUrl, String shareThumbnail, String shareTitle,
				String shareSubtitle);

		void onLoginClick(WebView webView, String currentUrl);

		void onCopyCode(WebView webView, String code);

		void onLocalRefresh(WebView webView, String credits);
	}

	public static CreditsListener creditsListener;

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
	}
}
