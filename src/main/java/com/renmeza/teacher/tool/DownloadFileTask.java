/*
 * Downloads the poster image named by posterurl in the stored login info into a file named after
 * authcode, on a background thread. On the UI thread the result then becomes the background of the
 * view with id myposter. doInBackground returns the saved path, or null on any exception;
 * onPostExecute shows a toast for null, which requires the activity to be a BaseActivity.
 */
package com.renmeza.teacher.tool;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 本地没有海报图片时，下载posterurl到/sdcard/授权码-poster.png，并设为我的海报页面的背景
 */
public class DownloadFileTask extends AsyncTask<String, Integer, String> {

	private Activity activity;

	public DownloadFileTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		// This is the same file name used by ScreenShot and UploadFileTask, so the download
		// overwrites a locally made poster.
		String path = "/sdcard/" + UserUtil.getUserLoginInfo(activity).authcode + "-poster.png";
		// 地址中的反斜杠换成 "//"，同分享
		String url = UserUtil.getUserLoginInfo(activity).posterurl.replaceAll("\\\\", "//");
		try {
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(path);
			byte[] buf = new byte[8192];
			int n;
			// Copies in 8 KB chunks until read signals the end of the stream.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			// The path is returned only after the whole copy has finished.
			return path;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String path) {
		if (path == null) {
			((BaseActivity) activity).toast("海报下载失败");
		} else {
			// The file is decoded on the UI thread, then wrapped as a drawable using the
			// activity's resources.
			activity.findViewById(R.id.myposter).setBackground(
					new BitmapDrawable(activity.getResources(), BitmapFactory.decodeFile(path)));
		}
	}
}
