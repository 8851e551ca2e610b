/*
 * Shows the user's signed-up schools in a pull-to-refresh list that is loaded page by page from
 * qrySignupSchoolList. initData puts an adapter over one shared list and starts the first load
 * with a progress dialog. Pulling down reloads page 1, pulling up asks for the next page, and the
 * response callback either replaces the rows or appends to them. An empty layout takes the list's
 * place when no rows remain, and tapping a row opens that school's detail screen.
 */
package com.renmeza.teacher.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.MySignSchoolAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.http.APIParser;
import com.renmeza.teacher.moudle.MySignedSchool;
import com.renmeza.teacher.school.SchoolDetailActivity;
import com.renmeza.teacher.school.SchoolListActivity;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshBase;
import com.renmeza.teacher.widget.PullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MySignedSchoolActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private List<MySignedSchool> list;
    private PullToRefreshListView list_mysign;
    private MySignSchoolAdapter msAdapter;
    private APIHttp mApiHttp;
    /**
     * Next page to request on pull-up. It starts at 1 and changes only in the success callback: it
     * is reset to 1 before a replacing load and advanced after each non-empty page.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private JSONArray jsonArray;
    private LinearLayout ll_layout_empty;
    private Button addserviceview_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysign_school_activity);
        init();
    }

    /**
     * The empty-state button and the right title button both open the same school list screen.
     */
    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        } else if (v == addserviceview_btn) {
            startActivitySimple(SchoolListActivity.class);

        } else if (v == rightBtn) {
            startActivitySimple(SchoolListActivity.class);

        }
    }

    @Override
    protected void initView() {
        super.initView();
        setBackBtnVisible();
        setTitle(R.string.mysignedschool);
        setRightText(R.string.morestr);
        ll_layout_empty = (LinearLayout) findViewById(R.id.ll_layout_empty);
        list_mysign = (PullToRefreshListView) findViewById(R.id.list_mysign);
        mApiHttp = new APIHttp(mContext);
        addserviceview_btn = (Button) findViewById(R.id.addserviceview_btn);
    }

    @Override
    protected void initListener() {
        super.initListener();
        list_mysign.setOnItemClickListener(this);
        addserviceview_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Mode.BOTH turns on both pull directions, which reach the two callbacks of onRefresh.
        list_mysign.setMode(PullToRefreshBase.Mode.BOTH);
        list_mysign.setOnRefreshListener(onRefresh);
        list = new ArrayList<>();
        msAdapter = new MySignSchoolAdapter(mContext, list);
        list_mysign.setAdapter(msAdapter);
        msAdapter.notifyDataSetChanged();
        // Only this first load passes showProgress true; both pull gestures load without the
        // dialog.
        getSingedSchoolList(true, false);
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {


        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            getSingedSchoolList(false, false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            getSingedSchoolList(false, true);

        }
    };

    /**
     * Requests one page of signed schools, sending the stored pageNo when loadMore is set and page
     * 1 otherwise, with pageSize 10. Example: after a fresh load of 10 rows pageNo is 2, so a
     * pull-up fetches page 2 and appends it. If that page returns 0 rows, pageNo stays 2 and the
     * next pull-up asks for page 2 again.
     */
    private void getSingedSchoolList(Boolean showProgress, Boolean loadMore) {
        if (showProgress) {
            showProgress();

        }
        mApiHttp.qrySignupSchoolList("", (loadMore ? pageNo : 1) + "", pageSize + "", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog and the pull animation are stopped first, so they end whatever the
                // payload holds.
                cancelProgress();
                list_mysign.onRefreshComplete();
                APIParser apiParser = new APIParser(response);
                jsonArray = apiParser.getJsonArray();
                // A refresh clears the old rows only once a non-null array has arrived; a null
                // array leaves list, pageNo and the views unchanged.
                if (!loadMore && jsonArray != null) {
                    pageNo = 1;
                    list.clear();
                }
                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {
                        pageNo++;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MySignedSchool ms = new MySignedSchool();
                        ms.parseData(jsonArray.optJSONObject(i));
                        list.add(ms);

                    }
                    // The empty state is judged on the whole accumulated list, so an empty
                    // load-more page keeps the existing rows visible.
                    if (list.size() == 0) {
                        ll_layout_empty.setVisibility(View.VISIBLE);
                        list_mysign.setVisibility(View.GONE);
                        setRightBtnInVisible();

                    } else {
                        ll_layout_empty.setVisibility(View.GONE);
                        list_mysign.setVisibility(View.VISIBLE);
                        setRightBtnVisible();
                    }
                    msAdapter.setList(list);
                    msAdapter.notifyDataSetChanged();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the indicators are stopped. list and pageNo keep their values,
                // so the next pull sends the same page request again.
                cancelProgress();
                list_mysign.onRefreshComplete();
                Log.v("silen", "error = " + error.getMessage());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position - 1 turns the clicked row into a list index, so row position 1 opens
        // list.get(0). The school type extra is the fixed string "11".
        intent.putExtra("schoolkey", list.get(position - 1).schoolkey);
        intent.putExtra("schooltype", "11");
        intent.setClass(mContext, SchoolDetailActivity.class);
        // If a SchoolDetailActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes the
        // activities above it instead of pushing another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
