/*
 * Read-only group-order detail covering the initiator, the merchant, the time and a wrapper of
 * invited members, exposed only through getters. Reaching the members takes two steps,
 * getSharingMembers().getDs(), and either step returns null if that field was never filled. FanNum
 * defaults to 0.
 */
package ca.ixraren.jiamenkou.models;

import java.util.List;

/**
 * 一次拼单的详情（GetSharingInfo 的 Data）：发起人、商家和受邀成员。成员列表包在
 * SharingMembers 对象的 ds 数组里。
 */
public class FightInfoDetailMode {

	/** 发起人头像 */
	private String ImagePath;
	/** 发起人昵称 */
	private String NickName;
	/** 商家Logo */
	private String LogoPath;
	/** 商家昵称 */
	private String MerchantNickName;
	/** 商家粉丝数 */
	private int FanNum;
	/** 商家地址 */
	private String Address;
	/** 拼单时间 */
	private String UpdateTime;
	/** 受邀成员 */
	private SharingMemberList SharingMembers;

	public String getImagePath() {
		return ImagePath;
	}

	public String getNickName() {
		return NickName;
	}

	public String getLogoPath() {
		return LogoPath;
	}

	public String getMerchantNickName() {
		return MerchantNickName;
	}

	public int getFanNum() {
		return FanNum;
	}

	public String getAddress() {
		return Address;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public SharingMemberList getSharingMembers() {
		return SharingMembers;
	}

	public static class SharingMemberList {

		private List<SharingMember> ds;

		public List<SharingMember> getDs() {
			return ds;
		}
	}

	/**
	 * One invited member. Its nickname getter is getNickname, with a lower-case n, unlike the
	 * outer class's getNickName.
	 */
	public static class SharingMember {

		/** 成员头像 */
		private String ImagePath;
		/** 成员昵称 */
		private String Nickname;

		public String getImagePath() {
			return ImagePath;
		}

		public String getNickname() {
			return Nickname;
		}
	}
}
