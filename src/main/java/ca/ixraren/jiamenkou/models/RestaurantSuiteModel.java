/*
 * Describes a set-meal product in full. It has the twelve fields ProductsModel also has, plus a
 * product id, average spend, scope, refund and online-store flags, five numbered item slots,
 * expiration and effect time, and five numbered rule slots. Every field is a private string with a
 * getter and setter, and nothing is parsed or checked. Declaring Serializable lets instances go
 * through Java object serialization, and since all 29 fields are Strings, all of them are written.
 * toString lists every field for logging.
 */
package ca.ixraren.jiamenkou.models;

import java.io.Serializable;

/**
 * No explicit constructor is declared, so each instance starts with all 29 fields null.
 */
public class RestaurantSuiteModel implements Serializable  {
	/**
	 * ProductId is kept apart from Id; nothing in the class compares them or copies one into the
	 * other.
	 */
	private String ProductId;
	private String RestaurantMenuId;
	/**
	 * AverageConsume is text like the prices, so any calculation with it needs parsing first.
	 */
	private String AverageConsume;
	private String Scope;
	/**
	 * IsRefund and IsOnlineStore are stored as text, and no flag encoding is enforced here.
	 */
	private String IsRefund;
	private String IsOnlineStore;
	/**
	 * Items are five fixed slots rather than a list, and an unused slot simply stays null. A sixth
	 * item would need a new field, a getter and setter pair, and a toString entry.
	 */
	private String Item1;
	private String Item2;
	private String Item3;
	private String Item4;
	private String Item5;
	/**
	 * Expiration and EffectTime are free-form strings; no date or time format is imposed or
	 * checked.
	 */
	private String Expiration;
	private String EffectTime;
	/**
	 * Rules use the same fixed five-slot pattern as the items, with each slot independent of the
	 * others.
	 */
	private String Rule1;
	private String Rule2;
	private String Rule3;
	private String Rule4;
	private String Rule5;
	/**
	 * From here the fields repeat ProductsModel's names. Because this class does not extend it,
	 * code moving data between the two must copy each field individually.
	 */
	private String Id;
	private String MerchantId;
	private String ProductName;
	private String Description;
	private String OrigiPath;
	private String ThumbPath;
	private String OriginalPrice;
	private String MemberPrice;
	private String IsTop;
	private String IsSuite;
	private String UpdateTime;

	public String getProductId() {
		return ProductId;
	}

	public void setProductId(String productId) {
		ProductId = productId;
	}

	public String getRestaurantMenuId() {
		return RestaurantMenuId;
	}

	public void setRestaurantMenuId(String restaurantMenuId) {
		RestaurantMenuId = restaurantMenuId;
	}

	public String getAverageConsume() {
		return AverageConsume;
	}

	public void setAverageConsume(String averageConsume) {
		AverageConsume = averageConsume;
	}

	public String getScope() {
		return Scope;
	}

	public void setScope(String scope) {
		Scope = scope;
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

	public String getItem1() {
		return Item1;
	}

	public void setItem1(String item1) {
		Item1 = item1;
	}

	public String getItem2() {
		return Item2;
	}

	public void setItem2(String item2) {
		Item2 = item2;
	}

	public String getItem3() {
		return Item3;
	}

	public void setItem3(String item3) {
		Item3 = item3;
	}

	public String getItem4() {
		return Item4;
	}

	public void setItem4(String item4) {
		Item4 = item4;
	}

	public String getItem5() {
		return Item5;
	}

	public void setItem5(String item5) {
		Item5 = item5;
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

	@Override
	public String toString() {
		// Concatenates every field in declaration order, ProductId first and UpdateTime last, so
		// empty slots appear as Item3=null and the like. A newly added field must be added here by
		// hand before it shows up.
		return "RestaurantSuiteModel [ProductId=" + ProductId
				+ ", RestaurantMenuId=" + RestaurantMenuId
				+ ", AverageConsume=" + AverageConsume + ", Scope=" + Scope
				+ ", IsRefund=" + IsRefund + ", IsOnlineStore=" + IsOnlineStore
				+ ", Item1=" + Item1 + ", Item2=" + Item2 + ", Item3=" + Item3
				+ ", Item4=" + Item4 + ", Item5=" + Item5 + ", Expiration="
				+ Expiration + ", EffectTime=" + EffectTime + ", Rule1="
				+ Rule1 + ", Rule2=" + Rule2 + ", Rule3=" + Rule3 + ", Rule4="
				+ Rule4 + ", Rule5=" + Rule5 + ", Id=" + Id + ", MerchantId="
				+ MerchantId + ", ProductName=" + ProductName
				+ ", Description=" + Description + ", OrigiPath=" + OrigiPath
				+ ", ThumbPath=" + ThumbPath + ", OriginalPrice="
				+ OriginalPrice + ", MemberPrice=" + MemberPrice + ", IsTop="
				+ IsTop + ", IsSuite=" + IsSuite + ", UpdateTime="
				+ UpdateTime + "]";
	}


}
