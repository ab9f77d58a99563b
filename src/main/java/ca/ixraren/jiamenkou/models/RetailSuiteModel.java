/*
 * Carries one retail suite's data as twenty string fields, each behind a getter and setter that
 * store and return the value unchanged, plus a toString that lists them all. It implements
 * Serializable, so instances can be written with Java object serialization. Because every field is
 * a String, nothing inside the object blocks that. Compared with RetailSuiteListModel it adds
 * ProductId and otherwise holds the same fields.
 */
package ca.ixraren.jiamenkou.models;

import java.io.Serializable;

public class RetailSuiteModel implements Serializable{
	/**
	 * IsRefund and IsOnlineStore are strings, not booleans, so callers compare them as text, and
	 * null means the value was never set.
	 */
	private String IsRefund;
	private String IsOnlineStore;
	private String Id;
	private String MerchantId;
	private String ProductName;
	private String Description;
	private String OrigiPath;
	private String ThumbPath;
	/**
	 * Both prices are stored as text and never parsed here, so any arithmetic or comparison needs
	 * the caller to parse them and deal with null.
	 */
	private String OriginalPrice;
	private String MemberPrice;
	/**
	 * ProductId is separate from Id; no code here relates the two, so each must be set on its own.
	 */
	private String ProductId;
	private String Expiration;
	private String EffectTime;
	/**
	 * The five rule slots are independent strings with no required fill order.
	 */
	private String Rule1;
	private String Rule2;
	private String Rule3;
	private String Rule4;
	private String Rule5;
	private String IsTop;
	private String UpdateTime;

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

	public String getProductId() {
		return ProductId;
	}

	public void setProductId(String productId) {
		ProductId = productId;
	}

	public String getExpiration() {
		return Expiration;
	}

	public void setExpiration(String expiration) {
		Expiration = expiration;
	}

	public String getEffectTime() {
		return EffectTime;
	}

	public void setEffectTime(String effectTime) {
		EffectTime = effectTime;
	}

	public String getRule1() {
		return Rule1;
	}

	public void setRule1(String rule1) {
		Rule1 = rule1;
	}

	public String getRule2() {
		return Rule2;
	}

	public void setRule2(String rule2) {
		Rule2 = rule2;
	}

	public String getRule3() {
		return Rule3;
	}

	public void setRule3(String rule3) {
		Rule3 = rule3;
	}

	public String getRule4() {
		return Rule4;
	}

	public void setRule4(String rule4) {
		Rule4 = rule4;
	}

	public String getRule5() {
		return Rule5;
	}

	public void setRule5(String rule5) {
		Rule5 = rule5;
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

	@Override
	public String toString() {
		// Concatenates every field in declaration order, including ProductId. A null field appears
		// as the text null, so in logs a missing value and the literal string null look the same.
		return "RetailSuiteModel [IsRefund=" + IsRefund
				+ ", IsOnlineStore=" + IsOnlineStore + ", Id=" + Id
				+ ", MerchantId=" + MerchantId + ", ProductName=" + ProductName
				+ ", Description=" + Description + ", OrigiPath=" + OrigiPath
				+ ", ThumbPath=" + ThumbPath + ", OriginalPrice="
				+ OriginalPrice + ", MemberPrice=" + MemberPrice
				+ ", ProductId=" + ProductId + ", Expiration=" + Expiration
				+ ", EffectTime=" + EffectTime + ", Rule1=" + Rule1
				+ ", Rule2=" + Rule2 + ", Rule3=" + Rule3 + ", Rule4=" + Rule4
				+ ", Rule5=" + Rule5 + ", IsTop=" + IsTop
				+ ", UpdateTime=" + UpdateTime + "]";
	}

	

}
