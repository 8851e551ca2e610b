/*
 * Shows student card records on two tabs, received cards (type 1) and checked cards (type 2),
 * inside a ViewPager whose pages are inflated in initView. Both pull-to-refresh lists share one
 * data list, one StudentsReCardAdapter and one refresh listener, so both pages show the last
 * getCardsNum response for the current type. Tapping a tab header or swiping to a page sets type
 * and reloads page 1. Every response also rewrites both header counts, and paging follows a stored
 * page number that advances on non-empty pages.
 */
package com.renmeza.teacher.my;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.StudentsReCardAdapter;
import com.renmeza.teacher.adapter.StudentsViewPagerAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.http.APIParser;
import com.renmeza.teacher.moudle.MyStudentCard;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshBase;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyStudentActivity extends BaseActivity {
    private RelativeLayout rece_card_layout, check_card_layout;
    private TextView rece_card_tv, check_card_tv;
    private View rece_card_view, check_card_view;
    private ViewPager students_viewpager;
    private View re_view, chk_view;
    private PullToRefreshListView receive_list;
    private PullToRefreshListView check_list;
    private RelativeLayout show_null_view_re, show_null_view_chk;
    private List<View> mListViews;
    private StudentsViewPagerAdapter stadapter;
    private StudentsReCardAdapter stuAdapter;
    private APIHttp mApiHttp;
    /**
     * Card type sent to getCardsNum: 1 for the received tab, 2 for the checked tab. Each fetch
     * reads it when the call is made, so it must be set before getStudentCard runs.
     */
    private int type = 1;
    /**
     * Next page for a pull-up load, shared by both tabs; any successful replacing load resets it
     * to 1.
     */
    private int pageNo = 1;
    /**
     * One backing list serves both list views, so switching type replaces the rows seen on both
     * pages.
     */
    private List<MyStudentCard> list;
    private int pageSize = 10;
    private JSONArray jsonArray;
    private String getSum, chkSum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_students);
        init();
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        } else if (v == rece_card_layout) {
            // Turns the received header orange in text and underline and greys the other header,
            // then shows page 0 and reloads type 1 from page 1.
            rece_card_tv.setTextColor(getResources().getColor(R.color.orange_new));
            rece_card_view.setBackgroundResource(R.color.orange_new);
            check_card_tv.setTextColor(getResources().getColor(R.color.text_weak));
            check_card_view.setBackgroundResource(R.color.transparent);
            students_viewpager.setCurrentItem(0);
            type = 1;
            getStudentCard(false, false);
        } else if (v == check_card_layout) {
            check_card_tv.setTextColor(getResources().getColor(R.color.orange_new));
            check_card_view.setBackgroundResource(R.color.orange_new);
            rece_card_tv.setTextColor(getResources().getColor(R.color.text_weak));
            rece_card_view.setBackgroundResource(R.color.transparent);
            students_viewpager.setCurrentItem(1);
            type = 2;
            getStudentCard(false, false);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.mystudent);
        setBackBtnVisible();
        rece_card_layout = (RelativeLayout) findViewById(R.id.rece_card_layout);
        check_card_layout = (RelativeLayout) findViewById(R.id.check_card_layout);
        rece_card_tv = (TextView) findViewById(R.id.rece_card_tv);
        check_card_tv = (TextView) findViewById(R.id.check_card_tv);
        rece_card_view = findViewById(R.id.rece_card_view);
        check_card_view = findViewById(R.id.check_card_view);
        students_viewpager = (ViewPager) findViewById(R.id.students_viewpager);
        // The pages are inflated with no parent and later handed to the ViewPager through
        // mListViews in initData: index 0 is received, index 1 is checked.
        re_view = LayoutInflater.from(mContext).inflate(R.layout.receive_card_view, null);
        chk_view = LayoutInflater.from(mContext).inflate(R.layout.check_card_view, null);
        receive_list = (PullToRefreshListView) re_view.findViewById(R.id.receive_list);
        show_null_view_re = (RelativeLayout) re_view.findViewById(R.id.show_null_view_re);
        show_null_view_chk = (RelativeLayout) chk_view.findViewById(R.id.show_null_view_chk);
        receive_list.setMode(PullToRefreshBase.Mode.BOTH);

        check_list = (PullToRefreshListView) chk_view.findViewById(R.id.check_list);
        check_list.setMode(PullToRefreshBase.Mode.BOTH);
        // One listener serves both lists. It does not look at which view was pulled and always
        // fetches the current type.
        receive_list.setOnRefreshListener(onRefresh);
        check_list.setOnRefreshListener(onRefresh);
        list = new ArrayList<>();
        stuAdapter = new StudentsReCardAdapter(mContext, list);
        // The same adapter instance backs both lists, so any change to list appears in both.
        receive_list.setAdapter(stuAdapter);
        check_list.setAdapter(stuAdapter);
        mApiHttp = new APIHttp(mContext);

    }

    @Override
    protected void initListener() {
        super.initListener();
        rece_card_layout.setOnClickListener(this);
        check_card_layout.setOnClickListener(this);
        students_viewpager.setOnPageChangeListener(MyOnPageChangeListener);


    }

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {


        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            getStudentCard(false, false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            getStudentCard(false, true);
        }
    };

    @Override
    protected void initData() {
        // The order in mListViews fixes the page indices that onPageSelected and the
        // setCurrentItem calls in onClick rely on.
        mListViews = new ArrayList<View>();
        mListViews.add(re_view);
        mListViews.add(chk_view);
        stadapter = new StudentsViewPagerAdapter(mListViews);
        students_viewpager.setAdapter(stadapter);
        // Initial load for the default type 1, without a progress dialog.
        getStudentCard(false, false);
    }

    private android.support.v4.view.ViewPager.OnPageChangeListener MyOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Handles a swipe the same way as a header click, updating the highlight, type and
            // data. Any position other than 0 is treated as the checked tab.
            if (position == 0) {
                rece_card_tv.setTextColor(getResources().getColor(R.color.orange_new));
                rece_card_view.setBackgroundResource(R.color.orange_new);
                check_card_tv.setTextColor(getResources().getColor(R.color.text_weak));
                check_card_view.setBackgroundResource(R.color.transparent);
                type = 1;
                getStudentCard(false, false);

            } else {
                check_card_tv.setTextColor(getResources().getColor(R.color.orange_new));
                check_card_view.setBackgroundResource(R.color.orange_new);
                rece_card_tv.setTextColor(getResources().getColor(R.color.text_weak));
                rece_card_view.setBackgroundResource(R.color.transparent);
                type = 2;
                getStudentCard(false, false);

            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Builds three identical maps with fixed text under the keys stu_name, schol_name and tv_time;
     * getChk does the same with six maps.
     */
    private ArrayList<HashMap<String, String>> getRe() {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < 3; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("stu_name", "王小红");
            map.put("schol_name", "武汉大学");
            map.put("tv_time", "2015-04-16 22:12");
            list.add(map);
        }
        return list;
    }

    private ArrayList<HashMap<String, String>> getChk() {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < 6; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("stu_name", "刘子涵");
            map.put("schol_name", "中南财经政法大学");
            map.put("tv_time", "2015-03-09 18:06");
            list.add(map);
        }
        return list;
    }

    /**
     * Fetches one page of cards for the current type: page 1 by default, or the stored pageNo when
     * loadMore is set. Example: swiping to the checked tab loads page 1, and if 10 rows come back
     * pageNo becomes 2. A pull-up then fetches page 2, appends it, and pageNo becomes 3.
     */
    private void getStudentCard(Boolean showProgress, Boolean loadMore) {
        if (showProgress) {
            showProgress();

        }
        mApiHttp.getCardsNum("", type + "", (loadMore ? pageNo : 1) + "", pageSize + "", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Both lists are completed because either one may have started the pull through
                // the shared listener.
                receive_list.onRefreshComplete();
                check_list.onRefreshComplete();
                cancelProgress();
                APIParser apiParser = new APIParser(response);
                jsonArray = apiParser.getJsonArray();
                // The header counts come from the top-level getSum and checkSum fields via
                // optString, which yields an empty string when a field is missing. They are set
                // before the array check, so they update even when no array comes back.
                rece_card_tv.setText("领卡人数(" + response.optString("getSum") + ")");
                check_card_tv.setText("验卡人数(" + response.optString("checkSum") + ")");
                // Rows are replaced only once a non-null array arrives; a null array leaves list
                // and pageNo unchanged.
                if (!loadMore && jsonArray != null) {
                    pageNo = 1;
                    list.clear();
                }
                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {
                        pageNo++;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MyStudentCard msc = new MyStudentCard();
                        msc.parseData(jsonArray.optJSONObject(i));
                        list.add(msc);

                    }
                    // The empty state is applied to both pages at once because both show the same
                    // list.
                    if (list.size() == 0) {
                        show_null_view_re.setVisibility(View.VISIBLE);
                        show_null_view_chk.setVisibility(View.VISIBLE);
                        receive_list.setVisibility(View.GONE);
                        check_list.setVisibility(View.GONE);

                    } else {
                        show_null_view_re.setVisibility(View.GONE);
                        show_null_view_chk.setVisibility(View.GONE);
                        receive_list.setVisibility(View.VISIBLE);
                        check_list.setVisibility(View.VISIBLE);
                    }
                    stuAdapter.setList(list);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure stops both pull animations and the dialog but keeps list, counts and
                // pageNo, so the next pull sends the same request again.
                receive_list.onRefreshComplete();
                check_list.onRefreshComplete();
                cancelProgress();
                Log.v("silen", "error = " + error.getMessage());
            }
        });
    }

}
