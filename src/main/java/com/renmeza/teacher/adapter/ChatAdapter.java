/*
 * Renders a chatbot conversation and lets the user act on the bot's list answers. getView picks a
 * layout from each message's sender and answer type: a user question, a plain HTML answer, or a
 * list of clickable colored links built from foreign collections or from a database query.
 * Clicking a similar-question link opens ChatHomeViewActivity, and clicking a school opens
 * SchoolDetailActivity. Clicking a guide entry appends new messages through addContentToDB and
 * addSchoolContentToDB, which share the in-memory list, the two database helpers and the message
 * id counter.
 */
package com.renmeza.teacher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.ForeignCollection;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renmeza.teacher.R;
import com.renmeza.teacher.message.xiaobao.ChatHomeViewActivity;
import com.renmeza.teacher.moudle.xiaobao.ChatMsg;
import com.renmeza.teacher.moudle.xiaobao.MultipleAnswer;
import com.renmeza.teacher.moudle.xiaobao.MultipleGuideAnswer;
import com.renmeza.teacher.moudle.xiaobao.MultipleSchoolAnswer;
import com.renmeza.teacher.school.SchoolDetailActivity;
import com.renmeza.teacher.staticConstant.Constant;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.tool.db.DataBaseUtilChatMsg;
import com.renmeza.teacher.tool.db.DataBaseUtilMultipleAnswer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ChatAdapter extends BaseAdapter{
	
	/**
	 * This is the same list that the click handlers append new messages to, so setList also
	 * replaces what those handlers add to.
	 */
	private List<ChatMsg> list;
	private Context mContext;
	/**
	 * Shared field, overwritten on every getView call, that holds the holder of the row being
	 * bound.
	 */
	Hodler hodler = null;
	private SimpleDateFormat format;

	private DataBaseUtilChatMsg dataBaseUtilChatMsg;
	private DataBaseUtilMultipleAnswer dataBaseUtilMultipleAnswer;
	/**
	 * Kept only so that updateListViewPosition can scroll to the newest message.
	 */
	private ListView listview;
	/**
	 * Last id handed out by nextMsgId. Because it starts at 0, the first id is simply the current
	 * time.
	 */
	private long lastMsgId;

	/**
	 * Both database helpers are initialized here, before getView or any click handler can use
	 * them.
	 */
	public ChatAdapter(Context context, List<ChatMsg> list,ListView listview){
		mContext = context;
		this.list = list;
		this.listview = listview;
		dataBaseUtilChatMsg  = new DataBaseUtilChatMsg(mContext);	
		dataBaseUtilChatMsg.initDataBaseHelp();
		dataBaseUtilMultipleAnswer = new DataBaseUtilMultipleAnswer(mContext);
		dataBaseUtilMultipleAnswer.initDataBaseHelp();
	}

	public void setList(final List<ChatMsg> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat, null);
			hodler = new Hodler();
			hodler.time = (TextView) convertView.findViewById(R.id.time);
			hodler.robotoLayout = (LinearLayout) convertView.findViewById(R.id.robotoLayout);
			hodler.answer = (TextView) convertView.findViewById(R.id.answer);
			hodler.multipleLayout= (LinearLayout) convertView.findViewById(R.id.multipleLayout);
			hodler.userLayout = (RelativeLayout) convertView.findViewById(R.id.userLayout);
			hodler.userImg = (ImageView) convertView.findViewById(R.id.userImg);
			hodler.ask = (TextView) convertView.findViewById(R.id.ask);
			hodler.multiple = (LinearLayout) convertView.findViewById(R.id.multiple);
			hodler.multRemind_text = (TextView) convertView.findViewById(R.id.multRemind_text);
			convertView.setTag(hodler);
		} else {
			hodler = (Hodler) convertView.getTag();
		}

		// The holder may come from another row, so each branch below sets every view it relies on,
		// showing either the user layout or the bot layout and hiding the other.
		final ChatMsg rows = (ChatMsg) list.get(arg0);
		hodler.time.setText(rows.getTimeStr());
		if(rows.getIsUser()){
			if (UserUtil.getUserLoginInfo(mContext).studentimg.equals("")) {
				hodler.userImg.setImageResource(R.drawable.photo_grey);
			} else {
				String url = UserUtil.getUserLoginInfo(mContext).studentimg.replaceAll("\\\\", "//");
	    		ImageLoader.getInstance().displayImage(url, hodler.userImg);
			}
			hodler.robotoLayout.setVisibility(View.GONE);
			hodler.userLayout.setVisibility(View.VISIBLE);
			hodler.ask.setText(rows.getContent());
		}else{
			hodler.robotoLayout.setVisibility(View.VISIBLE);
			hodler.userLayout.setVisibility(View.GONE);
			hodler.userImg.setImageResource(R.drawable.photo_grey);
			// The branches call equals on getAnswerType, so every bot message needs a non-null
			// answer type. Type 3 lists similar questions.
			if (rows.getAnswerType().equals("3") && rows.getMultipleAnswer() != null){	
				// Clearing first stops links from a recycled row from piling up under this
				// message.
				hodler.multiple.removeAllViews();
				hodler.multRemind_text.setText("为您找到以下相似问题:");
				ForeignCollection<MultipleAnswer> orders = rows.getMultipleAnswer();
				// The ORM collection is copied into a list so that items can be read by index
				// inside the loop.
				List<MultipleAnswer> list = new ArrayList<MultipleAnswer>(orders);
				Log.v("chatdev", "list = " + list.size());

				for (int i = 0; i < list.size(); i ++) {
					TextView text = new TextView(mContext);
					
					// Items are numbered from 1, so the first question shows as "1." followed by
					// its text.
					String str = (i + 1) + "." + list.get(i).ask;
					final Long id = list.get(i).id;
					final String answer = list.get(i).answer;
					
					SpannableStringBuilder style = new SpannableStringBuilder(str);
					// The click opens ChatHomeViewActivity and passes the item's id as the id
					// extra.
					style.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							Intent intent = new Intent();
							intent.putExtra("id", id);
							intent.setClass(mContext, ChatHomeViewActivity.class);
							mContext.startActivity(intent);		
						}
					}, 0,str.length() ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// The spans cover the whole text and give it a fixed hex color. Setting
					// LinkMovementMethod on the next lines is what makes the click span respond to
					// touches.
					style.setSpan(new ForegroundColorSpan(Color.parseColor("#0dbc58")),0,str.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					
					text.setText(style);
					text.setMovementMethod(LinkMovementMethod.getInstance());
					hodler.multiple.addView(text);
				}			
				hodler.answer.setVisibility(View.GONE);
				hodler.multipleLayout.setVisibility(View.VISIBLE);
			} else if(rows.getAnswerType().equals("5") && rows.getMultipleSchoolAnswer() != null){				
				hodler.time.setText("");
				hodler.multRemind_text.setText("设置该专业的院校有:");
				hodler.multiple.removeAllViews();
				ForeignCollection<MultipleSchoolAnswer> orders = rows.getMultipleSchoolAnswer();
				List<MultipleSchoolAnswer> list = new ArrayList<MultipleSchoolAnswer>(orders);
				Log.v("chatdev", "list = " + list.size());
				for (int i = 0; i < list.size(); i ++) {
					
					TextView text = new TextView(mContext);				
					String str = (i + 1) + "." + list.get(i).schoolName;
					final String str_key = list.get(i).schoolKey;
					final String str_name = list.get(i).schoolName;
					final Long id = list.get(i).id;
					
					SpannableStringBuilder style = new SpannableStringBuilder(str);
					style.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							System.out.println("SchoolKey=" + str_key + "  SCHOOLNAME="
									+ str_name + "ProvinceCode=" + Constant.currentProvinceCode);
							// The school key, the name and the current province code are passed so
							// the detail screen can tell which school to show.
							Intent intent = new Intent();
							intent.putExtra("schoolkey", str_key);
							intent.putExtra("SchoolName", str_name);
							intent.putExtra("ProvinceCode", Constant.currentProvinceCode);
							intent.setClass(mContext, SchoolDetailActivity.class);
							mContext.startActivity(intent);		
						}
					}, 0,str.length() ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					style.setSpan(new ForegroundColorSpan(Color.parseColor("#0dbc58")),0,str.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				
					text.setText(style);
					text.setMovementMethod(LinkMovementMethod.getInstance());
					hodler.multiple.addView(text);
				}		
				hodler.answer.setVisibility(View.GONE);
				hodler.multipleLayout.setVisibility(View.VISIBLE);
			} else if(rows.getAnswerType().equals("6") && rows.getMultipleSchoolAnswer() != null){
				hodler.multRemind_text.setText("为您找到以下相似问题:");
				hodler.multiple.removeAllViews();
				ForeignCollection<MultipleGuideAnswer> orders = rows.getMultipleGuideAnswer();
				
				final List<MultipleGuideAnswer> list = new ArrayList<MultipleGuideAnswer>(orders);
				Log.v("chatdev", "list = " + list.size());
				for (int i = 0; i < list.size(); i ++) {
					
					TextView text = new TextView(mContext);		
					String str = list.get(i).guide;
					final Long id = list.get(i).id;	
					// The index is captured because the click action depends on the entry's
					// position, not on the entry itself.
					final int clickId = i;
					SpannableStringBuilder style = new SpannableStringBuilder(str);
					style.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {								
							// Entry 0 posts its content as a bot message. Entries 1 and 2 post
							// their description and then a type 6.1 message keyed by their num.
							// Any later entry does nothing.
							switch (clickId) {
							case 0:							
								addContentToDB(false, list.get(0).getContent());
								break;
							case 1:
								addContentToDB(false, list.get(1).getDescription());						
								addSchoolContentToDB("6.1",list.get(1).getNum());	
								break;
							case 2:
								addContentToDB(false, list.get(2).getDescription());						
								addSchoolContentToDB("6.1",list.get(2).getNum());							
								break;
							default:
								break;
							}
						}
					}, 0,str.length() ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					style.setSpan(new ForegroundColorSpan(Color.parseColor("#0dbc58")),0,str.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				
					text.setText(style);
					text.setMovementMethod(LinkMovementMethod.getInstance());
					hodler.multiple.addView(text);
				}		
				hodler.answer.setVisibility(View.GONE);
				hodler.multipleLayout.setVisibility(View.VISIBLE);
			} else if (rows.getAnswerType().equals("6.1")) {
				hodler.time.setText("");
				hodler.multRemind_text.setText("设置该专业的院校有:");
				hodler.multiple.removeAllViews();
				final List<MultipleSchoolAnswer> list = dataBaseUtilMultipleAnswer.getSchoolList(rows.getSchoolTime());
				
				Log.v("chatdev", "list = " + list.size());
				for (int i = 0; i < list.size(); i ++) {
					TextView text = new TextView(mContext);				
					String str = (i + 1) + "." + list.get(i).schoolName;
					final String str_key = list.get(i).schoolKey;
					final String str_name = list.get(i).schoolName;
					final Long id = list.get(i).id;
	
					SpannableStringBuilder style = new SpannableStringBuilder(str);
					style.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							System.out.println("SchoolKey=" + str_key + "  SCHOOLNAME="
									+ str_name + "ProvinceCode=" + Constant.currentProvinceCode);
							Intent intent = new Intent();
							intent.putExtra("schoolkey", str_key);
							intent.putExtra("SchoolName", str_name);
							intent.putExtra("ProvinceCode", Constant.currentProvinceCode);
							intent.setClass(mContext, SchoolDetailActivity.class);
							mContext.startActivity(intent);		
						}
					}, 0,str.length() ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					style.setSpan(new ForegroundColorSpan(Color.parseColor("#0dbc58")),0,str.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		
					text.setText(style);
					text.setMovementMethod(LinkMovementMethod.getInstance());
					hodler.multiple.addView(text);
				}			
				hodler.answer.setVisibility(View.GONE);
				hodler.multipleLayout.setVisibility(View.VISIBLE);
			}else {
				hodler.answer.setText(Html.fromHtml(rows.getContent()));
				hodler.answer.setVisibility(View.VISIBLE);
				hodler.multipleLayout.setVisibility(View.GONE);
			}
		}	
		
		return convertView;
	}
	
	/**
	 * Holds one row's views and is stored as the row's tag, so recycled rows skip findViewById.
	 */
	public class Hodler {
		private TextView time;
		private LinearLayout robotoLayout;
		private TextView answer;
		private LinearLayout multipleLayout;
		private RelativeLayout userLayout;
		private ImageView userImg;
		private TextView ask;
		private LinearLayout multiple;
		private TextView multRemind_text;
	}
	
	/**
	 * Appends a message to the visible list, scrolls to it, then stores it. The current time in
	 * milliseconds serves as its id, raised past the last one given so each message gets its own.
	 */
	private void addContentToDB(Boolean isUser, String content) {
		ChatMsg chatMsg = new ChatMsg();
		chatMsg.setId(nextMsgId());
		// isUser is false in every call shown, so these messages appear as bot messages.
		chatMsg.setIsUser(isUser);
		chatMsg.setUserkey(UserUtil.getUserKey(mContext));
		chatMsg.setContent(content);
		chatMsg.setTimeStr(getDateTimeStr());
		list.add(chatMsg);

		notifyDataSetChanged();
		updateListViewPosition();

		dataBaseUtilChatMsg.addChatMsg(chatMsg);
	}
	
	private long nextMsgId() {
		// For example, with lastMsgId at 1000, a clock reading of 1000 gives 1001, while a reading
		// of 2000 gives 2000. Ids therefore keep rising even for calls within the same
		// millisecond.
		lastMsgId = Math.max(System.currentTimeMillis(), lastMsgId + 1);
		return lastMsgId;
	}

	private String getDateTimeStr() {
		if (format == null) {
			// The formatter is built on first use and then reused for every timestamp. The pattern
			// gives 19-character text of year-month-day followed by hours:minutes:seconds.
			format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
		String timeStr = format.format(new Date());
		return timeStr;
	}
	
	private void updateListViewPosition() {
		// Selecting at the list size, one past the last index, moves the view to the end. Callers
		// run this after notifyDataSetChanged so the new row is counted.
		listview.setSelection(list.size());
	}

	/**
	 * Builds a bot message of the given type. Its schoolTime is the key that getView's 6.1 branch
	 * uses to look up schools.
	 */
	private void addSchoolContentToDB(String type, long schoolTime) {
		ChatMsg chatMsg = new ChatMsg();
		chatMsg.setId(nextMsgId());
		chatMsg.setUserkey(UserUtil.getUserKey(mContext));
		chatMsg.setIsUser(false);
		chatMsg.setTimeStr(getDateTimeStr());
		chatMsg.setAnswerType(type);
		chatMsg.setSchoolTime(schoolTime);
		// The message must be stored before the lookup that follows, which finds it by its id
		// converted to a string.
		dataBaseUtilChatMsg.addChatMsg(chatMsg);
		
		// reload the stored message so its school list is attached
		list.add(dataBaseUtilChatMsg.getChatMsgById(String.valueOf(chatMsg.getId())));
		notifyDataSetChanged();

		updateListViewPosition();
	}
}
