/*
 * Pages of the service screen, added and removed exactly as StudentsViewPagerAdapter does.
 */
package com.renmeza.teacher.adapter;

import android.view.View;

import java.util.List;

/**
 * 服务的已发布/未发布两页（见 StudentsViewPagerAdapter）。
 */
public class ServiceViewpagerAdapter extends StudentsViewPagerAdapter {

	public ServiceViewpagerAdapter(List<View> views) {
		super(views);
	}
}
