/*
 * Shows the details of one order's applicant record. It reads an order id from the launching
 * intent, requests the record through APIHttp and fills thirteen labels from the JSON reply.
 * initView binds the views and creates the HTTP helper, and initData starts the request, so
 * initView has to run before initData. The reply is handled in Volley's callback, and errors are
 * only logged.
 */
package com.renmeza.teacher.my.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.tool.Log;

import org.json.JSONObject;

public class MaterialDetailActivity extends BaseActivity {
	private APIHttp mApiHttp;
	private TextView mm_tv_name;
	private TextView mm_tv_sex;
	private TextView mm_tv_phonenum;
	private TextView mm_tv_workarea;
	private TextView mm_tv_wltype;
	private TextView mm_tv_schname;
	private TextView mm_tv_realscore;
	private TextView mm_tv_superscore;
	private TextView mm_tv_zcscore;
	private TextView mm_tv_scscore;
	private TextView mm_tv_yxarea;
	private TextView mm_tv_yxtype;
	private TextView mm_tv_yxpro;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mater_detail);
		init();
	}

	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; any other click is ignored.
		if (v == backBtn) {
			this.finish();
		}
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.materdetial);
		setBackBtnVisible();

		mm_tv_name = (TextView) findViewById(R.id.mm_tv_name);
		mm_tv_sex = (TextView) findViewById(R.id.mm_tv_sex);
		mm_tv_phonenum = (TextView) findViewById(R.id.mm_tv_phonenum);
		mm_tv_workarea = (TextView) findViewById(R.id.mm_tv_workarea);
		mm_tv_wltype = (TextView) findViewById(R.id.mm_tv_wltype);
		mm_tv_schname = (TextView) findViewById(R.id.mm_tv_schname);
		mm_tv_realscore = (TextView) findViewById(R.id.mm_tv_realscore);
		mm_tv_superscore = (TextView) findViewById(R.id.mm_tv_superscore);
		mm_tv_zcscore = (TextView) findViewById(R.id.mm_tv_zcscore);
		mm_tv_scscore = (TextView) findViewById(R.id.mm_tv_scscore);
		mm_tv_yxarea = (TextView) findViewById(R.id.mm_tv_yxarea);
		mm_tv_yxtype = (TextView) findViewById(R.id.mm_tv_yxtype);
		mm_tv_yxpro = (TextView) findViewById(R.id.mm_tv_yxpro);
		// getMaterDetail uses this helper, so it must exist before initData runs.
		mApiHttp = new APIHttp(mContext);
	}

	@Override
	protected void initListener() {
		super.initListener();
	}

	@Override
	protected void initData() {
		getMaterDetail();

	}

	private void getMaterDetail() {
		// The order id comes from the intent's "orderId" extra; getStringExtra gives null when
		// that extra is absent.
		mApiHttp.getOrderEnreListDetail(getIntent().getStringExtra("orderId"),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						System.out.println("getOrderEnreListDetail = "
								+ response.toString());
						// optString returns an empty string for a missing key, so an absent field
						// leaves its label blank instead of throwing.
						mm_tv_name.setText(response.optString("name"));
						// Only "0" shows 男; any other value shows 女, including the empty string
						// from a missing key.
						mm_tv_sex.setText(response.optString("sex").equals("0")?"男":"女");
						mm_tv_phonenum.setText(response.optString("phoneno"));
						mm_tv_workarea.setText(response.optString("provincename"));
						// Likewise only "10" shows 文科; every other value, such as "20" or a
						// missing key, falls through to 理科.
						mm_tv_wltype.setText(response.optString("candidatename").equals("10")?"文科":"理科");
						mm_tv_schname.setText(response.optString("highschool_name"));
						mm_tv_realscore.setText(response.optString("score_real"));
						mm_tv_superscore.setText(response.optString("score_max"));
						mm_tv_zcscore.setText(response.optString("score_normal"));
						mm_tv_scscore.setText(response.optString("score_min"));
						mm_tv_yxarea.setText(response.optString("favorite_area"));
						mm_tv_yxtype.setText(response.optString("favorite_major"));
						mm_tv_yxpro.setText(response.optString("unfavorite_major"));
									
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Failures are only logged; the labels stay unchanged and the user sees no
						// message.
						Log.v("silen", "error = " + error.getMessage());
					}
				});

	}

}
