/*
 * ORMLite entity mapped to the ChatMsg table, holding one stored chat message: its text, image
 * URL, sender flag, answer type, user key and a long school time. Three ForeignCollectionField
 * members link it to child rows in the MultipleAnswer, MultipleSchoolAnswer and
 * MultipleGuideAnswer tables. ORMLite fills these collections when the message is read through a
 * DAO. On a ChatMsg built with new they stay null until a DAO assigns them.
 */
package com.renmeza.teacher.moudle.xiaobao;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ChatMsg")
public class ChatMsg {
	/**
	 * Left at 0 until ORMLite's create assigns the generated key, which the child rows' foreign
	 * field then refers to.
	 */
	@DatabaseField(generatedId = true)
	public long id = 0;
	@DatabaseField
	public String timeStr = "";
	@DatabaseField
	public String content = "";// 回复内容或者问题内容
	@DatabaseField
	public String imgUrl = "";
	/**
	 * Boxed and given no default, so it is null unless set; unboxing it to a primitive boolean in
	 * that state throws NullPointerException.
	 */
	@DatabaseField
	public Boolean isUser;// 是否是用户
	@DatabaseField
	public String answerType = "";
	/**
	 * ORMLite finds the child rows through the child's foreign field of type ChatMsg, as
	 * MultipleAnswer.chatMsg shows.
	 */
	@ForeignCollectionField
	public ForeignCollection<MultipleAnswer> multipleAnswer;
	@ForeignCollectionField
	public ForeignCollection<MultipleSchoolAnswer> multipleSchoolAnswer;
	@DatabaseField
	public String userkey = "";
	@DatabaseField
	public long schoolTime = 0;
	@ForeignCollectionField
	public ForeignCollection<MultipleGuideAnswer> multipleGuideAnswer;
	public long getSchoolTime() {
		return schoolTime;
	}

	public void setSchoolTime(long schoolTime) {
		this.schoolTime = schoolTime;
	}

	public ForeignCollection<MultipleGuideAnswer> getMultipleGuideAnswer() {
		return multipleGuideAnswer;
	}

	public void setMultipleGuideAnswer(
			ForeignCollection<MultipleGuideAnswer> multipleGuideAnswer) {
		this.multipleGuideAnswer = multipleGuideAnswer;
	}

	public Boolean getIsUser() {
		return isUser;
	}

	public void setIsUser(Boolean isUser) {
		this.isUser = isUser;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getAnswerType() {
		return answerType;
	}

	public void setAnswerType(String answerType) {
		this.answerType = answerType;
	}

	public ForeignCollection<MultipleAnswer> getMultipleAnswer() {
		return multipleAnswer;
	}

	public void setMultipleAnswer(ForeignCollection<MultipleAnswer> multipleAnswer) {
		this.multipleAnswer = multipleAnswer;
	}

	public String getUserkey() {
		return userkey;
	}

	public void setUserkey(String userkey) {
		this.userkey = userkey;
	}

	public ForeignCollection<MultipleSchoolAnswer> getMultipleSchoolAnswer() {
		return multipleSchoolAnswer;
	}

	public void setMultipleSchoolAnswer(
			ForeignCollection<MultipleSchoolAnswer> multipleSchoolAnswer) {
		this.multipleSchoolAnswer = multipleSchoolAnswer;
	}

}
