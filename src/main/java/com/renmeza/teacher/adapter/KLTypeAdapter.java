/*
 * A single-choice list for the subject-category filter; its rows get CheckListAdapter's coloring,
 * and getIsChecked returns the checked map made by the most recently constructed instance, or null
 * before the first.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * 科类筛选（不限/文史/理工）的单选列表（见 CheckListAdapter），选中状态在本类自己的静态 map 里。
 */
public class KLTypeAdapter extends CheckListAdapter {

	private static HashMap<Integer, Boolean> isChecked;

	public KLTypeAdapter(Context context, List<String> list) {
		super(context, list, isChecked = new HashMap<Integer, Boolean>());
	}

	public static HashMap<Integer, Boolean> getIsChecked() {
		return isChecked;
	}
}
