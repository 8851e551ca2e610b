package com.renmeza.teacher.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

// SKELETON (issue 3): members only; fill in and drop this line.
public class GridViewForListView extends GridView {

	public GridViewForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
