/*
 * Pages of the order screen, each a ready-made View, added to and removed from the pager exactly
 * as StudentsViewPagerAdapter does.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 订单的各个列表页（见 StudentsViewPagerAdapter）。
 */
public class MyOrderViewpagerAdapter extends StudentsViewPagerAdapter {

	public MyOrderViewpagerAdapter(List<View> views, Context context) {
		super(views);
	}
}
