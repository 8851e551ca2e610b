/*
 * Collects a coupon amount, count and end date and returns them to the caller as result extras.
 * The confirm button validates the fields in order. Only when all pass does it set RESULT_OK with
 * the three values and close; leaving by back returns no data. The end date comes from
 * showTimeDialog. When editoradd is "1", getGoodsCouponList prefills all three fields from the
 * server for the service item in type.
 */
package com.renmeza.teacher.service;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.widget.MyToast;

import org.json.JSONObject;

/**
 * 设置优惠券：金额（须低于 extra servicemoney 的服务价格）、数量、有效期（可选"永久有效"），
 * 以 couponMoney、coupon_num、coupon_enddate 返回。editoradd 为 "1" 时按 type（服务项目）查出现有优惠券填入。
 */
public class CouponActivity extends BaseActivity {

	private EditText coupon_money_et, coupon_num_et;
	private RelativeLayout coupon_enddate_layout;
	private TextView coupon_enddate_tv;
	private Button coupon_sure_btn;
	/**
	 * The caller's service price as text, used only as the upper bound for the coupon amount.
	 */
	private String servicemoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.coupon);
		setBackBtnVisible();
		servicemoney = getIntent().getStringExtra("servicemoney");
		coupon_money_et = (EditText) findViewById(R.id.coupon_money_et);
		coupon_num_et = (EditText) findViewById(R.id.coupon_num_et);
		coupon_enddate_layout = (RelativeLayout) findViewById(R.id.coupon_enddate_layout);
		coupon_enddate_tv = (TextView) findViewById(R.id.coupon_enddate_tv);
		coupon_sure_btn = (Button) findViewById(R.id.coupon_sure_btn);
	}

	@Override
	protected void initListener() {
		super.initListener();
		coupon_enddate_layout.setOnClickListener(this);
		coupon_sure_btn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Any other value, including a missing extra, starts with empty fields.
		if ("1".equals(getIntent().getStringExtra("editoradd"))) {
			getGoodsCouponList();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if (v == coupon_enddate_layout) {
			showTimeDialog();
		} else if (v == coupon_sure_btn) {
			String money = coupon_money_et.getText().toString();
			String msg = null;
			if (!CommonUtils.isMoney(money) || Double.parseDouble(money) == 0) {
				msg = "请设置正确的优惠金额";
			} else if (!CommonUtils.isMoney(servicemoney) || Double.parseDouble(money) >= Double.parseDouble(servicemoney)) {
				msg = "优惠金额不能高于服务价格";
			} else if (!coupon_num_et.getText().toString().matches("[1-9][0-9]*")) {
				msg = "请设置优惠券数量";
			} else if (CommonUtils.isEmpty(coupon_enddate_tv)) {
				msg = "请设置有效期";
			}
			if (msg != null) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, msg, Toast.LENGTH_SHORT);
				return;
			}
			Intent data = new Intent();
			data.putExtra("couponMoney", money);
			data.putExtra("coupon_num", coupon_num_et.getText().toString());
			// Returned exactly as displayed, either yyyy-MM-dd or "永久有效"; AddServiceActivity
			// converts the latter.
			data.putExtra("coupon_enddate", coupon_enddate_tv.getText().toString());
			setResult(RESULT_OK, data);
			finish();
		}
	}

	/** 有效期：选一天（yyyy-MM-dd，不早于今天）或"永久有效" */
	private void showTimeDialog() {
		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		dialog.setContentView(R.layout.dialog_coupontime);
		final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.coupontime_dp);
		// The minimum is one second in the past, so today stays selectable while earlier days are
		// blocked.
		datePicker.setMinDate(System.currentTimeMillis() - 1000);
		dialog.findViewById(R.id.coupontime_forever_btn).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				coupon_enddate_tv.setText("永久有效");
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.coupontime_sure_btn).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// DatePicker months are 0-based, hence the +1: month index 0 becomes "01". The
				// format pads to 4, 2 and 2 digits.
				coupon_enddate_tv.setText(String.format("%04d-%02d-%02d", datePicker.getYear(),
						datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** 编辑时查出该服务项目现有的优惠券 */
	private void getGoodsCouponList() {
		new APIHttp(mContext).getGoodsCouponList(getIntent().getStringExtra("type"), new Response.Listener<JSONObject>() {

			public void onResponse(JSONObject response) {
				// The far-future date that stands for 永久有效 is shown as that text again, so
				// confirming unchanged returns "永久有效".
				if (response.optBoolean("rtnStatus")) {
					coupon_money_et.setText(response.optString("money"));
					coupon_num_et.setText(response.optString("num"));
					String enddate = response.optString("enddate");
					coupon_enddate_tv.setText(enddate.equals("2100-01-01") ? "永久有效" : enddate);
				}
			}
		}, new Response.ErrorListener() {

			// On failure the fields stay empty and can be filled in by hand.
			public void onErrorResponse(VolleyError error) {
				Log.v("devtag", "getGoodsCouponList error = " + error.getMessage());
			}
		});
	}
}
