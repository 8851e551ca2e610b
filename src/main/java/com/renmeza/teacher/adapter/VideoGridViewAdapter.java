/*
 * Drives a grid in which position 0 is a fixed add-upload tile and every other position shows a
 * video thumbnail that can be checked in edit mode. videopicList supplies the thumbnails and
 * vedioUrlList the video urls at the same indexes; checkedList holds the per-cell flags that
 * getView draws, and selectUrl collects position-to-url pairs for checked cells. A separate static
 * isChecked map, shared by all instances and replaced whenever a new adapter is built, is sized
 * alongside the flags but is not read when drawing.
 */
package com.renmeza.teacher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.tool.CommonUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoGridViewAdapter extends BaseAdapter {
	private Context cxt;
	private List<String> videopicList;
	private static HashMap<Integer, Boolean> isChecked;
	public static String str_list_photo;
	private List<Boolean> checkedList = new ArrayList<Boolean>();
	private boolean editStatus = false;
	public HashMap<Integer, String> selectUrl = new HashMap<Integer, String>();
	// 全部视频Url，用于记录选中位置
	public List<String> vedioUrlList = new ArrayList<String>();

	// 点击时触发
	public void setItemClick(int position) {
		// Toggles one cell and keeps selectUrl in step: checking stores the url from vedioUrlList
		// at the same position, and unchecking removes it. Callers must redraw before the new mark
		// shows.
		if (checkedList.get(position)) {
			checkedList.set(position, false);
			selectUrl.remove(position);

		} else {
			checkedList.set(position, true);
			selectUrl.put(position, vedioUrlList.get(position));
		}
	}

	public HashMap<Integer, String> getSelectUrl() {
		return selectUrl;
	}

	/**
	 * Entering or leaving edit mode resets checkedList to all false; entries already in selectUrl
	 * are not touched.
	 */
	public void setEditStatus(boolean isSelect) {
		editStatus = isSelect;
		initCheckedList();
	}

	public VideoGridViewAdapter(Context cxt, List<String> videopicList,
			List<String> vedioUrlList) {
		this.cxt = cxt;
		this.videopicList = videopicList;
		this.vedioUrlList = vedioUrlList;
		init();
	}

	@SuppressLint("UseSparseArrays")
	private void init() {
		isChecked = new HashMap<Integer, Boolean>();
		initCheckedList();
	}

	private void initCheckedList() {
		checkedList.clear();
		// One flag per thumbnail, position 0 included, so the indexes line up with videopicList.
		for (int i = 0; i < videopicList.size(); i++) {
			getIsChecked().put(i, false);
			checkedList.add(false);
		}
	}

	/**
	 * This changes only the static isChecked map; getView draws from checkedList.
	 */
	public void resetChecked() {
		for (int i = 0; i < videopicList.size(); i++) {
			getIsChecked().put(i, false);
		}
		notifyDataSetChanged();
	}

	public void allChecked() {
		for (int i = 0; i < videopicList.size(); i++) {
			getIsChecked().put(i, true);
			// Position 0 is the add tile, so only real videos are marked and added to selectUrl;
			// with five cells, positions 1 to 4 end up checked.
			if (i > 0) {
				checkedList.set(i, true);
				selectUrl.put(i, vedioUrlList.get(i));
			}
		}
		notifyDataSetChanged();
	}

	public static HashMap<Integer, Boolean> getIsChecked() {
		return isChecked;
	}

	public static void setIsChecked(HashMap<Integer, Boolean> isChecked) {
		VideoGridViewAdapter.isChecked = isChecked;
	}

	@Override
	public int getCount() {
		return videopicList.size();
	}

	@Override
	public Object getItem(int position) {
		return videopicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(cxt).inflate(
					R.layout.item_gridview_addvoidepic, null);
			holder = new ViewHolder();

			holder.ff_img_select = (ImageView) convertView
					.findViewById(R.id.video_img_select);
			holder.imageView1 = (ImageView) convertView
					.findViewById(R.id.uploadvideo_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The add tile never shows a select mark, whatever the edit state or the flags.
		if (position == 0) {
			holder.imageView1.setImageBitmap(readBitmap(R.drawable.add_upload));
			holder.ff_img_select.setVisibility(View.GONE);
		} else {
			CommonUtil.displayImage(videopicList.get(position),holder.imageView1);
			if (editStatus) {
				holder.ff_img_select.setVisibility(View.VISIBLE);
				holder.ff_img_select
						.setBackgroundResource(R.drawable.select_default);
				holder.ff_img_select
						.setBackgroundResource(checkedList.get(position) ? R.drawable.select
								: R.drawable.select_default);
			} else {
				holder.ff_img_select.setVisibility(View.GONE);
			}

		}
		return convertView;
	}

	private Bitmap readBitmap(int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel instead of four, which halves the memory of the
		// decoded tile image.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = cxt.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	private class ViewHolder {
		private ImageView imageView1;
		private ImageView ff_img_select;
	}
}
