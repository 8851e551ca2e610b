package com.renmeza.teacher.oldmethd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.io.File;

// SKELETON (issue 12): members only; fill in and drop this line.
public class MovieRecorderView extends LinearLayout {

	public MovieRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startrecord() {
	}

	public void stop() {
	}

	public File getmVecordFile() {
		return null;
	}
}
