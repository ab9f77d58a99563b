/*
 * Read-only fan record holding a user name, nickname, avatar path and new-fan marker, plus one
 * mutable boolean, flag, the only field with a setter. The flag defaults to false, so every fan
 * starts unchecked.
 */
package ca.ixraren.jiamenkou.models;

import java.io.Serializable;

/**
 * 商家群中的一个粉丝（FansManageModel 各列表的元素）。flag 只是编辑界面的勾选状态，不来自服务器。
 */
public class FansModel implements Serializable {

	/** 用户名 */
	private String UserName;
	/** 昵称 */
	private String NickName;
	/** 头像 */
	private String ImagePath;
	/** 是否新粉丝，"1" 为新 */
	private String IsNew;

	public String getUserName() {
		return UserName;
	}

	public String getNickName() {
		return NickName;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public String getIsNew() {
		return IsNew;
	}

	/** 是否勾选 */
	private boolean flag;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
