/*
 * Sends the PNG saved by ScreenShot to the poster-generation endpoint, along with userkey,
 * authcode and the style id. The network call goes through UploadPicTask.upload and the reply
 * through UploadPicTask.parse. onPreExecute and onPostExecute show and cancel the progress
 * indicator, so the activity must be a BaseActivity.
 */
package com.renmeza.teacher.tool;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import com.dravitra.service.UrlMgr;
import com.renmeza.teacher.base.BaseActivity;

import org.json.JSONObject;

/**
 * 上传生成的海报：截屏得到的/sdcard/授权码-poster.png连同海报样式发往生成海报接口（上传同 UploadPicTask），
 * 成功后保存返回的posterurl；无论成败都关闭生成页面（其返回、分享栏已隐藏），我的海报页面回到前台时显示新海报
 */
public class UploadFileTask extends AsyncTask<String, Integer, String> {

	private Activity activity;
	private String type;// 海报样式

	public UploadFileTask(Activity activity, String type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	protected void onPreExecute() {
		((BaseActivity) activity).showProgress();
	}

	@Override
	protected String doInBackground(String... params) {
		String authcode = UserUtil.getUserLoginInfo(activity).authcode;
		// userkey and authcode are URL-encoded; the style id is appended as given.
		return UploadPicTask.upload(UrlMgr.URL_generatePoster + "?userkey=" + Uri.encode(UserUtil.getUserKey(activity))
				+ "&authcode=" + Uri.encode(authcode) + "&styleid=" + type, "/sdcard/" + authcode + "-poster.png");
	}

	@Override
	protected void onPostExecute(String result) {
		BaseActivity a = (BaseActivity) activity;
		a.cancelProgress();
		JSONObject json = UploadPicTask.parse(result);
		// optString turns a boolean true into "true", so both a boolean and a string reply pass
		// this check. A missing key gives "", which counts as failure.
		if (json.optString("rtnStatus").equals("true")) {
			// Mode 0 is MODE_PRIVATE.
			SharedPreferences.Editor editor = a.getSharedPreferences("LOGIN_INFO", 0).edit();
			editor.putString("posterurl", json.optString("posterurl"));
			editor.commit();
			a.toast("海报生成成功");
		} else {
			a.toast("海报生成失败");
		}
		// Finishing runs after both branches.
		a.finish();
	}
}
