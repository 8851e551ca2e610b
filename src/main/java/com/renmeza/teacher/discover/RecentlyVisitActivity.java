/*
 * Shows a paged, pull-to-refresh list of recently visited students fetched from the server, and
 * opens a chat with the student whose row is tapped. getStudentInfo is the one loading path. Both
 * the first load and pull-down ask for page 1, and pull-up asks for pageNo. Its response handler
 * rebuilds or extends recentVisitList, advances pageNo, switches the empty view and hands the list
 * to the adapter. The click handler reads the same recentVisitList by row position.
 */
package com.renmeza.teacher.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.RecentVisiteStudentAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.http.APIParser;
import com.renmeza.teacher.im.chatuidemo.activity.ChatActivity;
import com.renmeza.teacher.moudle.RecentVisitStudent;
import com.renmeza.teacher.staticConstant.Constant;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshBase;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展型名称：RecentlyVisitActivity<br>
 * 内容摘要：近期访问的学生<br>
 */
public class RecentlyVisitActivity extends BaseActivity {
	private RelativeLayout show_null_student;
	private PullToRefreshListView recent_student_list;
	private RecentVisiteStudentAdapter rsaAdapter;

	/**
	 * Next page to request on pull-up. It advances only when a response carries at least one row,
	 * and a refresh that returns rows sets it back to 2.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	private JSONArray jsonArray;
	private List<RecentVisitStudent> recentVisitList;
	private APIHttp mApiHttp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recentli_students);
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
		setTitle(R.string.recentlystudent);
		setBackBtnVisible();

		recent_student_list = (PullToRefreshListView) findViewById(R.id.recent_student_list);
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which appends the next
		// page, both through onRefresh.
		recent_student_list.setMode(PullToRefreshBase.Mode.BOTH);
		recent_student_list.setOnRefreshListener(onRefresh);

		mApiHttp = new APIHttp(mContext);
		show_null_student = (RelativeLayout) findViewById(R.id.show_null_student);

	}

	@Override
	protected void initListener() {
		super.initListener();
		recent_student_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the list has a header row, so positions are shifted by one
				Intent intent = new Intent(mContext, ChatActivity.class);
				intent.putExtra("userId",
						recentVisitList.get(position - 1).studentKey);
				
				intent.putExtra("extFiled", getExtFiled(recentVisitList
						.get(position - 1)));
				startActivity(intent);
			}
		});
	}

	/**
	 * Packs the student's key, names and image into a JSON string for the chat screen's extFiled
	 * extra. A JSONException is only printed, so the string then holds whatever keys were already
	 * put, and org.json leaves out any key whose value is null.
	 */
	private String getExtFiled(RecentVisitStudent mRecentVisitStudent) {
		String consultKey = mRecentVisitStudent.studentKey;
		String counselorname = mRecentVisitStudent.studentname;
		String nickname = mRecentVisitStudent.nickname;
		String studentimg = mRecentVisitStudent.studentimg;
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
	protected void initData() {
		recentVisitList = new ArrayList<RecentVisitStudent>();
		rsaAdapter = new RecentVisiteStudentAdapter(mContext, recentVisitList);
		recent_student_list.setAdapter(rsaAdapter);
		rsaAdapter.notifyDataSetChanged();
		getStudentInfo(true, false);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			getStudentInfo(true, false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			getStudentInfo(true, true);
		}
	};

	private void getStudentInfo(final Boolean showProgress,
			final Boolean loadMore) {
		if (showProgress)
			showProgress();

		// The page argument is 1 for a refresh and pageNo for load-more, and both numbers are sent
		// as strings. For example, after a first load of 10 rows pageNo is 2, so the next pull-up
		// asks for page 2.
		mApiHttp.getRecentVisitor("", (loadMore ? pageNo : 1) + "", pageSize + "",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Ends the pull animation before parsing, so it stops even when the
						// response holds no array.
						recent_student_list.onRefreshComplete();
						Log.v("silen",
								"response == " + response.toString());
						if (showProgress)
							cancelProgress();
						APIParser apiParser = new APIParser(response);
						jsonArray = apiParser.getJsonArray();
						// The list is cleared only after a response with rows arrives, so a failed
						// refresh keeps the old rows on screen.
						if (!loadMore && jsonArray != null) {
							pageNo = 1;
							recentVisitList.clear();
						}
						if (jsonArray != null) {
							// An empty page leaves pageNo unchanged. For example, after 10 rows
							// and then 3 rows pageNo is 3; if page 3 returns 0 rows, the list
							// keeps its 13 rows and the next pull-up asks for page 3 again.
							if (jsonArray.length() > 0)
								pageNo++;
							for (int i = 0; i < jsonArray.length(); i++) {
								RecentVisitStudent mRecentVisitStudent = new RecentVisitStudent();
								mRecentVisitStudent.parseData(jsonArray
										.optJSONObject(i));
								recentVisitList.add(mRecentVisitStudent);
							}
							// A refresh that returns an empty array has just cleared the list, so
							// this branch hides the list and shows the empty-state layout.
							if (recentVisitList.size() == 0) {
								show_null_student.setVisibility(View.VISIBLE);
								recent_student_list.setVisibility(View.GONE);
							} else {
								show_null_student.setVisibility(View.GONE);
								recent_student_list
										.setVisibility(View.VISIBLE);
								saveRecentlyVisitStudent();
							}
							rsaAdapter.setList(recentVisitList);
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error the list, pageNo and visibility stay as they were;
						// only the pull indicator and the progress are stopped.
						recent_student_list.onRefreshComplete();
						if (showProgress)
							cancelProgress();
						Log.v("silen", "error = "
								+ error.getMessage());
					}
				});
	}

	/**
	 * Publishes the key of the first row to the static Constant.RecentlyVisitStudent. The caller
	 * runs this only when the list is non-empty.
	 */
	private void saveRecentlyVisitStudent(){
		if(recentVisitList.size()>0){
			Constant.RecentlyVisitStudent = recentVisitList.get(0).studentKey;
		}
	}
}
