/*
 * Fills a grid with one thumbnail per UserAlbumVideo, loaded asynchronously through Universal
 * Image Loader. A video badge appears on each entry whose fileType is anything other than "11",
 * including null.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renmeza.teacher.R;
import com.renmeza.teacher.moudle.UserAlbumVideo;

import java.util.List;

/**
 * 短文里的图片和视频缩略图；fileType 不是 "11"（图片）的显示视频标记。
 */
public class ItemArticleGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<UserAlbumVideo> list;

	public ItemArticleGridViewAdapter(Context context, List<UserAlbumVideo> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_griditem_addduanwenpic, null);
		}
		UserAlbumVideo item = list.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.duanwenimageView);
		// Resetting to the placeholder first means a recycled cell doesn't keep the previous
		// item's picture while the new one loads.
		image.setImageResource(R.drawable.default_photo);
		// The regex "\\\\" matches one backslash, so a thumbnail path like "a\b\c.jpg" becomes
		// "a/b/c.jpg" before loading; a null thumbnail throws here.
		ImageLoader.getInstance().displayImage(item.thumbnail.replaceAll("\\\\", "/"), image);
		convertView.findViewById(R.id.duanwenvideo_img).setVisibility(
				"11".equals(item.fileType) ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
