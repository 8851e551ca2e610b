/*
 * Shows a one-to-one text chat with a buyer and sends text messages to them. initData reads the
 * buyer's chat id and profile from the intent, then opens the SDK conversation for that id.
 * MessageAdapter reads that conversation's message list live, with no copy of its own. Each
 * refresh redraws the list and scrolls to the last message. A send clears the input and refreshes
 * only after the SDK reports success; a failure shows a toast and leaves the text in place.
 */
package com.renmeza.teacher.im.chatuidemo.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.UserUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与买家的单聊：extra userId 为对方的聊天ID，extFiled 为对方资料（userkey、studentname、nickname、studentimg）的JSON
 */
public class ChatActivity extends BaseActivity {

	/**
	 * Chat id of the buyer; it names both the conversation and the receiver of each sent message.
	 */
	private String toChatUsername;
	private String buyerName = "";
	private String buyerImg = "";
	private EMConversation conversation;
	private ListView listView;
	private EditText mEditTextContent;
	private Button btn_send;
	private MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		setBackBtnVisible();
		listView = (ListView) findViewById(R.id.list);
		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
		btn_send = (Button) findViewById(R.id.btn_send);
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_send.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		toChatUsername = getIntent().getStringExtra("userId");
		try {
			JSONObject ext = new JSONObject(getIntent().getStringExtra("extFiled"));
			// optString returns "" for a missing key, so an absent nickname falls back to
			// studentname, and an absent studentname leaves the title empty.
			buyerName = ext.optString("nickname");
			if (isEmpty(buyerName)) {
				buyerName = ext.optString("studentname");
			}
			buyerImg = ext.optString("studentimg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		setTitle(buyerName);
		// Must run before the adapter is set, since getCount reads this conversation.
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws on every return to the screen, so messages added while it was hidden appear and
		// the view jumps to the newest.
		refresh();
	}

	private void refresh() {
		adapter.notifyDataSetChanged();
		// Index count - 1 is the newest message, e.g. 12 messages scroll to index 11.
		listView.setSelection(adapter.getCount() - 1);
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if (v == btn_send) {
			String content = mEditTextContent.getText().toString();
			// Empty input sends nothing.
			if (!isEmpty(content)) {
				sendText(content);
			}
		}
	}

	private void sendText(String content) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		// Makes the buyer the receiver of the message.
		message.setReceipt(toChatUsername);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				// The views are changed only inside runOnUiThread, so the update runs on the UI
				// thread whatever thread calls back.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Input is cleared only on success, so text that failed to send can be
						// sent again.
						mEditTextContent.setText("");
						refresh();
					}
				});
			}

			@Override
			public void onError(int code, String error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						toast("发送失败，请稍后重试");
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/** 会话中的消息：自己发的在右，买家发的在左 */
	private class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the conversation on every call, so notifyDataSetChanged sees messages added
			// since the last draw.
			return conversation.getAllMessages().size();
		}

		@Override
		public EMMessage getItem(int position) {
			return conversation.getAllMessages().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two view types keep sent and received rows in separate recycling pools, so a
			// recycled convertView always has the layout that matches its message.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 is a message this user sent, type 1 one the buyer sent; it must match the
			// layout choice in getView.
			return getItem(position).direct == EMMessage.Direct.SEND ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = getItem(position);
			boolean sent = message.direct == EMMessage.Direct.SEND;
			// Inflates only when there is nothing to recycle; because of the view types, a
			// recycled row already has the right layout.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						sent ? R.layout.row_sent_message : R.layout.row_received_message, parent, false);
			}
			ImageView head = (ImageView) convertView.findViewById(R.id.iv_userhead);
			if (sent) {
				// Own avatar comes from the stored login info.
				CommonUtils.displayImage(UserUtil.getUserLoginInfo(mContext).studentimg, head);
			} else {
				((TextView) convertView.findViewById(R.id.tv_userid)).setText(buyerName);
				CommonUtils.displayImage(buyerImg, head);
			}
			((TextView) convertView.findViewById(R.id.tv_chatcontent)).setText(message.getBody().getMessage());
			return convertView;
		}
	}
}
