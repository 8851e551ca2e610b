/*
 * Groups the database schema version number and the table name strings as compile-time constants.
 */
package com.renmeza.teacher.staticConstant;

public class ConstantDB {
	//数据库版本
	public static final int DBVersion = 1;
	//存储聊天的数据库的表名
	public final static String ChatMsg = "ChatMsg";
	//存储多答案的数据库表名
	public final static String MultipleAnswer = "MultipleAnswer";
			
	//关注院校的数据库存储
	public final static String PKSchool = "PKSchool";
}
