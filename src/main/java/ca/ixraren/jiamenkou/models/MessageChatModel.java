package ca.ixraren.jiamenkou.models;

/**
 * 信息对话对象
 *
 */
public class MessageChatModel {
}
