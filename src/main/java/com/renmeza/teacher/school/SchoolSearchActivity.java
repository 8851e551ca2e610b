/*
 * Searches schools by name and lists the results. A tap on search_btn checks the keyword, and then
 * searchSchool sends it with the user key. Response rows are parsed into SignSchool objects in
 * signSchoolList, which is handed to the adapter again through setList. Each successful response
 * replaces the previous results.
 */
package com.renmeza.teacher.school;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.SchoolListAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.http.APIParser;
import com.renmeza.teacher.moudle.SignSchool;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按关键字搜索院校，点击结果进入院校详情（由 SchoolListAdapter 处理）
 */
public class SchoolSearchActivity extends BaseActivity {

	//搜索关键字
	private EditText search_et;
	//搜索按钮
	private Button search_btn;
	//搜索结果
	private ListView search_listview;
	private APIHttp mAPIHttp;
	/**
	 * The adapter gets this same list object in initData and again through setList after each
	 * search.
	 */
	private List<SignSchool> signSchoolList = new ArrayList<SignSchool>();
	private SchoolListAdapter schoolListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schoolsearch);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.school);
		setBackBtnVisible();
		mAPIHttp = new APIHttp(mContext);
		search_et = (EditText) findViewById(R.id.search_et);
		search_btn = (Button) findViewById(R.id.search_btn);
		search_listview = (ListView) findViewById(R.id.search_listview);
	}

	@Override
	protected void initListener() {
		super.initListener();
		search_btn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		schoolListAdapter = new SchoolListAdapter(mContext, signSchoolList);
		search_listview.setAdapter(schoolListAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if (v == search_btn) {
			if (CommonUtils.isEmpty(search_et)) {
				toast("请输入院校名称");
			} else {
				// The keyword is trimmed before it is sent; the empty check above runs on the raw
				// field.
				searchSchool(search_et.getText().toString().trim());
			}
		}
	}

	private void searchSchool(String keyword) {
		showProgress();
		mAPIHttp.searchSchoolList(keyword, UserUtil.getUserKey(mContext), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				cancelProgress();
				// Cleared before parsing, so a response with no rows or a null array leaves an
				// empty list and triggers the not-found toast.
				signSchoolList.clear();
				JSONArray rows = new APIParser(response).getJsonArray();
				if (rows != null) {
					for (int i = 0; i < rows.length(); i++) {
						SignSchool signSchool = new SignSchool();
						// optJSONObject returns null for an element that is not an object, and
						// that null is passed to parseData as is.
						signSchool.parseData(rows.optJSONObject(i));
						signSchoolList.add(signSchool);
					}
				}
				schoolListAdapter.setList(signSchoolList);
				if (signSchoolList.isEmpty()) {
					toast("没有找到相关院校");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network error, only the progress dialog is closed and the message logged;
				// the previous results stay on screen.
				cancelProgress();
				Log.v("silen", "searchSchoolList error = " + error.getMessage());
			}
		});
	}
}
