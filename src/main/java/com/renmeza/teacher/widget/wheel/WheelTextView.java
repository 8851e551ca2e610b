package com.renmeza.teacher.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

// SKELETON (issue 3): members only; fill in and drop this line.
public class WheelTextView extends TextView {

	public WheelTextView(Context context) {
		super(context);
	}

	public WheelTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
