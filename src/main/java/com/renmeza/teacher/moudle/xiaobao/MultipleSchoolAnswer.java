/*
 * One recommended school, stored by ORMLite in table MultipleSchoolAnswer. A row can point to its
 * ChatMsg directly, or to a guide row through both a foreign key and the shared num. Either link
 * may be null or 0 when unused.
 */
package com.renmeza.teacher.moudle.xiaobao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 推荐院校的一项：属于一条ChatMsg（其multipleSchoolAnswer集合），或以num（列"num"）和
 * guideAnswer（列"MultipleGuideAnswer"）属于一项填志愿引导。
 */
@DatabaseTable(tableName = "MultipleSchoolAnswer")
public class MultipleSchoolAnswer {
	@DatabaseField(generatedId = true)
	public long id = 0;
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	public ChatMsg chatMsg;
	/**
	 * The column holds the guide row's id under the name "MultipleGuideAnswer"; the guide loads in
	 * full on read.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "MultipleGuideAnswer")
	public MultipleGuideAnswer guideAnswer;
	/**
	 * Same value as MultipleGuideAnswer.num of the guide it belongs to.
	 */
	@DatabaseField(columnName = "num")
	public long num = 0;
	@DatabaseField
	public String schoolKey = "";
	@DatabaseField
	public String schoolName = "";

	public void setId(long id) {
		this.id = id;
	}

	public void setChatMsg(ChatMsg chatMsg) {
		this.chatMsg = chatMsg;
	}

	public void setGuideAnswer(MultipleGuideAnswer guideAnswer) {
		this.guideAnswer = guideAnswer;
	}

	public void setNum(long num) {
		this.num = num;
	}

	public void setSchoolKey(String schoolKey) {
		this.schoolKey = schoolKey;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
}
