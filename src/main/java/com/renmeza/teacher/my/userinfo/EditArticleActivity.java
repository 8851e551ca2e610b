/*
 * Edits an existing article: it reuses the publish page and its shared list, adapter and
 * listeners. It loads the article by id and fills the text box and list. Saving goes to
 * updateShortEssay instead of addShortEssay.
 */
package com.renmeza.teacher.my.userinfo;

import com.android.volley.Response;
import com.renmeza.teacher.R;
import com.renmeza.teacher.moudle.UserAlbumVideo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 修改短文（extra article_id）：按 id 取回文字和图片视频，可改文字、添加图片视频，保存经 updateShortEssay
 */
public class EditArticleActivity extends PublishArticle {

	private String articleId;

	@Override
	protected void initData() {
		// super builds the adapter over list first, so the rows added below appear on
		// notifyDataSetChanged.
		super.initData();
		setTitle("编辑短文");
		setRightText(R.string.tv_save);
		articleId = getIntent().getStringExtra("article_id");
		showProgress();
		mApiHttp.qryShortEssayDetail(articleId, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				cancelProgress();
				content_et.setText(result.optString("essaytext"));
				JSONArray rows = result.optJSONArray("fileRows");
				// A missing fileRows array adds nothing and leaves only the text.
				for (int i = 0; rows != null && i < rows.length(); i++) {
					UserAlbumVideo file = new UserAlbumVideo();
					file.id = rows.optJSONObject(i).optString("id");
					file.fileType = rows.optJSONObject(i).optString("fileType");
					file.filePath = rows.optJSONObject(i).optString("filePath");
					file.thumbnail = rows.optJSONObject(i).optString("thumbnail");
					// Loaded files go in the same list as newly added ones; unlike those, they get
					// no frompath or bitmap here.
					list.add(file);
				}
				adapter.notifyDataSetChanged();
			}
		}, failed);
	}

	@Override
	protected void save() {
		showProgress();
		// Sends the whole current list, old and new files together, with the same saved and failed
		// listeners.
		mApiHttp.updateShortEssay(articleId, content_et.getText().toString(), list, saved, failed);
	}
}
