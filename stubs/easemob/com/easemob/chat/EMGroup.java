/* Stand-in for the chat service's group (see EMGroupManager): its id, name and members. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {

	private final String groupId;
	String name;
	final List<String> members = new ArrayList<String>();

	EMGroup(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}

	/** The merchant's name for a merchant's group, else null. */
	public String getGroupName() {
		synchronized (EMChatManager.getInstance()) {
			return name;
		}
	}

	public List<String> getMembers() {
		synchronized (EMChatManager.getInstance()) {
			return new ArrayList<String>(members);
		}
	}
}
