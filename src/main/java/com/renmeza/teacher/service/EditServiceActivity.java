/*
 * An Android screen that loads one service listing by id and lets the user edit its price,
 * content, feature and convention text, service time and coupon, then sends the changes back.
 * Loading starts with getServiceDetial, which fills the form and, on success, calls
 * getGoodsCouponList to load coupon state into fields shared with the click handlers. Save or
 * publish clicks validate the form and call editGoods with a status code; its success chains into
 * updateGoodsStatus, which the delete button also calls directly with "20". editstatus tells the
 * shared status response which message to show, and services_time_type holds either a code or a
 * display label that editGoods maps back to a code.
 */
package com.renmeza.teacher.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.tool.CommonUtil;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.widget.MyToast;
import com.renmeza.teacher.widget.dialog.ServiceTimeSelectDialog;
import com.renmeza.teacher.widget.dialog.SubmitDialog;

import org.json.JSONObject;

/**
 * Widget references and the form state sent to the server live side by side in fields, because the
 * network callbacks and click handlers read and write the same values.
 */
public class EditServiceActivity extends BaseActivity{

	private TextView edit_serviceprojectname_tv, edit_servicetime_tv, editsalecount_tv, edit_servicecancle_tv, 
	edit_servicesave_tv, edit_servicepublish_tv, edit_unpservicepublish_tv,
	         edit_tv_contentNum, edit_tv_characteristicNum, edit_tv_conventionNum;
	private EditText editserviceprive_et, edit_servicecontent_et, edit_characteristic_et, edit_convention_et;
	private RelativeLayout edit_postageprice_layout, edit_servicetime_layout, edit_coupon_layout;
	private LinearLayout editpublish_layout, editunpublish_layout;
	
	/**
	 * service_id comes from the launching intent; itemCode stays "10" until the detail response
	 * replaces it, and it decides which rows show and whether a service time is required.
	 */
	private String service_id = "", itemCode = "10";
	private APIHttp mAPIhttp;
	/**
	 * Empty string means "not set" for all of these; they are filled by the detail response,
	 * getGoodsCouponList or the coupon screen's result, and editGoods sends them as they stand.
	 */
	private String couponmoney="", services_time_type="", services_time_start="", 
			services_time_end="", coupon_id="", coupon_num="", coupon_enddate="";
	/**
	 * True only from the delete confirmation until its status request is rejected or fails, so the
	 * shared status listener can show the delete message.
	 */
	private boolean editstatus = false;
	/**
	 * Filled from the coupon list response; "0" or empty lets the coupon editor open, and any
	 * other value blocks it.
	 */
	private String isReceived = "";
	
	/**
	 * The watchers post messages 17, 18 and 19 here to pick which counter to refresh; each counter
	 * shows the remaining characters, for example 120 characters of content gives 500 - 120 = 380.
	 */
	private Handler mhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			
			// All three limit checks run on every message, whichever field changed, and use >=, so
			// a field sitting exactly at its cap warns again whenever any field is edited.
			if (edit_servicecontent_et.getText().length() >= 500) {
				toast("输入内容超过字符限制");
			}
			if (edit_characteristic_et.getText().length() >=  200) {
				toast("输入内容超过字符限制");
			}			
			if (edit_convention_et.getText().length() >= 200) {
				toast("输入内容超过字符限制");
			}
			switch (msg.what) {
			case 17:
				edit_tv_contentNum.setText(""+ (500 - edit_servicecontent_et.getText().length()));
				break;
			case 18:
				edit_tv_characteristicNum.setText(""+ (200 - edit_characteristic_et.getText().length()));
				break;
			case 19:
				edit_tv_conventionNum.setText(""+ (200 - edit_convention_et.getText().length()));
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Empty text resets the counter to the full 500 directly; otherwise the counter update goes
	 * through the handler with message 17.
	 */
	TextWatcher contentListen = new TextWatcher() {
		
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			
			if (edit_servicecontent_et.getText().length() == 0) {
				edit_tv_contentNum.setText("500");
			} else {
				mhandler.sendEmptyMessage(17);
			}
		}
		
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
		
		public void afterTextChanged(Editable arg0) {}
	};
	
	/**
	 * Same pattern as contentListen with a 200 character budget and message 18.
	 */
	TextWatcher characteristicListen = new TextWatcher() {
		
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			
			if (edit_characteristic_et.getText().length() == 0) {
				edit_tv_characteristicNum.setText("200");
			} else {
				mhandler.sendEmptyMessage(18);
			}
		}
		
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
		
		public void afterTextChanged(Editable arg0) {}
	};
	
	/**
	 * Same pattern with a 200 character budget and message 19.
	 */
	TextWatcher conventionListen = new TextWatcher() {
		
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			
			if (edit_convention_et.getText().length() == 0) {
				edit_tv_conventionNum.setText("200");
			} else {
				mhandler.sendEmptyMessage(19);
			}
		}
		
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
		
		public void afterTextChanged(Editable arg0) {}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editservice);
		
		init();
	}
	
	/**
	 * Dispatches on which view was clicked, comparing references against the stored widgets and
	 * the base class buttons.
	 */
	public void onClick(View v) {
		
		if(v == backBtn){
			finish();
		}
		else if (v == edit_servicepublish_tv || v == edit_unpservicepublish_tv) {
			// Checks run in order and the first failure shows its toast and stops; isMoney must
			// accept the price before parseDouble sees it, and a price of 0 is then rejected
			// separately.
			if (CommonUtils.isEmpty(editserviceprive_et)) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "请设置服务价格", Toast.LENGTH_SHORT);
			} else if (CommonUtils.isEmpty(edit_servicecontent_et)) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "请设置服务内容", Toast.LENGTH_SHORT);
			} else if (!CommonUtils.isMoney(editserviceprive_et.getText().toString())) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "请设置正确的金额数", Toast.LENGTH_SHORT);
			} else if (Double.parseDouble(editserviceprive_et.getText().toString()) == 0) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "请设置正确的金额数", Toast.LENGTH_SHORT);
			} else if (CommonUtils.isEmpty(edit_characteristic_et)) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "请设置服务特点", Toast.LENGTH_SHORT);
			} else if(CommonUtils.isEmpty(edit_convention_et)){
				MyToast.myTosat(mContext, R.drawable.tip_warning, "请设置相关约定", Toast.LENGTH_SHORT);
			} else if (!CommonUtils.isEmpty(editsalecount_tv) &&
					Double.parseDouble(editsalecount_tv.getText().toString()) >= Double.parseDouble(editserviceprive_et.getText().toString())) {
				// The coupon amount must be strictly below the price: price 50 with coupon 50 is
				// rejected, coupon 49.9 passes.
				MyToast.myTosat(mContext, R.drawable.tip_warning, "优惠金额不能高于服务价格", Toast.LENGTH_SHORT);
			} else {
				// Item codes 12 and 13 are the ones whose service time row is made visible, so
				// only they must have type, start and end all set.
				if (itemCode.equals("12") || itemCode.equals("13")) {
					if(services_time_type.equals("") || services_time_start.equals("") || services_time_end.equals("")){
						MyToast.myTosat(mContext, R.drawable.tip_warning, "请设置服务时间", Toast.LENGTH_SHORT);
					} else {
						// "11" becomes the operateStatus that updateGoodsStatus sends once the
						// edit is accepted.
						editGoods("11");
					}
				} else {
					editGoods("11");
				}
				
			}
		}
		else if (v == edit_servicecancle_tv || v == edit_servicesave_tv) {
			// Same validation chain as the publish branch; only the status passed on, "10",
			// differs.
			if (CommonUtils.isEmpty(editserviceprive_et)) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "请设置服务价格", Toast.LENGTH_SHORT);
			} else if (CommonUtils.isEmpty(edit_servicecontent_et)) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "请设置服务内容", Toast.LENGTH_SHORT);
			} else if (!CommonUtils.isMoney(editserviceprive_et.getText().toString())) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "请设置正确的金额数", Toast.LENGTH_SHORT);
			} else if (Double.parseDouble(editserviceprive_et.getText().toString()) == 0) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "请设置正确的金额数", Toast.LENGTH_SHORT);
			} else if (CommonUtils.isEmpty(edit_characteristic_et)) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "请设置服务特点", Toast.LENGTH_SHORT);
			} else if (CommonUtils.isEmpty(edit_convention_et)) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "请设置相关约定", Toast.LENGTH_SHORT);
			} else if (!CommonUtils.isEmpty(editsalecount_tv) &&
					Double.parseDouble(editsalecount_tv.getText().toString()) >= Double.parseDouble(editserviceprive_et.getText().toString())) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "优惠金额不能高于服务价格", Toast.LENGTH_SHORT);
			} else {
				if (itemCode.equals("12") || itemCode.equals("13")) {
					if(services_time_type.equals("") || services_time_start.equals("") || services_time_end.equals("")){
						MyToast.myTosat(mContext, R.drawable.tip_warning, "请设置服务时间", Toast.LENGTH_SHORT);
					} else {
						editGoods("10");
					}
				} else {
					editGoods("10");
				}
			}
		
		}
		else if (v == edit_coupon_layout) {
			// A price is needed first because it is handed to the coupon screen as servicemoney.
			if (CommonUtils.isEmpty(editserviceprive_et)) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "请先设置服务金额", Toast.LENGTH_SHORT);
			} else {
				if (isReceived.equals("0") || isReceived.equals("")) {
					Intent intent = new Intent(mContext, CouponActivity.class);
					// editoradd is "0" when no coupon id was loaded and "1" when one exists;
					// request code 0 is the case onActivityResult handles.
					if (coupon_id.equals("")) {
						intent.putExtra("editoradd", "0");
					} else {
						intent.putExtra("editoradd", "1");
					}
					intent.putExtra("type", itemCode);
					intent.putExtra("servicemoney", editserviceprive_et.getText().toString());
					startActivityForResult(intent, 0);
				} else {
					MyToast.myTosat(mContext, R.drawable.tip_warning, "存在已领取的优惠劵，不能编辑", Toast.LENGTH_SHORT);
				}
			}
		}
		else if (v == edit_servicetime_layout) {
			final ServiceTimeSelectDialog dialog = new ServiceTimeSelectDialog(mContext);
			Window window = dialog.getWindow();
			dialog.setCancelable(true);
			window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.dialog_animation_from_bottom);
			
			dialog.showDialog(new View.OnClickListener() {
				
				public void onClick(View v) {
					dialog.dismissDialog();
				}
			}, new View.OnClickListener() {
				
				// Start and end default to "00:00" when the dialog leaves them empty; for example
				// hour "08:00" with an empty minute gives 08:00~00:00. The type becomes "11" only
				// when the weekend label was chosen, otherwise "10".
				public void onClick(View v) {
					 services_time_type = "10";
					 services_time_start = "00:00";
					 services_time_end = "00:00";
					 
					if (dialog.weekday.equals("双休日")) {
						services_time_type = "11";
					} else {
						services_time_type = "10";
					}
					
					if (!"".equals(dialog.hour)) {
						services_time_start = dialog.hour;
					}
					if (!"".equals(dialog.minute)) {
						services_time_end = dialog.minute;
					}
					
					if (services_time_type.equals("10")) {
						edit_servicetime_tv.setText("工作日 "+services_time_start+"~"+services_time_end);
					} else {
						edit_servicetime_tv.setText("双休日 "+services_time_start+"~"+services_time_end);
					}
					dialog.dismissDialog();
				}
			});
			
		}
		else if (v == rightBtn) {
			// Deletion waits for the confirm button inside the dialog rather than acting on the
			// first tap.
			final SubmitDialog deletebut = new SubmitDialog(mContext, R.string.submitdelete);
			deletebut.showDialog();
			TextView submit = (TextView) deletebut.getDialog().findViewById(R.id.submit);
			deletebut.setCancelable(true);
			submit.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					updateGoodsStatus("20");
					// This flag is set after updateGoodsStatus has been queued but before its
					// response arrives. The response listener reads it then and picks the delete
					// message. It is cleared again if that request is rejected or fails.
					editstatus = true;
					Log.v("silen", "click rightBtn");
					deletebut.dismissDialog();
				}
			});
		}
	}
	
	/**
	 * Looks up every widget the click handlers and callbacks use, and reads the service id that
	 * getServiceDetial sends.
	 */
	protected void initView() {
		super.initView();
		
		service_id = getIntent().getStringExtra("services_id");
		System.out.println("service_id = " + service_id);
		setTitle(R.string.editservice);
		setBackBtnVisible();
		setRightBtn(R.drawable.icon_top_delete);
		mAPIhttp = new APIHttp(mContext);
		
		edit_serviceprojectname_tv = (TextView)findViewById(R.id.edit_serviceprojectname_tv);		
		edit_servicetime_layout = (RelativeLayout)findViewById(R.id.edit_servicetime_layout);
		edit_postageprice_layout = (RelativeLayout)findViewById(R.id.edit_postageprice_layout);
		edit_servicepublish_tv = (TextView)findViewById(R.id.edit_servicepublish_tv);
		editserviceprive_et = (EditText)findViewById(R.id.editserviceprive_et);
		edit_coupon_layout = (RelativeLayout)findViewById(R.id.edit_coupon_layout);
		editsalecount_tv = (TextView)findViewById(R.id.editsalecount_tv);
		edit_servicecontent_et = (EditText)findViewById(R.id.edit_servicecontent_et);
		edit_characteristic_et = (EditText)findViewById(R.id.edit_characteristic_et);
		edit_convention_et = (EditText)findViewById(R.id.edit_convention_et);
		editpublish_layout = (LinearLayout)findViewById(R.id.editpublish_layout);
		editunpublish_layout = (LinearLayout)findViewById(R.id.editunpublish_layout);
		editpublish_layout = (LinearLayout)findViewById(R.id.editpublish_layout);
		edit_servicecancle_tv = (TextView)findViewById(R.id.edit_servicecancle_tv);
		edit_servicesave_tv = (TextView)findViewById(R.id.edit_servicesave_tv);
		edit_servicepublish_tv = (TextView)findViewById(R.id.edit_servicepublish_tv);
		edit_unpservicepublish_tv = (TextView)findViewById(R.id.edit_unpservicepublish_tv);
		edit_servicetime_tv =  (TextView)findViewById(R.id.edit_servicetime_tv);
		edit_tv_contentNum = (TextView)findViewById(R.id.edit_tv_contentNum);
		edit_tv_characteristicNum = (TextView)findViewById(R.id.edit_tv_characteristicNum);
		edit_tv_conventionNum = (TextView)findViewById(R.id.edit_tv_conventionNum);
	}

	/**
	 * The text watchers are attached here, so the setText calls made when the detail response
	 * arrives also fire them and the counters match the loaded text.
	 */
	protected void initListener() {
		super.initListener();
		edit_servicepublish_tv.setOnClickListener(this);
		edit_coupon_layout.setOnClickListener(this);
		edit_servicecancle_tv.setOnClickListener(this);
		edit_servicesave_tv.setOnClickListener(this);
		edit_servicepublish_tv.setOnClickListener(this);
		edit_unpservicepublish_tv.setOnClickListener(this);
		edit_servicetime_layout.setOnClickListener(this);
		
		edit_servicecontent_et.addTextChangedListener(contentListen);
		edit_characteristic_et.addTextChangedListener(characteristicListen);
		edit_convention_et.addTextChangedListener(conventionListen);
	}
	
	protected void initData() {
		getServiceDetial();
	}
	
	/**
	 * Only a non-null result is handled; the coupon id is not replaced here, so an existing id is
	 * kept while the amount, count and end date come from the coupon screen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (data != null) {
			switch (requestCode) {
			case 0:
				editsalecount_tv.setText(data.getExtras().getString("couponMoney"));
				couponmoney = data.getExtras().getString("couponMoney");
				coupon_num = data.getExtras().getString("coupon_num");
				coupon_enddate = data.getExtras().getString("coupon_enddate");
				// The permanent-validity label is swapped for a fixed far-off date string so the
				// end date sent by editGoods is always in date form.
				if (coupon_enddate.equals("永久有效")) {
					coupon_enddate = "2100-01-01";
				}
				break;
			}
		}
	}
	
	/**
	 * 获取商品详情
	 */
	private void getServiceDetial(){
		// The progress indicator is closed in both the success and the error listener.
		showProgress();
		mAPIhttp.getGoodsDetail(service_id ,new Response.Listener<JSONObject>() {

			public void onResponse(JSONObject response) {
				cancelProgress();
				
				if(response.optBoolean("rtnStatus")){
					itemCode = response.optString("itemCode");
					services_time_type = response.optString("services_time_type");
					// Codes 10 and 11 become display labels for the time row; editGoods turns them
					// back into codes before sending, and any other value is kept as received.
					if (services_time_type.equals("10")) {
						services_time_type = "工作日";
					} else if (services_time_type.equals("11")) {
						services_time_type = "双休日";
					}
					services_time_start = response.optString("services_time_start");
					services_time_end = response.optString("services_time_end");
					couponmoney = response.optString("couponmoney");
					// The time text is shown only when type, start and end are all present;
					// otherwise the row is cleared.
					if (!services_time_type.equals("") && !services_time_start.equals("") && !services_time_end.equals("")) {
						edit_servicetime_tv.setText(services_time_type+" "+services_time_start+"~"+services_time_end);
					} else {
						edit_servicetime_tv.setText("");
					}
					
					// Codes 10 to 13 choose which of the postage and service time rows are
					// visible; any other code leaves both as the layout declares them.
					if (itemCode.equals("10")) {
						edit_postageprice_layout.setVisibility(View.VISIBLE);
						edit_servicetime_layout.setVisibility(View.GONE);
					} else if (itemCode.equals("11")) {
						edit_postageprice_layout.setVisibility(View.GONE);
						edit_servicetime_layout.setVisibility(View.GONE);
					} else if (itemCode.equals("12")) {
						edit_postageprice_layout.setVisibility(View.GONE);
						edit_servicetime_layout.setVisibility(View.VISIBLE);
					} else if (itemCode.equals("13")) {
						edit_postageprice_layout.setVisibility(View.GONE);
						edit_servicetime_layout.setVisibility(View.VISIBLE);
					}
					
					edit_serviceprojectname_tv.setText(response.optString("goods_name"));
					editserviceprive_et.setText(response.optString("price"));
					editsalecount_tv.setText(response.optString("couponmoney"));
					// These setText calls fire the text watchers attached in initListener,
					// refreshing the remaining-character counters.
					edit_servicecontent_et.setText(response.optString("services_content"));
					edit_characteristic_et.setText(response.optString("services_feature"));
					edit_convention_et.setText(response.optString("services_appoint"));
					System.out.println("services_status = " + response.optString("services_status"));
					// Status "10" shows editunpublish_layout and hides editpublish_layout; any
					// other value shows editpublish_layout instead.
					if (response.optString("services_status").equals("10")) {
						editunpublish_layout.setVisibility(View.VISIBLE);
						editpublish_layout.setVisibility(View.GONE);
					} else {
						editpublish_layout.setVisibility(View.VISIBLE);
						editunpublish_layout.setVisibility(View.GONE);
					}
					
					// Started only after a successful detail load because the coupon query needs
					// the itemCode taken from this response.
					getGoodsCouponList();
					
				}else {
					MyToast.myTosat(mContext, R.drawable.tip_error,
							"getServiceDetial "+response.optString("rtnMsg"), Toast.LENGTH_SHORT);
				}
			}
		}, new Response.ErrorListener() {
			
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				Log.v("silen", "getServiceDetial error = "+error.getMessage());
			}
		});
	}
	
	/**
	 * 更新商品状态
	 */
	private void updateGoodsStatus(final String operateStatus){
		// Sends the current coupon_id with the status; both success messages end by closing the
		// screen, and editstatus picks which message appears.
		mAPIhttp.updateGoodsStatus(service_id, coupon_id, operateStatus, new Response.Listener<JSONObject>() {

			public void onResponse(JSONObject response) {
				cancelProgress();
				
				if(response.optBoolean("rtnStatus")){
					if(editstatus){
						MyToast.myTosat(mContext, R.drawable.tip_success, "删除成功", Toast.LENGTH_SHORT);
						CommonUtil.removeModeratingActivity();
						finish();
						
					}else{
						MyToast.myTosat(mContext, R.drawable.tip_success, "编辑成功", Toast.LENGTH_SHORT);
						finish();
					}
					
				}else{
					// Clearing the flag after a rejection means a later save or publish gets the
					// edit message rather than the delete one.
					editstatus = false;
					MyToast.myTosat(mContext, R.drawable.tip_error, response.optString("rtnMsg"), Toast.LENGTH_SHORT);
				}
			}
		}, new Response.ErrorListener() {
			
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				editstatus = false;
				Log.v("silen", "updateGoodsStatus error = "+error.getMessage());
			}
		});
	}
	
	/**
	 * 编辑商品
	 */
	private void editGoods(final String type) {
		
		// Turns a display label from the detail response back into its code; a code already set by
		// the time dialog passes through unchanged.
		if (services_time_type.equals("双休日")) {
			services_time_type = "11";
		} else if (services_time_type.equals("工作日")) {
			services_time_type = "10";
		}
		System.out.println("coupon_id ===========" + coupon_id);
		// Sends the current text of the form fields together with coupon values from whichever
		// came last, the coupon list or the coupon screen.
		mAPIhttp.editGoods(service_id, editserviceprive_et.getText().toString(), services_time_type, 
				services_time_start, services_time_end, edit_servicecontent_et.getText().toString(), 
				edit_characteristic_et.getText().toString(), edit_convention_et.getText().toString(),
				coupon_id, couponmoney, coupon_enddate, coupon_num ,new Response.Listener<JSONObject>() {

			public void onResponse(JSONObject response) {
				System.out.println("editGoods = " + response.toString());
				if(response.optBoolean("rtnStatus")){					
					// The status change is requested only after the edit is accepted, so a
					// rejected edit leaves the listing's status untouched.
					updateGoodsStatus(type);
				}else {
					MyToast.myTosat(mContext, R.drawable.tip_error, response.optString("rtnMsg"), Toast.LENGTH_SHORT);
				}
			}
		}, new Response.ErrorListener() {
			
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				Log.v("silen", "editGoods error = "+error.getMessage());
			}
		});
	}
	
	/**
	 * 查询优惠劵
	 */
	private void getGoodsCouponList() {
		
		// Queries by itemCode and, on success, overwrites all coupon fields, including the
		// couponmoney set from the detail response.
		mAPIhttp.getGoodsCouponList(itemCode, new Response.Listener<JSONObject>() {
			
			public void onResponse(JSONObject response) {
				System.out.println("getGoodsCouponList = " + response.toString());
				if (response.optBoolean("rtnStatus")) {
					coupon_id = response.optString("coupon_id");
					couponmoney = response.optString("money");
					coupon_enddate = response.optString("enddate");
					coupon_num = response.optString("num");
					isReceived = response.optString("isReceived");
				} else {
					MyToast.myTosat(mContext, R.drawable.tip_error, "getGoodsCouponList "+response.optString("rtnMsg"), Toast.LENGTH_SHORT);
				}
			}
		}, new Response.ErrorListener() {

			
			// Errors are only logged, so the coupon fields keep their earlier values; with none
			// loaded, isReceived stays empty and the coupon editor opens in "0" mode.
			public void onErrorResponse(VolleyError error) {
				Log.v("silen", "getGoodsCouponList error = "+error.getMessage());
			}
		});
	}
}
