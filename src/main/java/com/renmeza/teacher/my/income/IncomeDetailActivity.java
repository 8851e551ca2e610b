/*
 * Shows one of seven kinds of paged record lists, chosen by the "incometype" extra ("1" to "7").
 * initView reads the type, sets the title and sends the first request. initData binds the matching
 * adapter to that type's backing ArrayList. Each of the seven query methods calls its own APIHttp
 * endpoint with a page number, turns the returned JSON array into item objects appended to that
 * list, advances the shared pageNum and switches between the list view and an empty view. A
 * pull-down reloads page 1 and replaces the rows, while a pull-up requests the page after those
 * already loaded.
 */
package com.renmeza.teacher.my.income;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.AssemmentAdapter;
import com.renmeza.teacher.adapter.ClickIncomeAdapter;
import com.renmeza.teacher.adapter.ExpandAdapter;
import com.renmeza.teacher.adapter.InviteIncomeAdapter;
import com.renmeza.teacher.adapter.ScanAdapter;
import com.renmeza.teacher.adapter.ShareIncomeAdapter;
import com.renmeza.teacher.adapter.VisiteMoneyAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.http.APIParser;
import com.renmeza.teacher.moudle.AssessmentIncomeItem;
import com.renmeza.teacher.moudle.ClickIncomeList;
import com.renmeza.teacher.moudle.ExpandIncomeItem;
import com.renmeza.teacher.moudle.InviteIncomeItem;
import com.renmeza.teacher.moudle.ScanIncomeItem;
import com.renmeza.teacher.moudle.ShareIncomeItem;
import com.renmeza.teacher.moudle.VisiteIncomeItem;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.MyToast;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshBase;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshBase.Mode;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshBase.OnRefreshListener2;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IncomeDetailActivity extends BaseActivity {
	/**
	 * The pull-to-refresh list, hidden in favour of emptyIncomeView whenever the current type's
	 * list is empty after a response.
	 */
	private PullToRefreshListView incomedetial_lv;
	private LinearLayout emptyIncomeView;
	
	/**
	 * Created in onCreate before init(), so it exists before any query started from initView uses
	 * it.
	 */
	private APIHttp mApiHttp;
	
	/**
	 * Only the adapter matching incometype is created, in initData, and the others stay null. So
	 * each query method may only run for its own type, and every dispatch on incometype keeps that
	 * pairing.
	 */
	private ShareIncomeAdapter shareIncomeAdapter;
	private VisiteMoneyAdapter visiteAdapter;
	private InviteIncomeAdapter inviteAdapter;
	private ScanAdapter scanAdapte;
	private AssemmentAdapter assemmentAdapter;
	private ExpandAdapter expandAdapter;
	private ClickIncomeAdapter clickAdapter;
	
	/**
	 * Set from the intent in initView and compared against "1" to "7" everywhere else. Any other
	 * value gives no title, no query and no adapter.
	 */
	private String incometype = "";
	/**
	 * One-based number of the next page to append. It is incremented after any response that
	 * leaves the list non-empty: the first load requests page 1 and, with 20 rows back, moves to
	 * 2, so the next pull-up asks for page 2. All seven query methods share it, but only one type
	 * is active on a given screen.
	 */
	private int pageNum = 1;
	/**
	 * Rows requested per page; sent unchanged with every query.
	 */
	private int pageSize = 20;
	
	/**
	 * Each list is handed to its adapter in initData and later changed in place by the matching
	 * query, so clear and add calls reach the rows that adapter shows.
	 */
	private List<ShareIncomeItem> shareIncomeItems = new ArrayList<ShareIncomeItem>();
	private List<InviteIncomeItem> inviteIncomeItems = new ArrayList<InviteIncomeItem>();
	private List<ScanIncomeItem> scanIncomeItems = new ArrayList<ScanIncomeItem>();
	private List<AssessmentIncomeItem> assessmentIncomeItems = new ArrayList<AssessmentIncomeItem>();
	private List<ExpandIncomeItem> expandIncomeItems = new ArrayList<ExpandIncomeItem>();
	private List<VisiteIncomeItem> visiteIncomeItems = new ArrayList<VisiteIncomeItem>();
	private List<ClickIncomeList> clickIncomeItems = new ArrayList<ClickIncomeList>();
	
	/**
	 * Mode.BOTH, set in initListener, enables both pull directions. Each callback dispatches on
	 * incometype to the same query method that initView used.
	 */
	private OnRefreshListener2<ListView>  onRefresh = new OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// clear=true fetches the first page again. The query resets pageNum and clears the
			// list only when the response arrives, so the old rows stay visible until then.
			if(incometype.equals("1")){
				query(true);
			}else if(incometype.equals("2")){
				query_income(true);
			}else if(incometype.equals("3")){
				query_scan(true);
			}else if(incometype.equals("4")){
				query_apprasi(true);
			}else if(incometype.equals("5")){
				query_tg(true);
			}else if(incometype.equals("6")){
				query_visite(true);
			}else if(incometype.equals("7")){
				getClickProfit(true);
			}
		}

		// clear=false appends the page numbered by pageNum after the rows already shown. It sends
		// no page-1 request and clears nothing.
		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
		    
			if(incometype.equals("1")){
				query(false);
			}else if(incometype.equals("2")){
				query_income(false);
			}else if(incometype.equals("3")){
				query_scan(false);
			}else if(incometype.equals("4")){
				query_apprasi(false);
			}else if(incometype.equals("5")){
				query_tg(false);
			}else if(incometype.equals("6")){
				query_visite(false);
			}else if(incometype.equals("7")){
				getClickProfit(false);
			}
			
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_incomedetial);
		// The API client must be built before init(), since the query started from initView uses
		// it.
		mApiHttp = new APIHttp(mContext);
		init();
	}

	@Override
	public void onClick(View v) {
		// backBtn comes from BaseActivity; tapping it closes this screen.
		if(v == backBtn){
			finish();
		}
	}
	
	@Override
	protected void initView() {
		super.initView();
		// The extra must be present. A missing one leaves incometype null, and the equals call
		// below then throws a NullPointerException.
		incometype = getIntent().getStringExtra("incometype");
		// Each branch sets the title and starts that type's query. The method called here must
		// match the adapter that initData builds for the same value.
		if(incometype.equals("1")){
			//分享
			setTitle(R.string.shareincomedetial);
			// The first load passes clear=false. With pageNum still at its initial 1, it requests
			// page 1 anyway, and nothing needs clearing because the list starts empty.
			query(false);
		}else if(incometype.equals("2")){
			//邀请
			setTitle(R.string.inventincomedetial);
			query_income(false);
		}else if(incometype.equals("3")){
			//二维码
			setTitle(R.string.qrcodeincomedetial);
			query_scan(false);
		}else if(incometype.equals("4")){
			//评价
			setTitle(R.string.commentincomedetial);
			query_apprasi(false);
		}else if(incometype.equals("5")){
			//推广
			setTitle(R.string.spreadincomedetial);
			query_tg(false);
		}else if(incometype.equals("6")){
			//考察
			setTitle(R.string.visiteincomedetial);
			query_visite(false);
		}else if(incometype.equals("7")){
		    //点击
		    setTitle(R.string.clickincomedetial);
            getClickProfit(false);
        }
		setBackBtnVisible();
		// These views are looked up after the request above has been sent. The response arrives
		// later through the Volley listener, and by then its callback needs this view and the
		// adapter from initData to be assigned.
		incomedetial_lv = (PullToRefreshListView) findViewById(R.id.incomedetial_lv);
		emptyIncomeView = (LinearLayout) findViewById(R.id.emptyIncomeView);
	}

	@Override
	protected void initListener() {
		super.initListener();
		// BOTH lets the user pull down for a reload and pull up for the next page.
		incomedetial_lv.setMode(Mode.BOTH);
		incomedetial_lv.setOnRefreshListener(onRefresh);
	}

	/**
	 * Builds only the adapter for the current type, over its backing list, and sets it on the list
	 * view. The list is still empty here; query responses fill it later.
	 */
	@Override
	protected void initData() {
		if(incometype.equals("1")){
			//分享
			shareIncomeAdapter = new ShareIncomeAdapter(mContext, shareIncomeItems);
			// The adapter wraps the list object itself, so clear and add calls on shareIncomeItems
			// in query show up after the next notify.
			incomedetial_lv.setAdapter(shareIncomeAdapter);
			shareIncomeAdapter.notifyDataSetChanged();
		}else if(incometype.equals("2")){
			//邀请
			inviteAdapter = new InviteIncomeAdapter(mContext, inviteIncomeItems);
			incomedetial_lv.setAdapter(inviteAdapter);
			inviteAdapter.notifyDataSetChanged();
		}else if(incometype.equals("3")){
			//二维码
			scanAdapte = new ScanAdapter(IncomeDetailActivity.this, scanIncomeItems);
			incomedetial_lv.setAdapter(scanAdapte);
			scanAdapte.notifyDataSetChanged();
		}else if(incometype.equals("4")){
			//评价
			assemmentAdapter = new AssemmentAdapter(mContext, assessmentIncomeItems);
			incomedetial_lv.setAdapter(assemmentAdapter);
			assemmentAdapter.notifyDataSetChanged();
		}else if(incometype.equals("5")){
			//推广
			expandAdapter = new ExpandAdapter(mContext, expandIncomeItems);
			incomedetial_lv.setAdapter(expandAdapter);
			expandAdapter.notifyDataSetChanged();
		}else if(incometype.equals("6")){
			//考察
			visiteAdapter = new VisiteMoneyAdapter(mContext, visiteIncomeItems);
			incomedetial_lv.setAdapter(visiteAdapter);
			visiteAdapter.notifyDataSetChanged();
		}else if(incometype.equals("7")){
		    //点击学校
		    clickAdapter = new ClickIncomeAdapter(mContext, clickIncomeItems);
            incomedetial_lv.setAdapter(clickAdapter);
            clickAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Loads the type "6" records. The page sent is 1 when clear is set and pageNum otherwise. The
	 * list and pageNum are reset only after a usable array comes back.
	 */
	private void query_visite(final boolean clear) {
		showProgress();
		// The first argument here is an empty string, where most other queries pass the key from
		// UserUtil.getUserKey.
		mApiHttp.getVisiteMoneymx("", clear ? 1 : pageNum, pageSize, new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						// The progress dialog and the pull indicator are stopped before any
						// parsing, so they end even when the body is null or carries no array.
						cancelProgress();
						Log.v("silen", "jsonObject == " + jsonObject);
						incomedetial_lv.onRefreshComplete();
						if (jsonObject !=  null) {
							APIParser apiParser = new APIParser(jsonObject);
							// A null array leaves the rows, pageNum and both views untouched.
							JSONArray jsonArray = apiParser.getJsonArray();
							if (jsonArray != null) {
							    // Clearing happens here, not when the request is sent, so a reload
							    // that fails keeps the old rows. pageNum is set to 1 and then
							    // raised to 2 below if rows arrived.
							    if (clear) {
                                    pageNum = 1;
                                    visiteIncomeItems.clear();
                                }
								for (int i = 0; i < jsonArray.length(); i++) {
									// optJSONObject yields null for an element that is not an
									// object, and the optString calls below would then throw. So
									// every element must be a JSON object.
									JSONObject jObject = jsonArray
											.optJSONObject(i);
									VisiteIncomeItem visiteIncomeItem = new VisiteIncomeItem();
									// optString returns an empty string for a missing key, so
									// absent fields become "" rather than null.
									visiteIncomeItem.nickname = jObject
											.optString("nickname");
									visiteIncomeItem.studentimg = jObject
											.optString("studentimg");
									visiteIncomeItem.syje = jObject
											.optString("syje");
									visiteIncomeItem.sytime = jObject
											.optString("sytime");
									visiteIncomeItems.add(visiteIncomeItem);
								}
								// The test uses the whole accumulated list, not this page's row
								// count. A reload returning 20 rows ends with pageNum 2, and an
								// append of 20 more after that ends with pageNum 3. The field is
								// initialised at declaration and never reassigned, so only the
								// size decides.
								if ((visiteIncomeItems != null)
										& (visiteIncomeItems.size() > 0)) {
									pageNum++;
								}
								// An empty list after the response shows emptyIncomeView instead
								// of the list view, and any rows bring the list view back.
								if(visiteIncomeItems.size() == 0 && visiteIncomeItems.size() == 0){
	    							incomedetial_lv.setVisibility(View.GONE);
	    							emptyIncomeView.setVisibility(View.VISIBLE);
	    						}else{
	    							incomedetial_lv.setVisibility(View.VISIBLE);
	    							emptyIncomeView.setVisibility(View.GONE);
	    						}
	    						// setList receives the same list the adapter was built with, and
	    						// notifyDataSetChanged then redraws the rows.
	    						visiteAdapter.setList(visiteIncomeItems);
	    						visiteAdapter.notifyDataSetChanged();
							}
						}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors stop the progress indicators and show a toast. pageNum and the rows
						// stay as they were, so the same page is requested on the next pull.
						cancelProgress();
						incomedetial_lv.onRefreshComplete();
						MyToast.myTosat(mContext, R.drawable.tip_error,
								R.string.app_error, Toast.LENGTH_SHORT);
						Log.v("silen", "error = " + error.getMessage());
					}
				});
	}

	/**
	 * Loads the type "1" records using the user key from UserUtil. Paging, clearing and view
	 * switching follow the same steps as query_visite.
	 */
	private void query(final boolean clear) {
		showProgress();
		mApiHttp.getsharesymx(UserUtil.getUserKey(mContext), clear ? 1 : pageNum,
				pageSize, new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						cancelProgress();
						Log.v("silen", "jsonObject == " + jsonObject);
						incomedetial_lv.onRefreshComplete();
						if (jsonObject !=  null) {
							APIParser apiParser = new APIParser(jsonObject);
							JSONArray jsonArray = apiParser.getJsonArray();
							if (jsonArray != null) {
							    if (clear) {
                                    pageNum = 1;
                                    shareIncomeItems.clear();
                                }
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jObject = jsonArray
											.optJSONObject(i);
									ShareIncomeItem shareIncomeItem = new ShareIncomeItem();
									// Each row carries ggzlogo, schoolname, syje and sytime, and
									// missing keys become "".
									shareIncomeItem.ggzlogo = jObject
											.optString("ggzlogo");
									shareIncomeItem.schoolname = jObject
											.optString("schoolname");
									shareIncomeItem.syje = jObject
											.optString("syje");
									shareIncomeItem.sytime = jObject
											.optString("sytime");
									shareIncomeItems.add(shareIncomeItem);
								}
								if ((shareIncomeItems != null)
										& (shareIncomeItems.size() > 0)) {
									pageNum++;
								}
								if(shareIncomeItems.size() == 0 && shareIncomeItems.size() == 0){
	    							incomedetial_lv.setVisibility(View.GONE);
	    							emptyIncomeView.setVisibility(View.VISIBLE);
	    						}else{
	    							incomedetial_lv.setVisibility(View.VISIBLE);
	    							emptyIncomeView.setVisibility(View.GONE);
	    						}
	    						shareIncomeAdapter.setList(shareIncomeItems);
	    						shareIncomeAdapter.notifyDataSetChanged();
							}
						}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						cancelProgress();
						incomedetial_lv.onRefreshComplete();
						MyToast.myTosat(mContext, R.drawable.tip_error,
								R.string.app_error, Toast.LENGTH_SHORT);
						Log.v("silen", "error = " + error.getMessage());
					}
				});
	}

	/**
	 * Loads the type "2" records using the user key. Each row carries nickname, studentimg, syje
	 * and sytime.
	 */
	private void query_income(final boolean clear) {
		showProgress();
		mApiHttp.getmdsymx(UserUtil.getUserKey(mContext), clear ? 1 : pageNum,
				pageSize, new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						cancelProgress();
						Log.v("silen", "jsonObject == " + jsonObject);
						incomedetial_lv.onRefreshComplete();
						if (jsonObject !=  null) {
							APIParser apiParser = new APIParser(jsonObject);
							JSONArray jsonArray = apiParser.getJsonArray();
							if (jsonArray != null) {
							    // As in the other queries, a pull-down clears the invite rows only
							    // once a non-null array has arrived.
							    if (clear) {
                                    pageNum = 1;
                                    inviteIncomeItems.clear();
                                }
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jObject = jsonArray
											.optJSONObject(i);
									InviteIncomeItem inviteIncomeItem = new InviteIncomeItem();
									inviteIncomeItem.nickname = jObject
											.optString("nickname");
									inviteIncomeItem.studentimg = jObject
											.optString("studentimg");
									inviteIncomeItem.syje = jObject
											.optString("syje");
									inviteIncomeItem.sytime = jObject
											.optString("sytime");
									inviteIncomeItems.add(inviteIncomeItem);
								}
								if ((inviteIncomeItems != null)
										& (inviteIncomeItems.size() > 0)) {
									pageNum++;
								}
								if(inviteIncomeItems.size() == 0 && inviteIncomeItems.size() == 0){
	    							incomedetial_lv.setVisibility(View.GONE);
	    							emptyIncomeView.setVisibility(View.VISIBLE);
	    						}else{
	    							incomedetial_lv.setVisibility(View.VISIBLE);
	    							emptyIncomeView.setVisibility(View.GONE);
	    						}
	    						inviteAdapter.setList(inviteIncomeItems);
	    						inviteAdapter.notifyDataSetChanged();
							}
						}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						cancelProgress();
						incomedetial_lv.onRefreshComplete();
						MyToast.myTosat(mContext, R.drawable.tip_error,
								R.string.app_error, Toast.LENGTH_SHORT);
						Log.v("silen", "error = " + error.getMessage());
					}
				});
	}
	/**
	 * Loads the type "3" records using the user key. Rows carry only syje and sytime.
	 */
	private void query_scan(final boolean clear) {
		showProgress();
		mApiHttp.getzxsymx(UserUtil.getUserKey(mContext), clear ? 1 : pageNum,
				pageSize, new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						cancelProgress();
						Log.v("silen", "jsonObject == " + jsonObject);
						incomedetial_lv.onRefreshComplete();
						if (jsonObject !=  null) {
							APIParser apiParser = new APIParser(jsonObject);
							JSONArray jsonArray = apiParser.getJsonArray();
							if (jsonArray != null) {
							    if (clear) {
                                    pageNum = 1;
                                    scanIncomeItems.clear();
                                }
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jObject = jsonArray
											.optJSONObject(i);
									ScanIncomeItem scanIncomeItem = new ScanIncomeItem();
									scanIncomeItem.syje = jObject
											.optString("syje");
									scanIncomeItem.sytime = jObject
											.optString("sytime");
									scanIncomeItems.add(scanIncomeItem);
								}
								if ((scanIncomeItems != null)
										& (scanIncomeItems.size() > 0)) {
									pageNum++;
								}
								if(scanIncomeItems.size() == 0 && scanIncomeItems.size() == 0){
	    							incomedetial_lv.setVisibility(View.GONE);
	    							emptyIncomeView.setVisibility(View.VISIBLE);
	    						}else{
	    							incomedetial_lv.setVisibility(View.VISIBLE);
	    							emptyIncomeView.setVisibility(View.GONE);
	    						}
	    						scanAdapte.setList(scanIncomeItems);
	    						scanAdapte.notifyDataSetChanged();
							}
						}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						cancelProgress();
						incomedetial_lv.onRefreshComplete();
						MyToast.myTosat(mContext, R.drawable.tip_error,
								R.string.app_error, Toast.LENGTH_SHORT);
						Log.v("silen", "error = " + error.getMessage());
					}
				});
	}
	/**
	 * Loads the type "4" records using the user key. Rows carry syje, sytime, ggzlogo and
	 * schoolname, the same fields that query reads.
	 */
	private void query_apprasi(final boolean clear) {
		showProgress();
		mApiHttp.getappraisal(UserUtil.getUserKey(mContext), clear ? 1 : pageNum,
				pageSize, new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						cancelProgress();
						Log.v("silen", "jsonObject == " + jsonObject);
						incomedetial_lv.onRefreshComplete();
						if (jsonObject !=  null) {
							APIParser apiParser = new APIParser(jsonObject);
							JSONArray jsonArray = apiParser.getJsonArray();
							if (jsonArray != null) {
							    if (clear) {
                                    pageNum = 1;
                                    assessmentIncomeItems.clear();
                                }
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jObject = jsonArray
											.optJSONObject(i);
									AssessmentIncomeItem assessmentIncomeItem = new AssessmentIncomeItem();
									assessmentIncomeItem.syje = jObject
											.optString("syje");
									assessmentIncomeItem.sytime = jObject
											.optString("sytime");
									assessmentIncomeItem.ggzlogo = jObject
											.optString("ggzlogo");
									assessmentIncomeItem.schoolname = jObject
											.optString("schoolname");
									assessmentIncomeItems.add(assessmentIncomeItem);
								}
								if ((assessmentIncomeItems != null)
										& (assessmentIncomeItems.size() > 0)) {
									pageNum++;
								}
								if(assessmentIncomeItems.size() == 0 && assessmentIncomeItems.size() == 0){
	    							incomedetial_lv.setVisibility(View.GONE);
	    							emptyIncomeView.setVisibility(View.VISIBLE);
	    						}else{
	    							incomedetial_lv.setVisibility(View.VISIBLE);
	    							emptyIncomeView.setVisibility(View.GONE);
	    						}
	    						assemmentAdapter.setList(assessmentIncomeItems);
	    						assemmentAdapter.notifyDataSetChanged();
							}
						}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						cancelProgress();
						incomedetial_lv.onRefreshComplete();
						MyToast.myTosat(mContext, R.drawable.tip_error,
								R.string.app_error, Toast.LENGTH_SHORT);
						Log.v("silen", "error = " + error.getMessage());
					}
				});
	}
	/**
	 * Loads the type "5" records using the user key. Rows carry syje, sytime, nickname and
	 * studentimg.
	 */
	private void query_tg(final boolean clear) {
		showProgress();
		mApiHttp.getspreadmx(UserUtil.getUserKey(mContext), clear ? 1 : pageNum,
				pageSize, new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						cancelProgress();
						Log.v("silen", "jsonObject == " + jsonObject);
						incomedetial_lv.onRefreshComplete();
						if (jsonObject !=  null) {
							APIParser apiParser = new APIParser(jsonObject);
							JSONArray jsonArray = apiParser.getJsonArray();
							if (jsonArray != null) {
							    if (clear) {
                                    pageNum = 1;
                                    expandIncomeItems.clear();
                                }
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jObject = jsonArray
											.optJSONObject(i);
									ExpandIncomeItem expandIncomeItem = new ExpandIncomeItem();
									expandIncomeItem.syje = jObject
											.optString("syje");
									expandIncomeItem.sytime = jObject
											.optString("sytime");
									expandIncomeItem.nickname = jObject
											.optString("nickname");
									expandIncomeItem.studentimg = jObject
											.optString("studentimg");
									expandIncomeItems.add(expandIncomeItem);
								}
								if ((expandIncomeItems != null)
										& (expandIncomeItems.size() > 0)) {
									pageNum++;
								}
								if(expandIncomeItems.size() == 0 && expandIncomeItems.size() == 0){
	    							incomedetial_lv.setVisibility(View.GONE);
	    							emptyIncomeView.setVisibility(View.VISIBLE);
	    						}else{
	    							incomedetial_lv.setVisibility(View.VISIBLE);
	    							emptyIncomeView.setVisibility(View.GONE);
	    						}
	    						expandAdapter.setList(expandIncomeItems);
	    						expandAdapter.notifyDataSetChanged();
							}
						}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						cancelProgress();
						incomedetial_lv.onRefreshComplete();
						MyToast.myTosat(mContext, R.drawable.tip_error,
								R.string.app_error, Toast.LENGTH_SHORT);
						Log.v("silen", "error = " + error.getMessage());
					}
				});
	}
	
	/**
	 * Loads the type "7" records and, like query_visite, passes an empty string as the first
	 * argument. Row fields are read by ClickIncomeList.parseData, not field by field here.
	 */
	private void getClickProfit(final boolean clear){
	    showProgress();
        mApiHttp.getClickSchoolDetail("", clear ? 1 : pageNum, pageSize, new Listener<JSONObject>() {
            
            @Override
            public void onResponse(JSONObject response) {
                cancelProgress();
                Log.v("silen", "jsonObject == " + response);
                incomedetial_lv.onRefreshComplete();
                if (response !=  null) {
                    APIParser apiParser = new APIParser(response);
                    JSONArray jsonArray = apiParser.getJsonArray();
                    if (jsonArray != null) {
                        if (clear) {
                            pageNum = 1;
                            clickIncomeItems.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ClickIncomeList click = new ClickIncomeList();
                            // Each element goes to parseData exactly as optJSONObject returns it,
                            // which is null for an element that is not an object.
                            click.parseData(jsonArray.optJSONObject(i));
                            clickIncomeItems.add(click);
                        }
                        if ((clickIncomeItems != null)
                                & (clickIncomeItems.size() > 0)) {
                            // Same paging rule as the other queries: pageNum moves up by one
                            // whenever the accumulated list has any rows.
                            pageNum++;
                        }
                        if(clickIncomeItems.size() == 0 && clickIncomeItems.size() == 0){
                            incomedetial_lv.setVisibility(View.GONE);
                            emptyIncomeView.setVisibility(View.VISIBLE);
                        }else{
                            incomedetial_lv.setVisibility(View.VISIBLE);
                            emptyIncomeView.setVisibility(View.GONE);
                        }
                        // Hands the updated list to the ClickIncomeAdapter built in initData for
                        // type "7".
                        clickAdapter.setList(clickIncomeItems);
                    }
                }
            }
        }, new ErrorListener() {
            
            @Override
            public void onErrorResponse(VolleyError error) {
                cancelProgress();
                incomedetial_lv.onRefreshComplete();
                MyToast.myTosat(mContext, R.drawable.tip_error,
                        R.string.app_error, Toast.LENGTH_SHORT);
                Log.v("silen", "error = " + error.getMessage());
            }
        });
	}
}
