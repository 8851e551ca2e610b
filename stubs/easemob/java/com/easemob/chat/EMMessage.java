// Stand-in for the Easemob chat SDK's message (com.easemob.chat.EMMessage): a text message kept in memory.
package com.easemob.chat;

/**
 * One chat message: its direction, its text body and the user it goes to.
 */
public class EMMessage {

	public enum Type {
		TXT
	}

	public enum Direct {
		SEND, RECEIVE
	}

	/** SEND for a message this user sends, RECEIVE for one from the chat partner. */
	public Direct direct;

	private TextMessageBody body;
	private String to;

	/** A new outgoing message of the given type, without a body or a receiver yet. */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage();
		message.direct = Direct.SEND;
		return message;
	}

	public void addBody(TextMessageBody body) {
		this.body = body;
	}

	public TextMessageBody getBody() {
		return body;
	}

	/** Sets the user the message goes to. */
	public void setReceipt(String to) {
		this.to = to;
	}

	public String getTo() {
		return to;
	}
}
