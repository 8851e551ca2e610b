/*
 * Shows one order's registered materials as a pull-to-refresh list, opening a detail screen when a
 * row is tapped. A first load fetches page 1 without a progress dialog. Pull-down reloads page 1
 * with a progress dialog, and pull-up appends the page held in pageNo. One response listener
 * handles all three cases and writes into the list object that the adapter was built with, then
 * passes that list back to the adapter. The order id comes from the launching intent, so it must
 * be present before initData issues the first request.
 */
package com.renmeza.teacher.my.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.RegisterMateAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.http.APIParser;
import com.renmeza.teacher.moudle.RegiMaterial;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshBase;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisteredMaterialActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private APIHttp mApiHttp;
	private String orderId;
	private JSONArray jsonArray;
	/**
	 * Backing rows for rmAdapter; the same instance is cleared and refilled, never replaced.
	 */
	private List<RegiMaterial> list;
	private PullToRefreshListView register_list;
	private RegisterMateAdapter rmAdapter;
	/**
	 * Next page to ask for on pull-up; it is reset to 1 on any successful non-append response and
	 * advanced only when a response carries rows.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_materi_view);
		init();
	}
	@Override
	protected void onResume() {
		super.onResume();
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
		setTitle(R.string.tv_regi_mater);
		setBackBtnVisible();
		register_list = (PullToRefreshListView)findViewById(R.id.register_list);
		list = new ArrayList<RegiMaterial>();
		rmAdapter = new RegisterMateAdapter(mContext, list);
		register_list.setAdapter(rmAdapter);
		mApiHttp = new APIHttp(mContext);
		orderId = getIntent().getStringExtra("orderId");
	}
	@Override
	protected void initListener() {
		super.initListener();
		register_list.setOnItemClickListener(this);
	}
	@Override
	protected void initData() {
		register_list.setOnRefreshListener(onRefresh);
		// BOTH enables pull-down and pull-up, which onRefresh maps to reload and append.
		register_list.setMode(PullToRefreshBase.Mode.BOTH);
		rmAdapter.notifyDataSetChanged();
		getOrderList(false,false);
	}
	private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			getOrderList(true,false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			getOrderList(true,true);
		}
	};
	
	private ArrayList<HashMap<String, String>> getData(){  
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();  
  
        for(int i = 0; i < 10; i ++){  
            HashMap<String, String> map = new HashMap<String, String>();  
            map.put("name", "李明");  
            map.put("sex", "女");  
            map.put("sch_name", "武汉市第三中学");
            map.put("pro", "湖北省");
            map.put("type", "文科");
            map.put("score", "高考总分568");
            list.add(map);  
        }  
        return list;  
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The reported position is treated as one past the list index, so a position of 1 opens
		// list.get(0).
		intent.putExtra("orderId", list.get(position-1).id);
		intent.setClass(mContext, MaterialDetailActivity.class);
		startActivity(intent);
	}
	
	private void getOrderList(Boolean showProgress,final Boolean loadMore){
		if(showProgress){
			showProgress();
		}
		// A fresh load or pull-down asks for page 1; only pull-up sends the page counter, so
		// the next request asks for the page after the last one that returned rows.
		mApiHttp.getOrderEnreList(orderId, (loadMore ? pageNo : 1)+"", pageSize+"", new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				// The refresh indicator and progress dialog are cleared first, so they end even
				// when the body carries no array.
				register_list.onRefreshComplete();
				cancelProgress();
				APIParser apiParser = new APIParser(response);
				jsonArray = apiParser.getJsonArray();	
				// A null array leaves the current rows and page counter untouched, so a bad reload
				// does not blank the list.
				if(!loadMore && jsonArray != null){
					pageNo = 1;
					list.clear();//重新获取数据的时候把原来的数据清空
				}
				if(jsonArray != null){
					if(jsonArray.length() > 0){
						// Example: after the first load returns 10 rows pageNo is 2, a pull-up
						// requests page 2 and makes it 3; an empty page leaves it unchanged, so
						// the same page is asked for again next time.
						pageNo++;
					}					
					for(int i=0;i<jsonArray.length();i++){
						RegiMaterial ma = new RegiMaterial();
						ma.parseData(jsonArray.optJSONObject(i));
						list.add(ma);
					}
					rmAdapter.setList(list);
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On network failure the list and page counter stay as they were.
				register_list.onRefreshComplete();
				cancelProgress();
				Log.v("silen", "error = " + error.getMessage());
			}

		});
	}
}
