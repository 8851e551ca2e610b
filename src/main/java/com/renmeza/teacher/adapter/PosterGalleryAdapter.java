/*
 * Feeds a Gallery with one ImageView per drawable resource id. getCount is the array length, and
 * getItem returns the id itself, boxed.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * 海报样式的预览图，每个图片资源一张。
 */
public class PosterGalleryAdapter extends BaseAdapter {

	private Context mContext;
	private int[] drawableIds;

	public PosterGalleryAdapter(Context context, int[] drawableIds) {
		this.mContext = context;
		this.drawableIds = drawableIds;
	}

	@Override
	public int getCount() {
		return drawableIds.length;
	}

	@Override
	public Object getItem(int position) {
		return drawableIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are cast straight to ImageView; the cast holds because getView never
		// returns anything else.
		ImageView imageView = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
		// The height fills the gallery and the width wraps, and with adjustViewBounds and
		// FIT_CENTER the width follows the aspect ratio. For example, a 300x600 image in an
		// 800-pixel-tall gallery becomes 400 pixels wide.
		imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT,
				Gallery.LayoutParams.MATCH_PARENT));
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageResource(drawableIds[position]);
		return imageView;
	}
}
