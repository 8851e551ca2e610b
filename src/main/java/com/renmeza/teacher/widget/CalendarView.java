package com.renmeza.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SKELETON (issue 3): members only; fill in and drop this line.
public class CalendarView extends View {

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIndex(int index) {
	}
}
