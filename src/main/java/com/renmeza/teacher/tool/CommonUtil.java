/*
 * Static helpers: several just forward to CommonUtils, and others format numbers, decode resource
 * bitmaps and cache the screen size. Three static lists hold groups of open activities so a whole
 * flow can be closed at once. Each add method appends, and removeActivity or
 * removeModeratingActivity finishes every activity in its list and then empties it. activityList1
 * has no finishing method here; instead, finishing entries are dropped on each addActivity1.
 */
package com.renmeza.teacher.tool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 公共工具类（与CommonUtils相同的方法转给它），各自保存几组页面
 */
public class CommonUtil {

	/**
	 * Stays 0 until setDeviceWithAndHeight has run with an activity.
	 */
	private static int deviceWith;
	private static int deviceHeight;
	/** 登录、海报流程的页面 */
	private static List<Activity> activityList = new ArrayList<Activity>();
	/** 授权码、我的海报页面 */
	private static List<Activity> activityList1 = new ArrayList<Activity>();
	/** 服务管理的页面 */
	private static List<Activity> moderatingActivityList = new ArrayList<Activity>();

	public static void displayImage(String url, ImageView imageView) {
		CommonUtils.displayImage(url, imageView);
	}

	public static int dp2px(Context context, float dpValue) {
		return CommonUtils.dp2px(context, dpValue);
	}

	public static boolean isEmpty(TextView textView) {
		return CommonUtils.isEmpty(textView);
	}

	public static boolean isEmpty(String str) {
		return CommonUtils.isEmpty(str);
	}

	public static boolean isMobile(String mobile) {
		return CommonUtils.isMobile(mobile);
	}

	/** 保留两位小数，如"12.5"为"12.50"；空为"0.00" */
	public static String formatNumHaveTwoPosition(String num) {
		if (isEmpty(num)) {
			return "0.00";
		}
		// Rounds HALF_UP: "3.145" gives "3.15" and "7" gives "7.00". Text that is not a number
		// makes BigDecimal throw NumberFormatException.
		return new BigDecimal(num.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** 以RGB_565读取资源图片，省内存 */
	public static Bitmap readBitmap(int resId, Context context) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		// RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, so memory is halved and alpha
		// is dropped.
		return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, opt);
	}

	public static void setDeviceWithAndHeight(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		// Pixel size at the time of the call; it changes only when this method is called again,
		// for example after rotation.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		deviceWith = metrics.widthPixels;
		deviceHeight = metrics.heightPixels;
	}

	public static int getDeviceWith() {
		return deviceWith;
	}

	public static int getDeviceHeight() {
		return deviceHeight;
	}

	public static void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public static void removeActivity() {
		finishAll(activityList);
	}

	public static void addActivity1(Activity activity) {
		// Walks backwards so removing an index does not shift entries still to be visited.
		for (int i = activityList1.size() - 1; i >= 0; i--) {
			if (activityList1.get(i).isFinishing()) {
				activityList1.remove(i);
			}
		}
		activityList1.add(activity);
	}

	public static void addModeratingActivity(Activity activity) {
		moderatingActivityList.add(activity);
	}

	public static void removeModeratingActivity() {
		finishAll(moderatingActivityList);
	}

	private static void finishAll(List<Activity> activities) {
		for (Activity activity : activities) {
			activity.finish();
		}
		// Cleared after finishing, so a later call does not finish the same activities again.
		activities.clear();
	}
}
