/*
 * Uploads a voice recording with params[0] as the file path and params[1] as its length in
 * seconds, through UploadPicTask.upload. The reply is parsed with UploadPicTask.parse, and the
 * result drives the UserInfoActivity layout: state 1 on success and state 2 on failure.
 */
package com.renmeza.teacher.tool;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.renmeza.teacher.R;
import com.renmeza.teacher.http.Url;
import com.renmeza.teacher.my.userinfo.UserInfoActivity;
import com.renmeza.teacher.widget.MyToast;

import org.json.JSONObject;

/**
 * 上传语音介绍：execute(文件路径, 秒数)。成功后记下地址（LOGIN_INFO path）并显示播放条，失败回到“按住说话”
 */
public class UploadVoiceFileTask extends AsyncTask<String, Integer, String> {

	private UserInfoActivity activity;

	public UploadVoiceFileTask(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		// Only userkey is encoded; the duration is appended as given.
		return UploadPicTask.upload(Url.Server + "addAudioIntroduction?userkey="
				+ Uri.encode(UserUtil.getUserKey(activity)) + "&mediaTimeLong=" + params[1], params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		JSONObject json = UploadPicTask.parse(result);
		// A missing or unreadable reply parses to an empty object, so it takes the failure branch.
		if (json.optBoolean("rtnStatus")) {
			String url = json.optString("filePath");
			// The activity gets the address before the layout switch, so the playback bar has it
			// when state 1 is shown.
			activity.setVoicePath(url);
			activity.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).edit().putString("path", url).commit();
			activity.setVoiceLyout(1);
		} else {
			MyToast.myTosat(activity, R.drawable.tip_error, json.optString("rtnMsg", "上传失败"), Toast.LENGTH_SHORT);
			activity.setVoiceLyout(2);
		}
	}
}
