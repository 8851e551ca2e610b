/*
 * Shows the comments about one school, with their total count, using pull-to-refresh paging. A
 * permission request decides whether the button for writing a comment is shown, and that button
 * opens SchoolAssessmentEditActivity with the school keys. onResume reloads page 1 each time the
 * screen returns, so a comment posted from the edit screen appears on return. The parser appends
 * to the list owned by the adapter from initData, which must exist before the first response comes
 * back.
 */
package com.renmeza.teacher.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.SchoolAssessmentAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.moudle.SchoolComment;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshBase;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 学校评价
 * 
 * 
 */
public class SchoolAssessmentActivity extends BaseActivity {
	private PullToRefreshListView schoolcommentshow1_lv;
	private TextView schoolCommentNum_tv;
	private Button sendComment_btn;
	private LinearLayout button_layout;
	/**
	 * Both keys are replaced from the intent in initView and become null if the extra is missing.
	 */
	private String schoolkey = "";
	private String reneralkey = "";
	/**
	 * The adapter shares this list, and refreshes clear it and the parser appends to it.
	 */
	private List<SchoolComment> schoolAssessmentList = new ArrayList<SchoolComment>();
	private APIHttp mAPIHttp;
	/**
	 * The total comes from the response, not from the number of rows loaded.
	 */
	private int evalTotalNum = 0;
	private SchoolAssessmentAdapter schoolAssessmanetAdapter;
	/**
	 * Next page to request. A refresh resets it to 1 when its reply arrives. The parser
	 * increments it after every successful response, even one with no rows.
	 */
	private int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schoolassessment);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		// The title and back button are set up through BaseActivity helpers.
		setTitle(R.string.schoolassessment);
		setBackBtnVisible();
		schoolkey = getIntent().getStringExtra("schoolkey");
		reneralkey = getIntent().getStringExtra("reneralkey");
		mAPIHttp = new APIHttp(mContext);
		schoolCommentNum_tv = (TextView) findViewById(R.id.schoolCommentNum_tv);
		schoolcommentshow1_lv = (PullToRefreshListView) findViewById(R.id.schoolcommentshow1_lv);
		sendComment_btn = (Button) findViewById(R.id.sendComment_btn);
		button_layout = (LinearLayout) findViewById(R.id.button_layout);
		
	}

	@Override
	protected void initListener() {
		super.initListener();
		// BOTH enables pull-down to reload and pull-up to load the next page.
		schoolcommentshow1_lv.setMode(PullToRefreshBase.Mode.BOTH);
		schoolcommentshow1_lv.setOnRefreshListener(onRefresh);
		sendComment_btn.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {
		
		
		// Starts the permission request before the adapter is created. Its response only changes
		// the button layout.
		getEvaluatePermission();
		schoolAssessmanetAdapter = new SchoolAssessmentAdapter(mContext, schoolAssessmentList);
		
		schoolcommentshow1_lv.setAdapter(schoolAssessmanetAdapter);
	}

	@Override
	public void onClick(View v) {
		// backBtn is not declared here, so it comes from BaseActivity.
		if (v == backBtn) {
			finish();
		}else if (v==sendComment_btn) {
			Intent intent = new Intent(mContext, SchoolAssessmentEditActivity.class);
			intent.putExtra("schoolkey", schoolkey);
			// Forwards the same keys this screen received, null included.
			intent.putExtra("reneralkey", reneralkey);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_from_bottom_enter, R.anim.activity_from_bottom_exit);
		}
	}
	
	private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			getSchoolEvaluates(false, false);
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			getSchoolEvaluates(false, true);
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on the first display as well, so the first page is loaded here with the progress
		// dialog.
		getSchoolEvaluates(true, false);
	}
	
	private void getSchoolEvaluates(Boolean showProgress, Boolean loadMore){
		if (showProgress) {
			showProgress();
		}
		
		// Page size is fixed at "10". The page is pageNum for a pull-up and 1 otherwise, so after
		// one loaded page a pull-up asks for page 2.
		mAPIHttp.getSchoolEvaluates(schoolkey, UserUtil.getUserKey(mContext), (loadMore ? pageNum : 1) + "", "10",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						cancelProgress();
						schoolcommentshow1_lv.onRefreshComplete();
						System.out.println("getSchoolEvaluates = " + response.toString());
						// The list is cleared when the response arrives with rows, not when the
						// request is sent, so the old rows stay on screen until new data replaces
						// them.
						if (!loadMore && response.optJSONArray("rows") != null) {
							pageNum = 1;
							schoolAssessmentList.clear();
						}
						// Runs after any reset, so a refresh parses into an empty list and a
						// pull-up appends.
						parserSchoolEvaluatesJSON(response, loadMore);
					}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				schoolcommentshow1_lv.onRefreshComplete();
				Log.v("silen", "error = " + error.getMessage());

			}
		});
		
	}

	/**
	 * Parses one page of comments and appends it to the list. pageNum is advanced whenever a
	 * "rows" array came back, so an empty one still moves to the next page and a missing one does
	 * not. A missing "evalTotalNum" shows as "(0)".
	 */
	private void parserSchoolEvaluatesJSON(JSONObject response, Boolean loadMore) {
		evalTotalNum = response.optInt("evalTotalNum");
		schoolCommentNum_tv.setText("(" + evalTotalNum + ")");
		// Without a "rows" array the count is still updated, but the list and page stay as they
		// were.
		JSONArray rowsArray = response.optJSONArray("rows");
		if (rowsArray != null) {
			pageNum++;
			showNullDataToast(mContext, rowsArray, loadMore);
			for (int i = 0; i < rowsArray.length(); i++) {
				JSONObject commentJson = rowsArray.optJSONObject(i);
				SchoolComment schoolComment = new SchoolComment();
				// optString gives an empty string for a missing field, so incomplete comments
				// still get a row.
				schoolComment.comment = commentJson.optString("evalcontent");
				schoolComment.time = commentJson.optString("evaltime");
				schoolComment.username = commentJson.optString("evalnickname");
				schoolComment.userpic = commentJson.optString("userlogo");
				schoolAssessmentList.add(schoolComment);
			}
			// Passes the shared list back to the adapter after each page so it redraws.
			schoolAssessmanetAdapter.setList(schoolAssessmentList);
		}

	}
	private void getEvaluatePermission(){
		// Shows its own progress dialog, which the first response or error closes.
		this.showProgress();
		mAPIHttp.getEvaluatePermission(schoolkey, UserUtil.getUserKey(mContext), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				cancelProgress();
				System.out.println("getEvaluatePermission = "+response.toString());
				String flagString = response.optString("flag");//是否显示评价按钮
				// Only the exact flag "1" shows the button. A missing flag, which optString
				// returns as an empty string, hides it.
				if("1".equals(flagString)){//显示
					button_layout.setVisibility(View.VISIBLE);
				}else {
					button_layout.setVisibility(View.GONE);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On error the button layout keeps its current visibility.
				cancelProgress();
				Log.v("silen", "error = "+error.getMessage());
			}
		});
		
	}

}
