/*
 * Shows the user's orders in five swipeable pages (all orders, plus four status filters) and lets
 * orders be selected and deleted in bulk. Tab clicks, page swipes, pull-to-refresh, resuming and a
 * "toSetCurrentItem" broadcast all lead to getOrderInfo, which fetches one page for the current
 * status string and rebuilds the single shared orderList. All five list views use one
 * MyOrderListAdapter over that list, so each fetch changes what every page shows, and the empty
 * views of all pages switch together. The fields status, type, pageNo and editStatus carry state
 * between these handlers, and onResume also checks the server for a newer app version.
 */
package com.renmeza.teacher.my.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.MyOrderListAdapter;
import com.renmeza.teacher.adapter.MyOrderViewpagerAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.home.MainTabActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.http.APIParser;
import com.renmeza.teacher.moudle.MyOrder;
import com.renmeza.teacher.service.ServiceSettingActivity;
import com.renmeza.teacher.staticConstant.Constant;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.service.UpdateVersionService;
import com.renmeza.teacher.widget.IndexViewPager;
import com.renmeza.teacher.widget.MyToast;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshBase;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshListView;
import com.renmeza.teacher.widget.dialog.SubmitDialog;
import com.renmeza.teacher.widget.dialog.UpdateDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * onClick compares the clicked view against the tab layouts, the two buttons found here and the
 * title-bar buttons rightBtn and LeftBtn, which come from BaseActivity.
 */
public class MyOrderActivity extends BaseActivity{
	/**
	 * 全部订单布局
	 */
	private LinearLayout allorder_layout;
	/**
	 * 请求布局
	 */
	private LinearLayout waitingorder_layout;
	/**
	 * 请求/租金
	 */
	private LinearLayout waitingcharge_layout;
	/**
	 * 完成订单
	 */
	private LinearLayout salesuccess_layout;
	/**
	 * 等待服务
	 */
	private LinearLayout waitingservice_layout;
	
	private TextView waitingservice_tv;
	
	private View waitingservice_line;
	/**
	 * 全部订单
	 */
	private TextView allorder_tv;
	
	private View allorder_line;
	
	private TextView waitingorder_tv;
	
	private View waitingorder_line;
	
	private TextView waitingcharge_tv;
	
	private View waitingcharge_line;
	/**
	 * 完成订单
	 */
	private TextView salesuccess_tv;
	
	private View salesuccess_line;
	
	/**
	 * The lines, textViews and layouts arrays are index-aligned (all, waiting order, waiting
	 * service, waiting charge, success), and setSelectedColor depends on that alignment.
	 */
	private View[] lines;
	
	private TextView[] textViews;
	
	private LinearLayout[] layouts;
	
	public IndexViewPager myorder_viewpager;
	
	private MyOrderViewpagerAdapter orderAdapter;
	
	private MyOrderListAdapter orderListAdapter;
	
	/**
	 * The one list behind every page's adapter; getOrderInfo clears and refills it, and the delete
	 * paths remove from it.
	 */
	private List<MyOrder> orderList = new ArrayList<MyOrder>();
	
	private View allorderView,waitingorderView,waitingchargeView,salesuccessView,waitingserviceView;
	
	private PullToRefreshListView allorderlist_lv,waitingorderlist_lv,waitingchargeorderlist_lv,salesuccessorderlist_lv,waitingserviceorder_lv;
	
	private JSONArray jsonArray;
	
	private APIHttp mApiHttp;
	
	/**
	 * Next page to request on pull-up. A fresh load resets it to 1 and then adds one if rows came
	 * back, so after a first load of 10 rows it is 2.
	 */
	private int pageNo = 1;
	
	private int pageSize = 10;
	
	/**
	 * Status filter sent to the server: "" for all orders, and "10", "11", "12" or "13" for the
	 * other tabs.
	 */
	private String status = "";
	
	private UpdateDialog updateDialog;
	
	private Button noorder_btn;
	
	private Button deletecompleteorder_btn;
		/**
	 * 各列表的空布局
	 */
	private RelativeLayout show_null_view,show_null_view_01,show_null_view_02,show_null_view_03,show_null_view_04;
	
	private LinearLayout all_null_view;
	
	private RelativeLayout data_show_layout;
	
	/**
	 * Mode passed to the adapter with each setList: 0 on the all tab, 3 on the pending tabs, 1 on
	 * the completed tab or after leaving edit mode, and 2 while editing.
	 */
	private int type = 0;
	
	/**
	 * True while the title-bar buttons act as select-all and cancel, and while tab switching is
	 * blocked.
	 */
	private boolean editStatus = false;
	
	/**
	 * These are boxed Booleans that onCreate unboxes right after init(), so initData must have
	 * assigned them before that point.
	 */
	private Boolean TOWAITINGMONEY;
	
	private Boolean ORDERSUCESSMONEY;
	
	/**
	 * Page order in the ViewPager: all, waiting charge, waiting service, waiting order, success.
	 */
	private List<View> viewpagerList;
	
	public class ReceiveBroadCast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "current" extra falls back to page 0. getParent() must be a
			// MainTabActivity, or the cast throws ClassCastException.
			int current = intent.getIntExtra("current", 0);
			setCurrentTab(current);
			MainTabActivity activity1 = (MainTabActivity) getParent();
			activity1.toOrderPage();
		}
		
	}
	
	private ReceiveBroadCast receiveBroadCast;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);
		init();
		// If both intent flags are set, the completed page is chosen second and stays selected.
		if(TOWAITINGMONEY) {//跳转到等待收租金的界面
			toWaitingMoney(waitingcharge_layout);
		}
		if(ORDERSUCESSMONEY) {//跳转到完成订单的界面
			toScuessMoney(salesuccess_layout);
		}
	}
	
	private void setCurrentTab(int tabIndex) {
		myorder_viewpager.setCurrentItem(tabIndex);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Both branches load the current status again, so coming back to this screen always
		// refreshes the first page with a progress dialog.
		if(Constant.isFirstComeFlag == 0) {
			getOrderInfo(true, false);
			Constant.isFirstComeFlag = 1;
		} else {
			getOrderInfo(true, false);
		}
		// The receiver is registered once and kept until onDestroy, so it is not registered again
		// on later resumes.
		if(receiveBroadCast == null) {
			receiveBroadCast = new ReceiveBroadCast();
			IntentFilter filter = new IntentFilter();
			filter.addAction("toSetCurrentItem");
			registerReceiver(receiveBroadCast, filter);
		}
		// Skips the version check while an update dialog from an earlier check is still showing.
		if(updateDialog == null || !updateDialog.isShow()) {
			getAppVersion();
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v == allorder_layout) {
			setSelectedColor(v);
			// If the page actually changes, onPageSelected also runs and sends its own request for
			// the page's status.
			myorder_viewpager.setCurrentItem(0);
			status = "";
			getOrderInfo(true, false);
		} else if(v == waitingorder_layout) {
			setSelectedColor(v);
			myorder_viewpager.setCurrentItem(1);
			status = "10";
			getOrderInfo(true, false);
		} else if(v == waitingcharge_layout) {
			toWaitingMoney(waitingcharge_layout);
		} else if(v == salesuccess_layout) {
			toScuessMoney(salesuccess_layout);
		} else if(v == waitingservice_layout) {
			setSelectedColor(v);
			myorder_viewpager.setCurrentItem(2);
			status = "11";
			getOrderInfo(true, false);
		} else if(v == noorder_btn) {
			startActivitySimple(ServiceSettingActivity.class);
		} else if(v == rightBtn) {
			// Leaving edit mode: clears all selections, turns swiping back on and re-attaches the
			// tab listeners.
			if(editStatus) {
				type = 1;
				deletecompleteorder_btn.setVisibility(View.GONE);
				deletecompleteorder_btn.setText("删除");
				editStatus = false;
				setRightText(R.string.edit);
				setLeftBtnInVisible();
				orderListAdapter.setCancleSelect(orderList);
				orderListAdapter.setList(orderList,type);
				myorder_viewpager.setScanScroll(true);
				allorder_layout.setOnClickListener(this);
				waitingorder_layout.setOnClickListener(this);
				waitingcharge_layout.setOnClickListener(this);
				salesuccess_layout.setOnClickListener(this);
				waitingservice_layout.setOnClickListener(this);
			} else {
				// Entering edit mode: shows the delete button, disables swiping and detaches the
				// tab listeners, so the list cannot change under the selection.
				type = 2;
				deletecompleteorder_btn.setVisibility(View.VISIBLE);
				setLeftText(R.string.selectall);
				setRightText(R.string.cancle);
				editStatus = true;
				orderListAdapter.setList(orderList,type);
				myorder_viewpager.setScanScroll(false);
				allorder_layout.setOnClickListener(null);
				waitingorder_layout.setOnClickListener(null);
				waitingcharge_layout.setOnClickListener(null);
				salesuccess_layout.setOnClickListener(null);
				waitingservice_layout.setOnClickListener(null);
			}
		} else if(v == LeftBtn) {
			orderListAdapter.setAllSelect(orderList);
			// With nothing selected (for example an empty list) the label stays unchanged.
			if(getChooseNum() != 0) {
				deletecompleteorder_btn.setText("删除("+getChooseNum()+")");
			}
		} else if(v == deletecompleteorder_btn) {
			// getAllDeleteOrder yields the selected orders as one string passed to
			// deleteAllSeleteOrder. It is checked here and computed again when the dialog is
			// confirmed.
			if(isEmpty(orderListAdapter.getAllDeleteOrder(orderList))) {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "您没有选中任何订单",Toast.LENGTH_SHORT);
			} else {
				final SubmitDialog submitDialog = new SubmitDialog(mContext, R.string.submitdelete);
				submitDialog.showDialog();
				submitDialog.setCancelable(true);
				TextView submit = (TextView) submitDialog.getDialog().findViewById(R.id.submit);
				submit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						deleteAllSeleteOrder(orderListAdapter.getAllDeleteOrder(orderList));
						submitDialog.dismissDialog();
					}
				});
			}
		}
	}
	
	/**
	 * Shared by the tab click and by onCreate when the intent asks for this page.
	 */
	private void toWaitingMoney(View v) {
		setSelectedColor(v);
		myorder_viewpager.setCurrentItem(3);
		status = "12";
		getOrderInfo(true, false);
	}
	
	private void toScuessMoney(View v) {
		setSelectedColor(v);
		myorder_viewpager.setCurrentItem(4);
		status = "13";
		getOrderInfo(true, false);
	}
	
	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.allorder);
		allorder_layout = (LinearLayout) findViewById(R.id.allorder_layout);
		waitingorder_layout = (LinearLayout) findViewById(R.id.waitingorder_layout);
		waitingcharge_layout = (LinearLayout) findViewById(R.id.waitingcharge_layout);
		salesuccess_layout = (LinearLayout) findViewById(R.id.salesuccess_layout);
		waitingservice_layout = (LinearLayout) findViewById(R.id.waitingservice_layout);
		waitingservice_tv = (TextView) findViewById(R.id.waitingservice_tv);
		waitingservice_line = (View) findViewById(R.id.waitingservice_line);
		allorder_tv = (TextView) findViewById(R.id.allorder_tv);
		allorder_line = (View) findViewById(R.id.allorder_line);
		waitingorder_tv = (TextView) findViewById(R.id.waitingorder_tv);
		waitingorder_line = (View) findViewById(R.id.waitingorder_line);
		waitingcharge_tv = (TextView) findViewById(R.id.waitingcharge_tv);
		waitingcharge_line = (View) findViewById(R.id.waitingcharge_line);
		salesuccess_tv = (TextView) findViewById(R.id.salesuccess_tv);
		salesuccess_line = (View) findViewById(R.id.salesuccess_line);
		myorder_viewpager = (IndexViewPager) findViewById(R.id.myorder_viewpager);
		// Each page view is inflated without a parent and holds its own list and empty view; the
		// ViewPager adapter receives them later in initData.
		LayoutInflater mInflater=getLayoutInflater();
		allorderView = mInflater.inflate(R.layout.view_allorderlist, null);
		allorderlist_lv = (PullToRefreshListView) allorderView.findViewById(R.id.allorderlist_lv);
		show_null_view = (RelativeLayout) allorderView.findViewById(R.id.show_null_view);
		waitingorderView = mInflater.inflate(R.layout.view_waitingorderlist, null);
		show_null_view_01 = (RelativeLayout) waitingorderView.findViewById(R.id.show_null_view_01);
		waitingorderlist_lv = (PullToRefreshListView) waitingorderView.findViewById(R.id.waitingorderlist_lv);
		waitingchargeView = mInflater.inflate(R.layout.view_waitingchargelist, null);
		show_null_view_02 = (RelativeLayout) waitingchargeView.findViewById(R.id.show_null_view_02);
		waitingchargeorderlist_lv = (PullToRefreshListView) waitingchargeView.findViewById(R.id.waitingchargeorderlist_lv);
		salesuccessView = mInflater.inflate(R.layout.view_salesuccesslist, null);
		show_null_view_03 = (RelativeLayout) salesuccessView.findViewById(R.id.show_null_view_03);
		salesuccessorderlist_lv = (PullToRefreshListView) salesuccessView.findViewById(R.id.salesuccessorderlist_lv);
		waitingserviceView = mInflater.inflate(R.layout.view_waitingserviceorder, null);
		waitingserviceorder_lv = (PullToRefreshListView) waitingserviceView.findViewById(R.id.waitingserviceorder_lv);
		show_null_view_04 = (RelativeLayout) waitingserviceView.findViewById(R.id.show_null_view_04);
		mApiHttp = new APIHttp(mContext);
		// All five lists share one listener. It does not look at which list fired; it reloads
		// using the current status field.
		allorderlist_lv.setOnRefreshListener(onRefresh);
		waitingorderlist_lv.setOnRefreshListener(onRefresh);
		waitingchargeorderlist_lv.setOnRefreshListener(onRefresh);
		salesuccessorderlist_lv.setOnRefreshListener(onRefresh);
		waitingserviceorder_lv.setOnRefreshListener(onRefresh);
		noorder_btn = (Button) findViewById(R.id.noorder_btn);
		deletecompleteorder_btn = (Button) findViewById(R.id.deletecompleteorder_btn);
		all_null_view = (LinearLayout) findViewById(R.id.all_null_view);
		data_show_layout = (RelativeLayout) findViewById(R.id.data_show_layout);		
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		allorder_layout.setOnClickListener(this);
		waitingorder_layout.setOnClickListener(this);
		waitingcharge_layout.setOnClickListener(this);
		salesuccess_layout.setOnClickListener(this);
		waitingservice_layout.setOnClickListener(this);
		noorder_btn.setOnClickListener(this);
		deletecompleteorder_btn.setOnClickListener(this);
		myorder_viewpager.setOnPageChangeListener(MyOnPageChangeListener);
		// Only these two lists get BOTH, which allows pull-up paging as well as pull-down refresh.
		allorderlist_lv.setMode(PullToRefreshBase.Mode.BOTH);
		waitingorderlist_lv.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	protected void initData() {
		TOWAITINGMONEY = getIntent().getBooleanExtra(Constant.TOWAITINGMONEY, false);
		ORDERSUCESSMONEY = getIntent().getBooleanExtra(Constant.ORDERSUCESSMONEY, false);
		textViews = new TextView[]{allorder_tv,waitingorder_tv,waitingservice_tv,waitingcharge_tv,salesuccess_tv};
		lines = new View[]{allorder_line,waitingorder_line,waitingservice_line,waitingcharge_line,salesuccess_line};
		layouts = new LinearLayout[]{allorder_layout,waitingorder_layout,waitingservice_layout,waitingcharge_layout,salesuccess_layout};
		viewpagerList = new ArrayList<View>();
		viewpagerList.add(allorderView);
		viewpagerList.add(waitingchargeView);
		viewpagerList.add(waitingserviceView);
		viewpagerList.add(waitingorderView);
		viewpagerList.add(salesuccessView);
		orderAdapter = new MyOrderViewpagerAdapter(viewpagerList,mContext);
		myorder_viewpager.setAdapter(orderAdapter);
		// One adapter object serves all five lists, so setList on it updates every page. It also
		// receives this activity and the delete button.
		orderListAdapter = new MyOrderListAdapter(mContext,orderList,this,type,deletecompleteorder_btn);
		allorderlist_lv.setAdapter(orderListAdapter);
		waitingorderlist_lv.setAdapter(orderListAdapter);
		waitingchargeorderlist_lv.setAdapter(orderListAdapter);
		salesuccessorderlist_lv.setAdapter(orderListAdapter);
		waitingserviceorder_lv.setAdapter(orderListAdapter);
	}
	
	private ViewPager.OnPageChangeListener MyOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int arg0) {
			// Each page sets status and type before loading, so the request and the adapter mode
			// match the page. Page 4 does not hide the title-bar buttons, so the edit button can
			// appear there.
			if(arg0 == 0) {
				setLeftBtnInVisible();
				setRightBtnInVisible();
				type = 0;
				setSelectedColor(allorder_layout);
				status = "";
				getOrderInfo(true, false);
			} else if(arg0 == 1) {
				setLeftBtnInVisible();
				setRightBtnInVisible();
				setSelectedColor(waitingorder_layout);
				status = "10";	
				type = 3;
				getOrderInfo(true, false);
			} else if(arg0 == 2) {
				setLeftBtnInVisible();
				setRightBtnInVisible();
				setSelectedColor(waitingservice_layout);
				status = "11";
				type = 3;
				getOrderInfo(true, false);
			} else if(arg0 == 3) {
				setLeftBtnInVisible();
				setRightBtnInVisible();
				setSelectedColor(waitingcharge_layout);
				status = "12";
				type = 3;
				getOrderInfo(true, false);
			} else if(arg0 == 4) {
				type = 1;
				setSelectedColor(salesuccess_layout);
				status = "13";
				getOrderInfo(true, false);
			}
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	};
	
	private void setSelectedColor(View v) {
		// Highlights the entry whose layout is v and resets all others, so exactly one tab looks
		// selected when v is one of the five layouts.
		for(int i=0;i<layouts.length;i++) {
			if(v == layouts[i]) {
				textViews[i].setTextColor(getResources().getColor(R.color.orange_new));
				lines[i].setBackgroundResource(R.color.orange_new);
			} else {
				textViews[i].setTextColor(getResources().getColor(R.color.text_weak));
				lines[i].setBackgroundResource(R.color.transparent);
			}
		}
	}
	
	private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>()
	{

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
		{// 下拉刷新是重新加载第一页数据
			// Passing false, false asks the server for page 1 and replaces the list without a
			// progress dialog.
			getOrderInfo(false, false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
		{// 上拉加载就读取下一页的数据
			// Requests page pageNo and appends. If that page comes back empty, pageNo is not
			// advanced, so the next pull-up asks for the same page again.
			getOrderInfo(false, true);
		}

	};
	
	private void getOrderInfo(Boolean showProgress,Boolean loadMore) {
		if(showProgress) {
			showProgress();
		}
		// Offline, every page shows its empty view and no request is sent, but orderList keeps its
		// old rows.
		if(!CommonUtils.isNetWorkConnected(mContext)) {
			show_null_view.setVisibility(View.VISIBLE);
			show_null_view_01.setVisibility(View.VISIBLE);
			show_null_view_02.setVisibility(View.VISIBLE);
			show_null_view_03.setVisibility(View.VISIBLE);
			show_null_view_04.setVisibility(View.VISIBLE);
			allorderlist_lv.setVisibility(View.GONE);
			waitingorderlist_lv.setVisibility(View.GONE);
			waitingchargeorderlist_lv.setVisibility(View.GONE);
			salesuccessorderlist_lv.setVisibility(View.GONE);
			waitingserviceorder_lv.setVisibility(View.GONE);
			if(showProgress) {
				cancelProgress();
			}
			return;
		} else {
			// The page sent is 1 for a fresh load and pageNo for load-more. For example, after two
			// loads of 10 rows, pageNo is 3, and the next pull-up asks for page "3" with size
			// "10".
			mApiHttp.getOrderList("", status, (loadMore ? pageNo : 1)+"", pageSize+"", new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					// Every list is told that refreshing has finished, because the handler does
					// not know which one started the pull.
					allorderlist_lv.onRefreshComplete();
					waitingorderlist_lv.onRefreshComplete();
					waitingchargeorderlist_lv.onRefreshComplete();
					salesuccessorderlist_lv.onRefreshComplete();
					waitingserviceorder_lv.onRefreshComplete();
					
					APIParser apiParser = new APIParser(response);
					jsonArray = apiParser.getJsonArray();
					// Clearing waits for a non-null array, so a response without an array leaves
					// the old rows and views as they were.
					if(loadMore == false && jsonArray != null) {
						pageNo = 1;
						orderList.clear();
					}
					 
					if(jsonArray != null) {
						if(jsonArray.length()>0) {
							// Counts only pages that returned rows, so pageNo moves only when
							// there is a further page to try.
							pageNo++;
						}
						for(int i=0;i<jsonArray.length();i++) {
							JSONObject info = jsonArray.optJSONObject(i);
							MyOrder ma = new MyOrder();
							ma.parseData(info);
							orderList.add(ma);
						}
						
						System.out.println("orderList.size() = "+orderList.size());
						if(orderList.size() == 0) {
							// On the all tab with no orders, the "issue" flag in the response
							// chooses between the normal layout and the full-screen all_null_view.
							if(isEmpty(status)) {
								if(response.optBoolean("issue") == true) {
									data_show_layout.setVisibility(View.VISIBLE);
									all_null_view.setVisibility(View.GONE);
								} else {
									all_null_view.setVisibility(View.VISIBLE);
									data_show_layout.setVisibility(View.GONE);
								}
							} else {
								data_show_layout.setVisibility(View.VISIBLE);
								all_null_view.setVisibility(View.GONE);
								
							}
							
							// On an empty completed page there is nothing to edit, so the edit
							// button is hidden unless edit mode is already on.
							if(status.equals("13") && editStatus == false) {//完成的订单且不在编辑状态
								setRightBtnInVisible();
							}
							
							show_null_view.setVisibility(View.VISIBLE);
							show_null_view_01.setVisibility(View.VISIBLE);
							show_null_view_02.setVisibility(View.VISIBLE);
							show_null_view_03.setVisibility(View.VISIBLE);
							show_null_view_04.setVisibility(View.VISIBLE);
							allorderlist_lv.setVisibility(View.GONE);
							waitingorderlist_lv.setVisibility(View.GONE);
							waitingchargeorderlist_lv.setVisibility(View.GONE);
							salesuccessorderlist_lv.setVisibility(View.GONE);
							waitingserviceorder_lv.setVisibility(View.GONE);
						} else {
							data_show_layout.setVisibility(View.VISIBLE);
							if(status.equals("13") && editStatus == false) {//完成的订单且不在编辑状态
								setRightText(R.string.edit);
							}
							allorderlist_lv.setVisibility(View.VISIBLE);
							waitingorderlist_lv.setVisibility(View.VISIBLE);
							waitingchargeorderlist_lv.setVisibility(View.VISIBLE);
							salesuccessorderlist_lv.setVisibility(View.VISIBLE);
							waitingserviceorder_lv.setVisibility(View.VISIBLE);
							
							show_null_view.setVisibility(View.GONE);
							all_null_view.setVisibility(View.GONE);
							show_null_view_01.setVisibility(View.GONE);
							show_null_view_02.setVisibility(View.GONE);
							show_null_view_03.setVisibility(View.GONE);
							show_null_view_04.setVisibility(View.GONE);
						}
						// Pushes the rebuilt list and current mode to the shared adapter, which
						// redraws every page.
						orderListAdapter.setList(orderList,type);
					}
					// The progress dialog is closed only if this call opened it; the error path
					// below does the same.
					if(showProgress) {
						cancelProgress();
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					allorderlist_lv.onRefreshComplete();
					waitingorderlist_lv.onRefreshComplete();
					waitingchargeorderlist_lv.onRefreshComplete();
					salesuccessorderlist_lv.onRefreshComplete();
					waitingserviceorder_lv.onRefreshComplete();
					if(showProgress) {
						cancelProgress();
					}
					Log.v("silen", "error = "+error.getMessage());
				}
			});
		}
	}
	
	/**
	 * Deletes one order by its ordernum. On success it removes that order from the local list and
	 * redraws without fetching again. A network error is only logged, and the list stays as it
	 * was.
	 */
	public void deleteOrder(final MyOrder myorder) {
		mApiHttp.deleteOrder(myorder.ordernum, "", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The server reports success as the string "true" in rtnStatus; any other value,
				// or a missing field, counts as failure.
				if(response.optString("rtnStatus").equals("true")) {
					toast("删除成功");
					orderList.remove(myorder);
					orderListAdapter.setList(orderList,type);
				} else {
					toast("删除失败");
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				Log.v("silen", "error = "+error.getMessage());
			}
		});
	}
	
	/**
	 * Deletes the selected orders with one request. On success it reloads page 1 of the current
	 * status instead of editing the list locally.
	 */
	public void deleteAllSeleteOrder(String order_id) {
		showProgress();
		mApiHttp.deleteOrder(order_id, "", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if(response.optString("rtnStatus").equals("true")) {
					getOrderInfo(false, false);
				} else {
					toast("删除失败");
				}
				// Runs after getOrderInfo only starts its request, so this closes the dialog
				// opened above and not one opened by the reload, which was started with
				// showProgress false.
				cancelProgress();
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				Log.v("silen", "error = "+error.getMessage());
			}
		});
	}
	
	/**
	 * Only edits orderList and does not call orderListAdapter.setList itself.
	 */
	public void removeOrder() {
		// 倒序遍历，删除元素时不会跳过后一项
		for(int i=orderList.size()-1;i>=0;i--) {
			MyOrder myorder = orderList.get(i);
			if(myorder.selectStatus) {
				orderList.remove(myorder);
			}
		}
	}
	
	/**
	 * Counts orders whose selectStatus is set, for the label on the delete button.
	 */
	private int getChooseNum() {
		int num = 0;
		for(int i=0;i<orderList.size();i++) {
			MyOrder myorder = orderList.get(i);
			if(myorder.selectStatus) {
				num++;
			}
		}
		return num;
	}
	
    @Override  
    public void onBackPressed() {
    	// A second back press within 2000 ms of the first one really leaves; the first one only
    	// shows a hint.
    	if (doubleBackToExitPressedOnce) {  
            super.onBackPressed();
        } else {
	        this.doubleBackToExitPressedOnce = true;
	        toast(mContext.getResources().getString(R.string.pressAgainExit));
	        // The Handler is created on the main thread, so the flag is reset there after 2000 ms
	        // and the window closes.
	        new Handler().postDelayed(new Runnable() {
	
	            @Override
	            public void run() {
	                doubleBackToExitPressedOnce = false;
	            }
	        }, 2000);
        }
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is only created in onResume, so if no resume ever happened there is nothing
		// to unregister.
		if(!isEmpty(receiveBroadCast)) {
			unregisterReceiver(receiveBroadCast);
		}
	}
	
	private void getAppVersion() {
		mApiHttp.getAppVersion(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				APIParser apiParser = new APIParser(response);
				Log.v("silen", "getAppVersion.response = "+response.toString());
				// A response without versionCode gives 0 from optInt, so no update dialog is
				// shown.
				if (apiParser.isStatusOk()) {
					int locationVersionCode = CommonUtils.getVersionCode(mContext);
					int versionCode = response.optInt("versionCode");
					// Only a strictly higher server version code opens the dialog; the field keeps
					// the dialog so that onResume can skip checks while it is shown.
					if(locationVersionCode < versionCode) {
						final String loadUrl = response.optString("url");
						String versionName = response.optString("versionName");
						JSONArray logArray = response.optJSONArray("logArray");
						updateDialog = new UpdateDialog(mContext,versionName,logArray);
						// Confirming closes the dialog and starts downloading the package from the
						// url in the response.
						updateDialog.showDialog(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								updateDialog.dismissDialog();
								UpdateVersionService updateVersionService = new UpdateVersionService(loadUrl,mContext);
								updateVersionService.downloadApk();
							}
						});
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				Log.v("silen", "error = " + error.getMessage());
			}
		});
	}
	
	
	public void exitApp() {
		// finish() closes this screen, and System.exit(0) then ends the whole process, including
		// any other activities.
		this.finish();
		System.exit(0);
	}
	
}
