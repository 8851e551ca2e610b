/*
 * Uploads one file as multipart and acts on the server's reply according to type. doInBackground
 * picks the endpoint from type, falls back to the current user's key when the first parameter is
 * empty, and posts through upload. onPostExecute parses the reply with parse and, on success,
 * refreshes the album, saves the avatar or opens the share dialog. upload and parse are
 * package-level helpers that UploadFileTask and UploadVoiceFileTask also call.
 */
package com.renmeza.teacher.tool;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.renmeza.teacher.R;
import com.renmeza.teacher.discover.DiscoverActivity;
import com.renmeza.teacher.http.Url;
import com.renmeza.teacher.my.userinfo.UserInfoActivity;
import com.renmeza.teacher.widget.MyToast;

import java.io.File;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传一张图片：execute(userkey（"" 为当前用户）, videoDescription, fileType（11 图片）, 文件路径)。
 * 按 type 处理服务器给的地址（filePath）："1" 相册照片，刷新相册；"3" 头像，存为头像；
 * "4" 二维码名片截图，打开分享。
 */
public class UploadPicTask extends AsyncTask<String, Integer, String> {

	private Activity activity;
	private String type;

	public UploadPicTask(Activity activity, String type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	protected String doInBackground(String... params) {
		// "1" → addUserAlbumVideo and "3" → uploadUserImg; every other type, including "4", goes
		// to uploadFile.
		String path = "1".equals(type) ? "addUserAlbumVideo" : "3".equals(type) ? "uploadUserImg" : "uploadFile";
		// Null and "" are both treated as empty here.
		String userkey = TextUtils.isEmpty(params[0]) ? UserUtil.getUserKey(activity) : params[0];
		// Four parameters are required. userkey and the description are encoded, while fileType is
		// appended unencoded.
		return upload(Url.Server + path + "?userkey=" + Uri.encode(userkey) + "&videoDescription="
				+ Uri.encode(params[1]) + "&fileType=" + params[2], params[3]);
	}

	@Override
	protected void onPostExecute(String result) {
		JSONObject json = parse(result);
		// optBoolean is false for a missing key, and parse returns an empty object when there is
		// no reply, so a failed request also takes the error-toast branch, which falls back to
		// "上传失败" when there is no rtnMsg.
		if (!json.optBoolean("rtnStatus")) {
			MyToast.myTosat(activity, R.drawable.tip_error, json.optString("rtnMsg", "上传失败"), Toast.LENGTH_SHORT);
		} else if ("1".equals(type)) {
			((UserInfoActivity) activity).getUserAlbumVideo(true);
		} else if ("3".equals(type)) {
			// The server's filePath is passed on as the new avatar address.
			UserInfoActivity.saveLogUrl(activity, json.optString("filePath"));
		} else if ("4".equals(type)) {
			DiscoverActivity.showShareDialog(activity, json.optString("filePath"));
		}
	}

	/** 以 multipart 上传文件（字段 inputFile），返回服务器的回答；失败时为 null */
	static String upload(String url, String filePath) {
		// Each call creates its own client, and finally shuts it down so its connections are
		// released on every path.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(url);
			MultipartEntity entity = new MultipartEntity();
			// The server reads the file from the field "inputFile". A missing file fails when the
			// request is executed, and the method then returns null.
			entity.addPart("inputFile", new FileBody(new File(filePath)));
			post.setEntity(entity);
			// UTF-8 is used only when the response declares no charset. The body is returned
			// whatever the HTTP status.
			return EntityUtils.toString(client.execute(post).getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	/** 服务器的回答；没有回答或读不懂时为空对象 */
	static JSONObject parse(String result) {
		try {
			// Null becomes "{}" and invalid JSON an empty object, so callers always get an object
			// and its opt calls fall back to their defaults.
			return new JSONObject(result == null ? "{}" : result);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}
}
