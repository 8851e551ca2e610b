package com.renmeza.teacher.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

// SKELETON (issue 3): members only; fill in and drop this line.
public class MyOrderViewpagerAdapter extends PagerAdapter {

	public MyOrderViewpagerAdapter(List<View> views, Context context) {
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
