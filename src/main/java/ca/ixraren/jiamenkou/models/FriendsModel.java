/*
 * Holds a user's profile card. Every value, counts and age included, is text, and there are no
 * setters, so each field stays null unless filled directly.
 */
package ca.ixraren.jiamenkou.models;

/**
 * 一个用户的资料卡（好友、粉丝、关注、搜索结果）。Relation 为 "0" 表示未关注。
 */
public class FriendsModel {

	/** 用户Id */
	private String Id;
	/** 用户名 */
	private String UserName;
	/** 昵称 */
	private String NickName;
	/** 头像 */
	private String ImagePath;
	/** 性别 */
	private String Sex;
	/** 生日 */
	private String Birthday;
	/** 年龄 */
	private String Age;
	/** 地区 */
	private String Region;
	/** 爱好 */
	private String Hobby;
	/** 签名 */
	private String Signature;
	/** 新鲜事条数 */
	private String FreshCount;
	/** 最新一条新鲜事 */
	private String FreshContent;
	/** 与当前用户的关系 */
	private String Relation;

	public String getId() {
		return Id;
	}

	public String getUserName() {
		return UserName;
	}

	public String getNickName() {
		return NickName;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public String getSex() {
		return Sex;
	}

	public String getBirthday() {
		return Birthday;
	}

	public String getAge() {
		return Age;
	}

	public String getRegion() {
		return Region;
	}

	public String getHobby() {
		return Hobby;
	}

	public String getSignature() {
		return Signature;
	}

	/**
	 * Text, not an int: parse it before any arithmetic, and expect null when absent.
	 */
	public String getFreshCount() {
		return FreshCount;
	}

	public String getFreshContent() {
		return FreshContent;
	}

	/**
	 * Compare with equals, since the value is text such as "0", not a number.
	 */
	public String getRelation() {
		return Relation;
	}

	/**
	 * 两种拼写的调用方读的都是服务器的 NickName 这一个键。
	 */
	public String getNickname() {
		return NickName;
	}
}
