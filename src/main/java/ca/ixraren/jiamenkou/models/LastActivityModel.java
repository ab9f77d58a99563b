/*
 * Holds two text values with no setters; Amount stays text, so parse it before arithmetic.
 */
package ca.ixraren.jiamenkou.models;

/**
 * 商家最近的一次活动，买单页显示其名称和金额。
 */
public class LastActivityModel {

	/** 活动名称 */
	private String ActivityName;
	/** 金额 */
	private String Amount;

	public String getActivityName() {
		return ActivityName;
	}

	public String getAmount() {
		return Amount;
	}
}
