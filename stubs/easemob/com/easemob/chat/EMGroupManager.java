/*
 * Stand-in for the chat service's groups (the service is EMChatManager): a group is made when the
 * first message is sent to its id (the app's server hands out the ids); each sender joins it.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();
	private final EMChatManager chat = EMChatManager.getInstance();

	public static EMGroupManager getInstance() {
		return instance;
	}

	/** The groups live in this process's memory, so they are loaded already. */
	public void loadAllGroups() {
	}

	/** The groups that the account logged in belongs to. */
	public List<EMGroup> getGroupsFromServer() throws EaseMobException {
		synchronized (chat) {
			String me = chat.current().name;
			List<EMGroup> joined = new ArrayList<EMGroup>();
			for (EMGroup g : chat.groups.values())
				if (g.members.contains(me))
					joined.add(g);
			return joined;
		}
	}
}
