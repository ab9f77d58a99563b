/* Stand-in for the chat service's group (see EMGroupManager): its id and members. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {

	private final String groupId;
	final List<String> members = new ArrayList<String>();

	EMGroup(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}

	public List<String> getMembers() {
		synchronized (EMChatManager.getInstance()) {
			return new ArrayList<String>(members);
		}
	}
}
