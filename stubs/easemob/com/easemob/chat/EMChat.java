/*
 * Stand-in for the chat service's entry point (the service itself is EMChatManager): init keeps the
 * app's context and signs the last session's account in again (as an automatic login does), or none.
 */
package com.easemob.chat;

import android.content.Context;

import com.easemob.util.EMLog;

public class EMChat {

	private static final EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		EMChatManager chat = EMChatManager.getInstance();
		synchronized (chat) {
			chat.context = context.getApplicationContext();
			chat.current = null;
			String user = chat.session().getString("user", null);
			if (user != null)
				chat.signIn(user, chat.session().getString("password", null));
		}
	}

	public void setDebugMode(boolean debugMode) {
		EMLog.debugMode = debugMode;
	}

	public boolean isLoggedIn() {
		return EMChatManager.getInstance().isConnected();
	}
}
