/*
 * Stand-in for the chat service's contacts (the service is EMChatManager): the contacts and the
 * blacklist of the account logged in. A friend request is accepted at once while the options say so;
 * otherwise it waits until the other user accepts it or asks back.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {

	private static final EMContactManager instance = new EMContactManager();
	private final EMChatManager chat = EMChatManager.getInstance();

	public static EMContactManager getInstance() {
		return instance;
	}

	public List<String> getContactUserNames() throws EaseMobException {
		synchronized (chat) {
			return new ArrayList<String>(chat.current().contacts);
		}
	}

	public void addContact(String user, String reason) throws EaseMobException {
		synchronized (chat) {
			EMChatManager.Account me = chat.current();
			if (user == null || user.length() == 0 || user.equals(me.name))
				throw new EaseMobException("can't add " + user);
			EMChatManager.Account peer = chat.account(user);
			if (chat.getChatOptions().getAcceptInvitationAlways() || me.requests.remove(user)) {
				me.contacts.add(user);
				peer.contacts.add(me.name);
				peer.requests.remove(me.name);
			} else {
				peer.requests.add(me.name);
			}
		}
	}

	/** The users whose friend request waits for this account's answer (EMChatManager.acceptInvitation). */
	public List<String> getInvitations() throws EaseMobException {
		synchronized (chat) {
			return new ArrayList<String>(chat.current().requests);
		}
	}

	/** This service keeps one blacklist per account, so the local list is the server's. */
	public List<String> getBlackListUsernames() {
		synchronized (chat) {
			return chat.current == null ? new ArrayList<String>()
					: new ArrayList<String>(chat.current.blacklist.keySet());
		}
	}

	public List<String> getBlackListUsernamesFromServer() throws EaseMobException {
		synchronized (chat) {
			return new ArrayList<String>(chat.current().blacklist.keySet());
		}
	}

	public void saveBlackList(List<String> users) {
		synchronized (chat) {
			if (chat.current == null)
				return;
			chat.current.blacklist.keySet().retainAll(users);
			for (String user : users)
				if (!chat.current.blacklist.containsKey(user))
					chat.current.blacklist.put(user, false);
		}
	}

	/** both: the blocked user doesn't get this account's messages either. */
	public void addUserToBlackList(String user, boolean both) throws EaseMobException {
		synchronized (chat) {
			chat.current().blacklist.put(user, both);
		}
	}

	public void deleteUserFromBlackList(String user) throws EaseMobException {
		synchronized (chat) {
			chat.current().blacklist.remove(user);
		}
	}
}
