package com.renmeza.teacher.tool.toolkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// SKELETON (issue 3): members only; fill in and drop this line.
public class ConfigurableReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

	public interface OnReceiveListener {
		void handleNotifications(Context context, Intent intent);
	}
}
