/*
 * Runs a chat screen where the user types a question, stores it locally and sends it with the
 * selected province to a remote question service, then turns each reply into stored messages shown
 * in a list. onResume rebuilds the list from the local database for the current user key, and
 * initData schedules a one-off welcome message one second later through a Handler so that it is
 * added on the main thread. Replies are dispatched on their "type" field into plain text,
 * question-answer lists, school lists or guide entries. Each list reply is saved as a parent
 * message plus child rows that share its id. A "ClearCharMsg" notification empties the in-memory
 * list.
 */
package com.renmeza.teacher.message.xiaobao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.ChatAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.moudle.xiaobao.ChatMsg;
import com.renmeza.teacher.moudle.xiaobao.MultipleAnswer;
import com.renmeza.teacher.moudle.xiaobao.MultipleGuideAnswer;
import com.renmeza.teacher.moudle.xiaobao.MultipleSchoolAnswer;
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
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 易小宝聊天首页
 */
public class ChatHomeActivity extends BaseActivity implements View.OnClickListener
{
	private RelativeLayout backBtn;
	private RelativeLayout settingBtn;
	private Button sendBtn;
	private ListView listView;
	private EditText inputEdt;
		
	private String province;
	
	private DataBaseUtilChatMsg dataBaseUtilChatMsg;
	private DataBaseUtilMultipleAnswer dataBaseUtilMultipleAnswer;
	
	private ChatAdapter adapter;
	
	/**
	 * The "what" code the timer task sends and the handler checks for; it is 0.
	 */
	private int TIME_MESSAGE = 0;
	private Timer timer;

	/**
	 * Shared with the adapter: getChatMsgsFromDB replaces it with the database list, and every add
	 * method appends to it and then passes it back through adapter.setList.
	 */
	private List<ChatMsg> chatMsgs = new ArrayList<ChatMsg>();
	
	protected APIHttp mApiHttp;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		@SuppressLint("SimpleDateFormat")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (TIME_MESSAGE == msg.what) {
				// The task is one-shot, so cancelling here only stops the timer thread once it has
				// fired.
				if (timer != null) {
					timer.cancel();
				}
				// The welcome text is appended and also persisted, so each time the activity is
				// created another welcome row is stored for the user.
				addContentToDB(false,mContext.getResources().getString(R.string.xiaobao_welcome_msg));
			}
		}
	};
	
	@Override
	protected List<String> observeNotifications() {
		return stringList("ClearCharMsg");
	}
	
	@Override
	public void handleNotifications(Context aContext, Intent aIntent) {
		super.handleNotifications(aContext, aIntent);
		if (aIntent.getAction().equals("ClearCharMsg")) {
			// Only the in-memory list is emptied; no database rows are deleted here, so the
			// history returns on the next onResume.
			clearAllChartMsg();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiaobao_home);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		backBtn = (RelativeLayout)findViewById(R.id.backBtn);
		settingBtn = (RelativeLayout)findViewById(R.id.settingBtn);
		inputEdt = (EditText)findViewById(R.id.inputEdt);
		sendBtn = (Button)findViewById(R.id.sendBtn);
		listView = (ListView)findViewById(R.id.listView);
		
	}

	@Override
	protected void initListener() {
		super.initListener();
		backBtn.setOnClickListener(this);
		settingBtn.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mApiHttp = new APIHttp(mContext);
		// mApiHttp must exist before any send, because askYixiaobao uses it without a check.
		startTimerTaskToShowWelcome();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		province = Constant.CurrentSelectProvince;
		// Strips every "省" character, so for example "广东省" becomes "广东" before it is sent with
		// each question.
		province = province.replace("省", "");
		Log.v("silen", "province = " + province);
		
		// The list is rebuilt on every resume, so returning from the settings screen reloads the
		// history from the database.
		initListView();
	}

	private void initListView() {
		// getChatMsgsFromDB also reassigns chatMsgs and recreates the database helpers, so the
		// list given to the constructor and the one passed to setList on the next line are the
		// same object.
		adapter = new ChatAdapter(mContext,getChatMsgsFromDB(),listView);
		adapter.setList(chatMsgs);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		updateListViewPosition();
	}
	
	private List<ChatMsg> getChatMsgsFromDB() {
		// The add methods write through these helpers, so they depend on onResume having run
		// first.
		initDataBaseUtil();
		chatMsgs = dataBaseUtilChatMsg.getChatMsgFromDatabase(UserUtil.getUserKey(mContext));
		return chatMsgs;
	}

	private void initDataBaseUtil() 
	{
		dataBaseUtilChatMsg = new DataBaseUtilChatMsg(mContext);
		dataBaseUtilChatMsg.initDataBaseHelp();
		
		dataBaseUtilMultipleAnswer = new DataBaseUtilMultipleAnswer(mContext);
		dataBaseUtilMultipleAnswer.initDataBaseHelp();
	}

	private void updateListViewPosition() {
		// Selecting the position equal to the size, one past the last index, scrolls the list to
		// the newest message.
		listView.setSelection(chatMsgs.size());
	}

	private void startTimerTaskToShowWelcome() {
		timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's own thread, so it only posts to the handler
				// instead of changing views.
				handler.sendEmptyMessage(TIME_MESSAGE);
			}
		};
		
		// Fires once, 1000 ms after initData.
		timer.schedule(timerTask, 1000);
	}

	private void addContentToDB(Boolean isUser,String content) {
		ChatMsg chatMsg = new ChatMsg();
		// The millisecond clock is the message id. The list replies later look the message up by
		// this id, so two messages created in the same millisecond would share one.
		chatMsg.setId(System.currentTimeMillis());
		chatMsg.setIsUser(isUser);
		chatMsg.setUserkey(UserUtil.getUserKey(mContext));
		chatMsg.setContent(content);
		chatMsg.setTimeStr(getDateTimeStr());
		
		// The list and view are updated before the row is written to the database.
		chatMsgs.add(chatMsg);
		adapter.setList(chatMsgs);
		updateListViewPosition();
		dataBaseUtilChatMsg.addChatMsg(chatMsg);
	}
	
	/**
	 * 问答服务回答
	 */
	private void addContentToDB(String type,List<MultipleAnswer> multipleAnswers,long time) {
		ChatMsg chatMsg = new ChatMsg();
		chatMsg.setId(time);
		chatMsg.setUserkey(UserUtil.getUserKey(mContext));
		chatMsg.setIsUser(false);
		chatMsg.setTimeStr(getDateTimeStr());
		chatMsg.setAnswerType(type);
		// The parent row is stored first so that each child answer can be linked to it through
		// setChatMsg.
		dataBaseUtilChatMsg.addChatMsg(chatMsg);
		
		for (MultipleAnswer multipleAnswer : multipleAnswers) {
			multipleAnswer.setChatMsg(chatMsg);
			dataBaseUtilMultipleAnswer.addChatMsg(multipleAnswer);
		}
		
		// The list receives the row read back from the database by its id string, not the local
		// object.
		chatMsgs.add(dataBaseUtilChatMsg.getChatMsgById(String.valueOf(chatMsg.getId())));
		
		adapter.setList(chatMsgs);
		updateListViewPosition();
	}


	/**
	 * 学校推荐回复
	 */
	private void addSchoolContentToDB(String type, List<MultipleSchoolAnswer> multipleSchoolAnswers, long time) {
		// Same steps as the question-answer variant: store the parent message, link and store each
		// school row, then append the stored parent to the list.
		ChatMsg chatMsg = new ChatMsg();
		chatMsg.setId(time);
		chatMsg.setUserkey(UserUtil.getUserKey(mContext));
		chatMsg.setIsUser(false);
		chatMsg.setTimeStr(getDateTimeStr());
		chatMsg.setAnswerType(type);
		dataBaseUtilChatMsg.addChatMsg(chatMsg);
		
		for (MultipleSchoolAnswer multipleSchoolAnswer : multipleSchoolAnswers) {
			multipleSchoolAnswer.setChatMsg(chatMsg);
			dataBaseUtilMultipleAnswer.addChatMsg(multipleSchoolAnswer);
		}
		
		chatMsgs.add(dataBaseUtilChatMsg.getChatMsgById(String.valueOf(chatMsg.getId())));
		
		adapter.setList(chatMsgs);
		updateListViewPosition();
	}
	
	
	/**
	 * 填志愿引导
	 */
	private void addGuideContentToDB(String type,List<MultipleGuideAnswer> multipleAnswers,long time) {
		// Same steps again for guide entries. Any school rows nested under a guide were already
		// stored while the list was parsed.
		ChatMsg chatMsg = new ChatMsg();
		chatMsg.setId(time);
		chatMsg.setUserkey(UserUtil.getUserKey(mContext));
		chatMsg.setIsUser(false);
		chatMsg.setTimeStr(getDateTimeStr());
		chatMsg.setAnswerType(type);
		dataBaseUtilChatMsg.addChatMsg(chatMsg);
		
		for (MultipleGuideAnswer multipleAnswer : multipleAnswers) {
			multipleAnswer.setChatMsg(chatMsg);
			dataBaseUtilMultipleAnswer.addChatMsg(multipleAnswer);
		}
		
		chatMsgs.add(dataBaseUtilChatMsg.getChatMsgById(String.valueOf(chatMsg.getId())));
		
		adapter.setList(chatMsgs);
		updateListViewPosition();
	}
	
	@SuppressLint("SimpleDateFormat")
	private String getDateTimeStr() {
		// The formatter is created on first use and reused, giving strings such as "2020-01-02
		// 03:04:05".
		if (format == null) {
			format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
		String timeStr = format.format(new Date());
		return timeStr;
	}

	private SimpleDateFormat format;
	
	private void askYixiaobao(String question) {
		
		// Volley delivers both callbacks on the main thread, so they may change the list directly.
		mApiHttp.askYixiaobao(province, question, new Response.Listener<JSONObject>(){

			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.v("silen", "jsonObject = " + jsonObject.toString());
				// optString yields an empty string when "type" is missing, and an unrecognised
				// type adds no message at all.
				String type = jsonObject.optString("type");
				
				// Types 1, 2 and 4 are shown as a single plain-text reply taken from "content".
				if (type.equals("1") || type.equals("2")) 
				{
					addContentToDB(false,jsonObject.optString("content"));
				}
				
				else 
				if (type.equals("3")) 
				{
					long time = System.currentTimeMillis();
					addContentToDB(type,getMultipleAnswers(jsonObject,time),time);
				}
						
				else if (type.equals("4")) {
					addContentToDB(false,jsonObject.optString("content"));
				}
				
				/**
				 * 学校推荐
				 */
				else if (type.equals("5")) {
					JSONObject jsonSpecialtyInfo = jsonObject.optJSONObject("specialtyInfo");
					// The description is added first as its own message, stamped with the current
					// millisecond.
					addContentToDB(false,jsonSpecialtyInfo.optString("description"));
					// Keeps the school message's id above the description's id even within the
					// same millisecond. For example, if the last id is 1000 and the clock still
					// reads 1000, the school message gets 1001.
					long time = Math.max(System.currentTimeMillis(), chatMsgs.get(chatMsgs.size() - 1).getId() + 1);
					
					addSchoolContentToDB(type,getMultipleSchoolAnswers(jsonSpecialtyInfo,time),time);
				}
				
				/**
				 * 高考填志愿引导
				 */
				else if (type.equals("6")) {
					long time = System.currentTimeMillis();
					addGuideContentToDB(type,getMultipleGuideAnswers(jsonObject,time),time);
				}
			}

		}, new com.android.volley.Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.v("silen", "error = " + error.getMessage());
				// The user's question was already stored and shown before the request, so a
				// failure leaves it in the list without a reply.
				toast("服务器在维护，请稍后再试");
			}
		});
	}
	
	/**
	 * 学校推荐
	 */
	private List<MultipleSchoolAnswer> getMultipleSchoolAnswers(JSONObject jsonObject,long time) {
		JSONArray jsonArray = jsonObject.optJSONArray("schools");
		List<MultipleSchoolAnswer> multipleSchoolAnswers = new ArrayList<MultipleSchoolAnswer>();
		int size = jsonArray.length();
		for (int i = 0; i < size; i++) {
			JSONObject jObject = jsonArray.optJSONObject(i);
			MultipleSchoolAnswer multipleSchoolAnswer = new MultipleSchoolAnswer();
			// Every school row gets the same id as the parent message, which is how they are
			// grouped under it.
			multipleSchoolAnswer.setId(time);
			multipleSchoolAnswer.setSchoolKey(jObject.optString("schoolId"));
			multipleSchoolAnswer.setSchoolName(jObject.optString("schoolName"));
			
			multipleSchoolAnswers.add(multipleSchoolAnswer);
		}
		
		return multipleSchoolAnswers;
	}
	
	
	/**
	 * 问答服务
	 */
	private List<MultipleAnswer> getMultipleAnswers(JSONObject jsonObject,long time) {
		JSONArray jsonArray = jsonObject.optJSONArray("results");
		List<MultipleAnswer> multipleAnswers = new ArrayList<MultipleAnswer>();
		int size = jsonArray.length();
		for (int i = 0; i < size; i++) {
			JSONObject jObject = jsonArray.optJSONObject(i);
			MultipleAnswer multipleAnswer = new MultipleAnswer();
			// All answers in one reply share the parent message's id.
			multipleAnswer.setId(time);
			multipleAnswer.setAsk(jObject.optString("ask"));
			multipleAnswer.setAnswer(jObject.optString("answer"));
			multipleAnswer.setPageUpdateTimeStr(jObject.optString("pageUpdateTimeStr"));
			multipleAnswer.setPageUpdateTime(jObject.optLong("pageUpdateTime"));
			multipleAnswers.add(multipleAnswer);
		}
		
		Log.v("silen", "multipleAnswers.size = " + multipleAnswers.size());
		
		return multipleAnswers;
	}
	
	
	
	/**
	 * 填志愿 引导
	 */
	private List<MultipleGuideAnswer> getMultipleGuideAnswers(JSONObject jsonObject,long time) {
		JSONArray jsonArray = jsonObject.optJSONArray("guides");
		List<MultipleGuideAnswer> multipleAnswers = new ArrayList<MultipleGuideAnswer>();
		int size = jsonArray.length();
		for (int i = 0; i < size; i++) {
			JSONObject jObject = jsonArray.optJSONObject(i);
			MultipleGuideAnswer multipleAnswer = new MultipleGuideAnswer();
			multipleAnswer.setId(time);
			// The per-guide number is the parent time plus the index; for example, time 5000 gives
			// 5000, 5001, 5002. The nested school rows below reuse it to stay tied to their guide.
			multipleAnswer.setNum(i + time);
			multipleAnswer.setGuide(jObject.optString("guide"));
			multipleAnswer.setContent(jObject.optString("content"));
			// These checks only decide what is printed and do not affect what is stored.
			if(!"".equals(jObject.optString("specialtyInfo")) && jObject.optString("specialtyInfo") != null){
				System.out.println("save specialtyInfo =" + jObject.optString("specialtyInfo"));
			}else{
				System.out.println("save specialtyInfo = null");
			}

			JSONObject specialtyInfoObject = jObject.optJSONObject("specialtyInfo");
			if(specialtyInfoObject != null){
				System.out.println("save specialtyInfoObject = " + specialtyInfoObject.optString("description"));
				multipleAnswer.setDescription(specialtyInfoObject.optString("description"));

				JSONArray schoolsArray = specialtyInfoObject.optJSONArray("schools");
				if(schoolsArray != null){
					System.out.println("schoolsArray = " + schoolsArray.length());
					for(int k=0;k<schoolsArray.length();k++){
						JSONObject schoolObject = schoolsArray.optJSONObject(k);
						MultipleSchoolAnswer schoolAnswer = new MultipleSchoolAnswer();
						schoolAnswer.setSchoolName(schoolObject.optString("schoolName"));
						schoolAnswer.setSchoolKey(schoolObject.optString("schoolId"));
						schoolAnswer.setNum(i + time);
						schoolAnswer.setGuideAnswer(multipleAnswer);
						// Nested school rows are written here during parsing, before
						// addGuideContentToDB stores the parent message and the guides.
						dataBaseUtilMultipleAnswer.addChatMsg(schoolAnswer);
					}
				}
			}

			multipleAnswers.add(multipleAnswer);
		}
		
		return multipleAnswers;
	}
	
	@Override
	public void onClick(View v) {
		if (v == backBtn)
		{
			this.finish();	
		}
		
		else if (v == settingBtn)
		{
			startActivitySimple(XiaoBaoSettingActivity.class);
		}
		
		else if (v == sendBtn)
		{
			// The keyboard is hidden even when the input turns out to be empty.
			hideSoftInputView();
			String content = inputEdt.getText().toString();
			if(TextUtils.isEmpty(content))
			{
				toast("请输入内容");
			}
			
			else 
			{
				// The user's message is stored and shown before the request is sent, so it appears
				// above the reply.
				clearEdit();
				addContentToDB(true,content);
				askYixiaobao(content);
			}
			
		}
	}
	
	/**
	 * 隐藏软件编辑框输入
	 */
	public void hideSoftInputView() {
		InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
		// Nothing is hidden when the window's soft input state is already hidden, or when no view
		// has focus to supply a window token.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	
	private void clearEdit() {
		inputEdt.setText("");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a welcome task still pending if the activity is destroyed within its first second.
		if (timer != null) {
			timer.cancel();
		}
	}
	private void clearAllChartMsg() {
		// Only the in-memory list is emptied; the stored rows are left in place.
		chatMsgs.clear();
		adapter.setList(chatMsgs);
	}

}
