/*
 * Binds a list to rows that show each item's name, and turns a row orange when its position maps
 * to true in a map the subclass hands in. Subclasses choose the row text through getName and
 * decide whether callers outside can reach that map.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmeza.teacher.R;

import java.util.HashMap;
import java.util.List;

/**
 * 筛选用的单选列表，选中的一行显示为橙色。每个子类把选中状态放在自己的静态 map 里：
 * 调用者先 resetChecked()，再 XxxAdapter.getIsChecked().put(position, true)。
 */
public class CheckListAdapter extends BaseAdapter {

	/**
	 * Keyed by row position; a missing key and false both mean unchecked.
	 */
	private HashMap<Integer, Boolean> isChecked;
	protected Context mContext;
	protected List<?> list;

	protected CheckListAdapter(Context context, List<?> list, HashMap<Integer, Boolean> isChecked) {
		this.mContext = context;
		this.list = list;
		this.isChecked = isChecked;
	}

	public void resetChecked() {
		isChecked.clear();
		notifyDataSetChanged();
	}

	/** 一行显示的文字 */
	protected String getName(int position) {
		// String.valueOf makes a null item show as "null" instead of throwing.
		return String.valueOf(list.get(position));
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_schooltype, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(getName(position));
		// The color is set on every bind, so a recycled row that was orange goes back to the
		// default when its new position is unchecked. Boolean.TRUE.equals also treats a null map
		// value as unchecked.
		name.setTextColor(mContext.getResources().getColor(
				Boolean.TRUE.equals(isChecked.get(position)) ? R.color.orange_new : R.color.color_text_1));
		return convertView;
	}
}
