/*
 * Holds one feed post: the poster's name, looks and age, or for a bulletin the merchant's id, logo
 * and score, then the text, nine picture slots, the time and both comment lists. Every value but
 * the lists is text, numbers included, and there are no setters, so any field stays null unless
 * filled directly. Being Serializable, a post can go whole into an Intent extra, which works only
 * while the element types of both lists are Serializable too.
 */
package ca.ixraren.jiamenkou.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一条新鲜事（用户发布）或公告（商家发布），带其评论列表：新鲜事用 FreshRemarks，公告用
 * BulletinRemarks。
 */
public class FriendFreshModel implements Serializable {

	/** Id */
	private String Id;
	/** 发布人Id */
	private String UserId;
	/** 商家Id */
	private String MerchantId;
	/** 发布人用户名 */
	private String UserName;
	/** 发布人昵称 */
	private String NickName;
	/** 发布人头像 */
	private String ImagePath;
	/** 商家Logo缩略图 */
	private String ThumbLogoPath;
	/** 商家评分 */
	private String Score;
	/** 性别 */
	private String Sex;
	/** 年龄 */
	private String Age;
	/** 生日 */
	private String Birthday;
	/** 距离 */
	private String Distance;
	/** 内容 */
	private String Content;
	/** 图片1-9 */
	private String Image1;
	/**
	 * Nine fixed fields rather than a list, so a caller reads getImage1 to getImage9 in turn and
	 * checks each for null or empty.
	 */
	private String Image2;
	private String Image3;
	private String Image4;
	private String Image5;
	private String Image6;
	private String Image7;
	private String Image8;
	private String Image9;
	/** 发布时间 */
	private String UpdateTime;
	/** 新鲜事评论 */
	private ArrayList<FreshRemarksModel> FreshRemarks;
	/** 公告评论 */
	private ArrayList<BulletinRemarksModel> BulletinRemarks;

	public String getId() {
		return Id;
	}

	public String getUserId() {
		return UserId;
	}

	public String getMerchantId() {
		return MerchantId;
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

	public String getThumbLogoPath() {
		return ThumbLogoPath;
	}

	public String getScore() {
		return Score;
	}

	public String getSex() {
		return Sex;
	}

	public String getAge() {
		return Age;
	}

	public String getBirthday() {
		return Birthday;
	}

	public String getDistance() {
		return Distance;
	}

	public String getContent() {
		return Content;
	}

	public String getImage1() {
		return Image1;
	}

	public String getImage2() {
		return Image2;
	}

	public String getImage3() {
		return Image3;
	}

	public String getImage4() {
		return Image4;
	}

	public String getImage5() {
		return Image5;
	}

	public String getImage6() {
		return Image6;
	}

	public String getImage7() {
		return Image7;
	}

	public String getImage8() {
		return Image8;
	}

	public String getImage9() {
		return Image9;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	/**
	 * Returns the model's own list, not a copy, so changing it changes the post.
	 */
	public ArrayList<FreshRemarksModel> getFreshRemarks() {
		return FreshRemarks;
	}

	public ArrayList<BulletinRemarksModel> getBulletinRemarks() {
		return BulletinRemarks;
	}

	/**
	 * 两种拼写的调用方读的都是服务器的 NickName 这一个键。
	 */
	public String getNickname() {
		return NickName;
	}
}
