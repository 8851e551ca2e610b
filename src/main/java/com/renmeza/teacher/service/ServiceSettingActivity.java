/*
 * Lists the teacher's services on two ViewPager pages, published (status "11") and unpublished
 * ("10"). One list and one adapter feed both page ListViews. onResume checks authentication
 * status, which toggles between the publish layout with its add button and an authenticate prompt.
 * It then reloads the current status and picks the page from Constant.toNoPublish. Page changes
 * clear the shared list, set publishedStatus and refetch, while a request counter discards
 * responses from superseded fetches. When started with the "banner" extra by an authenticated
 * teacher, it opens AddServiceActivity once.
 */
package com.renmeza.teacher.service;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.ServiceListAdapter;
import com.renmeza.teacher.adapter.ServiceViewpagerAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.home.authentication.AuthenticationActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.moudle.MyService;
import com.renmeza.teacher.staticConstant.Constant;
import com.renmeza.teacher.tool.CommonUtil;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshBase;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceSettingActivity extends BaseActivity {

	private RelativeLayout published_layout;
	private RelativeLayout unpublish_layout;
	
	private TextView publish_tv;
	private TextView unpublish_tv;
	
	private View publish_view;
	private View unpublish_view;

	private ViewPager servicesetting_viewpager;

	private ServiceViewpagerAdapter viewpagerAdapter;

	private List<View> mListViews;

	private LinearLayout noqualification_layout;
	private LinearLayout publishservice_layout;
	private LinearLayout emptyLayout;
	private View unpublishlist_view;
	private PullToRefreshListView unpublishlist_lv;

	private View publishedlist_view;
	private PullToRefreshListView publishedlist_lv;
	private View view_published;
	private Button addserviceview_btn;

	private APIHttp mAPIHttp;
	private Button authennow_btn;
	
	/**
	 * Both page ListViews share this list through one adapter. It is cleared before each fetch and
	 * appended to by the accepted response.
	 */
	private List<MyService> serviceList = new ArrayList<MyService>();
	private ServiceListAdapter serviceListAdapter;
	/**
	 * "11" is the published status and belongs to page 0; "10" is the unpublished status and
	 * belongs to page 1, as set in onPageSelected.
	 */
	private String publishedStatus = "11";
	/**
	 * Incremented by every getGoodsList call. Each response compares the id it captured with this
	 * latest value and is dropped if they differ.
	 */
	private int goodsListRequestId = 0;
	private View view_line1;
	private View view_line2;
	/**
	 * Read from the "banner" extra in initData and reset after the first redirect, so the redirect
	 * does not repeat on later resumes.
	 */
	private Boolean fromBanner = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servicesetting);
		init();
	}

	@Override
	public void onClick(View v) {
		if (v == published_layout) {
			publish_tv.setTextColor(getResources().getColor(R.color.orange_new));
			publish_view.setBackgroundResource(R.color.orange_new);
			unpublish_tv.setTextColor(getResources().getColor(R.color.text_weak));
			unpublish_view.setBackgroundResource(R.color.transparent);
			// ViewPager notifies onPageSelected only when the page actually changes. Tapping the
			// tab of the page already shown therefore only restyles the tabs and does not reload.
			servicesetting_viewpager.setCurrentItem(0);
		} else if (v == unpublish_layout) {
			unpublish_tv.setTextColor(getResources().getColor(R.color.orange_new));
			unpublish_view.setBackgroundResource(R.color.orange_new);
			publish_tv.setTextColor(getResources().getColor(R.color.text_weak));
			publish_view.setBackgroundResource(R.color.transparent);
			servicesetting_viewpager.setCurrentItem(1);
		} else if (v == backBtn) {
			CommonUtil.removeModeratingActivity();
			finish();
		} else if (v == addserviceview_btn || v == rightBtn) {
			startActivitySimple(AddServiceActivity.class);
		} else if (v == authennow_btn) {
			startActivitySimple(AuthenticationActivity.class);
		}
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.servicesetting);
		setBackBtnVisible();
		setRightBtn(R.drawable.icon_top_add);
		mAPIHttp = new APIHttp(mContext);
		servicesetting_viewpager = (ViewPager) findViewById(R.id.servicesetting_viewpager);

		publish_tv = (TextView) findViewById(R.id.publish_tv);
		unpublish_tv = (TextView) findViewById(R.id.unpublish_tv);
		publish_view = findViewById(R.id.publish_view);
		unpublish_view = findViewById(R.id.unpublish_view);
		
		published_layout = (RelativeLayout) findViewById(R.id.published_layout);
		unpublish_layout = (RelativeLayout) findViewById(R.id.unpublish_layout);
		

		LayoutInflater mInflater = getLayoutInflater();

		// Page views are inflated without a parent because the ViewPager adapter attaches them.
		unpublishlist_view = mInflater.inflate(R.layout.view_unpublishlist, null);
		unpublishlist_lv = (PullToRefreshListView) unpublishlist_view.findViewById(R.id.unpublishlist_lv);

		publishedlist_view = mInflater.inflate(R.layout.view_publishlist, null);
		publishedlist_lv = (PullToRefreshListView) publishedlist_view.findViewById(R.id.publishedlist_lv);

		view_published = mInflater.inflate(R.layout.view_emptypublished, null);
		addserviceview_btn = (Button) findViewById(R.id.addserviceview_btn);

		noqualification_layout = (LinearLayout) findViewById(R.id.noqualification_layout);
		publishservice_layout = (LinearLayout) findViewById(R.id.publishservice_layout);
		emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
		authennow_btn = (Button) findViewById(R.id.btn_qualificationnow);
		view_line1 = findViewById(R.id.view_line1);
		view_line2 = findViewById(R.id.view_line2);
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Pull-to-refresh is off on both lists, so each fetch shows only the first page of ten
		// rows.
		publishedlist_lv.setMode(PullToRefreshBase.Mode.DISABLED);
		unpublishlist_lv.setMode(PullToRefreshBase.Mode.DISABLED);
		published_layout.setOnClickListener(this);
		unpublish_layout.setOnClickListener(this);
		servicesetting_viewpager.setOnPageChangeListener(MyOnPageChangeListener);
		addserviceview_btn.setOnClickListener(this);
		authennow_btn.setOnClickListener(this);
		unpublishlist_lv.setMode(PullToRefreshBase.Mode.DISABLED);
		publishedlist_lv.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	protected void initData() {
		fromBanner = getIntent().getBooleanExtra("banner", false);
		
		mListViews = new ArrayList<View>();

		// Insertion order fixes the page indexes: 0 is published and 1 is unpublished.
		// onPageSelected and onResume both rely on this order.
		mListViews.add(publishedlist_view);
		mListViews.add(unpublishlist_view);

		viewpagerAdapter = new ServiceViewpagerAdapter(mListViews);
		servicesetting_viewpager.setAdapter(viewpagerAdapter);

		serviceListAdapter = new ServiceListAdapter(mContext, serviceList);
		publishedlist_lv.setAdapter(serviceListAdapter);
		// The same adapter on both lists means whichever page is visible shows the current
		// contents of serviceList.
		unpublishlist_lv.setAdapter(serviceListAdapter);

	}


	@Override
	protected void onResume() {
		super.onResume();
		// The authentication query and the goods fetch run in parallel, and neither waits for the
		// other.
		qryAuthenticationStatusList();
		// Clearing first makes the reload replace the list rather than append duplicates of the
		// previous rows.
		serviceList.clear();
		getGoodsList(publishedStatus, true);
		if(servicesetting_viewpager != null){
			// Example: resuming with toNoPublish true while the pager is on page 0.
			// getGoodsList("11") has just taken id n, and switching to page 1 fires
			// onPageSelected. That call clears the list and fetches "10" as id n+1, so the "11"
			// response is ignored.
			servicesetting_viewpager.setCurrentItem(Constant.toNoPublish ? 1 : 0);
		}
	}
	
	private void qryAuthenticationStatusList() {
		
		mAPIHttp.qryAuthenticationStatusList(UserUtil.getUserKey(mContext), new Response.Listener<JSONObject>() {
			public void onResponse(JSONObject response) {
				System.out.println("qryAuthenticationStatusList = " + response.toString());
				// A missing isPass reads as false, so the qualification prompt shows and the add
				// button is hidden.
				boolean isPass = response.optBoolean("isPass");
				if (isPass) {
					// On the banner path the layout visibility is not updated before
					// AddServiceActivity starts. The next onResume runs the query again and then
					// sets it.
					if(fromBanner){
						fromBanner = false;
						startActivitySimple(AddServiceActivity.class);
					}else{
						publishservice_layout.setVisibility(View.VISIBLE);
						noqualification_layout.setVisibility(View.GONE);
						view_line1.setVisibility(View.GONE);
						view_line2.setVisibility(View.GONE);
						setRightBtnVisible(View.VISIBLE);
					}
				} else {
					noqualification_layout.setVisibility(View.VISIBLE);
					publishservice_layout.setVisibility(View.GONE);
					view_line1.setVisibility(View.VISIBLE);
					view_line2.setVisibility(View.VISIBLE);
					setRightBtnVisible(View.GONE);
				}
			}
		}, new Response.ErrorListener() {

			// On failure the layouts keep whatever state they already had.
			@Override
			public void onErrorResponse(VolleyError arg0) {

			}
		});
		
	}

	/**
	 * Pager页卡切换监听事件
	 */
	private ViewPager.OnPageChangeListener MyOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			// The list is emptied and pushed to the adapter before the refetch, so rows from the
			// other status do not linger while loading.
			serviceList.clear();
			serviceListAdapter.setList(serviceList);

			if (arg0 == 0) {
				Constant.toNoPublish = false;
				publish_tv.setTextColor(getResources().getColor(R.color.orange_new));
				publish_view.setBackgroundResource(R.color.orange_new);
				unpublish_tv.setTextColor(getResources().getColor(R.color.text_weak));
				unpublish_view.setBackgroundResource(R.color.transparent);
				publishedStatus = "11";
				getGoodsList(publishedStatus, true);
			} else {
				Constant.toNoPublish = true;
				unpublish_tv.setTextColor(getResources().getColor(R.color.orange_new));
				unpublish_view.setBackgroundResource(R.color.orange_new);
				publish_tv.setTextColor(getResources().getColor(R.color.text_weak));
				publish_view.setBackgroundResource(R.color.transparent);
				publishedStatus = "10";
				// The unpublished page loads without a progress dialog.
				getGoodsList(publishedStatus, false);
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	};

	private void getGoodsList(String type, final Boolean showProgress) {
		if (showProgress) {
			showProgress();
		}
		// Example: calls take ids 1 and 2. If response 1 arrives after call 2, 1 != 2 and it
		// returns without touching the list.
		final int requestId = ++goodsListRequestId;
		// The fixed arguments "1" and "10" request the first page of ten rows.
		mAPIHttp.getGoodsList(UserUtil.getUserKey(mContext), type, "1", "10", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (showProgress) {
					// The dialog is closed before the stale check, so a superseded request still
					// dismisses the dialog it opened.
					cancelProgress();
				}
				if (requestId != goodsListRequestId) {
					return;
				}
				System.out.println("getGoodsList = " + response.toString());

				JSONArray goodslist = response.optJSONArray("rows");
				// When "rows" is missing, the list and the empty view are left unchanged.
				if (goodslist != null) {
					for (int i = 0; i < goodslist.length(); i++) {
						MyService myService = new MyService();
						JSONObject goodsJson = goodslist.optJSONObject(i);
						myService.servicename = goodsJson.optString("goodsname");
						myService.servicemoney = goodsJson.optString("price");
						myService.couponmoney = goodsJson.optString("couponmoney");
						myService.salenum = goodsJson.optString("salenum");
						myService.service_id = goodsJson.optString("goods_id");
						serviceList.add(myService);
					}
					serviceListAdapter.setList(serviceList);
					setEmptyView();
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				Log.v("devtag", "getGoodsList error = " + error.getMessage());
			}
		});
	}
	
	private void setEmptyView() {
		// The empty layout shows when the accepted response added no rows.
		emptyLayout.setVisibility((serviceList.size() == 0) ?  View.VISIBLE : View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resetting the shared flag makes the next launch open on the published page.
		Constant.toNoPublish = false;
	}
}
