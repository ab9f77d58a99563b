/*
 * Carries one order entry of the kind collected in the Orders list of MonthBillListModels, with
 * every value kept as a String and no logic beyond getting and setting fields. The class holds no
 * reference back to the bill that lists it. Identifier fields such as UserId, MerchantId and
 * PaymentId are plain text, so nothing here resolves them to other objects or checks them against
 * the name fields beside them.
 */
package ca.ixraren.jiamenkou.models;

public class MonthOrderListModels {

	private String MerchantAddress;
	private String Id;
	private String OrderNo;
	private String IndustryId;
	private String UserId;
	private String MerchantId;
	/**
	 * Arrived, ArrivedDate and ArrivedTime are stored separately as given; nothing combines the
	 * date and time or checks their format.
	 */
	private String Arrived;
	private String ArrivedDate;
	private String ArrivedTime;
	private String TableNo;
	private String Comment;
	private String Immediate;
	private String PaymentId;
	private String CouponId;
	/**
	 * OrigiPrice, DiscPrice and Amount are three separate text values; no method here computes one
	 * from the others or parses any of them as a number.
	 */
	private String OrigiPrice;
	private String DiscPrice;
	private String Amount;
	private String OrderDate;
	private String Status;
	private String Contact;
	private String CellPhone;
	/**
	 * OrderProducts is a single String rather than a list, so any structure inside it is left for
	 * callers to parse.
	 */
	private String OrderProducts;
	private String IndustryName;
	private String UserName;
	private String MerchantName;
	private String LogoPath;
	

	/**
	 * Getters return the stored reference and setters assign the argument directly, so a field
	 * holds null until its setter is called.
	 */
	public String getMerchantAddress() {
		return MerchantAddress;
	}
	public void setMerchantAddress(String merchantAddress) {
		MerchantAddress = merchantAddress;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	public String getIndustryId() {
		return IndustryId;
	}
	public void setIndustryId(String industryId) {
		IndustryId = industryId;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getMerchantId() {
		return MerchantId;
	}
	public void setMerchantId(String merchantId) {
		MerchantId = merchantId;
	}
	public String getArrived() {
		return Arrived;
	}
	public void setArrived(String arrived) {
		Arrived = arrived;
	}
	public String getArrivedDate() {
		return ArrivedDate;
	}
	public void setArrivedDate(String arrivedDate) {
		ArrivedDate = arrivedDate;
	}
	public String getArrivedTime() {
		return ArrivedTime;
	}
	public void setArrivedTime(String arrivedTime) {
		ArrivedTime = arrivedTime;
	}
	public String getTableNo() {
		return TableNo;
	}
	public void setTableNo(String tableNo) {
		TableNo = tableNo;
	}
	public String getComment() {
		return Comment;
	}
	public void setComment(String comment) {
		Comment = comment;
	}
	public String getImmediate() {
		return Immediate;
	}
	public void setImmediate(String immediate) {
		Immediate = immediate;
	}
	public String getPaymentId() {
		return PaymentId;
	}
	public void setPaymentId(String paymentId) {
		PaymentId = paymentId;
	}
	public String getCouponId() {
		return CouponId;
	}
	public void setCouponId(String couponId) {
		CouponId = couponId;
	}
	public String getOrigiPrice() {
		return OrigiPrice;
	}
	public void setOrigiPrice(String origiPrice) {
		OrigiPrice = origiPrice;
	}
	public String getDiscPrice() {
		return DiscPrice;
	}
	public void setDiscPrice(String discPrice) {
		DiscPrice = discPrice;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public String getOrderDate() {
		return OrderDate;
	}
	public void setOrderDate(String orderDate) {
		OrderDate = orderDate;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getContact() {
		return Contact;
	}
	public void setContact(String contact) {
		Contact = contact;
	}
	public String getCellPhone() {
		return CellPhone;
	}
	public void setCellPhone(String cellPhone) {
		CellPhone = cellPhone;
	}
	public String getOrderProducts() {
		return OrderProducts;
	}
	public void setOrderProducts(String orderProducts) {
		OrderProducts = orderProducts;
	}
	public String getIndustryName() {
		return IndustryName;
	}
	public void setIndustryName(String industryName) {
		IndustryName = industryName;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getMerchantName() {
		return MerchantName;
	}
	public void setMerchantName(String merchantName) {
		MerchantName = merchantName;
	}
	public String getLogoPath() {
		return LogoPath;
	}
}
