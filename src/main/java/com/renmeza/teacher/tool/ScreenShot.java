package com.renmeza.teacher.tool;

import android.app.Activity;

// SKELETON (issue 3): members only; fill in and drop this line.
public class ScreenShot {

	public void shoot(Activity activity, String authcode) {
	}

	public void shoot1(Activity activity, String authcode, int width, int height) {
	}
}
