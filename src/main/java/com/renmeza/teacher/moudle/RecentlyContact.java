/*
 * Plain holder for a recent contact row; its strings start null and the unread count starts at 0.
 */
package com.renmeza.teacher.moudle;

public class RecentlyContact {
	public String name;
	public String avatarUrl;
	public String message;
	public String time;
	public int noReadNum;
}
