// Stand-in for the share / third-party sign-in SDK (com.umeng.socialize), which cannot be had here.
// One config is shared by every service (addToSocialSDK registers a handler without naming a
// service). It keeps SSO handlers by request code and post listeners; the other settings are taken
// and dropped.
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocializeConfig {

	private static SocializeConfig shared = new SocializeConfig();

	private final Map<Integer, UMSsoHandler> ssoHandlers = new HashMap<Integer, UMSsoHandler>();
	private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();

	public static SocializeConfig getSocializeConfig() {
		return shared;
	}

	/** Test hook: drops everything set so far (a fresh config replaces the shared one). */
	public static void resetStandIn() {
		shared = new SocializeConfig();
	}

	public void setPlatforms(SHARE_MEDIA... media) {
	}

	public void removePlatform(SHARE_MEDIA... media) {
	}

	/** Registers the handler under its request code, replacing any handler with the same code. */
	public void setSsoHandler(UMSsoHandler handler) {
		if (handler != null) {
			ssoHandlers.put(handler.getRequestCode(), handler);
		}
	}

	/** The handler registered for this request code, or null. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return ssoHandlers.get(requestCode);
	}

	public void setDefaultShareLocation(boolean defaultShareLocation) {
	}

	public void closeToast() {
	}

	/** A listener registered twice is kept once. Registered listeners hear every postShare. */
	public void registerListener(SocializeListeners.SnsPostListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public List<SocializeListeners.SnsPostListener> getListeners() {
		return new ArrayList<SocializeListeners.SnsPostListener>(listeners);
	}
}
