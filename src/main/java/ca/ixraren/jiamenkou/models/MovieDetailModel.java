/*
 * Holds the full record for one movie product as String fields with getters, setters and a
 * toString that prints every field. Its fields are the same as MovieListModel's plus ProductId,
 * but the two classes share no supertype, so turning one into the other means copying each field
 * by hand. No value is parsed, checked or derived here. equals is inherited from Object, so equal
 * contents do not make two instances equal.
 */
package ca.ixraren.jiamenkou.models;

public class MovieDetailModel {

	private String Director;
	private String Actor;
	private String Category;
	private String Region;
	/**
	 * Length is free text; its unit and format are whatever the setter was given, and nothing
	 * converts it to a number.
	 */
	private String Length;
	private String ShowDate;
	
	private String Id;
	private String MerchantId;
	private String ProductName;
	private String Description;
	private String ThumbPath;
	private String OrigiPath;
	private String OriginalPrice;
	private String MemberPrice;
	/**
	 * ProductId is the one field this class has that MovieListModel lacks, and it is separate from
	 * Id; neither is filled from the other.
	 */
	private String ProductId;
	private String Expiration;
	private String EffectTime;
	/**
	 * Rule1 to Rule5 are five fixed slots rather than a collection, so adding a sixth means a new
	 * field, getter, setter and toString entry, and unused slots stay null.
	 */
	private String Rule1;
	private String Rule2;
	private String Rule3;
	private String Rule4;
	private String Rule5;
	private String IsTop;
	private String UpdateTime;
	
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
	
	/**
	 * Prints Director through ShowDate first and then the remaining fields in declaration order;
	 * with nothing set the result begins MovieDetailModel [Director=null, Actor=null, because Java
	 * concatenation renders null references as the word null.
	 */
	@Override
	public String toString() {
		return "MovieDetailModel [Director=" + Director + ", Actor=" + Actor
				+ ", Category=" + Category + ", Region=" + Region + ", Length="
				+ Length + ", ShowDate=" + ShowDate + ", Id=" + Id
				+ ", MerchantId=" + MerchantId + ", ProductName=" + ProductName
				+ ", Description=" + Description + ", ThumbPath=" + ThumbPath
				+ ", OrigiPath=" + OrigiPath + ", OriginalPrice="
				+ OriginalPrice + ", MemberPrice=" + MemberPrice
				+ ", ProductId=" + ProductId + ", Expiration=" + Expiration
				+ ", EffectTime=" + EffectTime + ", Rule1=" + Rule1
				+ ", Rule2=" + Rule2 + ", Rule3=" + Rule3 + ", Rule4=" + Rule4
				+ ", Rule5=" + Rule5 + ", IsTop=" + IsTop + ", UpdateTime="
				+ UpdateTime + "]";
	}
}
