package com.renmeza.teacher.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SKELETON (issue 3): members only; fill in and drop this line.
public class RoundProgressBar extends View {

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMax(int max) {
	}

	public void setProgress(int progress) {
	}
}
