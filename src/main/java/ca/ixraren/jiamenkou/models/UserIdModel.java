/*
 * Holds only a user id; with no getter, its one private field can be reached from outside only
 * through reflection.
 */
package ca.ixraren.jiamenkou.models;

/**
 * 拼单邀请的一个成员，只作为 SharingModel.SharingMembers 的元素发给服务器。
 */
public class UserIdModel {

	/** 用户Id */
	private String UserId;

	public UserIdModel(String userId) {
		UserId = userId;
	}
}
