/*
 * Holds one order row with every value as text and no setters. Being Serializable, a row can go
 * into an Intent extra and be read back whole.
 */
package ca.ixraren.jiamenkou.models;

import java.io.Serializable;

/**
 * 订单列表中的一行（GetOrderList 的 ds 元素）。Status 是订单状态的数字文本。
 */
public class OrderListModel implements Serializable {

	/** 订单ID */
	private String Id;
	/** 订单号 */
	private String OrderNo;
	/** 订单状态 */
	private String Status;
	/** 商家ID */
	private String MerchantId;
	/** 商家名称 */
	private String MerchantName;
	/** 金额 */
	private String Amount;
	/** 商家Logo */
	private String LogoPath;
	/** 下单时间 */
	private String OrderDate;

	public String getId() {
		return Id;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	/**
	 * Text such as a digit: compare with equals or parse it, since == on Strings tests identity.
	 */
	public String getStatus() {
		return Status;
	}

	public String getMerchantId() {
		return MerchantId;
	}

	public String getMerchantName() {
		return MerchantName;
	}

	public String getAmount() {
		return Amount;
	}

	public String getLogoPath() {
		return LogoPath;
	}

	public String getOrderDate() {
		return OrderDate;
	}
}
