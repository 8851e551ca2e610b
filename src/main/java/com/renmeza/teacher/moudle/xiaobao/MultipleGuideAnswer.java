/*
 * One row of the voluntary-application guide stored by ORMLite in table MultipleGuideAnswer. Each
 * row points to the ChatMsg it belongs to. The num column links it to MultipleSchoolAnswer rows
 * that have the same num.
 */
package com.renmeza.teacher.moudle.xiaobao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 填志愿引导的一项，属于一条ChatMsg（其multipleGuideAnswer集合）；num把它与同num的MultipleSchoolAnswer连起来。
 */
@DatabaseTable(tableName = "MultipleGuideAnswer")
public class MultipleGuideAnswer {
	/**
	 * ORMLite assigns the id when the row is created; 0 marks an object not yet saved.
	 */
	@DatabaseField(generatedId = true)
	public long id = 0;
	/**
	 * Stores the ChatMsg id; foreignAutoRefresh loads the whole ChatMsg whenever this row is read.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	public ChatMsg chatMsg;
	/**
	 * Link value: school rows for this guide item carry the same num.
	 */
	@DatabaseField
	public long num = 0;
	@DatabaseField
	public String guide = "";
	@DatabaseField
	public String content = "";
	@DatabaseField
	public String description = "";

	public void setId(long id) {
		this.id = id;
	}

	public void setChatMsg(ChatMsg chatMsg) {
		this.chatMsg = chatMsg;
	}

	public long getNum() {
		return num;
	}

	public void setNum(long num) {
		this.num = num;
	}

	public void setGuide(String guide) {
		this.guide = guide;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
