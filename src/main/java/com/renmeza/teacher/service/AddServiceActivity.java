/*
 * Form for creating a service offering. Checking an item in add_item_rg sets itemCode from the
 * radio button's tag, and the time row is shown only for 12 and 13. The time dialog and
 * CouponActivity fill the time and coupon fields, which start as empty strings. Save and publish
 * both run check and then addGoods with status "10" or "11"; a response with rtnStatus true closes
 * the screen.
 */
package com.renmeza.teacher.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;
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
import com.renmeza.teacher.widget.dialog.ServiceTimeSelectDialog;

import org.json.JSONObject;

/**
 * 添加服务：选服务项目（10 志愿填报、11 在线答疑、12 面对面咨询、13 导学），填写价格、内容、特点、约定，
 * 12/13 还要设置服务时间，可设优惠券；经 EditServiceActivity 同样的检查后保存（"10"）或发布（"11"）。
 */
public class AddServiceActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup add_item_rg;
	private EditText add_price_et, add_content_et, add_feature_et, add_appoint_et;
	private RelativeLayout add_servicetime_layout, add_coupon_layout;
	private TextView add_servicetime_tv, add_coupon_tv, add_save_tv, add_publish_tv;

	private APIHttp mAPIHttp;
	/**
	 * Optional values start as "" and are sent as "" when never set. For example, with no coupon,
	 * couponmoney is "" and the coupon rule in check is skipped.
	 */
	private String itemCode = "", services_time_type = "", services_time_start = "", services_time_end = "",
			couponmoney = "", coupon_num = "", coupon_enddate = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addservice);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.addservice);
		setBackBtnVisible();
		mAPIHttp = new APIHttp(mContext);
		add_item_rg = (RadioGroup) findViewById(R.id.add_item_rg);
		add_price_et = (EditText) findViewById(R.id.add_price_et);
		add_content_et = (EditText) findViewById(R.id.add_content_et);
		add_feature_et = (EditText) findViewById(R.id.add_feature_et);
		add_appoint_et = (EditText) findViewById(R.id.add_appoint_et);
		add_servicetime_layout = (RelativeLayout) findViewById(R.id.add_servicetime_layout);
		add_coupon_layout = (RelativeLayout) findViewById(R.id.add_coupon_layout);
		add_servicetime_tv = (TextView) findViewById(R.id.add_servicetime_tv);
		add_coupon_tv = (TextView) findViewById(R.id.add_coupon_tv);
		add_save_tv = (TextView) findViewById(R.id.add_save_tv);
		add_publish_tv = (TextView) findViewById(R.id.add_publish_tv);
	}

	@Override
	protected void initListener() {
		super.initListener();
		add_item_rg.setOnCheckedChangeListener(this);
		add_servicetime_layout.setOnClickListener(this);
		add_coupon_layout.setOnClickListener(this);
		add_save_tv.setOnClickListener(this);
		add_publish_tv.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The item code is the checked button's tag from the layout, not its id.
		itemCode = (String) findViewById(checkedId).getTag();
		// 只有面对面咨询和导学需要服务时间
		boolean needTime = itemCode.equals("12") || itemCode.equals("13");
		// Hiding the row does not clear services_time_*, so a time chosen under 12 is still sent
		// after switching to 10.
		add_servicetime_layout.setVisibility(needTime ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if (v == add_save_tv || v == add_publish_tv) {
			if (check()) {
				// Publish sends "11" and save sends "10"; both pass through the same checks first.
				addGoods(v == add_publish_tv ? "11" : "10");
			}
		} else if (v == add_coupon_layout) {
			// CouponActivity needs the price to bound the coupon amount, so it is not opened until
			// a price is entered.
			if (CommonUtils.isEmpty(add_price_et)) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "请先设置服务金额", Toast.LENGTH_SHORT);
			} else {
				Intent intent = new Intent(mContext, CouponActivity.class);
				// "0" tells CouponActivity not to load an existing coupon, because only "1" does.
				// itemCode can still be "" here if no item is chosen yet.
				intent.putExtra("editoradd", "0");
				intent.putExtra("type", itemCode);
				intent.putExtra("servicemoney", add_price_et.getText().toString());
				// onActivityResult matches on request code 0.
				startActivityForResult(intent, 0);
			}
		} else if (v == add_servicetime_layout) {
			final ServiceTimeSelectDialog dialog = new ServiceTimeSelectDialog(mContext);
			Window window = dialog.getWindow();
			// The window is set to full width, bottom-anchored and slide-in before showDialog
			// runs.
			window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.dialog_animation_from_bottom);
			dialog.showDialog(new View.OnClickListener() {

				public void onClick(View v) {
					dialog.dismissDialog();
				}
			}, new View.OnClickListener() {

				public void onClick(View v) {
					// 同 EditServiceActivity：时间轮的 hour 为开始、minute 为结束，未选时为 00:00
					services_time_type = dialog.weekday.equals("双休日") ? "11" : "10";
					services_time_start = "".equals(dialog.hour) ? "00:00" : dialog.hour;
					services_time_end = "".equals(dialog.minute) ? "00:00" : dialog.minute;
					add_servicetime_tv.setText((services_time_type.equals("10") ? "工作日 " : "双休日 ")
							+ services_time_start + "~" + services_time_end);
					dialog.dismissDialog();
				}
			});
		}
	}

	/** EditServiceActivity 的检查，外加须选服务项目；不通过时提示第一项 */
	private boolean check() {
		// Read once because both the money rule and the coupon comparison parse it.
		String price = add_price_et.getText().toString();
		String msg = null;
		if (itemCode.equals("")) {
			msg = "请选择服务项目";
		} else if (CommonUtils.isEmpty(add_price_et)) {
			msg = "请设置服务价格";
		} else if (CommonUtils.isEmpty(add_content_et)) {
			msg = "请设置服务内容";
		} else if (!CommonUtils.isMoney(price) || Double.parseDouble(price) == 0) {
			msg = "请设置正确的金额数";
		} else if (CommonUtils.isEmpty(add_feature_et)) {
			msg = "请设置服务特点";
		} else if (CommonUtils.isEmpty(add_appoint_et)) {
			msg = "请设置相关约定";
		} else if (!couponmoney.equals("") && Double.parseDouble(couponmoney) >= Double.parseDouble(price)) {
			msg = "优惠金额不能高于服务价格";
		} else if ((itemCode.equals("12") || itemCode.equals("13")) && services_time_type.equals("")) {
			msg = "请设置服务时间";
		}
		// The else-if chain stops at the first failing rule, so only that message is shown.
		if (msg != null) {
			MyToast.myTosat(mContext, R.drawable.tip_warning, msg, Toast.LENGTH_SHORT);
		}
		return msg == null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked. CouponActivity sets data only on its confirm path, so leaving
		// it with back returns null data and keeps the current coupon values.
		if (data != null && requestCode == 0) {
			couponmoney = data.getStringExtra("couponMoney");
			coupon_num = data.getStringExtra("coupon_num");
			coupon_enddate = data.getStringExtra("coupon_enddate");
			if (coupon_enddate.equals("永久有效")) {
				// "永久有效" is sent as a fixed far-future date; CouponActivity turns that same date
				// back into "永久有效" when it loads an existing coupon.
				coupon_enddate = "2100-01-01";
			}
			add_coupon_tv.setText(couponmoney);
		}
	}

	private void addGoods(final String status) {
		showProgress();
		mAPIHttp.addGoods(itemCode, add_price_et.getText().toString(), services_time_type, services_time_start,
				services_time_end, add_content_et.getText().toString(), add_feature_et.getText().toString(),
				add_appoint_et.getText().toString(), couponmoney, coupon_enddate, coupon_num, status,
				new Response.Listener<JSONObject>() {

					public void onResponse(JSONObject response) {
						cancelProgress();
						// rtnStatus false shows the server's rtnMsg and leaves the form open.
						// Network errors are only logged.
						if (response.optBoolean("rtnStatus")) {
							MyToast.myTosat(mContext, R.drawable.tip_success, status.equals("11") ? "发布成功" : "保存成功", Toast.LENGTH_SHORT);
							finish();
						} else {
							MyToast.myTosat(mContext, R.drawable.tip_error, response.optString("rtnMsg"), Toast.LENGTH_SHORT);
						}
					}
				}, new Response.ErrorListener() {

					public void onErrorResponse(VolleyError error) {
						cancelProgress();
						Log.v("devtag", "addGoods error = " + error.getMessage());
					}
				});
	}
}
