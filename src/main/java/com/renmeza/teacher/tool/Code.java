package com.renmeza.teacher.tool;

import android.graphics.Bitmap;

// SKELETON (issue 3): members only; fill in and drop this line.
public class Code {

	public static Code getInstance() {
		return null;
	}

	public Bitmap createBitmap() {
		return null;
	}

	public String getCode() {
		return null;
	}
}
