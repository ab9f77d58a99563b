/* Stand-in for the chat service's message (see EMChatManager): a text or image body, sender and receiver. */
package com.easemob.chat;

import java.util.UUID;

public class EMMessage {

	/**
	 * Only text and image types exist in this stub; the chat SDK's message also has voice, video,
	 * location, file and command types.
	 */
	public enum Type { TXT, IMAGE }

	public enum ChatType { Chat, GroupChat }

	public enum Direct { SEND, RECEIVE }

	public enum Status { CREATE, SUCCESS, FAIL }

	public Direct direct = Direct.SEND;
	public Status status = Status.CREATE;
	String msgId = UUID.randomUUID().toString();
	String from;
	String to;
	long msgTime = System.currentTimeMillis();
	final Type type;
	ChatType chatType = ChatType.Chat;
	MessageBody body;
	boolean unread;

	private EMMessage(Type type) {
		this.type = type;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type);
	}

	EMMessage received() {
		EMMessage m = new EMMessage(type);
		m.direct = Direct.RECEIVE;
		m.status = Status.SUCCESS;
		m.msgId = msgId;
		m.from = from;
		m.to = to;
		m.msgTime = msgTime;
		m.chatType = chatType;
		m.body = body;
		m.unread = true;
		return m;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public Type getType() {
		return type;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	/** The receiving user, or the group id for a group message. */
	public void setReceipt(String to) {
		this.to = to;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public boolean isUnread() {
		return unread;
	}
}
