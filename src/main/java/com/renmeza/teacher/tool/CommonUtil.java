package com.renmeza.teacher.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

// SKELETON (issue 3): members only; fill in and drop this line.
public class CommonUtil {

	public static void displayImage(String url, ImageView imageView) {
	}

	public static int dp2px(Context context, float dpValue) {
		return 0;
	}

	public static boolean isEmpty(TextView textView) {
		return false;
	}

	public static boolean isEmpty(String str) {
		return false;
	}

	public static boolean isMobile(String mobile) {
		return false;
	}

	public static String formatNumHaveTwoPosition(String num) {
		return null;
	}

	public static Bitmap readBitmap(int resId, Context context) {
		return null;
	}

	public static void setDeviceWithAndHeight(Activity activity) {
	}

	public static int getDeviceWith() {
		return 0;
	}

	public static int getDeviceHeight() {
		return 0;
	}

	public static void addActivity(Activity activity) {
	}

	public static void removeActivity() {
	}

	public static void addActivity1(Activity activity) {
	}

	public static void addModeratingActivity(Activity activity) {
	}

	public static void removeModeratingActivity() {
	}
}
