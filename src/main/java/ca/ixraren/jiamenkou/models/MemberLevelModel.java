/*
 * Holds a user's membership at one merchant as text values without setters; the flag and the
 * discount are strings, so compare them with equals.
 */
package ca.ixraren.jiamenkou.models;

import java.io.Serializable;

/**
 * 当前用户在某商家的会员信息。IsConcerned 为 "1" 表示已关注；Discount 为 "0" 表示无折扣。
 */
public class MemberLevelModel implements Serializable {

	/** 是否关注 */
	private String IsConcerned;
	/** 会员等级ID */
	private String LevelId;
	/** 会员等级名称 */
	private String LevelName;
	/** 折扣 */
	private String Discount;

	public String getIsConcerned() {
		return IsConcerned;
	}

	public String getLevelId() {
		return LevelId;
	}

	public String getLevelName() {
		return LevelName;
	}

	public String getDiscount() {
		return Discount;
	}
}
