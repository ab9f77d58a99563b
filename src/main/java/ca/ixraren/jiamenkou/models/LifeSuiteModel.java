/*
 * Holds one product as a mutable Serializable bean of twelve String fields, each with a getter and
 * setter that store and return the value unchanged. Compared with LifeSuiteListModel, it carries
 * UpdateTime instead of IsSuite and orders OrigiPath before ThumbPath. No constructor is declared,
 * so every field starts null. toString prints each field by name.
 */
package ca.ixraren.jiamenkou.models;

import java.io.Serializable;

/**
 * Serializable lets instances go through Java object serialization. All its fields are Strings,
 * which are serializable themselves, so nothing in the object graph blocks writing it out.
 */
public class LifeSuiteModel implements Serializable {
    private String Id;
    private String MerchantId;
    private String ProductName;
    private String Description;
    private String OrigiPath;
    private String ThumbPath;
    private String IsRefund;
    private String IsOnlineStore;
    private String OriginalPrice;
    private String MemberPrice;
    private String IsTop;
    /**
     * UpdateTime is kept as plain text and never parsed into a date here. Comparing two values
     * with String ordering only matches time order if both share one fixed-width format.
     */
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

	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}
	/**
	 * Field order follows this class's declarations, with OrigiPath printed before ThumbPath. That
	 * is the reverse of LifeSuiteListModel, so log lines from the two classes do not line up field
	 * by field. A null field shows as the text null.
	 */
	@Override
	public String toString() {
		return "LifeSuiteModel [Id=" + Id + ", MerchantId=" + MerchantId
				+ ", ProductName=" + ProductName + ", Description="
				+ Description + ", OrigiPath=" + OrigiPath + ", ThumbPath="
				+ ThumbPath + ", IsRefund=" + IsRefund + ", IsOnlineStore="
				+ IsOnlineStore + ", OriginalPrice=" + OriginalPrice
				+ ", MemberPrice=" + MemberPrice + ", IsTop=" + IsTop
				+ ", UpdateTime=" + UpdateTime + "]";
	}
    
   	
}
