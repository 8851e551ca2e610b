/*
 * Shows the current user's stored chat records in a list and closes on the back button. Each
 * onResume reads the selected province, reloads every message for the user key from the
 * chat-message database into chatMsgs, wraps it in a new ChatAdapter and scrolls to the row named
 * by the launching intent's "id" extra. The chatMsgs list is shared with the adapter. When the
 * "ClearCharMsg" broadcast arrives from the settings screen after the database rows are deleted,
 * emptying that list blanks the view without another query.
 */
package com.renmeza.teacher.message.xiaobao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.ChatAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.moudle.xiaobao.ChatMsg;
import com.renmeza.teacher.moudle.xiaobao.MultipleAnswer;
import com.renmeza.teacher.staticConstant.Constant;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.tool.db.DataBaseUtilChatMsg;
import com.renmeza.teacher.tool.db.DataBaseUtilMultipleAnswer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatRecordActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout backBtn;
	private EditText inputEdt;
	private ListView listView;
	protected APIHttp mApiHttp;

	/**
	 * Replaced by getChatMsgsFromDB with the database result, and the same reference goes to the
	 * adapter, so clearing this list clears what the adapter shows.
	 */
	private List<ChatMsg> chatMsgs = new ArrayList<ChatMsg>();
	private ChatAdapter adapter;
	private String province;

	private Timer timer;

	private DataBaseUtilChatMsg dataBaseUtilChatMsg;
	private DataBaseUtilMultipleAnswer dataBaseUtilMultipleAnswer;
	/**
	 * Created on the first getDateTimeStr call and reused by every later call.
	 */
	private SimpleDateFormat format;

	@Override
	protected List<String> observeNotifications() {
		// Declares the one broadcast action this screen reacts to; it must equal the action string
		// XiaoBaoSettingActivity sends after clearing the database.
		return stringList(
				"ClearCharMsg");
	}
	@Override
	public void handleNotifications(Context aContext, Intent aIntent) {
		super.handleNotifications(aContext, aIntent);
		if (aIntent.getAction().equals("ClearCharMsg")) {
			clearAllChartMsg();
		}
	}


	protected void onCreate(Bundle savedInstanceState) {

		// The layout must be set before init() so that the findViewById lookups in initView find
		// their views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiaobao_record);
		init();

	}

	@Override
	protected void initView() {
		super.initView();
		backBtn = (RelativeLayout) findViewById(R.id.backBtn);
		inputEdt = (EditText) findViewById(R.id.inputEdt);
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	protected void initListener() {
		super.initListener();
		backBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {

		mApiHttp = new APIHttp(mContext);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every resume, so a province chosen elsewhere is picked up on return;
		// CurrentSelectProvince must be non-null here or replace throws.
		province = Constant.CurrentSelectProvince;
		// Removes every occurrence of the province suffix character, so for example 广东省 becomes
		// 广东.
		province = province.replace("省", "");
		Log.v("silen", "province = " + province);
		// Rebuilding the list on each resume means records saved or deleted while this screen was
		// hidden appear without a manual refresh.
		initListView();
	}

	private void initListView() {
		// getChatMsgsFromDB also assigns chatMsgs, so the setList call that follows hands the
		// adapter the very list it was built with.
		adapter = new ChatAdapter(mContext, getChatMsgsFromDB(), listView);
		adapter.setList(chatMsgs);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// The intent must carry a string extra "id" holding a decimal integer, or parseInt throws
		// and the screen cannot open.
		updateListViewPosition(Integer.parseInt(getIntent().getExtras()
				.getString("id")));
	}

	/**
	 * Opens both database helpers, then loads all chat messages stored for the key from
	 * UserUtil.getUserKey, keeping the result in chatMsgs and also returning it.
	 */
	private List<ChatMsg> getChatMsgsFromDB() {
		initDataBaseUtil();
		chatMsgs = dataBaseUtilChatMsg.getChatMsgFromDatabase(UserUtil
				.getUserKey(mContext));
		return chatMsgs;
	}

	private void initDataBaseUtil() {
		dataBaseUtilChatMsg = new DataBaseUtilChatMsg(mContext);
		dataBaseUtilChatMsg.initDataBaseHelp();

		dataBaseUtilMultipleAnswer = new DataBaseUtilMultipleAnswer(mContext);
		dataBaseUtilMultipleAnswer.initDataBaseHelp();

	}

	/**
	 * Turns a 1-based id into a 0-based list position: id 5 selects row 4, and id 1 selects the
	 * first row.
	 */
	private void updateListViewPosition(int id) {
		listView.setSelection(id - 1);
	}

	@SuppressLint("SimpleDateFormat")
	private String getDateTimeStr() {

		if (format == null) {
			format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}

		String timeStr = format.format(new Date());

		return timeStr;

	}

	/**
	 * Builds one MultipleAnswer per element of the reply's "results" array and gives each the same
	 * id, the passed time, so all answers from one reply share it. optJSONArray returns null when
	 * "results" is absent, so the reply must contain that array; missing fields inside an element
	 * become an empty string or 0.
	 */
	private List<MultipleAnswer> getMultipleAnswers(JSONObject jsonObject,long time) {
		JSONArray jsonArray = jsonObject.optJSONArray("results");
		List<MultipleAnswer> multipleAnswers = new ArrayList<MultipleAnswer>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jObject = jsonArray.optJSONObject(i);
			MultipleAnswer multipleAnswer = new MultipleAnswer();
			multipleAnswer.setId(time);
			multipleAnswer.setAsk(jObject.optString("ask"));
			multipleAnswer.setAnswer(jObject.optString("answer"));
			multipleAnswer.setPageUpdateTimeStr(jObject
					.optString("pageUpdateTimeStr"));
			multipleAnswer.setPageUpdateTime(jObject.optLong("pageUpdateTime"));
			multipleAnswers.add(multipleAnswer);
		}
		Log.v("silen", "multipleAnswers.size = " + multipleAnswers.size());
		return multipleAnswers;
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so clicks from any other view do
		// nothing.
		if (v == backBtn) {
			finish();
		}
	}

	/**
	 * Hides the keyboard only when the window's soft input mode is not already STATE_HIDDEN and
	 * some view has focus, because the window token comes from the focused view; HIDE_NOT_ALWAYS
	 * leaves a keyboard the user opened explicitly.
	 */
	public void hideSoftInputView() {
		InputMethodManager manager = ((InputMethodManager) this
				.getSystemService(Activity.INPUT_METHOD_SERVICE));
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void clearEdit() {
		inputEdt.setText("");
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer may never have been created, hence the null check before cancelling it.
		if (timer != null) {
			timer.cancel();
		}
	}


	/**
	 * Runs on the ClearCharMsg broadcast; it empties the shared list and passes it back to the
	 * adapter so the rows disappear to match the cleared database.
	 */
	private void clearAllChartMsg() {
		chatMsgs.clear();
		adapter.setList(chatMsgs);
	}
}
