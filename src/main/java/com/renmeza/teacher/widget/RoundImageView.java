package com.renmeza.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// SKELETON (issue 3): members only; fill in and drop this line.
public class RoundImageView extends ImageView {

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
