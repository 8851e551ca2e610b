// Stand-in for the Easemob chat SDK's conversation (com.easemob.chat.EMConversation): one chat partner's messages, in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messages exchanged with one user, oldest first. Kept by EMChatManager for the life of the
 * process.
 */
public class EMConversation {

	private final List<EMMessage> messages = Collections.synchronizedList(new ArrayList<EMMessage>());

	/** The messages themselves, not a copy. */
	public List<EMMessage> getAllMessages() {
		return messages;
	}
}
