package com.renmeza.teacher.im.chatuidemo;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * 环信 SDK 的帮助类：保存当前登录的环信账号和密码，初始化和退出登录。
 * 构造时即成为 getInstance() 返回的实例（ApplicationXueYi 中 new 一个）。
 */
public class DemoHXSDKHelper {

	private static DemoHXSDKHelper instance;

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
	 * 初始化环信 SDK，只做一次
	 */
	public synchronized boolean onInit(Context context) {
		if (appContext != null) {
			return false;
		}
		appContext = context;
		return true;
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
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * 退出环信登录，清除保存的账号和密码
	 */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		EMChatManager.getInstance().logout();
		hxId = null;
		password = null;
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
