/*
 * Multi-select picker over the device's images, newest first. initData reads every image path from
 * MediaStore into images, and the grid draws each with a tick showing its isSelected flag. Taps
 * toggle the flag but refuse a new pick once max are chosen; unpicking always works. "Done"
 * returns the chosen paths as "paths" with RESULT_OK. Back closes without setting a result, so the
 * caller gets RESULT_CANCELED.
 */
package com.renmeza.teacher.my.userinfo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 从本机图片中多选：extra total 为短文里已有的个数，合计最多九个；“完成”把所选图片的路径以 paths 交回
 */
public class ChooseAlbumPicActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private GridView album_grid;
	private List<ImageItem> images = new ArrayList<ImageItem>();
	/**
	 * Picks left: nine minus the count the caller already has.
	 */
	private int max;

	private BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflated without a parent, so the item layout's root layout params are not
				// applied.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_griditem_albumchoose, null);
			}
			CommonUtils.displayImage("file://" + images.get(position).imagePath,
					(ImageView) convertView.findViewById(R.id.album_img));
			((ImageView) convertView.findViewById(R.id.album_check))
					.setImageResource(images.get(position).isSelected ? R.drawable.select : R.drawable.select_default);
			return convertView;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_albumvideopic);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle("选择图片");
		setBackBtnVisible();
		setRightText(R.string.complete);
		album_grid = (GridView) findViewById(R.id.album_grid);
	}

	@Override
	protected void initListener() {
		super.initListener();
		album_grid.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		// Example: total 4 gives max 5; total 9 or more gives 0 or less, so every new pick is
		// refused.
		max = 9 - getIntent().getIntExtra("total", 0);
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
		// A null cursor leaves the grid empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ImageItem item = new ImageItem();
				item.imagePath = cursor.getString(0);
				images.add(item);
			}
			// Closed once all rows are read.
			cursor.close();
		}
		album_grid.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageItem item = images.get(position);
		// Unpicking is never blocked. Example: with max 5 and five picked, a sixth tap shows the
		// limit and changes nothing.
		if (!item.isSelected && selected().size() >= max) {
			toast("最多只能选择" + max + "张");
			return;
		}
		item.isSelected = !item.isSelected;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if (v == rightBtn) {
			// Paths come back in grid order (newest first), not in the order they were tapped.
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", selected()));
			finish();
		}
	}

	/**
	 * Scans all images each call, so the count on each tap is always current.
	 */
	private ArrayList<String> selected() {
		ArrayList<String> paths = new ArrayList<String>();
		for (ImageItem item : images) {
			if (item.isSelected) {
				paths.add(item.imagePath);
			}
		}
		return paths;
	}
}
