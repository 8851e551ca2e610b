/*
 * Shows the schedule for one day. The calendar widget is pointed at that day's number, and the
 * list is reloaded from the server on every resume, with the day formatted as yyyy-MM-dd. A failed
 * status shows the server message and keeps the old rows; a network error is only logged.
 */
package com.renmeza.teacher.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.ManagerEventAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.moudle.MyDetailed;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.widget.CalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 时间管理：日历上标出所选的一天（今天），下面列出这一天预约的服务，点一行进入订单详情
 */
public class MyTimeManagerActivity extends BaseActivity {

	private APIHttp mApiHttp;
	private CalendarView calendar;
	private ListView event_lv;
	private ManagerEventAdapter adapter;
	/**
	 * Taken when the activity is created and not changed afterwards.
	 */
	private Calendar day = Calendar.getInstance(); // 所选的一天

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytimemanager);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate, so the adapter from initData already exists on the first
		// call.
		getScheduleList(); // 从订单详情回来时刷新未读标记
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.mytimemanager);
		setBackBtnVisible();
		calendar = (CalendarView) findViewById(R.id.calendar);
		event_lv = (ListView) findViewById(R.id.event_lv);
		event_lv.setEmptyView(findViewById(R.id.noevent_tv));
		mApiHttp = new APIHttp(mContext);
	}

	@Override
	protected void initData() {
		// Only the day of the month is passed (the 30th passes 30); the month and year are not
		// given.
		calendar.setIndex(day.get(Calendar.DAY_OF_MONTH));
		adapter = new ManagerEventAdapter(this, new ArrayList<MyDetailed>());
		event_lv.setAdapter(adapter);
	}

	private void getScheduleList() {
		// Formatted with the default locale; the pattern zero-pads the month and the day.
		String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
		mApiHttp.getScheduleList("", date, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (!response.optBoolean("rtnStatus")) {
					toast(response.optString("rtnMsg"));
					return;
				}
				List<MyDetailed> list = new ArrayList<MyDetailed>();
				JSONArray rows = response.optJSONArray("rows");
				// A missing rows array yields an empty list, which clears the adapter and lets the
				// noevent_tv empty view show.
				for (int i = 0; rows != null && i < rows.length(); i++) {
					MyDetailed detailed = new MyDetailed();
					detailed.parseData(rows.optJSONObject(i));
					list.add(detailed);
				}
				adapter.setList(list);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.v("silen", "error = " + error.getMessage());
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		}
	}
}
