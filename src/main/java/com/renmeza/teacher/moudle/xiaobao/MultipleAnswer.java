/*
 * ORMLite entity for the MultipleAnswer table: one ask/answer pair, with a page update time kept
 * both as text and as a long. Its chatMsg foreign field ties each row to one ChatMsg, and that
 * link is what fills the message's multipleAnswer collection.
 */
package com.renmeza.teacher.moudle.xiaobao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="MultipleAnswer")
public class MultipleAnswer {
	/**
	 * Stays 0 until create assigns the generated key.
	 */
	@DatabaseField(generatedId = true)
	public long id = 0;
	/**
	 * Stored as the ChatMsg id column; foreignAutoRefresh makes ORMLite query the full ChatMsg
	 * when this row is loaded, instead of setting only its id.
	 */
	@DatabaseField(foreign=true,foreignAutoRefresh=true)
	public ChatMsg chatMsg;
	@DatabaseField
	public String ask = "";
	@DatabaseField
	public String answer = "";
	@DatabaseField
	public String pageUpdateTimeStr = "";
	@DatabaseField
	public long pageUpdateTime = 0;

	public ChatMsg getChatMsg() {
		return chatMsg;
	}

	public void setChatMsg(ChatMsg chatMsg) {
		this.chatMsg = chatMsg;
	}

	public String getAsk() {
		return ask;
	}

	public void setAsk(String ask) {
		this.ask = ask;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getPageUpdateTimeStr() {
		return pageUpdateTimeStr;
	}

	public void setPageUpdateTimeStr(String pageUpdateTimeStr) {
		this.pageUpdateTimeStr = pageUpdateTimeStr;
	}

	public long getPageUpdateTime() {
		return pageUpdateTime;
	}

	public void setPageUpdateTime(long pageUpdateTime) {
		this.pageUpdateTime = pageUpdateTime;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

}
