/*
 * Writes a new article: text plus up to nine images or videos shown in a grid. A tap on the cell
 * after the last file opens ArticlePicDialog while fewer than nine files exist. Results come back
 * through onActivityResult, and each becomes a UserAlbumVideo with a preview bitmap. The publish
 * button calls save. The saved listener returns RESULT_OK with fromImageGallery false on success
 * and shows rtnMsg otherwise; failed shows a network message. EditArticleActivity reuses the
 * fields, save and both listeners.
 */
package com.renmeza.teacher.my.userinfo;

import android.content.Intent;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.adapter.DuanWenEditGridViewAdapter;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.moudle.UserAlbumVideo;
import com.renmeza.teacher.staticConstant.Constant;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.widget.dialog.ArticlePicDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 写短文：文字加最多九张图片或视频（最后一格“添加”：拍照、相册多选、录像）。发布成功后带
 * fromImageGallery=false 回到调用者（请求码 7），短文列表随之重新加载。
 */
public class PublishArticle extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Protected so EditArticleActivity can fill and read it.
	 */
	protected EditText content_et;
	private GridView pic_grid;
	private ArticlePicDialog picDialog;
	/**
	 * Holds both files loaded from the server and files added here; the adapter draws this same
	 * list.
	 */
	protected List<UserAlbumVideo> list = new ArrayList<UserAlbumVideo>();
	protected DuanWenEditGridViewAdapter adapter;
	protected APIHttp mApiHttp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publisharticle);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle("发布短文");
		setBackBtnVisible();
		setRightText(R.string.publish);
		content_et = (EditText) findViewById(R.id.content_et);
		pic_grid = (GridView) findViewById(R.id.pic_grid);
		mApiHttp = new APIHttp(mContext);
	}

	@Override
	protected void initListener() {
		super.initListener();
		pic_grid.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		adapter = new DuanWenEditGridViewAdapter(mContext, list);
		pic_grid.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 最后一格是“添加”，满九个后不再添加
		if (position == list.size() && list.size() < 9) {
			// Passes the current count along with the activity.
			picDialog = new ArticlePicDialog(this, mContext, list.size());
			Window window = picDialog.getWindow();
			window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.BOTTOM);
			picDialog.showDialog();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if (v == rightBtn) {
			save();
		}
	}

	protected void save() {
		showProgress();
		mApiHttp.addShortEssay(content_et.getText().toString(), list, saved, failed);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dismissed for any result, including a cancel.
		if (picDialog != null) {
			picDialog.dismissDialog();
		}
		// 请求码与 ArticlePicDialog 一致：1 相册（paths），2 拍照（Constant.RecentlyPhotoPath），3 录像（结果码 3，path）
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// Each picked path becomes an image, "11", in the order the picker returned.
			for (String path : data.getStringArrayListExtra("paths")) {
				addFile(path, "11");
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			// Path of the photo just taken, taken from Constant.RecentlyPhotoPath.
			addFile(Constant.RecentlyPhotoPath, "11");
		} else if (requestCode == 3 && resultCode == 3) {
			addFile(data.getStringExtra("path"), "12");
		}
	}

	private void addFile(String path, String fileType) {
		UserAlbumVideo file = new UserAlbumVideo();
		file.fileType = fileType;
		// "1" is set for every file added on this page; files loaded by EditArticleActivity do not
		// get it.
		file.frompath = "1";
		file.filePath = path;
		// Preview bitmap: a compressed image for type "11", otherwise a MINI_KIND video frame.
		file.bmp = fileType.equals("11") ? CommonUtils.compressImageFromFile(path)
				: ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
		list.add(file);
		// Each file refreshes the grid, so the add cell moves one step right.
		adapter.notifyDataSetChanged();
	}

	/**
	 * rtnStatus is read as a boolean here; a missing value or the string "true" counts as failure.
	 */
	protected Response.Listener<JSONObject> saved = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			cancelProgress();
			if (response.optBoolean("rtnStatus")) {
				toast("发布成功");
				// false tells the caller to reload its article list.
				setResult(RESULT_OK, new Intent().putExtra("fromImageGallery", false));
				finish();
			} else {
				toast(response.optString("rtnMsg"));
			}
		}
	};

	/**
	 * Progress is hidden and the page stays open, so the user can try again.
	 */
	protected Response.ErrorListener failed = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			cancelProgress();
			toast("网络异常，请稍后重试");
		}
	};
}
