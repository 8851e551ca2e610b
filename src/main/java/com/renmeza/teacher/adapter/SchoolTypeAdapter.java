/*
 * A single-choice list of level names from the server; getIsChecked returns the most recently
 * constructed instance's map, and setList lets the names arrive after construction.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * 学校层次筛选（服务器返回的层次）的单选列表（见 CheckListAdapter），选中状态在本类自己的静态 map 里。
 */
public class SchoolTypeAdapter extends CheckListAdapter {

	private static HashMap<Integer, Boolean> isChecked;

	public SchoolTypeAdapter(Context context, List<String> list) {
		super(context, list, isChecked = new HashMap<Integer, Boolean>());
	}

	public static HashMap<Integer, Boolean> getIsChecked() {
		return isChecked;
	}

	/**
	 * The checked map is keyed by position and survives the swap, so a position checked before
	 * stays checked in the new list.
	 */
	public void setList(List<String> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
