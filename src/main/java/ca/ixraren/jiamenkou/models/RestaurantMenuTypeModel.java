/*
 * Represents one menu category of a merchant: its id, name and update time, plus the ProductsModel
 * entries it contains, all reached through plain accessors.
 */
package ca.ixraren.jiamenkou.models;

import java.util.ArrayList;

public class RestaurantMenuTypeModel {
	private String Id;
	private String MerchantId;
	private String MenuName;
	private String UpdateTime;
	/**
	 * Starts null, since only the implicit constructor exists, and no code here creates the list.
	 */
	private ArrayList<ProductsModel> Products;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getMerchantId() {
		return MerchantId;
	}

	public void setMerchantId(String merchantId) {
		MerchantId = merchantId;
	}

	public String getMenuName() {
		return MenuName;
	}

	public void setMenuName(String menuName) {
		MenuName = menuName;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public ArrayList<ProductsModel> getProducts() {
		return Products;
	}

	/**
	 * Stores the caller's list reference as is, without copying.
	 */
	public void setProducts(ArrayList<ProductsModel> products) {
		Products = products;
	}

	@Override
	public String toString() {
		// Leaves out the Products list, so the printed text shows only the four scalar fields.
		return "RestaurantMenuTypeModel [Id=" + Id + ", MerchantId=" + MerchantId
				+ ", MenuName=" + MenuName + ", UpdateTime=" + UpdateTime + "]";
	}

}
