/*
 * Shared string keys: an account-removed flag, list-entry usernames for new friends and groups,
 * and voice and video call message attributes.
 */
package ca.ixraren.jiamenkou.app;

public class Constant {
    
    // 账号在别处登录
    public static final String ACCOUNT_REMOVED = "account_removed";
    
    // 新的朋友邀请消息页面不warning的问题，
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    
    // 群聊的不warning的问题， 
    public static final String GROUP_USERNAME = "item_groups";
    
    // 语音电话
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    // 视频电话
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
}
