/*
 * Describes one product as a bean of twelve private string fields, each with a getter and setter.
 * Nothing is parsed or checked, so prices, flags and the update time remain text. The class has no
 * explicit constructor, so only the implicit no-argument one exists and every field starts null.
 */
package ca.ixraren.jiamenkou.models;

public class ProductsModel {
	private String Id;
	private String MerchantId;
	private String ProductName;
	private String Description;
	/**
	 * OrigiPath and ThumbPath are set independently; changing one neither derives nor updates the
	 * other.
	 */
	private String OrigiPath;
	private String ThumbPath;
	/**
	 * Holds the menu type's id as text rather than a RestaurantMenuTypeModel reference, so linking
	 * a product to its menu means matching ids.
	 */
	private String RestaurantMenuId;
	/**
	 * Both prices are strings, so comparing them requires parsing first; as text, 10 sorts before
	 * 9.
	 */
	private String OriginalPrice;
	private String MemberPrice;
	private String IsTop;
	private String IsSuite;
	private String UpdateTime;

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

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getOrigiPath() {
		return OrigiPath;
	}

	public void setOrigiPath(String origiPath) {
		OrigiPath = origiPath;
	}

	public String getThumbPath() {
		return ThumbPath;
	}

	public void setThumbPath(String thumbPath) {
		ThumbPath = thumbPath;
	}

	public String getRestaurantMenuId() {
		return RestaurantMenuId;
	}

	public void setRestaurantMenuId(String restaurantMenuId) {
		RestaurantMenuId = restaurantMenuId;
	}

	public String getOriginalPrice() {
		return OriginalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		OriginalPrice = originalPrice;
	}

	public String getMemberPrice() {
		return MemberPrice;
	}

	public void setMemberPrice(String memberPrice) {
		MemberPrice = memberPrice;
	}

	public String getIsTop() {
		return IsTop;
	}

	public void setIsTop(String isTop) {
		IsTop = isTop;
	}

	public String getIsSuite() {
		return IsSuite;
	}

	public void setIsSuite(String isSuite) {
		IsSuite = isSuite;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

}
