/*
 * Carries one restaurant product as eleven private string fields with paired getters and setters,
 * plus a toString for display. No value is checked or converted, and every field starts null
 * because only the implicit constructor exists.
 */
package ca.ixraren.jiamenkou.models;

/**
 * Has the same fields as ProductsModel except UpdateTime, and exactly the fields of
 * RestaurantSuiteListModel. It shares no base type with either, so moving data between them means
 * copying each field.
 */
public class RestaurantProductsModel {

	private String Id;

	private String MerchantId;

	private String ProductName;

	private String Description;

	private String ThumbPath;
	private String OrigiPath;
	/**
	 * Both prices are strings, so numeric comparison needs parsing; compared as text, 10 would
	 * sort before 9.
	 */
	private String OriginalPrice;
	private String MemberPrice;
	private String RestaurantMenuId;
	/**
	 * IsTop and IsSuite are stored as text, and no encoding for these flags is enforced here.
	 */
	private String IsTop;
	private String IsSuite;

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

	public String getThumbPath() {
		return ThumbPath;
	}

	public void setThumbPath(String thumbPath) {
		ThumbPath = thumbPath;
	}

	public String getOrigiPath() {
		return OrigiPath;
	}

	public void setOrigiPath(String origiPath) {
		OrigiPath = origiPath;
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

	public String getRestaurantMenuId() {
		return RestaurantMenuId;
	}

	public void setRestaurantMenuId(String restaurantMenuId) {
		RestaurantMenuId = restaurantMenuId;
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

	@Override
	public String toString() {
		// Prints fields in declaration order and shows nulls as null. For example, a product with
		// only ProductName set to Tea yields RestaurantProductsModel [Id=null, MerchantId=null,
		// ProductName=Tea and then null for the rest.
		return "RestaurantProductsModel [Id=" + Id + ", MerchantId="
				+ MerchantId + ", ProductName=" + ProductName
				+ ", Description=" + Description + ", ThumbPath=" + ThumbPath
				+ ", OrigiPath=" + OrigiPath + ", OriginalPrice="
				+ OriginalPrice + ", MemberPrice=" + MemberPrice
				+ ", RestaurantMenuId=" + RestaurantMenuId + ", IsTop=" + IsTop
				+ ", IsSuite=" + IsSuite + "]";
	}



}
