/*
 * Keeps the chat account id and password both in memory and in the default shared preferences, so
 * a login survives restarts. The constructor makes the newest instance the one getInstance
 * returns, and getInstance is null until one is built. onInit must run before any setter or
 * logout, because prefs() needs appContext. onInit reloads the saved pair and logs in again when
 * both are present. The setters save each value at once, and logout clears both, so isLogined then
 * reports false.
 */
package com.renmeza.teacher.im.chatuidemo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * 环信 SDK 的帮助类：保存当前登录的环信账号和密码，初始化和退出登录。
 * 构造时即成为 getInstance() 返回的实例（ApplicationXueYi 中 new 一个）。
 * 账号和密码存在偏好设置里，app 重新启动时（onInit）自动登录，启动页据 isLogined() 加载会话。
 */
public class DemoHXSDKHelper {

	/**
	 * Set only by the constructor; a second construction replaces the earlier instance.
	 */
	private static DemoHXSDKHelper instance;

	private static final String PREF_USERNAME = "username";
	private static final String PREF_PWD = "pwd";

	private Context appContext;
	private String hxId;
	private String password;

	public DemoHXSDKHelper() {
		instance = this;
	}

	public static DemoHXSDKHelper getInstance() {
		return instance;
	}

	/**
	 * 初始化环信 SDK（app 启动时）
	 */
	public synchronized boolean onInit(Context context) {
		appContext = context;
		hxId = prefs().getString(PREF_USERNAME, null);
		password = prefs().getString(PREF_PWD, null);
		if (isLogined()) {
			// The callback is null, so the result of this automatic login is not reported to the
			// app.
			EMChatManager.getInstance().login(hxId, password, null);
		}
		return true;
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(appContext);
	}

	/**
	 * 账号和密码都已保存（imLogin 成功后）即为已登录
	 */
	public boolean isLogined() {
		return hxId != null && password != null;
	}

	public String getHXId() {
		return hxId;
	}

	public void setHXId(String hxId) {
		this.hxId = hxId;
		// commit writes synchronously, so the value is stored before the setter returns.
		prefs().edit().putString(PREF_USERNAME, hxId).commit();
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
		prefs().edit().putString(PREF_PWD, password).commit();
	}

	/**
	 * 退出环信登录，清除保存的账号和密码
	 */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		// Memory and preferences are cleared after the SDK logout, so a later onInit finds no pair
		// and skips the automatic login.
		EMChatManager.getInstance().logout();
		hxId = null;
		password = null;
		prefs().edit().remove(PREF_USERNAME).remove(PREF_PWD).commit();
		if (callback != null) {
			// Success is reported at once without waiting for the SDK; unbindDeviceToken is not
			// read.
			callback.onSuccess();
		}
	}
}
