/*
 * Shows a paged list of SchoolComment rows fetched with APIHttp.getCounselor, ten per page, with
 * four tabs that filter by rating. A tab click restyles the tabs through getStatusChange, sets the
 * score filter and reloads page 1. Pull-down reloads page 1, and pull-up asks for the next page.
 * getCommentData owns the paging state: pageNo, commentList and the adapter change only in its
 * response callback. That callback also writes the per-rating counts and switches between the list
 * and the empty-state layout.
 */
package com.renmeza.teacher.my;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.CommentToMeAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.http.APIParser;
import com.renmeza.teacher.moudle.SchoolComment;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshBase;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentToMeActivity extends BaseActivity {
	private PullToRefreshListView commenttome_lv;
	private CommentToMeAdapter commentToAdapter;
	private APIHttp mApiHttp;
	/**
	 * Next page to request on pull-up; a fresh load resets it to 1, and each page that returns
	 * rows increments it.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	private JSONArray jsonArray;
	private List<SchoolComment> commentList;
	private LinearLayout layout_all,layout_good,layout_middle,layout_bad,layout_all_commo;
	private TextView tv_all,tv_good,tv_middle,tv_bad;
	private RelativeLayout show_null_common;//没有评论布局
	/**
	 * Rating filter sent to getCounselor: "" for the all tab, and "10", "11" or "12" for the good,
	 * middle and bad tabs. It is null until a tab is tapped, so the first load sends null.
	 */
	private String score;
	private View view_line_single;
	private TextView tv_percent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commenttome);
		init();
		
	}
	
	/**
	 * Each tab sets score before calling getCommentData, so the reload uses the new filter;
	 * loadMore false means page 1 and a replaced list.
	 */
	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		}else if(v == layout_all){
			getStatusChange(v);
			score = "";
			getCommentData(true,false);
		}else if(v == layout_good){
			getStatusChange(v);
			score = "10";
			getCommentData(true,false);
		}else if(v == layout_middle){
			getStatusChange(v);
			score = "11";
			getCommentData(true,false);
		}else if(v == layout_bad){
			getStatusChange(v);
			score = "12";
			getCommentData(true,false);
		}
	}
	
	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.commentme);
		setBackBtnVisible();
		commenttome_lv = (PullToRefreshListView) findViewById(R.id.commenttome_lv);
		mApiHttp = new APIHttp(mContext);
		layout_all = (LinearLayout) findViewById(R.id.layout_all);
		layout_good = (LinearLayout) findViewById(R.id.layout_good);
		layout_middle = (LinearLayout) findViewById(R.id.layout_middle);
		layout_bad = (LinearLayout) findViewById(R.id.layout_bad);
		tv_all = (TextView) findViewById(R.id.tv_all);
		tv_good = (TextView) findViewById(R.id.tv_good);
		tv_middle = (TextView) findViewById(R.id.tv_middle);
		tv_bad = (TextView) findViewById(R.id.tv_bad);
		tv_percent = (TextView) findViewById(R.id.tv_percent);
		show_null_common = (RelativeLayout) findViewById(R.id.show_null_common);
		layout_all_commo = (LinearLayout) findViewById(R.id.layout_all_commo);
		view_line_single = (View) findViewById(R.id.view_line_single);
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		// BOTH enables pull-down and pull-up, which reach the two callbacks of onRefresh.
		commenttome_lv.setMode(PullToRefreshBase.Mode.BOTH);
		commenttome_lv.setOnRefreshListener(onRefresh);
		layout_all.setOnClickListener(this);
		layout_good.setOnClickListener(this);
		layout_middle.setOnClickListener(this);
		layout_bad.setOnClickListener(this);
	}
	@Override
	protected void initData() {	
		// The adapter is built around the same list object that getCommentData clears and fills,
		// and the callback also hands it back through setList.
		commentList = new ArrayList<SchoolComment>();
		commentToAdapter = new CommentToMeAdapter(mContext,commentList);
		commenttome_lv.setAdapter(commentToAdapter);
		commentToAdapter.notifyDataSetChanged();
		getCommentData(true, false);
	}

	/**
	 * Both directions show the progress dialog; only pull-up passes loadMore true.
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			getCommentData(true, false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			getCommentData(true, true);
		}
	};
	
	/**
	 * loadMore chooses the page: true sends the current pageNo, false sends 1. Example: the first
	 * load sends page 1 and, if rows come back, leaves pageNo at 2. A pull-up then sends 2,
	 * appends its rows and leaves pageNo at 3. A page with no rows leaves pageNo unchanged, so the
	 * next pull-up asks for the same page again.
	 */
	private void getCommentData(Boolean showProgress , final Boolean loadMore){
		if(showProgress){
			showProgress();
		}
		mApiHttp.getCounselor("",score,(loadMore ? pageNo : 1)+"",pageSize+"",
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) { 
						System.out.println("获取的数据是"+response.toString());
						// The pull indicator and progress stop before parsing, so they stop even
						// when the reply carries no array.
						commenttome_lv.onRefreshComplete();
						cancelProgress();
						APIParser apiParser = new APIParser(response);
						jsonArray = apiParser.getJsonArray();
						// The list is cleared only when a reply with rows arrives, so the old rows
						// stay visible while a fresh request is pending or if it fails.
						if(!loadMore && jsonArray != null){
							// Resets paging so that the increment below leaves pageNo at 2 after a
							// fresh page 1.
							pageNo = 1;
							commentList.clear();
						}
						if (null != jsonArray) {
								if(jsonArray.length()>0){
									pageNo ++;
								}
								for (int i = 0; i < jsonArray.length(); i++) {
									SchoolComment sc = new SchoolComment();
									sc.parseData(jsonArray.optJSONObject(i));
									commentList.add(sc);
								}
							// Tests the whole accumulated list, so an empty extra page on pull-up
							// keeps the list shown. Only an empty result with no earlier rows
							// shows show_null_common and hides the list, layout_all_commo and the
							// divider.
							if(commentList.size() == 0){
								show_null_common.setVisibility(View.VISIBLE);
								layout_all_commo.setVisibility(View.GONE);
								commenttome_lv.setVisibility(View.GONE);
								view_line_single.setVisibility(View.GONE);
							}else{
								show_null_common.setVisibility(View.GONE);
								commenttome_lv.setVisibility(View.VISIBLE);
								layout_all_commo.setVisibility(View.VISIBLE);
								view_line_single.setVisibility(View.VISIBLE);
							}
								commentToAdapter.setList(commentList);
								// The counts come from num1, num2 and num3 of the same response,
								// and tv_all keeps its layout text. optString returns "" for a
								// missing key, so the label then reads 好评().
								tv_good.setText("好评("+response.optString("num1")+")");
								tv_middle.setText("中评("+response.optString("num2")+")");
								tv_bad.setText("差评("+response.optString("num3")+")");
								tv_percent.setText(response.optString("rate1"));
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure only the indicators stop; the list, pageNo and counts keep
						// their previous values.
						commenttome_lv.onRefreshComplete();
						cancelProgress();
						Log.v("silen", "error = " + error.getMessage());
					}
				});
	}
	@SuppressLint("ResourceAsColor")
	private void getStatusChange(View v){
		LinearLayout [] ll_total = {layout_all,layout_good,layout_middle,layout_bad};
    		TextView [] tv_total = {tv_all,tv_good,tv_middle,tv_bad};
		for(int i = 0;i<4;i++){
			if(v == ll_total[i]){
				ll_total[i].setBackgroundResource(R.drawable.shape_greensolid_round_rect);
				tv_total[i].setTextColor(Color.parseColor("#ffffff"));
			}else{
				ll_total[i].setBackgroundResource(R.drawable.shape_whitesolid_round_rect);
				tv_total[i].setTextColor(getResources().getColor(R.color.text_weak));
			}
		}
	}

}
