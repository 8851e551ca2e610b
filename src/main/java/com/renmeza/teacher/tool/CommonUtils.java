/*
 * Static helpers shared across screens: dp conversion, regex input checks, image loading and
 * downscaling, network and package queries, turning picker Uris into file paths, adding tag labels
 * to a row, loading provinces and cities from raw JSON, and a static list of activities that can
 * be closed together. getPath delegates its queries to getDataColumn. myImageCompress reads
 * through compressImageFromFile, and addTagView sizes its padding with dp2px. The only shared
 * state is activityList: addActivity appends to it, and removeActivity finishes every recorded
 * activity and then empties the list.
 */
package com.renmeza.teacher.tool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renmeza.teacher.R;

/**
 * 公共工具类
 */
public class CommonUtils {

	/** 选择省市时打开的页面，选完城市后一起关闭 */
	private static List<Activity> activityList = new ArrayList<Activity>();

	public static int dp2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 3dp at
		// density 1.5 gives 4.5 + 0.5 → 5.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 输入框内容为空（只有空格也算空） */
	public static boolean isEmpty(TextView textView) {
		return isEmpty(textView.getText().toString());
	}

	public static boolean isEmpty(String str) {
		// Null also counts as empty, so callers need no separate null check.
		return str == null || str.trim().length() == 0;
	}

	/** 手机号：1开头，第二位3、4、5、7、8，共11位数字 */
	public static boolean isMobile(String mobile) {
		// matches() must cover the whole string: "13800000000" passes, "12800000000" fails on the
		// second digit, and a 12-digit number fails on length.
		return mobile != null && mobile.matches("^1[34578]\\d{9}$");
	}

	/** 密码只能是英文或数字 */
	public static boolean isPassword(String password) {
		// The + quantifier needs at least one character, so an empty password is rejected.
		return password != null && password.matches("^[A-Za-z0-9]+$");
	}

	public static boolean isEmail(String email) {
		return email != null && email.matches("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	}

	/** 金额：整数或最多两位小数 */
	public static boolean isMoney(String money) {
		// Leading zeros are allowed only for a lone 0, and no sign is accepted: "0.5" and "12.30"
		// pass, while "012", "1." and "1.234" fail.
		return money != null && money.matches("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");
	}

	/** 地址为空时只取消这张图上未完成的加载，留下布局给的占位图 */
	public static void displayImage(String url, ImageView imageView) {
		if (TextUtils.isEmpty(url)) {
			// Cancelling matters for reused views: a load started earlier for this ImageView could
			// otherwise still finish onto it.
			ImageLoader.getInstance().cancelDisplayTask(imageView);
		} else {
			ImageLoader.getInstance().displayImage(url, imageView);
		}
	}

	public static boolean isNetWorkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when there is no default network, which counts as not
		// connected.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int getVersionCode(Context context) {
		try {
			// Any failure of the package lookup yields 0 instead of propagating.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getVersionName(Context context) {
		try {
			// On failure the result is "", so callers can concatenate it without a null check.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getDeviceID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 由相册返回的Uri取得图片文件路径（4.4起的文档Uri也可）
	 */
	@SuppressLint("NewApi")
	public static String getPath(Context context, Uri uri) {
		// Document Uris carry an id of the form "type:rest" instead of a path, so each known
		// provider authority is handled on its own. The version check keeps the DocumentsContract
		// calls off systems before API 19.
		if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			String[] split = docId.split(":");
			if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
				// "primary:DCIM/a.jpg" becomes the external storage directory plus "/DCIM/a.jpg".
				// split[0] is not read, so every volume prefix maps to the primary storage root.
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
				// An id starting with "raw:" already holds an absolute path, which is returned
				// without its four-character prefix.
				if (docId.startsWith("raw:")) {
					return docId.substring(4);
				}
				try {
					// Any other download id must parse as a long to build the public_downloads
					// Uri; a non-numeric id returns null.
					return getDataColumn(context, ContentUris.withAppendedId(
							Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId)), null, null);
				} catch (NumberFormatException e) {
					return null;
				}
			} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
				// Media ids look like "image:42". Every type except "video" is looked up in the
				// images table, matched on _id.
				Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
						: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				return getDataColumn(context, contentUri, "_id=?", new String[] { split[1] });
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			// Plain content Uris are queried directly for their _data column.
			return getDataColumn(context, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		// Unrecognised document authorities and all other schemes give null.
		return null;
	}

	/**
	 * Returns the _data column of the first row, or null when there is no cursor or no row. The
	 * finally block closes the cursor on every path, including the return inside the try.
	 */
	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = context.getContentResolver().query(uri, new String[] { "_data" }, selection, selectionArgs, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 按比例缩小读取图片，长边不超过800、短边不超过480
	 */
	public static Bitmap compressImageFromFile(String srcPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int scale = 1;
		// The sample size doubles until both sides fit. For 3000×2000: scale 1, 2 and 4 are too
		// large (at 4 the short side is still 500 > 480), so scale 8 is used and gives about
		// 375×250.
		while (Math.max(options.outWidth, options.outHeight) / scale > 800
				|| Math.min(options.outWidth, options.outHeight) / scale > 480) {
			scale *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		// RGB_565 takes two bytes per pixel instead of four and drops alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeFile(srcPath, options);
	}

	/**
	 * 上传前压缩图片，写回原文件
	 */
	public static void myImageCompress(String filePath) {
		Bitmap bitmap = compressImageFromFile(filePath);
		// A null result means the file could not be decoded, so the file is left untouched.
		if (bitmap == null) {
			return;
		}
		try {
			// Overwrites the source file in place with a quality-80 JPEG, whatever the file's
			// original format was.
			FileOutputStream out = new FileOutputStream(filePath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean isExitsSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 院校性质标签 */
	public static void addTagViewToParentLayout_school(Context context, LinearLayout parent, String tag) {
		addTagView(context, parent, tag, R.color.orange_new);
	}

	/** 个人性格标签 */
	public static void addTagViewToParentLayout_charater(Context context, LinearLayout parent, String tag) {
		addTagView(context, parent, tag, R.color.text_placid);
	}

	/**
	 * Appends a 12sp label after any existing children. The padding is 4dp horizontally and 2dp
	 * vertically, and an 8dp right margin separates consecutive tags.
	 */
	private static void addTagView(Context context, LinearLayout parent, String tag, int colorId) {
		TextView tagView = new TextView(context);
		tagView.setText(tag);
		tagView.setTextSize(12);
		tagView.setTextColor(context.getResources().getColor(colorId));
		// At density 2 this gives 8px horizontal padding, 4px vertical padding and a 16px margin.
		int padding = dp2px(context, 4);
		tagView.setPadding(padding, padding / 2, padding, padding / 2);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.rightMargin = padding * 2;
		parent.addView(tagView, params);
	}

	/** res/raw/province：全部省份及代码 */
	public static List<ProvinceBean> getProvinceFromRaw(Context context) {
		// Gson maps each element of the JSON array onto ProvinceBean by field name.
		return new Gson().fromJson(ParseRawTool.parseRawToString(R.raw.province, context),
				new TypeToken<List<ProvinceBean>>() {}.getType());
	}

	/** res/raw/city：某省份代码下的城市 */
	public static List<CityBean> getCityFromRaw(Context context, String provincecode) {
		// The whole city file is read and parsed again on every call.
		List<CityBean> all = new Gson().fromJson(ParseRawTool.parseRawToString(R.raw.city, context),
				new TypeToken<List<CityBean>>() {}.getType());
		List<CityBean> cities = new ArrayList<CityBean>();
		// Keeps only cities whose provincecode equals the argument; when nothing matches, the
		// result is an empty list.
		for (CityBean city : all) {
			if (city.provincecode.equals(provincecode)) {
				cities.add(city);
			}
		}
		return cities;
	}

	public static void addActivity(Activity activity) {
		// Duplicates are not filtered, and activities stay referenced until removeActivity runs.
		activityList.add(activity);
	}

	/** 关闭并清空记下的页面 */
	public static void removeActivity() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// Clearing after finishing means the next selection flow starts with an empty list.
		activityList.clear();
	}
}
