/*
 * Shows an About screen: initData fills in the app's version name from CommonUtils, and tapping
 * the phone row dials the number shown in the layout. Both rows send their clicks to this
 * activity's onClick, which acts on the back button and the phone row.
 */
package com.renmeza.teacher.my.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.tool.CommonUtils;

public class AboutAppActivity extends BaseActivity {

    private RelativeLayout layout_call_phone;
    private TextView tv_call_phone;
    private RelativeLayout layout_uri;
    private TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        init();
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        } else if (v == layout_call_phone) {
            // 直接拨打电话
            Intent intent = new Intent(
                    Intent.ACTION_CALL,
                    Uri.parse("tel:" + tv_call_phone.getText().toString()));
            // ACTION_CALL places the call directly, without a dialer step, and Android requires
            // the CALL_PHONE permission for it. The number is whatever text tv_call_phone holds at
            // the moment of the tap, prefixed with "tel:".
            startActivity(intent);
        }

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.tv_about_app);
        setBackBtnVisible();
        layout_call_phone = (RelativeLayout) findViewById(R.id.layout_call_phone);
        tv_call_phone = (TextView) findViewById(R.id.tv_call_phone);
        layout_uri = (RelativeLayout) findViewById(R.id.layout_uri);
        version = (TextView) findViewById(R.id.version);
    }

    @Override
    protected void initListener() {
        super.initListener();
        layout_call_phone.setOnClickListener(this);
        layout_uri.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The version name comes from CommonUtils.getVersionName and is written once, when
        // initData runs.
        version.setText(CommonUtils.getVersionName(mContext));
    }

}
