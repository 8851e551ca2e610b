/*
 * Shows each CityBean's city name in a CheckListAdapter row; its checked map is private and starts
 * empty, so no row is ever colored as checked.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;

import com.renmeza.teacher.tool.CityBean;

import java.util.HashMap;
import java.util.List;

/**
 * 城市列表，每行显示一个名称（CheckListAdapter 的行，没有选中的一行）。
 */
public class CityAdapter extends CheckListAdapter {

	public CityAdapter(Context context, List<CityBean> list) {
		super(context, list, new HashMap<Integer, Boolean>());
	}

	@Override
	protected String getName(int position) {
		return ((CityBean) list.get(position)).getCityname();
	}
}
