/*
 * Downloads an update APK into the app's cache directory on a background thread while a
 * non-cancellable dialog shows the percentage. It then dismisses the dialog on the main thread and
 * starts the system installer through a content Uri that ApkProvider serves. The main-thread
 * handler carries progress and the result back from the download thread. downloadApk must be
 * called on the main thread because it creates and shows the dialog.
 */
package com.renmeza.teacher.tool.service;

import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包，下载完成后交给系统安装
 */
public class UpdateVersionService {

	/**
	 * The install intent and the provider's getType both use this MIME type.
	 */
	private static final String APK_TYPE = "application/vnd.android.package-archive";

	private final String apkUrl;
	private final Context context;
	/**
	 * Bound to the main looper, so posts from the download thread can touch the dialog.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ProgressDialog progressDialog;

	public UpdateVersionService(String apkUrl, Context context) {
		this.apkUrl = apkUrl;
		this.context = context;
	}

	/** 下载的安装包存放位置 */
	static File apkFile(Context context) {
		// The downloader writes this path and the provider reads it, and each download overwrites
		// the previous file.
		return new File(context.getCacheDir(), "update.apk");
	}

	/** 显示下载进度，在后台线程下载，完成后提示安装 */
	public void downloadApk() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载新版本");
		// Non-cancellable, so only finish dismisses the dialog.
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any exception, including a non-OK status, leads to finish(false).
					download();
					finish(true);
				} catch (Exception e) {
					finish(false);
				}
			}
		}).start();
	}

	private void download() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
		// A non-OK status is turned into an exception, so an error page is never saved as the APK.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new java.io.IOException("HTTP " + conn.getResponseCode());
		}
		// This is −1 when the server sends no length; then no progress is posted and the bar stays
		// at 0.
		final int total = conn.getContentLength();
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(apkFile(context));
		try {
			byte[] buf = new byte[8192];
			int n, done = 0;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				done += n;
				if (total > 0) {
					// Long arithmetic avoids int overflow once more than about 21 MB has arrived.
					// For example, 5,000,000 of 20,000,000 bytes gives 25.
					final int percent = (int) (done * 100L / total);
					handler.post(new Runnable() {
						@Override
						public void run() {
							progressDialog.setProgress(percent);
						}
					});
				}
			}
		} finally {
			// Runs on success and failure alike, after the loop has begun.
			out.close();
			in.close();
			conn.disconnect();
		}
	}

	private void finish(final boolean ok) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Runs on the main thread, and dismisses the dialog before installing or showing
				// the toast.
				progressDialog.dismiss();
				if (ok) {
					installApk();
				} else {
					Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/** 系统安装界面只能通过 content 地址读取本应用的文件，由 ApkProvider 提供 */
	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The authority is the package name plus ".update", so ApkProvider has to be registered
		// under that authority. The "update.apk" path is never read, because openFile always opens
		// apkFile.
		intent.setDataAndType(Uri.parse("content://" + context.getPackageName() + ".update/update.apk"), APK_TYPE);
		// NEW_TASK is needed when context is not an Activity. The read grant lets the installer
		// open the Uri through the provider.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}

	/** 把下载好的安装包只读地交给安装程序 */
	public static class ApkProvider extends ContentProvider {

		@Override
		public boolean onCreate() {
			// No setup is needed because the file is looked up again on every open.
			return true;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// The Uri and requested mode are ignored, and the cached APK is always opened
			// read-only. This throws FileNotFoundException when nothing has been downloaded yet.
			return ParcelFileDescriptor.open(apkFile(getContext()), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return APK_TYPE;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The provider serves only the file, so every table operation returns null or 0.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
