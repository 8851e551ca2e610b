/*
 * Turns a list of WheelMoudle entries into TosGallery wheel rows, one centered WheelTextView per
 * entry showing its time text. A row is created at a fixed 35dp height converted to pixels; a view
 * passed back for reuse keeps its layout and only gets new text, color and size. Selected entries
 * show in orange_new at size 16, and unselected ones in text_weak at size 15.
 */
package com.renmeza.teacher.widget.wheel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renmeza.teacher.R;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.widget.wheel.TosGallery;
import com.renmeza.teacher.widget.wheel.WheelTextView;
import com.renmeza.teacher.widget.wheel.moudle.WheelMoudle;

import java.util.List;

public class YearAdapter extends BaseAdapter {

	private List<WheelMoudle> wheelMoudles;
	private Context mContext;
	private int mHeight;

	public YearAdapter(Context context, List<WheelMoudle> wheelMoudles) {
		// Converts the 35dp row height to pixels once, for example 105px at a 3x density, and
		// every new row uses this value.
		this.mHeight = CommonUtils.dp2px(context, 35);
		this.wheelMoudles = wheelMoudles;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// With a null list the wheel reports 0 rows.
		return wheelMoudles != null ? wheelMoudles.size() : 0;
	}

	@Override
	public View getItem(int position) {
		// Builds a new row each time rather than returning the entry, since convertView and parent
		// are null.
		return getView(position, null, null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WheelTextView txv = null;
		if (convertView == null) {
			convertView = new WheelTextView(mContext);
			TosGallery.LayoutParams params = new TosGallery.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
			convertView.setLayoutParams(params);
			txv = (WheelTextView) convertView;
			txv.setGravity(Gravity.CENTER);
		}
		String timeStr = wheelMoudles.get(position).time;
		// A supplied convertView is cast directly, so recycled views must be WheelTextView
		// instances.
		if (txv == null) {
			txv = (WheelTextView) convertView;
		}
		txv.setText(timeStr);
		WheelMoudle moudle = wheelMoudles.get(position);
		// Styling is applied on both branches so that recycled rows lose the highlight of whatever
		// position they showed before.
		if (moudle.select) {

			txv.setTextColor(mContext.getResources().getColor(
					R.color.orange_new));
			txv.setTextSize(16);
		} else {

			txv.setTextColor(mContext.getResources().getColor(
					R.color.text_weak));

			txv.setTextSize(15);

		}
		return convertView;
	}

}
