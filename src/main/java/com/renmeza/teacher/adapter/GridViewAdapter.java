/*
 * Backs a photo grid whose first cell is an upload tile and whose other cells show UserAlbumVideo
 * thumbnails, so grid position p maps to list index p - 1. setSeclection keeps three selection
 * records in step: checkedList by list index, getListPosition by grid position, and the static
 * comma-joined str_list_photo. setList swaps the data and calls init to resize the per-cell state
 * before redrawing. editStatus decides whether selection badges appear.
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
import com.renmeza.teacher.moudle.UserAlbumVideo;
import com.renmeza.teacher.tool.CommonUtil;
import com.renmeza.teacher.tool.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {

	private Context cxt;
	private List<UserAlbumVideo> list;
	/**
	 * Static, so every GridViewAdapter instance shares one map, and each call to init replaces it.
	 */
	private static HashMap<Integer, Boolean> isChecked;
	private List<Boolean> checkedList = new ArrayList<Boolean>();
	/**
	 * Holds the selected file paths, each followed by a comma, e.g. "a.jpg,b.jpg,"; because it is
	 * static, it outlives the adapter instance.
	 */
	public static String str_list_photo;
	public HashMap<Integer, String> getListPosition = new HashMap<Integer, String>();
	private boolean editStatus;

	public GridViewAdapter(Context cxt, List<UserAlbumVideo> list) {
		this.cxt = cxt;
		this.list = list;
		init();
	}

	// 用户选中项
	public void setSeclection(int position) {
		// position is a grid position; the upload tile at 0 has no entry, so position must be at
		// least 1, and index position - 1 reads the item.
		if (checkedList.get(position - 1)) { // 该项已被选中，则取消选中

			checkedList.set(position - 1, false);

			// Deselecting removes this file path and its comma from the joined string, keeping
			// the other selections.
			String head = str_list_photo.replace(list.get(position - 1).filePath + ",", "");

			str_list_photo = head;

			Log.v("silen", "position = false");

			getListPosition.remove(position);

		} else {

			checkedList.set(position - 1, true);
			// Selecting appends the item's filePath to the joined string.
			str_list_photo = (str_list_photo == null ? "" : str_list_photo) + list.get(position - 1).filePath + ",";

			Log.v("silen", "position = true");

			// Keyed by grid position, so tapping position 3 stores the filePath of list item 2.
			getListPosition.put(position, list.get(position - 1).filePath);

		}

	}

	// 重置选项
	public void resetSelect() {
		// Clears checkedList only; str_list_photo and getListPosition keep their entries.
		for (int i = 0; i < checkedList.size(); i++) {
			checkedList.set(i, false);
		}

	}

	public HashMap<Integer, String> getListPosition() {
		return getListPosition;
	}

	public void setEditStatus(boolean editStatus) {
		this.editStatus = editStatus;
	}

	public void setList(List<UserAlbumVideo> list) {
		this.list = list;
		init();
		notifyDataSetChanged();
	}

	@SuppressLint("UseSparseArrays")
	private void init() {
		isChecked = new HashMap<Integer, Boolean>();
		// Sizes both structures to list.size() + 1, one per grid cell; checkedList is cleared
		// first, so each setList rebuilds it.
		checkedList.clear();
		for (int i = 0; i < list.size() + 1; i++) {

			getIsChecked().put(i, false);
			checkedList.add(false);
		}

	}

	public void resetChecked() {
		// Touches keys 0 to list.size() - 1 only; the extra key set by init is left as it was.
		for (int i = 0; i < list.size(); i++) {
			getIsChecked().put(i, false);
		}
		notifyDataSetChanged();
	}

	public void allChecked() {
		for (int i = 0; i < list.size(); i++) {
			getIsChecked().put(i, true);
		}
		notifyDataSetChanged();
	}

	public static HashMap<Integer, Boolean> getIsChecked() {
		return isChecked;
	}

	public static void setIsChecked(HashMap<Integer, Boolean> isChecked) {
		GridViewAdapter.isChecked = isChecked;
	}

	@Override
	public int getCount() {
		// Both branches give list.size() + 1, so an empty list still shows the upload tile on its
		// own.
		if(list.size()==0){
			return 1;
		}else{
			return list.size() + 1;
		}
		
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
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(cxt).inflate(
					R.layout.activity_griditem_addpic, null);
			holder = new ViewHolder();
			holder.ff_img_select = (ImageView) convertView
					.findViewById(R.id.ff_img_select);
			holder.imageView1 = (ImageView) convertView
					.findViewById(R.id.imageView1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position == 0) { // 第一个显示添加的位置
			holder.imageView1.setImageBitmap(null);
			holder.imageView1.setBackgroundResource(R.drawable.upload_images1);
			holder.ff_img_select.setVisibility(View.GONE);
		} else {
			// 其他显示和动态添加的相片
			holder.imageView1.setImageBitmap(readBitmap(R.drawable.default_school));
			// The RGB_565 placeholder set just above stays in place until CommonUtil.displayImage
			// replaces it with the thumbnail.
			CommonUtil.displayImage(list.get(position - 1).thumbnail,holder.imageView1);
			if (editStatus) {
				holder.ff_img_select.setVisibility(View.VISIBLE);
				holder.ff_img_select
						.setBackgroundResource(R.drawable.select_default);
				// The badge reflects the item's own isSelect flag, not checkedList, so
				// setSeclection alone does not change it.
				holder.ff_img_select
						.setBackgroundResource(list.get(position - 1).isSelect ? R.drawable.select
								: R.drawable.select_default);
			} else {
				holder.ff_img_select.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView imageView1,ff_img_select;
		
	}
	/**
	 * Decodes a drawable resource as RGB_565, which uses two bytes per pixel instead of the four
	 * used by ARGB_8888.
	 */
	private Bitmap readBitmap(int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = cxt.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}
}
