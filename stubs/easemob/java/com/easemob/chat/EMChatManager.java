// Stand-in for the Easemob chat SDK's chat manager and its chat server: an in-memory session, no network.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

import com.easemob.EMCallBack;

/**
 * Keeps who is logged in to the chat service, in memory only.
 * Callbacks are called at once, on the caller's thread.
 */
public class EMChatManager {

	/** Code passed to onError when the user name or the password is empty. */
	private static final int ERROR_INVALID_USER_OR_PASSWORD = 1;

	private static final EMChatManager instance = new EMChatManager();

	private String currentUser;

	/**
	 * Conversations by user name. The store lives in memory for the life of the process, so
	 * there is nothing to load into it; later chat classes keep their conversations here.
	 */
	private final Map<String, Object> conversations = new HashMap<String, Object>();

	private EMChatManager() {
	}

	public static EMChatManager getInstance() {
		return instance;
	}

	/**
	 * Logs in when both the user name and the password are non-empty, remembering the user;
	 * otherwise the user is left as it was and the callback gets onError.
	 * The callback may be null.
	 */
	public void login(String user, String pwd, EMCallBack callBack) {
		if (user == null || user.length() == 0 || pwd == null || pwd.length() == 0) {
			if (callBack != null) {
				callBack.onError(ERROR_INVALID_USER_OR_PASSWORD,
						"user name or password is empty");
			}
			return;
		}
		synchronized (this) {
			currentUser = user;
		}
		if (callBack != null) {
			callBack.onSuccess();
		}
	}

	/**
	 * Forgets the logged-in user. Conversations stay in the store.
	 */
	public synchronized void logout() {
		currentUser = null;
	}

	/**
	 * The user name of the last successful login, or null when no one is logged in.
	 */
	public synchronized String getCurrentUser() {
		return currentUser;
	}

	/**
	 * The conversations are already in memory, so this leaves the store as it is.
	 */
	public void loadAllConversations() {
	}
}
