package ca.ixraren.jiamenkou.models;

import java.io.Serializable;

/**
 * One comment on a bulletin, the merchant counterpart of FreshRemarksModel. The fields ending in 1
 * describe who wrote it, and those ending in 2 describe who it answers.
 */
public class BulletinRemarksModel implements Serializable {

	/** 公告Id */
	private String BulletinId;
	/** 评论人Id */
	private String UserId1;
	/** 评论人姓名 */
	private String UserName1;
	/** 被评论人姓名 */
	private String UserName2;
	/** 评论内容 */
	private String Comment;
	/** 标志 */
	private String Flag;

	public String getBulletinId() {
		return BulletinId;
	}

	public String getUserId1() {
		return UserId1;
	}

	public String getUserName1() {
		return UserName1;
	}

	public String getUserName2() {
		return UserName2;
	}

	public String getComment() {
		return Comment;
	}

	public String getFlag() {
		return Flag;
	}
}
