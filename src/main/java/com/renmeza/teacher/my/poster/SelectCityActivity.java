/*
 * Lists the cities of the province named by the provincecode and provincename extras, read through
 * CommonUtils.getCityFromRaw. Tapping a city saves the province and city code and name in
 * PROVINCE_CITY, calls CommonUtils.removeActivity, and finishes. When the "flag" extra is true, it
 * also stores a combined location string in LOGIN_INFO and sends the province and city codes to
 * UpdateTeacherInfo.
 */
package com.renmeza.teacher.my.poster;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.CityAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.tool.CityBean;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectCityActivity extends BaseActivity {
	private ListView city;
	/**
	 * This is filled from the extras in initView before the city list is built.
	 */
	private String provincecode = "";
	private String provincename  = "";
	private APIHttp mApiHttp;
	private String userKey;
	// 保存所在地时其余资料传 ""（不修改）
	private String studentname = "", studentsex = "", phoneno = "", workcompany = "",
	briefintroduction = "", selfcharacter = "", focus = "";
	/**
	 * This defaults to false when the intent has no "flag" extra.
	 */
	private boolean flag = false;
	private List<CityBean> listp = new ArrayList<CityBean>();
	private CityAdapter cityAdapter;
	private String locationCity, locationProvice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);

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
		setTitle(R.string.tv_chose_city);
		setBackBtnVisible();

		city = (ListView) findViewById(R.id.city);
		Bundle bundle = getIntent().getExtras();
		provincecode = bundle.getString("provincecode");
		provincename = bundle.getString("provincename");
		// The adapter is given this same list, so a clicked position indexes listp directly.
		listp = CommonUtils.getCityFromRaw(mContext, provincecode);
		cityAdapter = new CityAdapter(this, listp);
		city.setAdapter(cityAdapter);
		mApiHttp = new APIHttp(mContext);
		userKey = UserUtil.getUserKey(mContext);
		flag = getIntent().getBooleanExtra("flag", false);
	}

	@Override
	protected void initListener() {
		super.initListener();
		city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				SharedPreferences settings = mContext.getSharedPreferences(
						"PROVINCE_CITY", 0);
				SharedPreferences.Editor editor = settings.edit();
				
				editor.putString("provincecode", provincecode);
				editor.putString("provincename", provincename);
				editor.putString("citycode", listp.get(position).getCitycode());
				editor.putString("cityname", listp.get(position).getCityname());
				editor.commit();
				CommonUtils.removeActivity();
				if (flag) {
					locationProvice = provincecode;
					locationCity = listp.get(position).getCitycode();
					SharedPreferences setting = mContext
							.getSharedPreferences("LOGIN_INFO", 0);
					SharedPreferences.Editor edi = setting.edit();
					// When the city name equals the province name, location is just the province
					// name. Otherwise the two are joined with no separator: province "A" and city
					// "B" give "AB".
					if (provincename.equals(listp.get(position).getCityname())) {
						edi.putString("location", provincename + "");
					} else {
						edi.putString("location", provincename
								+ listp.get(position).getCityname());
					}
					edi.commit();
					// finish follows straight after the request is sent, without waiting for its
					// response.
					getSaveData();
				}
				finish();
			}

		});
	}

	@Override
	protected void initData() {
	}

	
	/**
	 * Only province and city carry values; the other fields are sent as "" (unchanged).
	 */
	private void getSaveData() {

		// locationProvice and locationCity are set in the click handler just before this call.
		// Every other text field and the three trailing arguments are "".
		mApiHttp.UpdateTeacherInfo(userKey, studentname, studentsex, phoneno,
				workcompany, locationProvice, locationCity, briefintroduction,
				selfcharacter, focus, "", "", "",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Success is judged by issign being "true". Network errors reach only the
						// log.
						if (response.optString("issign").equals("true")) {
							toast("修改成功");
						} else {
							toast("修改失败");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.v("silen", "error = "+error.getMessage());
					}
				});

	}

}
