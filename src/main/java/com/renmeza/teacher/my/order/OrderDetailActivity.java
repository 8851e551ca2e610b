/*
 * Shows one order's details. Each time the screen resumes, it fetches the order named by the
 * intent's order_id, fills the text views and shows or hides sections depending on the goods name
 * and delivery type. getResponseData stores the buyer fields, order_status, deliver_type and
 * itemCode in fields. chgStatus then reads those fields to set the status label and the action
 * button, and onClick, commitSendOrder and cancleOrder read them again when the button is tapped.
 * The confirmation dialogs post a chgOrder or cancleOrder request, then either refetch the order
 * or relabel the button directly.
 */
package com.renmeza.teacher.my.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.im.chatuidemo.activity.ChatActivity;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.dialog.SubmitDialog;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity {

	private TextView dd_tv_orderid;
	private TextView dd_tv_time;
	private TextView dd_tv_name;
	private TextView dd_tv_email;
	private TextView dd_tv_address;
	private TextView dd_tv_rece_time;
	private TextView dd_tv_invoice_type;
	private TextView dd_tv_invoice_title;
	private TextView dd_tv_shop_name;
	private TextView dd_tv_shop_money;
	private TextView discount_tv;
	private TextView totalpay_tv;
	private TextView postagemoeny_tv;
	private TextView ordertotalmoney_tv;
	private ImageView service_volunteer_img;
	private LinearLayout orderdate_layout;
	private LinearLayout layout_email;
	private LinearLayout bill_layout;
	private LinearLayout receiverinfo_layout;
	private LinearLayout layout_express;
	private TextView dd_tv_company;
	private TextView dd_tv_com_id;
	private TextView dd_tv_shop_num;
	private LinearLayout receivername_layout;
	private LinearLayout receivertime_layout;
	private LinearLayout layout_recordaddresstime;
	private LinearLayout receivernickname_layout;
	private LinearLayout layout_addres;
	private RelativeLayout ll_layout_dj;
	private RelativeLayout postagemoeny_layout;
	private Button contactbuyer_btn;
	private TextView dd_tv_num;
	private TextView dd_tv_recordaddress;
	private TextView dd_tv_recordtime;
	private TextView recordaddress_tv;
	private TextView recordtime_tv;
	private APIHttp mApiHttp;
	private String order_id;
	private TextView dd_tv_nickname;

	/**
	 * Replaced in initData by the intent extra, which is null rather than "" when the extra is
	 * absent; it is passed to getOrderDetail as-is.
	 */
	private String fromSchedule = "";
	private String order_status;
	private TextView orderstatus_tv;
	private Button submitorder_btn;
	private String deliver_type;
	/**
	 * Holds "10" to "13" after a response whose goods_name matches one of the four literals in
	 * getResponseData. Otherwise it keeps its previous value, "" at first, which makes chgStatus
	 * and commitSendOrder take their non-"10" paths.
	 */
	private String itemCode = "";

	/**
	 * Shared by commitSendOrder and cancleOrder. A dialog's submit listener is attached only when
	 * more than MIN_CLICK_DELAY_TIME ms have passed since the last attachment. Example: attach at
	 * 1000, reopen at 1300, and 300 is not over 500, so the second dialog shows with no listener
	 * set on its submit view.
	 */
	private long lastClickTime = 0;
	public final static int MIN_CLICK_DELAY_TIME = 500;
	/**
	 * These four buyer fields are filled from each detail response and are sent to the chat
	 * screen. Before the first response they stay "".
	 */
	private String consultKey = "";
	private String counselorname = "";
	private String nickname = "";
	private String studentimg = "";
	private String company_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init so that later findViewById lookups resolve against
		// this screen's views.
		setContentView(R.layout.activity_orderdetial);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches on every resume, so the status is current after returning from a screen this
		// one started, such as the logistics screen opened by commitSendOrder.
		getOrderDetail();
		System.out.println("========asas==============onResume");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onResume follows onRestart, so coming back to this screen sends two detail requests.
		getOrderDetail();
		System.out.println("========asas==============onRestart");
	}

	/**
	 * A status of "10" shows the button as cancel and routes it to cancleOrder. Every other status
	 * that still has a listener goes to commitSendOrder. Taps before a response has set
	 * order_status are ignored, because it is null until then.
	 */
	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if (v == submitorder_btn && order_status != null) {
			if (order_status.equals("10")) {
				cancleOrder();
			} else {
				commitSendOrder();
			}
		} else if (v == ll_layout_dj) {
			Intent intent = new Intent();
			// Sends the order id as currently displayed, which comes from the last response, not
			// the intent's order_id. Before any response it is the layout's initial text.
			intent.putExtra("orderId", dd_tv_orderid.getText().toString());
			intent.setClass(mContext, RegisteredMaterialActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

		} else if (v == contactbuyer_btn) {
			// If tapped before a response arrives, consultKey is still "" and the chat opens with
			// an empty userId.
			Intent intent = new Intent(mContext, ChatActivity.class);
			intent.putExtra("userId", consultKey);
			intent.putExtra("extFiled", getExtFiled());
			startActivity(intent);
		}
	}

	/**
	 * Builds the JSON string passed as the chat's extFiled extra. Values come from optString, so
	 * missing buyer fields appear as "" rather than null.
	 */
	private String getExtFiled() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userkey", consultKey);
			jsonObject.put("studentname", counselorname);
			jsonObject.put("nickname", nickname);
			jsonObject.put("studentimg", studentimg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.orderdetial);
		setBackBtnVisible();
		// mApiHttp and order_id must be set here, because onResume calls getOrderDetail and uses
		// both.
		submitorder_btn = (Button) findViewById(R.id.submitorder_btn);
		mApiHttp = new APIHttp(mContext);
		// Used only for fetching. commitSendOrder and cancleOrder read the same extra from the
		// intent again.
		order_id = getIntent().getStringExtra("order_id");
		dd_tv_orderid = (TextView) findViewById(R.id.dd_tv_orderid);
		dd_tv_time = (TextView) findViewById(R.id.dd_tv_time);
		dd_tv_name = (TextView) findViewById(R.id.dd_tv_name);
		dd_tv_email = (TextView) findViewById(R.id.dd_tv_email);
		dd_tv_address = (TextView) findViewById(R.id.dd_tv_address);
		dd_tv_rece_time = (TextView) findViewById(R.id.dd_tv_rece_time);
		dd_tv_invoice_type = (TextView) findViewById(R.id.dd_tv_invoice_type);
		dd_tv_invoice_title = (TextView) findViewById(R.id.dd_tv_invoice_title);
		dd_tv_shop_name = (TextView) findViewById(R.id.dd_tv_shop_name);
		dd_tv_shop_money = (TextView) findViewById(R.id.dd_tv_shop_money);
		ordertotalmoney_tv = (TextView) findViewById(R.id.ordertotalmoney_tv);
		discount_tv = (TextView) findViewById(R.id.discount_tv);
		postagemoeny_tv = (TextView) findViewById(R.id.postagemoeny_tv);
		totalpay_tv = (TextView) findViewById(R.id.totalpay_tv);
		layout_express = (LinearLayout) findViewById(R.id.layout_express);
		dd_tv_company = (TextView) findViewById(R.id.dd_tv_company);
		dd_tv_com_id = (TextView) findViewById(R.id.dd_tv_com_id);
		layout_email = (LinearLayout) findViewById(R.id.layout_email);
		layout_addres = (LinearLayout) findViewById(R.id.layout_addres);
		ll_layout_dj = (RelativeLayout) findViewById(R.id.ll_layout_dj);
		dd_tv_num = (TextView) findViewById(R.id.dd_tv_num);
		receiverinfo_layout = (LinearLayout) findViewById(R.id.receiverinfo_layout);
		bill_layout = (LinearLayout) findViewById(R.id.bill_layout);
		postagemoeny_layout = (RelativeLayout) findViewById(R.id.postagemoeny_layout);
		service_volunteer_img = (ImageView) findViewById(R.id.service_volunteer_img);
		layout_recordaddresstime = (LinearLayout) findViewById(R.id.layout_recordaddresstime);
		dd_tv_recordaddress = (TextView) findViewById(R.id.dd_tv_recordaddress);
		dd_tv_recordtime = (TextView) findViewById(R.id.dd_tv_recordtime);
		receivertime_layout = (LinearLayout) findViewById(R.id.receivertime_layout);
		orderdate_layout = (LinearLayout) findViewById(R.id.orderdate_layout);
		receivername_layout = (LinearLayout) findViewById(R.id.receivername_layout);
		orderstatus_tv = (TextView) findViewById(R.id.orderstatus_tv);
		contactbuyer_btn = (Button) findViewById(R.id.contactbuyer_btn);
		receivernickname_layout = (LinearLayout) findViewById(R.id.receivernickname_layout);
		dd_tv_nickname = (TextView) findViewById(R.id.dd_tv_nickname);
		dd_tv_shop_num = (TextView) findViewById(R.id.dd_tv_shop_num);
		recordaddress_tv = (TextView) findViewById(R.id.recordaddress_tv);
		recordtime_tv = (TextView) findViewById(R.id.recordtime_tv);
	}

	@Override
	protected void initListener() {
		super.initListener();
		// This is the only place the submit listener is attached. After chgStatus clears it for
		// status "12" or "14", a later refetch with another status does not reattach it.
		submitorder_btn.setOnClickListener(this);
		ll_layout_dj.setOnClickListener(this);
		contactbuyer_btn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		fromSchedule = getIntent().getStringExtra("fromSchedule");
	}

	private void getOrderDetail() {
		// Both the success and error callbacks call cancelProgress, so the indicator closes
		// whichever way the request ends.
		showProgress();
		mApiHttp
				.getOrderDetail(order_id, "", fromSchedule,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								cancelProgress();
								System.out.println("getOrderDetail = " + response.toString());
								getResponseData(response);
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								cancelProgress();
								// On failure, only a log line is written. The fields keep their
								// earlier values, so after a failed first fetch order_status stays
								// null and the action button is ignored.
								Log.v("silen", "error = " + error.getMessage());
							}
						});

	}

	/**
	 * Copies the detail response into fields and views. optString yields "" for absent keys, so
	 * missing data shows as empty text rather than failing.
	 */
	private void getResponseData(JSONObject response) {
		consultKey = response.optString("buyer_userkey");
		counselorname = response.optString("buyer_studentname");
		nickname = response.optString("buyer_nickname");
		studentimg = response.optString("buyer_studentimg");
		// Requires the order_num extra; if it is missing, getStringExtra gives null and the equals
		// call throws. Example: "3" shows "×3", while "1" leaves the view's layout text.
		if (!getIntent().getStringExtra("order_num").equals("1")) {
			dd_tv_shop_num.setText("×" + getIntent().getStringExtra("order_num"));
		}
		order_status = response.optString("order_status");
		deliver_type = response.optString("deliver_type");
		dd_tv_nickname.setText(response.optString("buyer_nickname"));
		System.out.println("order_status = " + order_status);
		dd_tv_orderid.setText(response.optString("order_id"));
		// split takes a regex, so "+" is escaped. Only the first two pieces are shown: "a+b+c"
		// becomes "a b".
		if (response.optString("create_time").contains("+")) {
			String[] tTime = response.optString("create_time").split("\\+");
			dd_tv_time.setText(tTime[0] + " " + tTime[1]);
		} else {
			dd_tv_time.setText(response.optString("create_time"));
		}

		dd_tv_name.setText(response.optString("buyer_nickname"));
		dd_tv_email.setText(response.optString("deliveryEmail"));
		// Unlike the time fields, every "+" becomes a space, so "x+y+z" becomes "x y z".
		if (response.optString("deliveryAddress").contains("+")) {
			dd_tv_address.setText(response.optString("deliveryAddress").replaceAll("\\+", " "));
		} else {
			dd_tv_address.setText(response.optString("deliveryAddress"));
		}
		// Only codes "10", "11" and "12" set a label. Any other value leaves the view's previous
		// text.
		if (response.optString("deliver_time_type").equals("10")) {
			dd_tv_rece_time.setText("不限配送时间");
		} else if (response.optString("deliver_time_type").equals("11")) {
			dd_tv_rece_time.setText("工作日");
		} else if (response.optString("deliver_time_type").equals("12")) {
			dd_tv_rece_time.setText("双休日及假日");
		}
		// The invoice type label is fixed, whatever the response holds.
		dd_tv_invoice_type.setText("普通发票");
		dd_tv_invoice_title.setText(response.optString("invoice_title"));
		dd_tv_shop_name.setText(response.optString("goods_name"));
		System.out.println("response.optString(goods_name) = " + response.optString("goods_name"));
		// goods_name must equal one of four literals exactly. Each match sets the icon, the
		// visible sections and itemCode. With no match, nothing here changes and itemCode keeps
		// its old value.
		if (response.optString("goods_name").equals("个性化高考志愿填报")) {
			service_volunteer_img.setImageResource(R.drawable.service_volunteer);
			bill_layout.setVisibility(View.VISIBLE);
			ll_layout_dj.setVisibility(View.VISIBLE);
			postagemoeny_layout.setVisibility(View.VISIBLE);
			itemCode = "10";
			// Shown for statuses "12" and "13", but the deliver_type "11" branch below hides it
			// again. It therefore stays visible only for other delivery types.
			if (order_status.equals("12") || order_status.equals("13")) {
				layout_express.setVisibility(View.VISIBLE);
			}
			// "10" shows the address and time rows and hides the email row. "11" shows the email
			// row and hides the address, time and express rows. Any other value leaves all of them
			// as they were.
			if (deliver_type.equals("10")) {
				receivername_layout.setVisibility(View.VISIBLE);
				layout_email.setVisibility(View.GONE);
				layout_addres.setVisibility(View.VISIBLE);
				receivertime_layout.setVisibility(View.VISIBLE);

			} else if (deliver_type.equals("11")) {
				receivertime_layout.setVisibility(View.GONE);
				receivername_layout.setVisibility(View.VISIBLE);
				layout_email.setVisibility(View.VISIBLE);
				layout_addres.setVisibility(View.GONE);
				layout_express.setVisibility(View.GONE);
			}
		} else if (response.optString("goods_name").equals("面对面咨询")) {
			service_volunteer_img.setImageResource(R.drawable.service_location);
			receivernickname_layout.setVisibility(View.VISIBLE);
			layout_recordaddresstime.setVisibility(View.VISIBLE);
			itemCode = "11";
		} else if (response.optString("goods_name").equals("在线答疑")) {
			service_volunteer_img.setImageResource(R.drawable.service_consult);
			receivernickname_layout.setVisibility(View.VISIBLE);
			layout_addres.setVisibility(View.GONE);
			receivername_layout.setVisibility(View.GONE);
			itemCode = "12";
		} else if (response.optString("goods_name").equals("导学")) {
			// Only this branch relabels the record captions; the face-to-face branch keeps the
			// layout's captions.
			recordaddress_tv.setText("导学地址");
			recordtime_tv.setText("导学时间");
			service_volunteer_img.setImageResource(R.drawable.service_guidance);
			receivernickname_layout.setVisibility(View.VISIBLE);
			layout_recordaddresstime.setVisibility(View.VISIBLE);
			itemCode = "13";
		}
		// Must run after itemCode and deliver_type are set above, because chgStatus reads both.
		chgStatus();
		System.out.println("meet_address = " + response.optString("meet_address"));
		System.out.println("meet_date = " + response.optString("meet_date"));
		dd_tv_recordaddress.setText(response.optString("meet_address"));

		// Uses the same "+" handling as create_time: only the first two pieces are joined.
		if (response.optString("meet_date").contains("+")) {
			String[] tTime = response.optString("meet_date").split("\\+");
			dd_tv_recordtime.setText(tTime[0] + " " + tTime[1]);
		} else {
			dd_tv_recordtime.setText(response.optString("meet_date"));
		}
		// Amounts are the server's raw strings after a "￥" prefix, with no number formatting. A
		// missing amount shows as "￥" alone.
		dd_tv_shop_money.setText("￥" + response.optString("orderfee_original"));
		ordertotalmoney_tv.setText("￥" + response.optString("orderfee_original"));
		discount_tv.setText("￥" + response.optString("orderfee_coupon"));
		postagemoeny_tv.setText("￥" + response.optString("orderfee_deliver"));
		totalpay_tv.setText("￥" + response.optString("orderfee"));
		dd_tv_com_id.setText(response.optString("express_order_no"));
		dd_tv_num.setText(response.optString("goods_num") + "份");
		company_id = response.optString("express_co_code");
		// Codes "11" to "17" map to fixed courier labels. Any other code leaves the previous text.
		if (company_id.equals("11")) {
			dd_tv_company.setText("顺丰快递");
		} else if (company_id.equals("12")) {
			dd_tv_company.setText("EMS");

		} else if (company_id.equals("13")) {
			dd_tv_company.setText("圆通快递");

		} else if (company_id.equals("14")) {
			dd_tv_company.setText("申通快递");

		} else if (company_id.equals("15")) {
			dd_tv_company.setText("中通快递");

		} else if (company_id.equals("16")) {
			dd_tv_company.setText("韵达快递");

		} else if (company_id.equals("17")) {
			dd_tv_company.setText("如风达快递");

		}
	}

	/**
	 * Each branch sets only what it names and nothing is reset. For example, once "13" hides the
	 * button, no later status makes it visible again, and "14" leaves the status label untouched.
	 * Unmatched values, including "", change nothing.
	 */
	private void chgStatus() {
		if (order_status.equals("11")) {
			orderstatus_tv.setText(R.string.waitingservice);
			// Picks the same label that commitSendOrder later uses for its dialog, so the button
			// and the dialog agree.
			if (itemCode.equals("10")) {
				if (deliver_type.equals("10")) {
					submitorder_btn.setText(R.string.submitorder);
				} else {
					submitorder_btn.setText(R.string.commitcomplete);
				}
			} else {
				submitorder_btn.setText(R.string.commitcomplete);
			}
		} else if (order_status.equals("12")) {
			orderstatus_tv.setText(R.string.waitingcomplete);
			submitorder_btn.setText(R.string.completed);
			// Greys the button and clears its listener, so taps no longer reach onClick.
			submitorder_btn.setBackgroundResource(R.color.divider_bg);
			submitorder_btn.setOnClickListener(null);
		} else if (order_status.equals("13")) {
			orderstatus_tv.setText(R.string.salesuccess);
			orderstatus_tv.setTextColor(getResources().getColor(R.color.mgreen));
			submitorder_btn.setVisibility(View.GONE);
		} else if (order_status.equals("10")) {
			orderstatus_tv.setText(R.string.waitingpay);
			submitorder_btn.setText(R.string.cancleorder);
		} else if (order_status.equals("14")) {
			submitorder_btn.setText(R.string.cancled);
			submitorder_btn.setBackgroundResource(R.color.divider_bg);
			submitorder_btn.setOnClickListener(null);
		}
	}

	private void commitSendOrder() {
		final SubmitDialog submitDialog;
		// The dialog title follows the same itemCode and deliver_type rule as the button label in
		// chgStatus.
		if (itemCode.equals("10")) {
			if (deliver_type.equals("10")) {
				submitDialog = new SubmitDialog(mContext, R.string.submitorder);
			} else {
				submitDialog = new SubmitDialog(mContext, R.string.commitcomplete);
			}
		} else {
			submitDialog = new SubmitDialog(mContext, R.string.commitcomplete);
		}
		submitDialog.showDialog();
		TextView submit = (TextView) submitDialog.getDialog().findViewById(
				R.id.submit);
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// Debounce check; see lastClickTime. If it fails, the dialog is still shown but its submit
		// view gets no listener here.
		if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					submitDialog.dismissDialog();
					// With itemCode "10", deliver_type "11" posts chgOrder right away, while "10"
					// opens the logistics screen instead. Any other deliver_type only dismisses
					// the dialog.
					if (itemCode.equals("10")) {
						if (deliver_type.equals("11")) {
							showProgress();
							mApiHttp.chgOrder(
									getIntent().getStringExtra("order_id"), "", "",
									"", new Response.Listener<JSONObject>() {

										@Override
										public void onResponse(JSONObject response) {
											String str = response
													.optString("rtnStatus");
											cancelProgress();
											// rtnStatus is compared as text. optString also turns
											// a JSON boolean true into "true", so either form
											// matches.
											if (str.equals("true")) {
												toast("完成服务");
												// Refetching updates order_status, and chgStatus
												// relabels the button for the new status.
												getOrderDetail();
											} else {
												toast("发货失败");
											}
										}
									}, new Response.ErrorListener() {
										@Override
										public void onErrorResponse(
												VolleyError error) {
											cancelProgress();
											Log.v("silen",
													"error = "
															+ error.getMessage());
										}
									});
						} else if (deliver_type.equals("10")) {
							Intent intent = new Intent();
							// Passes the displayed order id. onResume refetches the order when
							// this screen returns.
							intent.putExtra("order_id", dd_tv_orderid.getText().toString());
							intent.setClass(mContext, SelectLogisticsActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
					} else {
						// Items other than "10" post chgOrder without a progress indicator, so
						// neither callback calls cancelProgress.
						mApiHttp.chgOrder(
								getIntent().getStringExtra("order_id"), "", "",
								"", new Response.Listener<JSONObject>() {

									@Override
									public void onResponse(JSONObject response) {
										if (response.optString("rtnStatus").equals(
												"true")) {
											toast("完成服务");
											getOrderDetail();
										} else {
											toast("发货失败");
										}
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										Log.v("silen", "error = " + error.getMessage());
									}
								});
					}
				}
			});
		}

	}

	private void cancleOrder() {
		// Follows the same dialog-then-debounce pattern as commitSendOrder and shares its
		// lastClickTime.
		final SubmitDialog submitDialog = new SubmitDialog(mContext,
				R.string.cancleorder);
		submitDialog.showDialog();
		TextView submit = (TextView) submitDialog.getDialog().findViewById(
				R.id.submit);
		long currentTime = Calendar.getInstance().getTimeInMillis();
		if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					submitDialog.dismissDialog();
					showProgress();
					System.out.println("getIntent().getStringExtra = " + getIntent().getStringExtra("order_id"));
					System.out.println("UserUtil.getUserKey(mContext) = " + UserUtil.getUserKey(mContext));
					mApiHttp.cancleOrder(getIntent().getStringExtra("order_id"),
							new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(JSONObject response) {
									cancelProgress();
									if (response.optString("rtnStatus").equals("true")) {
										toast("已取消订单");
										// On success, the button is updated directly instead of
										// refetching. orderstatus_tv and order_status keep their
										// old values until the next getOrderDetail, but the
										// cleared listener blocks further taps.
										submitorder_btn.setText(R.string.cancled);
										submitorder_btn.setBackgroundResource(R.color.divider_bg);
										submitorder_btn.setOnClickListener(null);
									} else {
										toast("取消订单失败");
									}
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									cancelProgress();
									Log.v("silen",
											"error = " + error.getMessage());
								}
							});
				}
			});
		}

	}

}
