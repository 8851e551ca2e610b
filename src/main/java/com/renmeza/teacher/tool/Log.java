/*
 * Output stays off until init(true) is called, because enabled starts as false. A null msg is
 * logged as the text "null" through String.valueOf.
 */
package com.renmeza.teacher.tool;

/**
 * 日志工具：android.util.Log 的开关封装，init(false) 关闭输出（发布设置）
 */
public class Log {

	private static boolean enabled = false;

	public static void init(boolean isEnabled) {
		enabled = isEnabled;
	}

	public static void v(String tag, String msg) {
		if (enabled) {
			android.util.Log.v(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (enabled) {
			android.util.Log.e(tag, String.valueOf(msg));
		}
	}
}
