/*
 * Shows the service agreement. On data setup it requests the agreement through APIHttp and renders
 * the returned HTML in a WebView, with a progress dialog shown until the reply or an error
 * arrives.
 */
package com.renmeza.teacher.user;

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

public class ProtocolActivity extends BaseActivity {
    private APIHttp mAPIHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        init();
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        }
    }

    private WebView bodyHtml;

    @Override
    protected void initView() {
        super.initView();
        mAPIHttp = new APIHttp(mContext);
        setTitle(R.string.serviceaggreement);
        setBackBtnVisible();
        bodyHtml = (WebView) findViewById(R.id.mail_open_html);
        // JavaScript is enabled so scripts in the returned HTML can run, and text defaults to
        // UTF-8.
        bodyHtml.getSettings().setJavaScriptEnabled(true);
        bodyHtml.getSettings().setDefaultTextEncodingName("utf-8");
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        getservicexy();
    }

    private void getservicexy() {
        showProgress();
        mAPIHttp.getServicexy(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                cancelProgress();
                if (response.optBoolean("rtnStatus")) {
                    // The HTML comes from the argeementtext field and is loaded with no base URL,
                    // so relative links in it have nothing to resolve against.
                    bodyHtml.loadDataWithBaseURL(null, response.optString("argeementtext"), "text/html", "utf-8", null);
                } else {
                    // A false rtnStatus shows the server's rtnMsg and leaves the WebView empty.
                    MyToast.myTosat(mContext, R.drawable.tip_error, response.optString("rtnMsg"), Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors dismiss the progress dialog and are only logged, so the page stays blank
                // with no message.
                cancelProgress();
                Log.v("silen", "getservicexy error = " + error.getMessage());
            }
        });
    }

}
