/*
 * Loads the school level names from the server into a multiple-choice list, joins the checked ones
 * with commas and sends them as focus through UpdateTeacherInfo. On success the value is also
 * written to LOGIN_INFO and the main tabs open. levelNames is the adapter's backing list, so the
 * load appends into it and then notifies.
 */
package com.renmeza.teacher.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择擅长领域（擅长的学校层次），保存为 focus 后进入主页
 */
public class SelectSchoolTypeActivity extends BaseActivity {

	private APIHttp mApiHttp;
	private ListView lv_schooltype;
	private TextView tv_focus_intro;
	private Button btn_schooltype_save;
	/**
	 * Shared with the ArrayAdapter by reference, so any change to it must be followed by
	 * notifyDataSetChanged.
	 */
	private List<String> levelNames = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectschooltype);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.goodsat);
		mApiHttp = new APIHttp(mContext);
		lv_schooltype = (ListView) findViewById(R.id.lv_schooltype);
		tv_focus_intro = (TextView) findViewById(R.id.tv_focus_intro);
		btn_schooltype_save = (Button) findViewById(R.id.btn_schooltype_save);
		adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_multiple_choice, levelNames);
		lv_schooltype.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		super.initListener();
		tv_focus_intro.setOnClickListener(this);
		btn_schooltype_save.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		showProgress();
		mApiHttp.getSchoolLevelList(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				cancelProgress();
				// The response's status is not checked; without a rows array the list simply stays
				// empty.
				JSONArray rows = response.optJSONArray("rows");
				if (rows != null) {
					for (int i = 0; i < rows.length(); i++) {
						levelNames.add(rows.optJSONObject(i).optString("levelname"));
					}
					adapter.notifyDataSetChanged();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				Log.v("silen", "getSchoolLevelList error = " + error.getMessage());
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == tv_focus_intro) {
			startActivitySimple(FocusIntroduceActivity.class);
		} else if (v == btn_schooltype_save) {
			StringBuilder sb = new StringBuilder();
			// This map exists only when the ListView is in a multiple-choice mode, and
			// checked.get(i) relies on that.
			SparseBooleanArray checked = lv_schooltype.getCheckedItemPositions();
			for (int i = 0; i < levelNames.size(); i++) {
				// Names are joined in list order: checked rows 0 and 2 of "A","B","C" give "A,C",
				// and the empty-builder test avoids a leading comma.
				if (checked.get(i)) {
					sb.append(sb.length() == 0 ? "" : ",").append(levelNames.get(i));
				}
			}
			if (sb.length() == 0) {
				toast("请选择擅长领域");
			} else {
				save(sb.toString());
			}
		}
	}

	private void save(final String focus) {
		showProgress();
		// Among the profile fields sent, only focus is non-empty.
		mApiHttp.UpdateTeacherInfo(UserUtil.getUserKey(mContext), "", "", "", "", "", "", "", "", focus, "", "", "",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						cancelProgress();
						if (response.optString("issign").equals("true")) {
							SharedPreferences.Editor editor = mContext.getSharedPreferences("LOGIN_INFO", MODE_PRIVATE).edit();
							editor.putString("focus", focus);
							// commit writes synchronously, so the value is in place before the
							// main tabs start.
							editor.commit();
							startActivitySimple(MainTabActivity.class);
							finish();
						} else {
							toast(response.optString("errorMsg"));
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure the checked rows stay as they were and only a log line is
						// written.
						cancelProgress();
						Log.v("silen", "UpdateTeacherInfo error = " + error.getMessage());
					}
				});
	}
}
