package com.renmeza.teacher.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;

// SKELETON (issue 3): members only; fill in and drop this line.
public class WheelView extends TosGallery {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollCycle(boolean scrollCycle) {
	}
}
