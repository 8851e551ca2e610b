package com.renmeza.teacher.moudle.xiaobao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

// SKELETON (issue 3): members only; fill in and drop this line.
@DatabaseTable(tableName = "MultipleGuideAnswer")
public class MultipleGuideAnswer {
	@DatabaseField(generatedId = true)
	public long id = 0;
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	public ChatMsg chatMsg;
	@DatabaseField
	public long num = 0;
	@DatabaseField
	public String guide = "";
	@DatabaseField
	public String content = "";
	@DatabaseField
	public String description = "";

	public void setId(long id) {
	}

	public void setChatMsg(ChatMsg chatMsg) {
	}

	public long getNum() {
		return 0;
	}

	public void setNum(long num) {
	}

	public void setGuide(String guide) {
	}

	public String getContent() {
		return null;
	}

	public void setContent(String content) {
	}

	public String getDescription() {
		return null;
	}

	public void setDescription(String description) {
	}
}
