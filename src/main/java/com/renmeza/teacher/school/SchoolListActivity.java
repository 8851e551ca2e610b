/*
 * Shows a paged, pull-to-refresh list of schools that can be narrowed by two filters picked from
 * drop-down popups. The first filter's five choices are built locally and turned into codes. The
 * second filter's names and keys come from a level list request, which is redone on every onResume
 * together with a first-page school request. Each choice stores property or level in fields and
 * reloads page 1 through getSchoolList, which also serves pull-down (page 1) and pull-up (next
 * page) refreshes. signSchoolList and list_property are handed to the adapters at creation and
 * again through setList after each reply.
 */
package com.renmeza.teacher.school;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.SchoolListAdapter;
import com.renmeza.teacher.adapter.SchoolPropertyAdapter;
import com.renmeza.teacher.adapter.SchoolTypeAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.http.APIParser;
import com.renmeza.teacher.moudle.SignSchool;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.MyToast;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshBase;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolListActivity extends BaseActivity {
	
	//学校性质控件
	private RelativeLayout schoolproperty_layout;
	//学校层次控件
	private RelativeLayout schooltype_layout;
	//学校性质TV
	private TextView schoolproperty_tv;
	//学校性质
	private ImageView schoolproperty_img;
	//学校层次TV
	private TextView schooltype_tv;
	//学校层次
	private ImageView schooltype_img;
	//学校列表Adapter
	private SchoolListAdapter schoolListAdapter;
	//学校性质
	private SchoolPropertyAdapter schoolPropertyAdapter;
	//学校层次和类型
	private SchoolTypeAdapter schoolTypeAdapter;
	//popwindow
	private PopupWindow pop;
	//筛选pop中的listview
	private ListView listView;
	//学校列表listview
	private PullToRefreshListView schooltype_listview;
	//阴影布局
	private RelativeLayout mengceng_layout;
	//跳转搜索界面
	private RelativeLayout search_layout;
	//自定义的空view
	private View emptyView;
	
	private APIHttp mAPIHttp;
	
	private List<SignSchool> signSchoolList = new ArrayList<SignSchool>();
	
	/**
	 * Display names of the levels, in reply order; cleared in onResume before the level list is
	 * fetched again so that names are not added twice.
	 */
	List<String> list_property = new ArrayList<String>();
	/**
	 * Maps each level name to the key sent as the level filter; it is never cleared, so a name
	 * that repeats keeps the key of its last occurrence.
	 */
	Map<String,String> levelKey = new HashMap<String, String>();
	
	private JSONArray jsonArray;//返回的json数据
	/**
	 * Next page to ask for on load-more; after a fresh load that returns rows it is 2.
	 */
	private int pageNum = 1;//获取列表页数
	
	/**
	 * Current filter values, where empty means no filter; every refresh reuses them, so pull
	 * gestures keep the chosen filters.
	 */
	private String property = "",level = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schoollist);
		init();
	}
	@Override
	public void onClick(View v) {
		// Both filter layouts go through the same two steps: highlight the tapped one, then open
		// its popup beneath it.
		if (v == backBtn) {
			finish();
		}else if(v == schoolproperty_layout){	//学校性质
			setSelectState(v);
			getPiCiView(v);
		}else if(v == schooltype_layout){	//学校层次
			setSelectState(v);
			getPiCiView(v);
		}else if(v == search_layout){	//跳转搜索页面
			startActivitySimple(SchoolSearchActivity.class);
		}
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.school);
		setBackBtnVisible();
		mAPIHttp = new APIHttp(mContext);
		schoolproperty_layout = (RelativeLayout)findViewById(R.id.schoolproperty_layout);
		schooltype_layout = (RelativeLayout)findViewById(R.id.schooltype_layout);
		schoolproperty_tv = (TextView)findViewById(R.id.schoolproperty_tv);
		schooltype_tv = (TextView)findViewById(R.id.schooltype_tv);
		schoolproperty_img = (ImageView)findViewById(R.id.schoolproperty_img);
		schooltype_img = (ImageView)findViewById(R.id.schooltype_img);
		schooltype_listview = (PullToRefreshListView)findViewById(R.id.schooltype_listview);
		search_layout = (RelativeLayout)findViewById(R.id.search_layout);
		//空view
		emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_emptyschoollist, null);
		mengceng_layout = (RelativeLayout)findViewById(R.id.mengceng_layout);
	}

	@Override
	protected void initListener() {
		super.initListener();
		//设置listview刷新模式
		schooltype_listview.setMode(PullToRefreshBase.Mode.BOTH);
		//设置空view
		schooltype_listview.setEmptyView(emptyView);
		//下拉刷新上拉加载
		schooltype_listview.setOnRefreshListener(onRefresh);
		//设置点击事件
		schoolproperty_layout.setOnClickListener(this);
		schooltype_layout.setOnClickListener(this);
		search_layout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		//初始化学校性质
		schoolPropertyAdapter = new SchoolPropertyAdapter(mContext, getSchoolproperty());
		//初始化学校层次
		schoolTypeAdapter = new SchoolTypeAdapter(mContext, list_property);
		//学校列表
		schoolListAdapter = new SchoolListAdapter(mContext, signSchoolList);
		schooltype_listview.setAdapter(schoolListAdapter);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing here keeps the level names from piling up each time the screen returns to the
		// front; the school list reload starts at page 1 with the current filters.
		list_property.clear();
		getSchoolList(property,level,true,false);
		getSchoolLevelList();
	}
	
	private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			getSchoolList(property,level,true,false);
		}
		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// Load-more passes true, so the request asks for pageNum instead of 1 and the reply is
			// appended.
			getSchoolList(property,level,true,true);
		}
	};
	
	//设置控件选择或者不选择的状态
	private void setSelectState(View v){
		// The three arrays are parallel, with index 0 for the property filter and 1 for the level
		// filter; tapping schooltype_layout turns index 1 orange with one arrow and resets index
		// 0.
		TextView tvType[] = { schoolproperty_tv, schooltype_tv };
		ImageView imgType[] = { schoolproperty_img, schooltype_img };
		RelativeLayout lays[] = { schoolproperty_layout, schooltype_layout };
		for (int i = 0; i < tvType.length; i++) {
			if (v == lays[i]) {
				tvType[i].setSelected(true);
				tvType[i].setTextColor(getResources().getColor(R.color.orange_new));
				imgType[i].setBackgroundResource(R.drawable.ico_down_arrow);
			} else {
				tvType[i].setSelected(false);
				tvType[i].setTextColor(getResources().getColor(R.color.color_text_1));
				imgType[i].setBackgroundResource(R.drawable.ico_down_arrow_h);
			}
		}
	}
	
	//加载筛选pop
	private void getPiCiView(View v){
		// A new layout and popup are built on every tap, so only the adapter and its checked map
		// carry state between openings.
		View pop_view = getLayoutInflater().inflate(R.layout.view_schooltype, null);
		listView = (ListView)pop_view.findViewById(R.id.newsmart_listview);
		if(v == schoolproperty_layout){
			// A focusable popup that fills the width under the tapped layout.
			pop = new PopupWindow(pop_view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
			pop.setBackgroundDrawable(new BitmapDrawable());
			listView.setAdapter(schoolPropertyAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					mengceng_layout.setVisibility(View.GONE);
					schoolproperty_tv.setText(getSchoolproperty().get(position));
					pop.dismiss();
					// Clears the old mark and checks the tapped row, keeping a single choice in
					// the adapter's shared checked map.
					schoolPropertyAdapter.resetChecked();
					SchoolPropertyAdapter.getIsChecked().put(position, true);
					// Row 0 is the unlimited choice and sends an empty filter; other rows become a
					// two-digit code, so position 2 gives "02".
					if(position == 0){
						property = "";
					}else{
						property = "0" + position;
					}
					System.out.println("property = " + property);
					getSchoolList(property,level,true,false);
				}
			});
		}else if(v == schooltype_layout){
			pop = new PopupWindow(pop_view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
			pop.setBackgroundDrawable(new BitmapDrawable());
			listView.setAdapter(schoolTypeAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					mengceng_layout.setVisibility(View.GONE);
					schooltype_tv.setText(list_property.get(position));
					pop.dismiss();
					schoolTypeAdapter.resetChecked();
					SchoolTypeAdapter.getIsChecked().put(position, true);
					// The tapped name is turned back into its key through levelKey, which
					// getSchoolLevelList fills.
					level = levelKey.get(list_property.get(position));
					System.out.println("level = " + level);
					getSchoolList(property,level,true,false);
					
				}
			});
		}
		// The shade layout stays shown for as long as the popup is up; the dismiss listener hides
		// it whatever closed the popup.
		mengceng_layout.setVisibility(View.VISIBLE);
		pop.showAsDropDown(v);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mengceng_layout.setVisibility(View.GONE);
			}
		});
		// Any touch that reaches the popup's root view is consumed, and lifting the finger closes
		// the popup.
		pop_view.setOnTouchListener(new View.OnTouchListener() {  
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {  
	            if (event.getAction() == MotionEvent.ACTION_UP) {
	                pop.dismiss();
					mengceng_layout.setVisibility(View.GONE);
	            }  
	            return true;  
	        }  
	    });  
	}
	
	//学校性质
	private List<String> getSchoolproperty(){
		// Order matters: the row position picked from this list is what the property code is built
		// from.
		List<String> list_property = new ArrayList<String>();
		String[] items = {"不限","研究生","本科","专科","中专"};
		for(int i = 0;i < items.length;i++){
			list_property.add(items[i]);
		}
		return list_property;
	}
	
	private void getSchoolLevelList(){
		mAPIHttp.getSchoolLevelList(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				System.out.println("getSchoolLevelList = " + response);
				JSONArray schoolLevel = response.optJSONArray("rows");
				// A reply without rows changes nothing; otherwise each row adds its name to
				// list_property and its key to levelKey, and the adapter is then given the updated
				// list.
				if(schoolLevel != null){
					for(int i = 0;i < schoolLevel.length();i++){
						JSONObject schoolLeveljson = schoolLevel.optJSONObject(i);
						list_property.add(schoolLeveljson.optString("levelname"));
						levelKey.put(schoolLeveljson.optString("levelname"), schoolLeveljson.optString("levelkey"));
					}
					System.out.println("getSchoolLevelList length " + list_property.size());
					schoolTypeAdapter.setList(list_property);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.v("silen", "getGoodsList error = " + error.getMessage());
				
			}
		});
	}
	
	//按条件获取学校列表
	private void getSchoolList(String property,String type,Boolean dialog,final Boolean loadMore){
		if(dialog)showProgress();
		// Any request that is not a load-more asks for page 1; pageNum is reset only on success.
		System.out.println(property + "获取到的筛选数据是" + type);
		mAPIHttp.qrySchoolListForCounselor(""
						, "", type, property, UserUtil.getUserKey(mContext)
						, "" + (loadMore ? pageNum : 1), "10", new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject arg0) {
						//停止刷新
						schooltype_listview.onRefreshComplete();
						// The pull indicator and the progress dialog are stopped before parsing,
						// and in the error path too, so neither stays up after a reply.
						cancelProgress();
						System.out.println("getSchoolList = " + arg0.toString());
						APIParser apiParser = new APIParser(arg0);
						//获取返回的json数据
						jsonArray = apiParser.getJsonArray();
					    // Old rows are cleared only when the reply arrives with rows, so the previous
					    // list stays visible while the request is pending and after a failed one.
					    if(!loadMore && jsonArray != null){
					    	// The reset comes before the increment below, so a fresh load with
					    	// rows ends with pageNum 2 and the next pull-up asks for page 2.
					    	pageNum = 1;
					    	signSchoolList.clear();
					    }
						if(jsonArray != null){
							// An empty array leaves pageNum as it is, so the next load-more asks
							// for the same page again.
							if(jsonArray.length() > 0)
							pageNum += 1;
							// Clearing and the page increment happen before this check; only a
							// true status copies the rows in and hands the list to the adapter,
							// while a false one shows rtnMsg.
							if(arg0.optBoolean("rtnStatus")){
								for (int i = 0;i < jsonArray.length();i++) {
									SignSchool signSchool = new SignSchool();
									// Each row is parsed into its own SignSchool and appended
									// after any rows already loaded.
									signSchool.parseData(jsonArray.optJSONObject(i));
									signSchoolList.add(signSchool);
								}
								schoolListAdapter.setList(signSchoolList);
							}else{
								MyToast.myTosat(mContext, R.drawable.tip_error, arg0.optString("rtnMsg"),Toast.LENGTH_SHORT);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// A failed request only stops the indicators and logs; the list and
						// pageNum stay as they were.
						cancelProgress();
						schooltype_listview.onRefreshComplete();
						Log.v("silen", "getSchoolList error = " + arg0.getMessage());
					}
				});
	}
	
	AdapterView.OnItemClickListener schoolItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			Log.v("silen", "position = " + position);
			Intent intent = new Intent();
			intent.putExtra("schoolkey", signSchoolList.get(position).schoolkey);
			intent.setClass(mContext, SchoolDetailActivity.class);
			startActivity(intent);
		}
	};
}
