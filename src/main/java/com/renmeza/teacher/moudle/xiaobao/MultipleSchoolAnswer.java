package com.renmeza.teacher.moudle.xiaobao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

// SKELETON (issue 3): members only; fill in and drop this line.
@DatabaseTable(tableName = "MultipleSchoolAnswer")
public class MultipleSchoolAnswer {
	@DatabaseField(generatedId = true)
	public long id = 0;
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	public ChatMsg chatMsg;
	@DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "MultipleGuideAnswer")
	public MultipleGuideAnswer guideAnswer;
	@DatabaseField(columnName = "num")
	public long num = 0;
	@DatabaseField
	public String schoolKey = "";
	@DatabaseField
	public String schoolName = "";

	public void setId(long id) {
	}

	public void setChatMsg(ChatMsg chatMsg) {
	}

	public void setGuideAnswer(MultipleGuideAnswer guideAnswer) {
	}

	public void setNum(long num) {
	}

	public void setSchoolKey(String schoolKey) {
	}

	public void setSchoolName(String schoolName) {
	}
}
