/*
 * A GridView that measures itself to the full height of its content, so it can sit inside a
 * scrolling list item without scrolling on its own.
 */
package com.renmeza.teacher.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ListView条目中的GridView：按全部内容的高度显示，自身不滚动
 */
public class GridViewForListView extends GridView {

	public GridViewForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge limit makes GridView measure every row. Shifting right by two keeps
		// the size inside the 30 bits MeasureSpec allows, because the top two bits hold the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
