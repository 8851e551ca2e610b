/*
 * A single-choice list for the province filter of enrollment plans that shows each ProvinceBean's
 * province name. getIsChecked returns the map of the most recently constructed instance, so a
 * caller that marks a row must be working with the adapter currently on screen.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;

import com.renmeza.teacher.tool.ProvinceBean;

import java.util.HashMap;
import java.util.List;

/**
 * 招生计划的省份筛选的单选列表（见 CheckListAdapter），选中状态在本类自己的静态 map 里。
 */
public class ProviceListAdapter extends CheckListAdapter {

	private static HashMap<Integer, Boolean> isChecked;

	public ProviceListAdapter(Context context, List<ProvinceBean> list) {
		super(context, list, isChecked = new HashMap<Integer, Boolean>());
	}

	public static HashMap<Integer, Boolean> getIsChecked() {
		return isChecked;
	}

	@Override
	protected String getName(int position) {
		return ((ProvinceBean) list.get(position)).getProvince();
	}
}
