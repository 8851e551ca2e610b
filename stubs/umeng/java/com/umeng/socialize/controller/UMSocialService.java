// Stand-in for the share / third-party sign-in SDK (com.umeng.socialize), which cannot be had here.
// Nothing leaves the process: sign-in answers for a stand-in account set by a test or a run,
// shares are recorded in SHARES and reported with standInShareCode. Every listener is called
// synchronously on the calling thread, before the method returns.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

	/** Status getPlatformInfo reports (with a null map) when no stand-in account is set. */
	public static final int STATUS_NO_ACCOUNT = 404;

	/**
	 * Test hook: id of the stand-in account, given as "uid" and "openid". While null or empty
	 * there is no account: doOauthVerify answers onCancel and getPlatformInfo STATUS_NO_ACCOUNT.
	 */
	public static String standInUid;
	/** Test hook: name of the stand-in account, given as "screen_name" and "nickname". */
	public static String standInName;
	/** Test hook: the code postShare reports; 200 is shared, anything else a failure. */
	public static int standInShareCode = 200;
	/** Test hook: every openShare and postShare, oldest first. */
	public static final List<Share> SHARES = new ArrayList<Share>();

	/** What one openShare or postShare would have sent. */
	public static final class Share {
		/** "openShare" or "postShare". */
		public final String via;
		public final String descriptor;
		/** null for openShare (the user would pick on the share board). */
		public final SHARE_MEDIA platform;
		/** Text from setShareContent. */
		public final String text;
		/** Image from setShareImage or setShareMedia(UMImage). */
		public final UMImage image;
		/** The content set for platform, or null (always null for openShare). */
		public final BaseShareContent content;
		/** Every per-platform content set on the service at that moment. */
		public final List<BaseShareContent> contents;
		/** Code reported to the listeners; 0 for openShare. */
		public final int code;

		Share(String via, UMSocialService service, SHARE_MEDIA platform, int code) {
			this.via = via;
			this.descriptor = service.descriptor;
			this.platform = platform;
			this.text = service.shareContent;
			this.image = service.shareImage;
			this.content = platform == null ? null : service.contents.get(platform);
			this.contents = Collections.unmodifiableList(new ArrayList<BaseShareContent>(service.contents.values()));
			this.code = code;
		}
	}

	/** Test hook: the latest share, or null. */
	public static Share lastShare() {
		return SHARES.isEmpty() ? null : SHARES.get(SHARES.size() - 1);
	}

	/**
	 * Test hook: forgets services, config, shares and account, and sets the share code back to
	 * 200 and UMSsoHandler.clientInstalled back to true. Services already held keep their content.
	 */
	public static void resetStandIn() {
		synchronized (UMServiceFactory.class) {
			UMServiceFactory.SERVICES.clear();
		}
		SocializeConfig.resetStandIn();
		SHARES.clear();
		standInUid = null;
		standInName = null;
		standInShareCode = 200;
		UMSsoHandler.clientInstalled = true;
	}

	private final String descriptor;
	private String shareContent;
	private UMImage shareImage;
	private final Map<SHARE_MEDIA, BaseShareContent> contents = new LinkedHashMap<SHARE_MEDIA, BaseShareContent>();

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public String getDescriptor() {
		return descriptor;
	}

	/** The config shared by all services. */
	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}

	/** An image becomes the shared image; a content replaces the one set for its platform. */
	public void setShareMedia(UMediaObject media) {
		if (media instanceof UMImage) {
			shareImage = (UMImage) media;
		} else if (media instanceof BaseShareContent) {
			BaseShareContent content = (BaseShareContent) media;
			contents.put(content.getTargetPlatform(), content);
		}
	}

	/** Records what the share board would offer; no platform is picked, so no listener is called. */
	public void openShare(Activity activity, boolean forceShowPanel) {
		SHARES.add(new Share("openShare", this, null, 0));
	}

	/**
	 * Calls onStart, records the share, then onComplete(platform, standInShareCode, entity), on
	 * the given listener and then on those registered in the config. With a null platform there
	 * is nothing to share to: nothing is recorded and no listener is called.
	 */
	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		if (platform == null) {
			return;
		}
		List<SocializeListeners.SnsPostListener> targets = new ArrayList<SocializeListeners.SnsPostListener>();
		if (listener != null) {
			targets.add(listener);
		}
		for (SocializeListeners.SnsPostListener registered : getConfig().getListeners()) {
			if (registered != listener) {
				targets.add(registered);
			}
		}
		// The SDK reports the code the platform answers with; this stub reports the test value
		// instead.
		int code = standInShareCode;
		for (SocializeListeners.SnsPostListener target : targets) {
			target.onStart();
		}
		SHARES.add(new Share("postShare", this, platform, code));
		SocializeEntity entity = new SocializeEntity(descriptor);
		for (SocializeListeners.SnsPostListener target : targets) {
			target.onComplete(platform, code, entity);
		}
	}

	/** onStart, then onComplete with "uid" and "openid" = standInUid, or onCancel with no account. */
	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		if (listener == null) {
			return;
		}
		listener.onStart(platform);
		if (!hasAccount()) {
			listener.onCancel(platform);
			return;
		}
		Bundle value = new Bundle();
		value.putString("uid", standInUid);
		value.putString("openid", standInUid);
		listener.onComplete(value, platform);
	}

	/**
	 * onStart, then onComplete(200, info) with "uid", "openid", "screen_name" and "nickname", or
	 * onComplete(STATUS_NO_ACCOUNT, null) with no account.
	 */
	public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
		if (listener == null) {
			return;
		}
		listener.onStart();
		if (!hasAccount()) {
			listener.onComplete(STATUS_NO_ACCOUNT, null);
			return;
		}
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("uid", standInUid);
		info.put("openid", standInUid);
		info.put("screen_name", standInName);
		info.put("nickname", standInName);
		listener.onComplete(200, info);
	}

	private static boolean hasAccount() {
		return standInUid != null && standInUid.length() > 0;
	}
}
