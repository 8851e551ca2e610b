package com.renmeza.teacher.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

// SKELETON (issue 3): members only; fill in and drop this line.
public class IndexViewPager extends ViewPager {

	public IndexViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScanScroll(boolean isCanScroll) {
	}
}
