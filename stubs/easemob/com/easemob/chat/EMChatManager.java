/*
 * Stand-in for the chat service: a local in-process service. It keeps in memory every account this
 * process has seen (password, nick, contacts, blacklist, conversations) and the groups. An account is
 * made at its first login (signing up belongs to the app's server) or when someone writes to it; a
 * later login must give the same password. A sent message lands in the sender's conversation and,
 * unless a blacklist stops it, in the receiver's (in each member's, for a group); when the receiver is
 * the account logged in here, the app gets the new-message broadcast (ordered, to its own package).
 */
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMChatManager {

	public static final int ERROR_INVALID_USER = 1;
	public static final int ERROR_WRONG_PASSWORD = 2;
	public static final String NEW_MESSAGE_ACTION = "com.easemob.chat.NEW_MESSAGE";

	static class Account {
		final String name;
		String password;
		String nick;
		final Set<String> contacts = new LinkedHashSet<String>();
		/** Users whose friend request waits for this account's own request. */
		final Set<String> requests = new LinkedHashSet<String>();
		/** Blocked user -> whether the block goes both ways. */
		final Map<String, Boolean> blacklist = new LinkedHashMap<String, Boolean>();
		final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();

		Account(String name) {
			this.name = name;
		}

		EMConversation conversation(String name, boolean group) {
			EMConversation c = conversations.get(name);
			if (c == null) {
				c = new EMConversation(name, group);
				conversations.put(name, c);
			}
			return c;
		}
	}

	private static final EMChatManager instance = new EMChatManager();
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
	private final EMChatOptions options = new EMChatOptions();
	Account current;
	Context context;

	public static EMChatManager getInstance() {
		return instance;
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	synchronized Account account(String name) {
		Account a = accounts.get(name);
		if (a == null) {
			a = new Account(name);
			accounts.put(name, a);
		}
		return a;
	}

	synchronized Account current() throws EaseMobException {
		if (current == null)
			throw new EaseMobException("not logged in");
		return current;
	}

	/** Signs in on a worker thread; the callback runs there. */
	public void login(final String user, final String password, final EMCallBack callback) {
		new Thread(new Runnable() {
			public void run() {
				int error = signIn(user, password);
				if (error == 0)
					callback.onSuccess();
				else
					callback.onError(error, error == ERROR_INVALID_USER ? "user name or password is empty"
							: "wrong user name or password");
			}
		}, "chat-login").start();
	}

	synchronized int signIn(String user, String password) {
		if (user == null || user.length() == 0 || password == null || password.length() == 0)
			return ERROR_INVALID_USER;
		Account a = account(user);
		if (a.password == null)
			a.password = password;
		else if (!a.password.equals(password))
			return ERROR_WRONG_PASSWORD;
		current = a;
		if (context != null)
			session().edit().putString("user", user).putString("password", password).commit();
		return 0;
	}

	SharedPreferences session() {
		return context.getSharedPreferences("chat_session", Context.MODE_PRIVATE);
	}

	public void logout(EMCallBack callback) {
		synchronized (this) {
			current = null;
			if (context != null)
				session().edit().clear().commit();
		}
		if (callback != null)
			callback.onSuccess();
	}

	public synchronized boolean isConnected() {
		return current != null;
	}

	public synchronized String getCurrentUser() {
		return current == null ? null : current.name;
	}

	/** The conversations live in this process's memory, so they are loaded already. */
	public void loadAllConversations() {
	}

	public synchronized boolean updateCurrentUserNick(String nick) {
		if (current == null)
			return false;
		current.nick = nick;
		return true;
	}

	/** The conversation with a user or group (empty when there is none yet). */
	public synchronized EMConversation getConversation(String name) {
		return getConversation(name, groups.containsKey(name));
	}

	/** The same, for a name known to be a group id (isGroup) or a user. */
	public synchronized EMConversation getConversation(String name, boolean isGroup) {
		if (current == null)
			return new EMConversation(name, isGroup);
		return current.conversation(name, isGroup);
	}

	/** Accepts the friend request that user sent: the two become each other's contacts. */
	public void acceptInvitation(String user) throws EaseMobException {
		synchronized (this) {
			if (!current().requests.contains(user))
				throw new EaseMobException("no request from " + user);
		}
		EMContactManager.getInstance().addContact(user, null);
	}

	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		Hashtable<String, EMConversation> all = new Hashtable<String, EMConversation>();
		if (current != null)
			all.putAll(current.conversations);
		return all;
	}

	public synchronized boolean deleteConversation(String name) {
		return current != null && current.conversations.remove(name) != null;
	}

	public synchronized void deleteAllConversation() {
		if (current != null)
			current.conversations.clear();
	}

	public synchronized int getUnreadMsgsCount() {
		int n = 0;
		if (current != null)
			for (EMConversation c : current.conversations.values())
				n += c.getUnreadMsgCount();
		return n;
	}

	public String getNewMessageBroadcastAction() {
		return NEW_MESSAGE_ACTION;
	}

	/**
	 * Delivers the message, then calls back. It is sent as the account logged in, or as the account
	 * that setFrom names (another device writing to this one). A one-to-one message arrives at once,
	 * on this thread; a group's members come from the app's server (EMGroupManager), so a group
	 * message arrives from a worker thread.
	 */
	public void sendMessage(final EMMessage message, final EMCallBack callback) {
		synchronized (this) {
			if (message.from == null && current != null)
				message.from = current.name;
		}
		if (message.from == null || message.to == null || message.body == null) {
			message.status = EMMessage.Status.FAIL;
			if (callback != null)
				callback.onError(ERROR_INVALID_USER, "not logged in, or no receiver or body");
			return;
		}
		final boolean group = message.chatType == EMMessage.ChatType.GroupChat;
		synchronized (this) {
			message.direct = EMMessage.Direct.SEND;
			message.msgTime = System.currentTimeMillis();
			account(message.from).conversation(message.to, group).addMessage(message);
		}
		if (!group) {
			deliver(message, Collections.singletonList(message.to), callback);
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				deliver(message, EMGroupManager.getInstance().members(message.to, message.from), callback);
			}
		}, "chat-group").start();
	}

	/** Puts a copy in each receiver's conversation, unless a blacklist stops it. */
	private void deliver(EMMessage message, List<String> receivers, EMCallBack callback) {
		EMMessage arrived = null;
		synchronized (this) {
			boolean group = message.chatType == EMMessage.ChatType.GroupChat;
			Account sender = account(message.from);
			for (String name : receivers) {
				Account receiver = account(name);
				if ((group && receiver == sender) || receiver.blacklist.containsKey(sender.name)
						|| Boolean.TRUE.equals(sender.blacklist.get(name)))
					continue;
				EMMessage copy = message.received();
				receiver.conversation(group ? message.to : sender.name, group).addMessage(copy);
				if (receiver == current)
					arrived = copy;
			}
		}
		message.status = EMMessage.Status.SUCCESS;
		if (arrived != null && context != null) {
			Intent intent = new Intent(NEW_MESSAGE_ACTION).setPackage(context.getPackageName());
			intent.putExtra("msgid", arrived.msgId);
			intent.putExtra("from", arrived.from);
			intent.putExtra("type", arrived.type.ordinal());
			context.sendOrderedBroadcast(intent, null);
		}
		if (callback != null)
			callback.onSuccess();
	}
}
