package com.renmeza.teacher.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

// SKELETON (issue 3): members only; fill in and drop this line.
public class ServiceViewpagerAdapter extends PagerAdapter {

	public ServiceViewpagerAdapter(List<View> views) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
