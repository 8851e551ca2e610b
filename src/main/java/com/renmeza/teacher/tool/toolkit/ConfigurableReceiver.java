/*
 * A BroadcastReceiver built from a list of actions that forwards every matching Intent to a
 * listener. The constructor fills the filter, and register subscribes this receiver with it. To
 * unregister, pass this same instance to Context.unregisterReceiver.
 */
package com.renmeza.teacher.tool.toolkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;

/**
 * 接收给定名称（action）的应用内广播，交给listener处理
 */
public class ConfigurableReceiver extends BroadcastReceiver {
	private final OnReceiveListener listener;
	private final IntentFilter filter = new IntentFilter();

	public ConfigurableReceiver(OnReceiveListener listener, List<String> actions) {
		this.listener = listener;
		// An empty list produces a filter with no actions, so nothing is delivered.
		for (String action : actions) {
			filter.addAction(action);
		}
	}

	public void register(Context context) {
		context.registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// With this registerReceiver form, onReceive runs on the main thread, so the listener
		// should return quickly.
		listener.handleNotifications(context, intent);
	}

	public interface OnReceiveListener {
		void handleNotifications(Context context, Intent intent);
	}
}
