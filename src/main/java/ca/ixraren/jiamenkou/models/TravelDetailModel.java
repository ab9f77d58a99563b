/*
 * Holds one travel product's details in a single flat object: eight travel-specific strings
 * followed by the shared product fields, including ProductId. Each field has a getter and setter
 * that pass the value through unchanged, and toString lists all of them in declaration order. It
 * carries the same travel fields as RouteListModel but has no itinerary list and adds ProductId.
 * Unlike RetailSuiteModel, it does not implement Serializable.
 */
package ca.ixraren.jiamenkou.models;

public class TravelDetailModel {
	/**
	 * The travel fields come first in this class, which is why toString starts with Category;
	 * TotalDay, Fee and similar values are text, so numeric use requires parsing by the caller.
	 */
	private String	Category;
	private String	DepartTime;
	private String	DepartLocation;
	private String	Route;
	private String	TotalDay;
	private String	Visa;
	private String	Fee;
	private String	Note;
	/**
	 * Id and ProductId are separate fields; setting one never updates the other.
	 */
	private String Id;
	private String	MerchantId;
	private String	ProductName;
	private String	Description;
	private String	ThumbPath;
	private String	OrigiPath;
	/**
	 * The two prices are text and are not compared here, so a member price above the original
	 * price is accepted as is.
	 */
	private String	OriginalPrice;
	private String	MemberPrice;
	private String	ProductId;
	private String	Expiration;
	/**
	 * EffectTime and Expiration have no ordering check, so an effect time after the expiration is
	 * stored without complaint.
	 */
	private String EffectTime;
	private String	Rule1;
	private String	Rule2;
	private String	Rule3;
	private String	Rule4;
	private String	Rule5;
	private String	IsTop;
	private String	UpdateTime;
	/**
	 * Each setter's lower-case parameter differs from its capitalized field, which is what lets
	 * the bare assignment reach the field instead of reassigning the parameter.
	 */
	public String getCategory() {
		return Category;
	}
	public void setCategory(String category) {
		Category = category;
	}
	public String getDepartTime() {
		return DepartTime;
	}
	public void setDepartTime(String departTime) {
		DepartTime = departTime;
	}
	public String getDepartLocation() {
		return DepartLocation;
	}
	public void setDepartLocation(String departLocation) {
		DepartLocation = departLocation;
	}
	public String getRoute() {
		return Route;
	}
	public void setRoute(String route) {
		Route = route;
	}
	public String getTotalDay() {
		return TotalDay;
	}
	public void setTotalDay(String totalDay) {
		TotalDay = totalDay;
	}
	public String getVisa() {
		return Visa;
	}
	public void setVisa(String visa) {
		Visa = visa;
	}
	public String getFee() {
		return Fee;
	}
	public void setFee(String fee) {
		Fee = fee;
	}
	public String getNote() {
		return Note;
	}
	public void setNote(String note) {
		Note = note;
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
	@Override
	public String toString() {
		// Concatenates all twenty-six fields with no escaping; null fields print as the text null,
		// and a value containing a comma or a bracket can make the output ambiguous.
		return "TravelDetailModel [Category=" + Category + ", DepartTime="
				+ DepartTime + ", DepartLocation=" + DepartLocation
				+ ", Route=" + Route + ", TotalDay=" + TotalDay + ", Visa="
				+ Visa + ", Fee=" + Fee + ", Note=" + Note + ", Id=" + Id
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
