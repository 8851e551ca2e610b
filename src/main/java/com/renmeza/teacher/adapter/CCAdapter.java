/*
 * A single-choice list for the education-level filter; its rows get CheckListAdapter's orange
 * marking, and getIsChecked returns the checked map of the most recently constructed instance, or
 * null before the first one exists.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * 层次筛选（不限/本科/专科）的单选列表（见 CheckListAdapter），选中状态在本类自己的静态 map 里。
 */
public class CCAdapter extends CheckListAdapter {

	private static HashMap<Integer, Boolean> isChecked;

	public CCAdapter(Context context, List<String> list) {
		super(context, list, isChecked = new HashMap<Integer, Boolean>());
	}

	public static HashMap<Integer, Boolean> getIsChecked() {
		return isChecked;
	}
}
