/*
 * Holds app-wide keys and flags. The final fields are fixed key strings. The non-final static
 * fields act as mutable state that is shared across the whole process. Any class can read or
 * overwrite them, and they fall back to their initial values whenever the process restarts.
 */
package com.renmeza.teacher.staticConstant;

public class Constant {
	
	public static final String SchoolKey = "SchoolKey";
	public static final String SCHOOLNAME = "SchoolName";
	/**
	 * This field and the ones after it are not final, so code elsewhere can reassign them at
	 * runtime.
	 */
	public static String TOWAITINGMONEY = "TOWAITINGMONEY";
	public static String ORDERSUCESSMONEY = "ORDERSUCESSMONEY";
	public static String currentProvinceCode = "";//当前省份的项目号

	public static String CurrentSelectProvince = "";//当前选择的省份
	public static String RecentlyPhotoPath = "";//最近照片的本地化路径

	
	public static Boolean toNoPublish = false;

	public static String tkcashName = "";      //记录提现的银行卡名字
	//最近查看的学生ID
	public static String RecentlyVisitStudent = "";
	public static  String EducationCertificationActivity = "EducationCertificationActivity";

	/**
	 * These int flags start at 0, and only code that assigns them changes their value.
	 */
	public static int style_flag = 0;

	public static int isFromMainTab = 0;

	public static String UK = "";
	public static int clickTips = 0;

	public static int isFirstComeFlag = 0;

	public static int isFirstCilickFlag = 0;
}
