/* Stand-in for the chat service (in-process, see chat/EMChatManager): the checked error of its calls. */
package com.easemob.exceptions;

public class EaseMobException extends Exception {

	public EaseMobException(String message) {
		super(message);
	}
}
