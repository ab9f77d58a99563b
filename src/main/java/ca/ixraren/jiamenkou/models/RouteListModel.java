/*
 * Describes one route listing: the shared product fields (ids, name, pricing, validity, five rule
 * slots), a block of travel-specific strings, and a list of RouteDetailsModel entries held in
 * Itineraries. Every member is a plain getter or setter that stores or returns the value as given,
 * with no parsing or validation. toString prints every string field but leaves out the list. The
 * class does not implement Serializable.
 */
package ca.ixraren.jiamenkou.models;

import java.util.ArrayList;

public class RouteListModel {
	private String Id;
	private String MerchantId;
	private String ProductName;
	private String Description;
	private String ThumbPath;
	private String OrigiPath;
	/**
	 * Both prices are text, so a caller comparing or adding them must parse them and handle null
	 * or malformed values itself.
	 */
	private String OriginalPrice;
	private String MemberPrice;
	private String Expiration;
	private String EffectTime;
	/**
	 * Rule1 through Rule5 are independent slots; nothing requires them to be filled in order or
	 * non-null.
	 */
	private String Rule1;
	private String Rule2;
	private String Rule3;
	private String Rule4;
	private String Rule5;

	/**
	 * The travel-specific fields are plain text as well; TotalDay is a string, so a caller needing
	 * a day count must parse it and handle null or non-numeric values.
	 */
	private String	Category;
	private String	DepartTime;
	private String	DepartLocation;
	private String	Route;
	private String	TotalDay;
	private String	Visa;
	private String	Fee;
	private String	Note;

	private String	IsTop;
	private String	UpdateTime;
	
	/**
	 * Starts as null rather than an empty list, so callers iterating it must check for null first.
	 */
	private ArrayList<RouteDetailsModel> Itineraries;
	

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
	 * Returns the list reference held by this object, so changes made through it alter this
	 * listing's itinerary entries.
	 */
	public ArrayList<RouteDetailsModel> getItineraries() {
		return Itineraries;
	}

	/**
	 * Stores the given list without copying; null is accepted and makes later getItineraries calls
	 * return null.
	 */
	public void setItineraries(ArrayList<RouteDetailsModel> itineraries) {
		Itineraries = itineraries;
	}

	@Override
	public String toString() {
		// Leaves out Itineraries, so two listings that differ only in their itinerary entries
		// print identically; null string fields print as null.
		return "RouteListModel [Id=" + Id + ", MerchantId="
				+ MerchantId + ", ProductName=" + ProductName
				+ ", Description=" + Description + ", ThumbPath=" + ThumbPath
				+ ", OrigiPath=" + OrigiPath + ", OriginalPrice="
				+ OriginalPrice + ", MemberPrice=" + MemberPrice
				+ ", Expiration=" + Expiration + ", EffectTime=" + EffectTime
				+ ", Rule1=" + Rule1 + ", Rule2=" + Rule2 + ", Rule3=" + Rule3
				+ ", Rule4=" + Rule4 + ", Rule5=" + Rule5 + ", Category=" + Category + ", DepartTime=" + DepartTime
				+ ", DepartLocation=" + DepartLocation + ", Route=" + Route
				+ ", TotalDay=" + TotalDay + ", Visa=" + Visa
				+ ", Fee=" + Fee + ", Note=" + Note + ", IsTop=" + IsTop
				+ ", UpdateTime=" + UpdateTime + "]";
	}

}
