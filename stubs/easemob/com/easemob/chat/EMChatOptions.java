/* Stand-in for the chat service's options (see EMChatManager): whether friend requests are accepted at once. */
package com.easemob.chat;

public class EMChatOptions {

	private boolean acceptInvitationAlways = true;

	public boolean getAcceptInvitationAlways() {
		return acceptInvitationAlways;
	}

	public void setAcceptInvitationAlways(boolean accept) {
		acceptInvitationAlways = accept;
	}
}
