/*
 * Holds one review of a merchant with its whole thread: the first review and its images, an added
 * review with its own images, the merchant's reply to each, and a time for each of the four
 * entries. Every value is text. Only the first reply and its time have setters, so those two can
 * be filled in on a review already loaded while the rest stays as read.
 */
package ca.ixraren.jiamenkou.models;

/**
 * 商家的一条评价（GetRemarkList 的 ds 元素），带追加评论（Comment1）和商家回复（Response、Response1）。
 */
public class RemarkListModels {

	/** 评价Id */
	private String Id;
	/** 用户名 */
	private String UserName;
	/** 头像 */
	private String ImagePath;
	/** 评分 */
	private String Score;
	/** 会员等级名称 */
	private String LevelName;
	/** 折扣 */
	private String Discount;
	/** 订单号 */
	private String OrderNo;
	/** 下单时间 */
	private String OrderDate;
	/** 金额 */
	private String Amount;
	/** 评价内容 */
	private String Comment;
	/** 追加评价 */
	private String Comment1;
	/** 评价时间 */
	private String UpdateTime;
	/** 回复时间 */
	private String UpdateTime1;
	/** 追加评价时间 */
	private String UpdateTime2;
	/** 追加回复时间 */
	private String UpdateTime3;
	/** 商家回复 */
	private String Response;
	/** 商家追加回复 */
	private String Response1;
	/** 评价图片（Image1-Image4） */
	private String Image1;
	private String Image2;
	private String Image3;
	private String Image4;
	/** 追加评价图片（Image5-Image8） */
	private String Image5;
	private String Image6;
	private String Image7;
	private String Image8;

	public String getId() {
		return Id;
	}

	public String getUserName() {
		return UserName;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public String getScore() {
		return Score;
	}

	public String getLevelName() {
		return LevelName;
	}

	public String getDiscount() {
		return Discount;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public String getOrderDate() {
		return OrderDate;
	}

	public String getAmount() {
		return Amount;
	}

	public String getComment() {
		return Comment;
	}

	public String getComment1() {
		return Comment1;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public String getUpdateTime1() {
		return UpdateTime1;
	}

	/**
	 * Pairs with setResponse: set both so the reply text and its time stay in step.
	 */
	public void setUpdateTime1(String updateTime1) {
		UpdateTime1 = updateTime1;
	}

	public String getUpdateTime2() {
		return UpdateTime2;
	}

	public String getUpdateTime3() {
		return UpdateTime3;
	}

	public String getResponse() {
		return Response;
	}

	public void setResponse(String response) {
		Response = response;
	}

	/**
	 * Response1 answers Comment1 and is timed by UpdateTime3, just as Response answers Comment and
	 * is timed by UpdateTime1.
	 */
	public String getResponse1() {
		return Response1;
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

	/**
	 * Image5 to Image8 go with the added review and Image1 to Image4 with the first, so they are
	 * shown under different entries.
	 */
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
}
