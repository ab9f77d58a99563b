/* Stand-in for the chat service's message body (see EMMessage). */
package com.easemob.chat;

public abstract class MessageBody {
}
