/*
 * Lists ProvinceBean province names in CheckListAdapter rows; its checked map is private and
 * starts empty, so every row keeps the default text color.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;

import com.renmeza.teacher.tool.ProvinceBean;

import java.util.HashMap;
import java.util.List;

/**
 * 省份列表，每行显示一个名称（CheckListAdapter 的行，没有选中的一行）。
 */
public class ProvinceAdapter extends CheckListAdapter {

	public ProvinceAdapter(Context context, List<ProvinceBean> list) {
		super(context, list, new HashMap<Integer, Boolean>());
	}

	@Override
	protected String getName(int position) {
		return ((ProvinceBean) list.get(position)).getProvince();
	}
}
