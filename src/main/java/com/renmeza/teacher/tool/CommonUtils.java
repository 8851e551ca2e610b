package com.renmeza.teacher.tool;

import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

// SKELETON (issue 3): members only; fill in and drop this line.
public class CommonUtils {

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

	public static boolean isPassword(String password) {
		return false;
	}

	public static boolean isEmail(String email) {
		return false;
	}

	public static boolean isMoney(String money) {
		return false;
	}

	public static void displayImage(String url, ImageView imageView) {
	}

	public static boolean isNetWorkConnected(Context context) {
		return false;
	}

	public static int getVersionCode(Context context) {
		return 0;
	}

	public static String getVersionName(Context context) {
		return null;
	}

	public static String getDeviceID(Context context) {
		return null;
	}

	public static String getPath(Context context, Uri uri) {
		return null;
	}

	public static Bitmap compressImageFromFile(String srcPath) {
		return null;
	}

	public static void myImageCompress(String filePath) {
	}

	public static boolean isExitsSdcard() {
		return false;
	}

	public static void addTagViewToParentLayout_school(Context context, LinearLayout parent, String tag) {
	}

	public static void addTagViewToParentLayout_charater(Context context, LinearLayout parent, String tag) {
	}

	public static List<ProvinceBean> getProvinceFromRaw(Context context) {
		return null;
	}

	public static List<CityBean> getCityFromRaw(Context context, String provincecode) {
		return null;
	}

	public static void addActivity(Activity activity) {
	}

	public static void removeActivity() {
	}
}
