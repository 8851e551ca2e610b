/*
 * Searches stored answer records by text and lists them. The adapter starts on an empty list. Each
 * tap on search runs a fresh database query for the current user's key and swaps the result into
 * both the adapter and chatMsgs. Keeping them the same list lets onItemClick map a position
 * straight to its record. Tapping a row opens ChatRecordActivity with that record's id, as a
 * string under "id".
 */
package com.renmeza.teacher.message.xiaobao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.AskListViewAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.moudle.xiaobao.ChatMsg;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.tool.db.DataBaseUtilChatMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索解答记录：按内容查当前用户的记录，点一条打开解答记录并定位到这一条
 */
public class SearchNotesActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private EditText inputEdt;
	private TextView searchBtn;
	private ListView listView;
	/**
	 * Always the list the adapter shows, so row positions index it directly.
	 */
	private List<ChatMsg> chatMsgs = new ArrayList<ChatMsg>();
	private AskListViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiaobao_searchnotes);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle("搜索解答记录");
		setBackBtnVisible();
		inputEdt = (EditText) findViewById(R.id.inputEdt);
		searchBtn = (TextView) findViewById(R.id.searchBtn);
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	protected void initListener() {
		super.initListener();
		searchBtn.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		// Built on the empty list first, so the list view has an adapter before any search.
		adapter = new AskListViewAdapter(mContext, chatMsgs);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if (v == searchBtn) {
			// A new helper is made per search, and initDataBaseHelp must come before the query.
			DataBaseUtilChatMsg dataBaseUtilChatMsg = new DataBaseUtilChatMsg(mContext);
			dataBaseUtilChatMsg.initDataBaseHelp();
			// The input is passed untrimmed; the user key limits results to the signed-in user.
			chatMsgs = dataBaseUtilChatMsg.getChatMsgByContent(inputEdt.getText().toString(), UserUtil.getUserKey(mContext));
			// Replaces the shown list with the new result.
			adapter.setList(chatMsgs);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(mContext, ChatRecordActivity.class);
		// Id is sent as text, so ChatRecordActivity reads it with getStringExtra.
		intent.putExtra("id", String.valueOf(chatMsgs.get(position).getId()));
		startActivity(intent);
	}
}
