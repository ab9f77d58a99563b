/*
 * Holds one product entry for a list as a mutable bean of twelve String fields, each with a plain
 * getter and setter, plus a toString that prints them all. No constructor is declared, so the
 * implicit no-argument one leaves every field null until its setter runs. Setters store the value
 * exactly as given, with no parsing, trimming or checks, and getters hand back that same
 * reference.
 */
package ca.ixraren.jiamenkou.models;

public class LifeSuiteListModel {
    /**
     * Every field is a String, including the prices and the Is-prefixed flags, so a caller that
     * needs a number or a boolean must convert the text itself. For example, "12.50" has to be
     * parsed before it can be compared with another price.
     */
    private String Id;
    private String MerchantId;
    private String ProductName;
    private String Description;
    private String ThumbPath;
    private String OrigiPath;
    private String OriginalPrice;
    private String MemberPrice;
    private String IsRefund;
    private String IsOnlineStore;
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
	public String getIsRefund() {
		return IsRefund;
	}
	public void setIsRefund(String isRefund) {
		IsRefund = isRefund;
	}
	public String getIsOnlineStore() {
		return IsOnlineStore;
	}
	public void setIsOnlineStore(String isOnlineStore) {
		IsOnlineStore = isOnlineStore;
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
	/**
	 * Lists the fields in declaration order. A field that was never set prints as the text null
	 * through Java string concatenation, so a fresh instance gives "LifeSuiteListModel [Id=null,
	 * MerchantId=null, ...]" rather than throwing.
	 */
	@Override
	public String toString() {
		return "LifeSuiteListModel [Id=" + Id + ", MerchantId=" + MerchantId
				+ ", ProductName=" + ProductName + ", Description="
				+ Description + ", ThumbPath=" + ThumbPath + ", OrigiPath="
				+ OrigiPath + ", OriginalPrice=" + OriginalPrice
				+ ", MemberPrice=" + MemberPrice + ", IsRefund=" + IsRefund
				+ ", IsOnlineStore=" + IsOnlineStore + ", IsTop=" + IsTop
				+ ", IsSuite=" + IsSuite + "]";
	}
	

}
