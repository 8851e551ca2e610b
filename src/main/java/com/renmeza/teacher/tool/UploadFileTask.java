package com.renmeza.teacher.tool;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.dravitra.service.UrlMgr;
import com.renmeza.teacher.base.BaseActivity;

import java.io.File;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 上传生成的海报：截屏得到的/sdcard/授权码-poster.png连同海报样式发往生成海报接口，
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
		try {
			HttpPost post = new HttpPost(UrlMgr.URL_generatePoster);
			MultipartEntity entity = new MultipartEntity();
			entity.addPart("userkey", new StringBody(UserUtil.getUserKey(activity)));
			entity.addPart("authcode", new StringBody(authcode));
			entity.addPart("styleid", new StringBody(type));
			entity.addPart("inputFile", new FileBody(new File("/sdcard/" + authcode + "-poster.png")));
			post.setEntity(entity);
			return EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		BaseActivity a = (BaseActivity) activity;
		a.cancelProgress();
		JSONObject json;
		try {
			json = new JSONObject(result);
		} catch (Exception e) {
			json = new JSONObject();
		}
		if (json.optString("rtnStatus").equals("true")) {
			SharedPreferences.Editor editor = a.getSharedPreferences("LOGIN_INFO", 0).edit();
			editor.putString("posterurl", json.optString("posterurl"));
			editor.commit();
			a.toast("海报生成成功");
		} else {
			a.toast("海报生成失败");
		}
		a.finish();
	}
}
