/*
 * Holds one product line of an order, all values as text.
 */
package ca.ixraren.jiamenkou.models;

import java.io.Serializable;

/**
 * 订单中的一种商品：下单时只填 ProductId 和 Count；服务器返回的订单（ReturnOrderModel）还带
 * ProductName 和 Price 供订单详情显示。
 */
public class OrderProduct implements Serializable {

	/** 商品（套餐、菜品）Id */
	private String ProductId;
	/** 数量 */
	private String Count;
	/** 商品名称 */
	private String ProductName;
	/** 单价 */
	private String Price;

	/**
	 * Sets only the id and the count; ProductName and Price have no setters, so on objects built
	 * here they stay null.
	 */
	public OrderProduct(String productId, String count) {
		ProductId = productId;
		Count = count;
	}

	public String getProductId() {
		return ProductId;
	}

	public String getCount() {
		return Count;
	}

	public String getProductName() {
		return ProductName;
	}

	public String getPrice() {
		return Price;
	}
}
