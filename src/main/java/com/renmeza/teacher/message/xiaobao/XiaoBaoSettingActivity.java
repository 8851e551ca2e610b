/*
 * Settings screen for the chat records with two buttons: one opens SearchNotesActivity and the
 * other clears the records. Clearing first loads the current user's messages only to see whether
 * any exist, and shows a short toast when there are none. Otherwise a confirmation dialog runs the
 * deletion. It empties the multiple-answer and chat-message tables, closes the dialog and sends
 * the ClearCharMsg broadcast that ChatRecordActivity listens for.
 */
package com.renmeza.teacher.message.xiaobao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.moudle.xiaobao.ChatMsg;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.tool.db.DataBaseUtilChatMsg;
import com.renmeza.teacher.tool.db.DataBaseUtilMultipleAnswer;
import com.renmeza.teacher.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class XiaoBaoSettingActivity extends BaseActivity implements
		OnClickListener {
	private RelativeLayout searchBtn;
	private RelativeLayout clearBtn;
	/**
	 * Kept as a field so the dialog's click listener, which runs later, can clear the table
	 * through the same helper that was queried.
	 */
	private DataBaseUtilChatMsg dataBaseUtilChatMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiaobao_setting);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		searchBtn = (RelativeLayout) findViewById(R.id.searchBtn);
		clearBtn = (RelativeLayout) findViewById(R.id.clearBtn);
	}

	@Override
	protected void initListener() {
		super.initListener();
		searchBtn.setOnClickListener(this);
		clearBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		if (v == searchBtn) {
			startActivitySimple(SearchNotesActivity.class);
		} else if (v == clearBtn) {
			clearNotes();
		}
	}

	private void clearNotes() {
		dataBaseUtilChatMsg = new DataBaseUtilChatMsg(mContext);
		dataBaseUtilChatMsg.initDataBaseHelp();

		List<ChatMsg> chatMsgs = new ArrayList<ChatMsg>();
		chatMsgs = dataBaseUtilChatMsg.getChatMsgFromDatabase(UserUtil
				.getUserKey(mContext));
		if (chatMsgs.size() == 0) {
			Toast.makeText(mContext, "暂无解答记录", Toast.LENGTH_SHORT).show();
		} else {
			final CommonDialog clearNotesDialog = new CommonDialog(mContext);
			clearNotesDialog.showDialog("确定清空所有解答记录吗？",
					new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Created inside the listener, so the multiple-answer database is
							// opened only when this click actually runs.
							DataBaseUtilMultipleAnswer dataBaseUtilMultipleAnswer = new DataBaseUtilMultipleAnswer(
									XiaoBaoSettingActivity.this.mContext);
							dataBaseUtilMultipleAnswer.initDataBaseHelp();
							dataBaseUtilMultipleAnswer
									.clearAllMultipleAnswers();
							dataBaseUtilChatMsg.clearAllChatMsgs();
							clearNotesDialog.dismissDialog();
							// The broadcast goes out after both tables are cleared, so a receiver
							// that re-reads the database finds it empty.
							sendBroadcastToClearAllChatMsg();
						}
					});
		}
	}
	private void sendBroadcastToClearAllChatMsg() {
		Intent intent = new Intent();
		// This action must stay equal to the one ChatRecordActivity observes, or an open record
		// screen keeps showing deleted rows.
		intent.setAction("ClearCharMsg");
		sendBroadcast(intent);
	}
}
