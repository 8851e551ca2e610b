/*
 * Collects key strings for stored settings: image-position and gallery keys, navigation markers
 * and first-launch flags. It also holds a fixed array of school tag labels. The class is declared
 * abstract, so it cannot be instantiated directly, and callers use only its static members.
 */
package com.renmeza.teacher.staticConstant;

public abstract class SharePreferencesConstant {
	
	//存储出现图片内容的位置,顺序为SchoolId OrderId StudentId DemandId PublishId
	public static final String IMAGEPOSITION = "imageposition";
	//正对问答品高亮配图的简介部分
	public static final String IMAGEGALLERINTRO = "imagegalleryintro";
	//正对问答品高亮配图的图片地址
	public static final String IMAGEGALLERYURLS = "imagegalleryurls";
	/**
	 * The array reference is final, but its six elements can still be reassigned through the
	 * array.
	 */
	public static final String[] schoolTags = new String[] { "211", "985", "国",
			"自", "研","卓" };
	//记录askActivity跳转到indextoone
	public static final String INDEXTOONE = "indextoone"; 
	//记录askActivity跳转到mypage
	public static final String TOMYPAGE = "tomypage"; 
	//是否第一次进入app
	public static final String FirstLauncherApp = "FirstLauncherApp";
	public static final String FirstLauncherAppTable = "FirstLauncherAppTable";
	//是否第一次进入即时聊天
	public static final String FirstInviteChat = "FirstInviteChat";
	public static final String FirstInviteChatTable = "FirstInviteChatTable";
}
