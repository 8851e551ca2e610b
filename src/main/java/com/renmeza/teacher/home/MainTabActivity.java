package com.renmeza.teacher.home;

import android.app.TabActivity;

// SKELETON (issue 5): members only; fill in and drop this line.
public class MainTabActivity extends TabActivity {

	public void toOrderPage() {
	}
}
