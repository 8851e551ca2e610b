/*
 * Shows the paged withdrawal history in a pull-to-refresh list. Pulling down reloads page 1, and
 * pulling up requests page pageNum. Each response is parsed through APIParser into
 * GetmentionlistResponse items appended to the list the adapter displays. pageNum advances only
 * when a page returns items, and the empty view appears only when the first page is empty.
 */
package com.renmeza.teacher.my.cash;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.DepositRecordAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.http.APIParser;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshBase;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshListView;
import com.dravitra.service.response.GetmentionlistResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TakeCashHistoryActivity extends BaseActivity{
	
private PullToRefreshListView deposit_record_list;
private LinearLayout deposit_record_none;
private DepositRecordAdapter  adapter;
private APIHttp mApiHttp;
/**
 * Shared by reference with the adapter; it is cleared and appended in place rather than replaced.
 */
private  List<GetmentionlistResponse> list = new ArrayList<GetmentionlistResponse>();
/**
 * Next page to request on load-more; reset to 1 when a refresh response arrives, then advanced per
 * non-empty page.
 */
private int pageNum = 1;
	private int pageSize = 20;
	
	private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			getmentionlist(false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			getmentionlist(true);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tcash_history);
		init();
	}

	@Override
	public void onClick(View v) {
		if(v == backBtn){
			finish();
		}
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.tv_history);
		setBackBtnVisible();
		
		deposit_record_list = (PullToRefreshListView)findViewById(R.id.deposit_record_list);
		deposit_record_none = (LinearLayout)findViewById(R.id.deposit_record_none);
		mApiHttp =new APIHttp(mContext);
		// BOTH enables pull-down (refresh) and pull-up (load more).
		deposit_record_list.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	protected void initListener() {
		super.initListener();
	}

	@Override
	protected void initData() {
		adapter = new DepositRecordAdapter(TakeCashHistoryActivity.this, list);
		adapter.notifyDataSetChanged();
		deposit_record_list.setAdapter(adapter);
		deposit_record_list.setOnRefreshListener(onRefresh);
		// The first load is a refresh, so it requests page 1.
		getmentionlist(false);
	}
	
	
	private void getmentionlist(final boolean loadMore){
		
		showProgress();
		// A refresh always asks for page 1 whatever pageNum holds; only load-more uses pageNum.
		mApiHttp.getmentionlist("", loadMore ? pageNum : 1, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				cancelProgress();
				deposit_record_list.onRefreshComplete();
				Log.v("silen", "jsonObject = " + jsonObject.toString());

				// Clearing happens on the response, not the request, so old rows stay visible
				// until page 1 arrives.
				if (!loadMore) {
					pageNum = 1;
					list.clear();
					adapter.notifyDataSetChanged();
				}
				APIParser appHomePageArrayParser = new APIParser(jsonObject);
				JSONArray mJSONArray = appHomePageArrayParser.getJsonArray();

				if (mJSONArray != null) {
					showNullDataToast(mContext, mJSONArray, loadMore);
				}

				// Example: a refresh returning [] leaves pageNum 1, so the empty view shows. A
				// load-more at pageNum 3 returning [] hides it and keeps pageNum at 3.
				if ((mJSONArray == null || mJSONArray.length() == 0) && pageNum <= 1) {
					deposit_record_none.setVisibility(View.VISIBLE);
				} else {
					deposit_record_none.setVisibility(View.GONE);
				}
				if ((mJSONArray != null)&&(mJSONArray.length() > 0)) {
					// Example: a refresh returning 20 items sets pageNum to 2, so the next pull-up
					// requests page 2.
					pageNum++;
					for (int i = 0; i < mJSONArray.length(); i++) {
						GetmentionlistResponse getmentionlistResponse = new  GetmentionlistResponse();
						getmentionlistResponse.parseData(mJSONArray.optJSONObject(i));
						list.add(getmentionlistResponse);
					}

					adapter.setList(list);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On error, only the spinner and refresh indicator stop; the list and pageNum stay
				// unchanged, so the same page is retried next time.
				cancelProgress();
				deposit_record_list.onRefreshComplete();
				Log.v("silen", "error = " + error.getMessage());
			}
		});
	}

}
