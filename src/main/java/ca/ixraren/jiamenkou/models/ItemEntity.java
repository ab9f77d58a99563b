/*
 * Holds one dish while it is being ordered. The constructor fills everything but the count, which
 * only setmCount sets.
 */
package ca.ixraren.jiamenkou.models;

import java.io.Serializable;

/**
 * 点餐页中的一道菜，也是购物车的一行（本地数据）。mTitle 是菜品分类名，mCount 是点的份数（数字文本）。
 */
public class ItemEntity implements Serializable {

	/** 菜品Id */
	private String id;
	/** 分类名称 */
	private String mTitle;
	/** 菜品名称 */
	private String mName;
	/** 价格 */
	private String mPrice;
	/** 原价 */
	private String mOldPrice;
	/** 图片路径 */
	private String mImage;
	/** 份数 */
	private String mCount;

	public ItemEntity(String id, String title, String name, String price,
			String oldPrice, String image) {
		this.id = id;
		mTitle = title;
		mName = name;
		mPrice = price;
		mOldPrice = oldPrice;
		mImage = image;
	}

	public String getId() {
		return id;
	}

	public String getmTitle() {
		return mTitle;
	}

	public String getmName() {
		return mName;
	}

	public String getmPrice() {
		return mPrice;
	}

	public String getmImage() {
		return mImage;
	}

	/**
	 * Null until setmCount is first called, so check for null before parsing it as a number.
	 */
	public String getmCount() {
		return mCount;
	}

	public void setmCount(String mCount) {
		this.mCount = mCount;
	}
}
