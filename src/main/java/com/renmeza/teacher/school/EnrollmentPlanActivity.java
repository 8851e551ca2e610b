/*
 * Lists a school's enrollment plans, filtered by province, plan type, level and subject category,
 * and loads them from the server one page at a time. initView finds the views and builds one
 * adapter per filter, and initData then reads the school key and the located province and loads
 * page 1. initData uses views that initView looks up, so it has to run after initView. Each filter
 * header opens a popup list. Picking a row stores that filter's code and reloads page 1. The
 * filter fields, pageNo and list are shared by every request and response, so any request uses the
 * latest choices.
 */
package com.renmeza.teacher.school;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.CCAdapter;
import com.renmeza.teacher.adapter.KLTypeAdapter;
import com.renmeza.teacher.adapter.PlaneTypeAdapter;
import com.renmeza.teacher.adapter.ProviceListAdapter;
import com.renmeza.teacher.adapter.TypeAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.http.APIParser;
import com.renmeza.teacher.moudle.PlanMoudle;
import com.renmeza.teacher.tool.CommonUtilOfGpsLocationProvince;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.ProvinceBean;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshBase;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 招生计划信息
 * 
 */
public class EnrollmentPlanActivity extends BaseActivity {
	
	private TextView provinceTxt,school_plan_type_tv,school_cc_tv,school_kl_type_tv;
	private ListView listView;
	private List<ProvinceBean> provinceBeanList;
	private List<PlanMoudle> list;
	private PopupWindow pop;
	private LinearLayout locationLayout,rl_layout_empty;
	private RelativeLayout backBtn,plan_type_layout,cc_layout,kl_type_layout,fugai_layout_screen;
	private ProviceListAdapter proAdapter;
	private PlaneTypeAdapter proAdapter_ptype;//招生计划类型
	private CCAdapter proAdapter_cc;//层次
	private KLTypeAdapter proAdapter_kltype;//科类
	private PullToRefreshListView type_listView;
	private APIHttp mApiHttp;
	private TypeAdapter tadapter;
	private ImageView school_plan_type_img,school_cc_img,school_kl_type_img;
	
	/**
	 * Next page for a pull-up to request. It starts at 1 and goes up by one after each response
	 * that holds at least one row.
	 */
	private int pageNo = 1;
	/**
	 * Sent as text with each request, so every page asks for 10 rows.
	 */
	private int pageSize = 10;
	private String schoolkey;
	private String province;
	/**
	 * Replaced in initData by the located province's code and later by the province picked in the
	 * popup.
	 */
	private String proviceCode = "";//当前省份代码
	private String plantype;//招生计划类型
	private String leveltype;//层次
	private String candidatetype;//科类
	/**
	 * The last response's row array. It stays null when the parser finds no array, and the
	 * response handler then leaves the list untouched.
	 */
	private JSONArray jsonArray;//返回结果
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enrollment_plan);
		// init() comes after setContentView because findViewById needs the inflated layout.
		init();
	}
	
	@Override
	protected void initView() {
		super.initView();
		backBtn = (RelativeLayout) findViewById(R.id.backBtn);
		locationLayout = (LinearLayout) findViewById(R.id.locationLayout);
		plan_type_layout = (RelativeLayout) findViewById(R.id.plan_type_layout);
		cc_layout = (RelativeLayout) findViewById(R.id.cc_layout);
		kl_type_layout = (RelativeLayout) findViewById(R.id.kl_type_layout);
		provinceTxt = (TextView) findViewById(R.id.provinceTxt);
		fugai_layout_screen = (RelativeLayout) findViewById(R.id.fugai_layout_screen);
		// The popup row position indexes this list directly, so its order must match what
		// ProviceListAdapter shows.
		provinceBeanList = CommonUtils.getProvinceFromRaw(mContext);
		proAdapter = new ProviceListAdapter(mContext, provinceBeanList);
		// Each filter adapter gets a fresh label list, whose order must match the code arrays in
		// the popup click handlers.
		proAdapter_ptype = new PlaneTypeAdapter(mContext, getPlanType());
		proAdapter_cc = new CCAdapter(mContext, getCC());
		proAdapter_kltype = new KLTypeAdapter(mContext, getKLType());
		school_plan_type_tv = (TextView) findViewById(R.id.school_plan_type_tv);
		school_cc_tv = (TextView) findViewById(R.id.school_cc_tv);
		school_kl_type_tv = (TextView) findViewById(R.id.school_kl_type_tv);
		school_plan_type_img = (ImageView) findViewById(R.id.school_plan_type_img);
		school_cc_img = (ImageView) findViewById(R.id.school_cc_img);
		school_kl_type_img = (ImageView) findViewById(R.id.school_kl_type_img);
		type_listView = (PullToRefreshListView) findViewById(R.id.type_listView);
		type_listView.setMode(PullToRefreshBase.Mode.BOTH);
		mApiHttp = new APIHttp(mContext);
		// initData replaces this list, and the adapter is bound to that later instance.
		list = new ArrayList<PlanMoudle>();
		rl_layout_empty = (LinearLayout) findViewById(R.id.rl_layout_empty);
	}

	@Override
	protected void initListener() {
		super.initListener();
		backBtn.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		plan_type_layout.setOnClickListener(this);
		cc_layout.setOnClickListener(this);
		kl_type_layout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// A missing extra leaves schoolkey null, and it is passed to every request unchanged.
		schoolkey=getIntent().getStringExtra("schoolkey");
		setCurrentProvinceFromSp();
		setProvinceCode();
		// A new list is handed to the adapter, so later clear and add calls on list change what
		// the adapter shows.
		list = new ArrayList<PlanMoudle>();
		tadapter = new TypeAdapter(mContext, list);
		type_listView.setAdapter(tadapter);
		tadapter.notifyDataSetChanged();
		// First load shows the progress dialog and asks for page 1 with the filters still unset,
		// apart from the located province code.
		getEnrollPlan(true, false);
		type_listView.setMode(PullToRefreshBase.Mode.BOTH);
		type_listView.setOnRefreshListener(onRefresh);
	}
	
	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		}else if (v==locationLayout) {
			// The province header opens its popup without changing the highlight of the three
			// filter headers.
			getPiCiView(v);
		}else if (v==plan_type_layout) {
			setSelectState(v);
			getPiCiView(v);
		}else if (v==cc_layout) {
			setSelectState(v);
			getPiCiView(v);
		}else if (v==kl_type_layout) {
			setSelectState(v);
			getPiCiView(v);
		}
	}
	
	/**
	 * Builds a new popup on every click, with the adapter and item handler that belong to the
	 * clicked header. The adapters outlive the popups, so the checked row is kept between
	 * openings.
	 */
	private void getPiCiView(View v) {
		View pop_view = getLayoutInflater().inflate(R.layout.activity_newsmart_select_provice, null);
		listView = (ListView) pop_view.findViewById(R.id.newsmart_listview);
		if (v==locationLayout) {//省份
			listView.setAdapter(proAdapter);
			// The province list can be long, so its height is seven header heights: a 48 px header
			// gives a 336 px popup. The other popups wrap their content.
			pop = new PopupWindow(pop_view, LayoutParams.MATCH_PARENT,plan_type_layout.getHeight()*7,true);
			pop.setBackgroundDrawable(new BitmapDrawable());
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					// Shows the picked province and stores its code, which is then sent with every
					// later request until another pick.
					provinceTxt.setText(provinceBeanList.get(arg2).getProvince().toString());
					proviceCode=provinceBeanList.get(arg2).getProvincecode();
					pop.dismiss();
					fugai_layout_screen.setVisibility(View.GONE);
					proAdapter.resetChecked();
					// getIsChecked is reached through the class, so the checked map is shared by
					// all instances. resetChecked clears it first, leaving only the picked row
					// marked.
					ProviceListAdapter.getIsChecked().put(arg2, true);
					getEnrollPlan(true, false);
				}
			});
		}else if (v==plan_type_layout) {//招生计划类型
			listView.setAdapter(proAdapter_ptype);
			pop = new PopupWindow(pop_view, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
			pop.setBackgroundDrawable(new BitmapDrawable());
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					school_plan_type_tv.setText(getPlanType().get(arg2).toString());
					pop.dismiss();
					fugai_layout_screen.setVisibility(View.GONE);
					proAdapter_ptype.resetChecked();
					PlaneTypeAdapter.getIsChecked().put(arg2, true);
					// Codes are parallel to getPlanType's labels. Position 0, the no-limit label,
					// sends an empty code, and position 2 sends "216".
					String[] type = {"","215","216","222"};
					plantype = type[arg2];
					getEnrollPlan(true, false);
				}
			});
		}else if (v==cc_layout) {//层次
			listView.setAdapter(proAdapter_cc);
			pop = new PopupWindow(pop_view, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
			pop.setBackgroundDrawable(new BitmapDrawable());
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					school_cc_tv.setText(getCC().get(arg2).toString());
					pop.dismiss();
					fugai_layout_screen.setVisibility(View.GONE);
					proAdapter_cc.resetChecked();
					CCAdapter.getIsChecked().put(arg2, true);
					
					// Parallel to getCC's labels: position 0 sends an empty code, 1 sends "1", 2
					// sends "2".
					String[] type = {"","1","2"};
					leveltype = type[arg2];
					getEnrollPlan(true, false);
				}
			});
		}else if (v==kl_type_layout) {//科类
			listView.setAdapter(proAdapter_kltype);
			pop = new PopupWindow(pop_view, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
			pop.setBackgroundDrawable(new BitmapDrawable());
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					school_kl_type_tv.setText(getKLType().get(arg2).toString());
					pop.dismiss();
					fugai_layout_screen.setVisibility(View.GONE);
					proAdapter_kltype.resetChecked();
					KLTypeAdapter.getIsChecked().put(arg2, true);
					
					// Parallel to getKLType's labels: position 0 sends an empty code, position 2
					// sends "113".
					String[] type = {"","111","113"};
					candidatetype = type[arg2];
					getEnrollPlan(true, false);
				}
			});
			
		}

		// Shows the popup below the clicked header and the dimming overlay behind it. Each way the
		// popup closes hides the overlay again.
		pop.showAsDropDown(v);
		fugai_layout_screen.setVisibility(View.VISIBLE);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				fugai_layout_screen.setVisibility(View.GONE);
			}
		});
		// Any finger release that reaches the popup's root view closes it. Returning true consumes
		// every event this listener gets.
		pop_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					pop.dismiss();
					fugai_layout_screen.setVisibility(View.GONE);
				}
				return true;
			}
		});	
	}
	
	/**
	 * The three arrays are parallel by index. The header equal to v gets the selected state,
	 * orange text and one arrow icon, and the other two are reset.
	 */
	private void setSelectState(View v){
		TextView[] tvType = {school_plan_type_tv,school_cc_tv,school_kl_type_tv};
		ImageView[] imgType = {school_plan_type_img,school_cc_img,school_kl_type_img};
		RelativeLayout[] lays = {plan_type_layout,cc_layout,kl_type_layout};
		for (int i = 0; i < tvType.length; i++) {
			if (v == lays[i]) {
				tvType[i].setSelected(true);
				tvType[i].setTextColor(getResources().getColor(R.color.orange_new));
				imgType[i].setBackgroundResource(R.drawable.ico_down_arrow);
			}else {
				tvType[i].setSelected(false);
				tvType[i].setTextColor(getResources().getColor(R.color.color_text_1));
				imgType[i].setBackgroundResource(R.drawable.ico_down_arrow_h);
			}
		}
	}
	
	/**
	 * 招生类型
	 */
	private List<String> getPlanType() {
		// A new list is built on each call, so the click handler reads the same labels the adapter
		// was given.
		List<String> list_ptype = new ArrayList<String>();
		String[] str = {"不限","国家专项计划","国防生","非定向"};
		for (int i = 0; i < str.length; i++) {
			list_ptype.add(str[i]);
		}
		return list_ptype;
	}
	
	/**
	 * 层次
	 */
	private List<String> getCC() {
		// Label order defines the positions that the level code array maps.
		List<String> list_cc = new ArrayList<String>();
		String[] str = {"不限","本科","专科"};
		for (int i = 0; i < str.length; i++) {
			list_cc.add(str[i]);
		}
		return list_cc;
	}
	
	/**
	 * 科类
	 */
	private List<String> getKLType() {
		// Label order defines the positions that the subject category code array maps.
		List<String> list_kltype = new ArrayList<String>();
		String[] str = {"不限","文史","理工"};
		for (int i = 0; i < str.length; i++) {
			list_kltype.add(str[i]);
		}
		return list_kltype;
	}
	
	/**
	 * Returns ten identical rows of fixed text under the keys mc, ptype, cc, zl and pnum.
	 */
	private ArrayList<HashMap<String, String>> getTT(){
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String,String>>();
		for (int i = 0; i < 10; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("mc", "中国语言文学类");
			map.put("ptype", "国家专项计划");
			map.put("cc", "本科");
			map.put("zl", "文史");
			map.put("pnum", "1");
			list.add(map);
		}
		return list;
	}
	
private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh=new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull-down passes loadMore as false, which asks for page 1. pageNo and the list are
			// then reset when the response arrives with rows, not before.
			getEnrollPlan(false,false);
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull-up passes loadMore as true, so the request asks for the current pageNo and
			// the response appends to the list.
			getEnrollPlan(false,true);
		}
	};
	/**
	 * 招生计划接口
	 */
	private void getEnrollPlan(Boolean showProgress, Boolean loadMore){
		// Only the first load and filter changes show the progress dialog, while pull gestures
		// rely on the list's own indicator.
		if (showProgress) {
			showProgress();
		}
		// The page is pageNo when loading more and 1 otherwise. After a first response of 10 rows
		// pageNo is 2, so a pull-up asks for page 2.
		mApiHttp.getEnrollPlan(schoolkey, proviceCode, plantype, leveltype, candidatetype, "", (loadMore ? pageNo : 1)+"", pageSize+"", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				System.out.println("getEnrollPlan = "+response.toString());
				// The refresh indicator and progress dialog are stopped before parsing, so they
				// end even if the rows are empty.
				type_listView.onRefreshComplete();
				cancelProgress();
				APIParser apiParser = new APIParser(response);
				jsonArray = apiParser.getJsonArray();
				// The list and the page are reset only when the response arrives with rows, so the
				// old rows stay visible while the request is in flight and after a failed one.
				if (!loadMore && jsonArray != null) {
					pageNo = 1;
					list.clear();
				}
				
				// A null array leaves the list, empty view and page unchanged.
				if (jsonArray!=null) {
					if (jsonArray.length()>0) {
						// An empty page does not advance pageNo, so the next pull-up asks for the
						// same page again.
						pageNo ++;
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						PlanMoudle pm = new PlanMoudle();
						// Rows are appended in response order after any reset above, so a pull-up
						// keeps earlier pages on top.
						pm.parseData(jsonArray.optJSONObject(i));
						list.add(pm);
					}
					// The empty view appears only when the merged list has no rows, so an empty
					// later page keeps the list showing.
					if (list.size()==0) {
						rl_layout_empty.setVisibility(View.VISIBLE);
						type_listView.setVisibility(View.GONE);
					}else {
						rl_layout_empty.setVisibility(View.GONE);
						type_listView.setVisibility(View.VISIBLE);
					}
					
					tadapter.setList(list);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request stops both indicators but keeps the list, pageNo and filters as
				// they were.
				type_listView.onRefreshComplete();
				cancelProgress();
				Log.v("silen", "error = "+error.getMessage());
			}
		});
	}
	
	private void setCurrentProvinceFromSp(){
		province = CommonUtilOfGpsLocationProvince.getLocationProvince(mContext);
		// An empty location result shows a fallback text instead of a province name.
		provinceTxt.setText(TextUtils.isEmpty(province)?"定位失败":province);
	}
	private void setProvinceCode(){
		// The located code seeds proviceCode so the first request is already filtered by province.
		proviceCode = CommonUtilOfGpsLocationProvince.getLocationProvinceCode(mContext);
	}
	
}
