/*
 * Holds one movie entry as String fields, each with a getter and setter, plus a toString covering
 * all of them. It has every field of MovieDetailModel except ProductId, with the product fields
 * declared before Director and the other movie fields, and the two classes are unrelated types.
 * Nothing here validates or converts values, and an unset field reads as null.
 */
package ca.ixraren.jiamenkou.models;

public class MovieListModel {
	private String Id;
	private String MerchantId;
	private String ProductName;
	private String Description;
	private String ThumbPath;
	private String OrigiPath;
	private String OriginalPrice;
	private String MemberPrice;
	/**
	 * Expiration and EffectTime are kept as raw text, so any date comparison needs parsing by the
	 * caller, which must handle null and unexpected formats.
	 */
	private String Expiration;
	private String EffectTime;
	private String Rule1;
	private String Rule2;
	private String Rule3;
	private String Rule4;
	private String Rule5;
	
	private String Director;
	private String Actor;
	private String Category;
	private String Region;
	private String Length;
	private String ShowDate;
	/**
	 * IsTop is a String rather than a boolean, so whatever text the data uses for true or false
	 * passes through unchanged.
	 */
	private String IsTop;
	private String UpdateTime;
	
	
	/**
	 * Each getter returns the field's current reference and each setter overwrites it without
	 * checks, so passing null clears a field.
	 */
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
	public String getDirector() {
		return Director;
	}
	public void setDirector(String director) {
		Director = director;
	}
	public String getActor() {
		return Actor;
	}
	public void setActor(String actor) {
		Actor = actor;
	}
	public String getCategory() {
		return Category;
	}
	public void setCategory(String category) {
		Category = category;
	}
	public String getRegion() {
		return Region;
	}
	public void setRegion(String region) {
		Region = region;
	}
	public String getLength() {
		return Length;
	}
	public void setLength(String length) {
		Length = length;
	}
	public String getShowDate() {
		return ShowDate;
	}
	public void setShowDate(String showDate) {
		ShowDate = showDate;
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
	 * Prints fields in declaration order from Id to UpdateTime; an object with only ProductName
	 * set to X yields MovieListModel [Id=null, MerchantId=null, ProductName=X, Description=null,
	 * and so on, since null references concatenate as null.
	 */
	@Override
	public String toString() {
		return "MovieListModel [Id=" + Id + ", MerchantId=" + MerchantId
				+ ", ProductName=" + ProductName + ", Description="
				+ Description + ", ThumbPath=" + ThumbPath + ", OrigiPath="
				+ OrigiPath + ", OriginalPrice=" + OriginalPrice
				+ ", MemberPrice=" + MemberPrice + ", Expiration="
				+ Expiration + ", EffectTime=" + EffectTime + ", Rule1="
				+ Rule1 + ", Rule2=" + Rule2 + ", Rule3=" + Rule3 + ", Rule4="
				+ Rule4 + ", Rule5=" + Rule5 + ", Director=" + Director
				+ ", Actor=" + Actor + ", Category=" + Category + ", Region="
				+ Region + ", Length=" + Length + ", ShowDate=" + ShowDate
				+ ", IsTop=" + IsTop + ", UpdateTime=" + UpdateTime + "]";
	}
}
