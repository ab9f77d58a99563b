/*
 * Holds one beauty-care package for a list view. It has the same twenty-four String fields as
 * BeautySuiteInfoModel except ProductId, and it does not implement Serializable. Each field is
 * private with a plain getter and setter and no checks, so values pass through as given and unset
 * ones read null. toString follows this class's own field order, with Id first and the flags near
 * the end.
 */
package ca.ixraren.jiamenkou.models;

//这是美容保养套餐列表页
public class BeautySuiteListModel {


	// 商品主键ID
	private String Id;

	// 商家ID
	private String MerchantId;

	// 商品名称
	private String ProductName;

	// 商品描述
	private String Description;

	// 缩略图
	private String ThumbPath;

	// 原图
	private String OrigiPath;

	// 市场价
	private String OriginalPrice;

	// 会员价
	private String MemberPrice;

	// 过期日期变量值
	private String Expiration;

	// 生效日期变量值
	private String EffectTime;

	// 使用规则1
	private String Rule1;

	// 使用规则2
	private String Rule2;

	// 使用规则3
	private String Rule3;

	// 使用规则4
	private String Rule4;

	// 使用规则5
	private String Rule5;

	// 是否支持退款
	private String IsRefund;

	// 是否上架销售
	private String IsOnlineStore;

	// 是否可以预约
	private String Reservation;

	// 是否允许逾期消费
	private String Overdue;

	// 是否多次重复消费
	private String Others;

	// 是否有停车场
	private String Parking;

	// 是否有wifi
	private String Wifi;

	// 是否置顶
	private String IsTop;

	// 更新日期
	private String UpdateTime;

	/**
	 * No constructor is declared, so every instance starts with all fields null and this returns
	 * null until setId runs.
	 */
	public String getId() {
		return Id;
	}

	/**
	 * The field and parameter differ only in case. Giving the parameter the field's exact name
	 * would make this a self-assignment, and the same holds for every setter below.
	 */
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

	/**
	 * The price is text, so arithmetic or numeric sorting needs parsing. As strings, "100" sorts
	 * before "20".
	 */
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

	/**
	 * There is no date parsing and no comparison with EffectTime, so an expiry earlier than the
	 * start is stored as is.
	 */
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

	public String getReservation() {
		return Reservation;
	}

	/**
	 * Any text is accepted for the flag, including the empty string, and there is no mapping to a
	 * boolean.
	 */
	public void setReservation(String reservation) {
		Reservation = reservation;
	}

	public String getOverdue() {
		return Overdue;
	}

	public void setOverdue(String overdue) {
		Overdue = overdue;
	}

	public String getOthers() {
		return Others;
	}

	public void setOthers(String others) {
		Others = others;
	}

	public String getParking() {
		return Parking;
	}

	/**
	 * Parking and wifi are free text, so a caller filtering on them must match the exact stored
	 * spelling.
	 */
	public void setParking(String parking) {
		Parking = parking;
	}

	public String getWifi() {
		return Wifi;
	}

	public void setWifi(String wifi) {
		Wifi = wifi;
	}

	/**
	 * The top flag is a String, so sorting records with top items first needs a caller-chosen
	 * comparison.
	 */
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
		// String concatenation prints null for each unset field, so toString never throws even on
		// a fresh instance.
		return "BeautySuiteListModel [Id=" + Id + ", MerchantId=" + MerchantId + ", ProductName=" + ProductName + ", Description=" + Description + ", ThumbPath=" + ThumbPath + ", OrigiPath="
				+ OrigiPath + ", OriginalPrice=" + OriginalPrice + ", MemberPrice=" + MemberPrice + ", Expiration=" + Expiration + ", EffectTime=" + EffectTime + ", Rule1=" + Rule1 + ", Rule2="
				+ Rule2 + ", Rule3=" + Rule3 + ", Rule4=" + Rule4 + ", Rule5=" + Rule5 + ", IsRefund=" + IsRefund + ", IsOnlineStore=" + IsOnlineStore + ", Reservation=" + Reservation + ", Overdue="
				+ Overdue + ", Others=" + Others + ", Parking=" + Parking + ", Wifi=" + Wifi + ", IsTop=" + IsTop + ", UpdateTime=" + UpdateTime + "]";
	}

}
