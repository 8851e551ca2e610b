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

	/** Code passed to onError when a message is sent with no one logged in. */
	private static final int ERROR_NOT_LOGGED_IN = 2;

	private static final EMChatManager instance = new EMChatManager();

	private String currentUser;

	/**
	 * Conversations by user name. The store lives in memory for the life of the process, so
	 * there is nothing to load into it; later chat classes keep their conversations here.
	 */
	private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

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

	/**
	 * The conversation with this user, started empty the first time it is asked for.
	 */
	public synchronized EMConversation getConversation(String username) {
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			conversation = new EMConversation();
			conversations.put(username, conversation);
		}
		return conversation;
	}

	/**
	 * Delivers the message at once: it is kept in the conversation with its receiver. With no
	 * one logged in the callback gets onError and nothing is kept. The callback may be null.
	 */
	public void sendMessage(EMMessage message, EMCallBack callBack) {
		if (getCurrentUser() == null) {
			if (callBack != null) {
				callBack.onError(ERROR_NOT_LOGGED_IN, "not logged in");
			}
			return;
		}
		getConversation(message.getTo()).getAllMessages().add(message);
		if (callBack != null) {
			callBack.onSuccess();
		}
	}
}
