package com.renmeza.teacher.tool;

import android.content.Context;
import android.webkit.WebViewClient;

// SKELETON (issue 3): members only; fill in and drop this line.
public class WebPageClient extends WebViewClient {

	public WebPageClient(Context context) {
	}
}
