/*
 * Shows one service's details, fetched from the server by id, and opens the editor for it only
 * while the service has no orders. initView reads the services_id extra and binds the views. Each
 * onResume refetches through getServiceDetial, so the screen refreshes on return from
 * EditServiceActivity. The response fills the views and stores haveOrder. onClick checks haveOrder
 * when the right button is tapped: it either starts the editor with the same id or shows a
 * dismissible SignDialog.
 */
package com.renmeza.teacher.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.tool.CommonUtil;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.widget.MyToast;
import com.renmeza.teacher.widget.dialog.SignDialog;

import org.json.JSONObject;

public class ServiceDetailActivity extends BaseActivity {

	private TextView itemcharacteristic_tv;
	private TextView itemconvention_tv;
	private TextView itemcontent_tv;
	private TextView itemservices_name;
	private TextView itemserviceprive_tv;
	private ImageView service_img;
	private TextView itemtotalsell_tv;
	private LinearLayout sale_layout;
	private TextView itemtime_tv;
	private TextView itemsalecount_tv;
	private TextView nopostage_tv;
	private LinearLayout servicetime_layout;
	private TextView itemweektime_tv;
	private TextView itemdaytime_tv;

	private APIHttp mAPIhttp;
	/**
	 * Replaced in initView by the services_id extra; getStringExtra gives null when the caller did
	 * not supply it.
	 */
	private String service_id = "";
	/**
	 * Starts at "0", so tapping edit before the first response arrives opens the editor. optString
	 * returns "" for a missing key, which is why onClick also accepts "".
	 */
	private String haveOrder = "0";
	private SignDialog signDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servicedetial);
		init();
		CommonUtil.addModeratingActivity(ServiceDetailActivity.this);
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		}else if(v==rightBtn){
			// a service that already has orders cannot be edited
			if(haveOrder.equals("0")||"".equals(haveOrder)){
				Intent intent = new Intent();
				intent.setClass(mContext, EditServiceActivity.class);
				intent.putExtra("services_id", service_id);
				startActivity(intent);
			}else{
				// The dialog's submit view only closes it. Nothing is started, so the user stays
				// on the detail screen.
				signDialog = new SignDialog(mContext, R.string.noalter, R.drawable.dialog_background_color);
				signDialog.showDialog();
				signDialog.setCancelable(true);
				TextView submit = (TextView)(signDialog.getDialog()).findViewById(R.id.submit);
				submit.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						signDialog.dismissDialog();
					}
				});
			}
		}
	}

	@Override
	protected void initView() {
		super.initView();
		service_id = getIntent().getStringExtra("services_id");
		setTitle(R.string.service);
		setBackBtnVisible();
		setRightText(R.string.edit);
		mAPIhttp = new APIHttp(mContext);

		itemservices_name = (TextView) findViewById(R.id.itemservices_name);
		itemserviceprive_tv = (TextView) findViewById(R.id.itemserviceprive_tv);
		service_img = (ImageView) findViewById(R.id.service_img);
		itemtotalsell_tv = (TextView) findViewById(R.id.itemtotalsell_tv);
		sale_layout = (LinearLayout) findViewById(R.id.sale_layout);
		itemtime_tv = (TextView) findViewById(R.id.itemtime_tv);
		itemcontent_tv = (TextView) findViewById(R.id.itemcontent_tv);
		itemcharacteristic_tv = (TextView) findViewById(R.id.itemcharacteristic_tv);
		itemconvention_tv = (TextView) findViewById(R.id.itemconvention_tv);
		itemsalecount_tv = (TextView) findViewById(R.id.itemsalecount_tv);
		nopostage_tv = (TextView) findViewById(R.id.nopostage_tv);
		servicetime_layout = (LinearLayout) findViewById(R.id.servicetime_layout);
		itemweektime_tv = (TextView) findViewById(R.id.itemweektime_tv);
		itemdaytime_tv = (TextView) findViewById(R.id.itemdaytime_tv);
		
		
	}

	@Override
	protected void initListener() {
		super.initListener();
		service_img.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate reloads the details each time the activity returns
		// to the foreground, including after editing.
		getServiceDetial();
		
	}

	private void getServiceDetial() {
		showProgress();
		mAPIhttp.getGoodsDetail(service_id, new Response.Listener<JSONObject>() {
			public void onResponse(JSONObject response) {
				cancelProgress();
				// A false or missing rtnStatus (optBoolean defaults to false) shows rtnMsg in a
				// toast and leaves every view as it was.
				if(response.optBoolean("rtnStatus")){
					System.out.println("getServiceDetial = " + response.toString());
					haveOrder = response.optString("haveOrder");
					itemservices_name.setText(response.optString("goods_name"));
					itemserviceprive_tv.setText("￥" + response.optString("price"));
					// itemCode picks the header image. Only code "10" shows nopostage_tv. A code
					// outside 10–13 leaves both the image and nopostage_tv unchanged.
					if (response.optString("itemCode").equals("11")) {
						service_img.setBackgroundResource(R.drawable.service_consult);
						nopostage_tv.setVisibility(View.GONE);
					} else if (response.optString("itemCode").equals("12")) {
						service_img.setBackgroundResource(R.drawable.service_location);
						nopostage_tv.setVisibility(View.GONE);
					} else if (response.optString("itemCode").equals("10")) {
						service_img.setBackgroundResource(R.drawable.service_volunteer);
						nopostage_tv.setVisibility(View.VISIBLE);
					} else if (response.optString("itemCode").equals("13")) {
						service_img.setBackgroundResource(R.drawable.service_guidance);
						nopostage_tv.setVisibility(View.GONE);
					}
					itemtotalsell_tv.setText(response.optString("salenum"));
					// Any value other than exactly "0" shows the discount row. For example,
					// couponmoney "5" displays "￥5".
					if (!response.optString("couponmoney").equals("0")) {
						sale_layout.setVisibility(View.VISIBLE);
						itemsalecount_tv.setText("￥" + response.optString("couponmoney"));
						// The end date "2100-01-01" counts as no expiry and shows a fixed label.
						// Any other date is wrapped in parentheses after a validity prefix.
						if (response.optString("enddate").equals("2100-01-01")) {
							itemtime_tv.setText("永久有效");
						} else {
							itemtime_tv.setText("(有效期至" + response.optString("enddate") + ")");
						}
					} else {
						sale_layout.setVisibility(View.GONE);
					}
					itemcontent_tv.setText(response.optString("services_content"));
					itemcharacteristic_tv.setText(response.optString("services_feature"));
					itemconvention_tv.setText(response.optString("services_appoint"));
					// The time row appears only when type, start and end are all non-empty. Type
					// "11" gets the weekend label and "10" the Monday–Friday label. Start "09:00"
					// and end "17:00" display as "09:00~17:00". Any other type shows the row with
					// its previous texts.
					if (!response.optString("services_time_type").equals("") && !response.optString("services_time_start").equals("")
							&& !response.optString("services_time_end").equals("")) {
						servicetime_layout.setVisibility(View.VISIBLE);
						if (response.optString("services_time_type").equals("11")) {
							itemweektime_tv.setText("双休日");
							itemdaytime_tv.setText(response.optString("services_time_start") + "~" + response.optString("services_time_end"));
						} else if (response.optString("services_time_type").equals("10")) {
							itemweektime_tv.setText("周一~周五");
							itemdaytime_tv.setText(response.optString("services_time_start") + "~" + response.optString("services_time_end"));
						}
					} else {
						servicetime_layout.setVisibility(View.GONE);
					}
				}else{
					MyToast.myTosat(mContext, R.drawable.tip_error, response.optString("rtnMsg"), Toast.LENGTH_SHORT);
				}
				
			}
		}, new Response.ErrorListener() {
			// A network failure only closes the progress dialog and logs the message; the user
			// sees no error.
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				Log.v("devtag", "getServiceDetial error = " + error.getMessage());
			};
		});
	}
}
