/*
 * Holds one room product as it appears in a listing. Its 26 String fields cover ids, name,
 * description, image paths, two prices, validity times, five rules, amenity flags, bed, floor,
 * area, a pin flag and an update time. The field names match HotelDetailModel minus IsHourlyPaid
 * and ProductId, so copying between the two goes field by field. Accessors only store and return,
 * and unset values read as null. The class is not Serializable, and toString prints every field.
 */
package ca.ixraren.jiamenkou.models;

public class HotelListModel {

	/**
	 * Id and MerchantId are both text; nothing here confirms the merchant matches other models.
	 */
	private String Id;
	private String MerchantId;
	private String ProductName;
	private String Description;
	private String ThumbPath;
	private String OrigiPath;
	/**
	 * Prices stay as text, so sums or comparisons need parsing first. For example, "80.00" and
	 * "80" are unequal strings for the same amount.
	 */
	private String OriginalPrice;
	private String MemberPrice;
	private String Expiration;
	/**
	 * EffectTime and Expiration are not compared here, so a listing can hold an effect time later
	 * than its expiration.
	 */
	private String EffectTime;
	/**
	 * Rule1 to Rule5 are fixed slots rather than a list, so a sixth rule needs a new field,
	 * accessors and a toString entry.
	 */
	private String Rule1;
	private String Rule2;
	private String Rule3;
	private String Rule4;
	private String Rule5;
	/**
	 * The amenity strings hold flag values unchecked. A new amenity means adding it here and in
	 * HotelDetailModel to keep the two field sets aligned.
	 */
	private String IsWifi;
	private String IsBreakfast;
	private String IsShower;
	private String IsWakeup;
	private String IsBandwidth;
	private String Bed;
	private String Floor;
	private String Area;
	private String Others;
	/**
	 * IsTop is free text here, as in the keyword and merchant models.
	 */
	private String IsTop;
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

	public String getIsWifi() {
		return IsWifi;
	}

	public void setIsWifi(String isWifi) {
		IsWifi = isWifi;
	}

	public String getIsBreakfast() {
		return IsBreakfast;
	}

	public void setIsBreakfast(String isBreakfast) {
		IsBreakfast = isBreakfast;
	}

	public String getIsShower() {
		return IsShower;
	}

	public void setIsShower(String isShower) {
		IsShower = isShower;
	}

	public String getIsWakeup() {
		return IsWakeup;
	}

	public void setIsWakeup(String isWakeup) {
		IsWakeup = isWakeup;
	}

	public String getIsBandwidth() {
		return IsBandwidth;
	}

	public void setIsBandwidth(String isBandwidth) {
		IsBandwidth = isBandwidth;
	}

	public String getBed() {
		return Bed;
	}

	public void setBed(String bed) {
		Bed = bed;
	}

	public String getFloor() {
		return Floor;
	}

	public void setFloor(String floor) {
		Floor = floor;
	}

	public String getArea() {
		return Area;
	}

	public void setArea(String area) {
		Area = area;
	}

	public String getOthers() {
		return Others;
	}

	public void setOthers(String others) {
		Others = others;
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
	 * Prints every field in declaration order; null values appear as the word null.
	 */
	@Override
	public String toString() {
		return "HotelListModel [Id=" + Id + ", MerchantId=" + MerchantId
				+ ", ProductName=" + ProductName + ", Description="
				+ Description + ", ThumbPath=" + ThumbPath + ", OrigiPath="
				+ OrigiPath + ", OriginalPrice=" + OriginalPrice
				+ ", MemberPrice=" + MemberPrice + ", Expiration=" + Expiration
				+ ", EffectTime=" + EffectTime + ", Rule1=" + Rule1
				+ ", Rule2=" + Rule2 + ", Rule3=" + Rule3 + ", Rule4=" + Rule4
				+ ", Rule5=" + Rule5 + ", IsWifi=" + IsWifi + ", IsBreakfast="
				+ IsBreakfast + ", IsShower=" + IsShower + ", IsWakeup="
				+ IsWakeup + ", IsBandwidth=" + IsBandwidth + ", Bed=" + Bed
				+ ", Floor=" + Floor + ", Area=" + Area + ", Others=" + Others
				+ ", IsTop=" + IsTop + ", UpdateTime=" + UpdateTime + "]";
	}
}
