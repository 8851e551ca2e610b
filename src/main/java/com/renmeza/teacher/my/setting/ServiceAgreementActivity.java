package com.renmeza.teacher.my.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.widget.MyToast;

import org.json.JSONObject;

/**
 * Loads the service agreement HTML from the server into a WebView with JavaScript on.
 */
@SuppressLint("SetJavaScriptEnabled")
public class ServiceAgreementActivity extends BaseActivity {
	private WebView web_view;

	private APIHttp mApiHttp;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_agreement);
		mApiHttp = new APIHttp(mContext);
		init();
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		}
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.tv_service);
		setBackBtnVisible();
		web_view = (WebView) findViewById(R.id.web_view);
	}

	@Override
	protected void initListener() {
		super.initListener();

	}

	@SuppressLint("NewApi")
	@Override
	protected void initData() {
		// 支持App内部javascript交互
		web_view.getSettings().setJavaScriptEnabled(true);
		// Declared so pages without a charset are read as UTF-8, matching the MIME type used
		// below.
		web_view.getSettings().setDefaultTextEncodingName("utf-8");
		// Called from initData, which runs after initView, so web_view is already bound here.
		getservicexy();
	}

	
	/**
	 * 注册协议
	 */
	private void getservicexy() {

		showProgress();
		mApiHttp.getServicexy(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				// The progress is closed here on success and in onErrorResponse on failure.
				cancelProgress();
				if (jsonObject.toString() == null) {
					MyToast.myTosat(mContext, R.drawable.tip_error, "网络数据异常", Toast.LENGTH_SHORT);
				} else {
					// loadDataWithBaseURL takes the body as plain text, so '#' or '%' in the HTML
					// is shown as written.
					web_view.loadDataWithBaseURL(null, jsonObject.optString("argeementtext"),
							"text/html;charset=utf-8", "utf-8", null);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				MyToast.myTosat(mContext, R.drawable.tip_error,
						R.string.app_error, Toast.LENGTH_SHORT);
				Log.v("silen", "error = " + error.getMessage());
			}
		});
	}

}
