/*
 * A single-choice list for the enrollment-plan type filter; rows get CheckListAdapter's coloring,
 * and getIsChecked returns the checked map of the most recently constructed instance, or null
 * before any exists.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * 招生计划类型筛选的单选列表（见 CheckListAdapter），选中状态在本类自己的静态 map 里。
 */
public class PlaneTypeAdapter extends CheckListAdapter {

	private static HashMap<Integer, Boolean> isChecked;

	public PlaneTypeAdapter(Context context, List<String> list) {
		super(context, list, isChecked = new HashMap<Integer, Boolean>());
	}

	public static HashMap<Integer, Boolean> getIsChecked() {
		return isChecked;
	}
}
