/*
 * Holds one order as a plain mutable record of 23 text fields plus a list of OrderProduct lines.
 * It is filled either all at once through the 24-argument constructor, or piecemeal through the
 * no-argument constructor and the setters. Nothing is validated, parsed or copied: each setter
 * stores the given reference and each getter hands back the same reference. Prices, dates and
 * flags therefore stay text that callers must convert themselves, and toString renders every
 * field, including the product list, for logging.
 */
package ca.ixraren.jiamenkou.models;

import java.util.ArrayList;

public class OrderModel {
	/**
	 * These fields carry no access modifier, so any class in this package can read and write them
	 * directly without the setters. Their capitalized names also differ from the bean property
	 * names the getters expose, for example property id for getId against field Id.
	 */
	String Id;
	String OrderNu;
	String IndustryId;
	String UserId;
	String MerchantId;
	String Arrived;
	String ArrivedDate;
	String ArrivedTime;
	String TableNo;
	String Comment;
	String Immediate;
	String PaymentId;
	String CouponId;
	/**
	 * OrigiPrice, DiscPrice and Amount are all strings and no code here relates them to each
	 * other, so any discount or total arithmetic needs parsing by the caller.
	 */
	String OrigiPrice;
	String DiscPrice;
	String Amount;
	String OrderDate;
	String Status;
	String Contact;
	String CellPhone;
	String IndustryName;
	String UserName;
	String MerchantName;
	/**
	 * Null after the no-argument constructor until setOrderProducts is called, so callers that
	 * iterate it must check for null first.
	 */
	ArrayList<OrderProduct> OrderProducts;

	/**
	 * Arguments are positional and all but the last are String, so the compiler cannot catch two
	 * swapped values. Here contact and cellPhone come after status, whereas the PreOrderModel
	 * constructor puts them right after userId.
	 */
	public OrderModel(String id, String orderNu, String industryId, String userId, String merchantId, String arrived, String arrivedDate, String arrivedTime, String tableNo, String comment,
			String immediate, String paymentId, String couponId, String origiPrice, String discPrice, String amount, String orderDate, String status, String contact, String cellPhone,
			String industryName, String userName, String merchantName, ArrayList<OrderProduct> orderProducts) {
		super();
		Id = id;
		OrderNu = orderNu;
		IndustryId = industryId;
		UserId = userId;
		MerchantId = merchantId;
		Arrived = arrived;
		ArrivedDate = arrivedDate;
		ArrivedTime = arrivedTime;
		TableNo = tableNo;
		Comment = comment;
		Immediate = immediate;
		PaymentId = paymentId;
		CouponId = couponId;
		OrigiPrice = origiPrice;
		DiscPrice = discPrice;
		Amount = amount;
		OrderDate = orderDate;
		Status = status;
		Contact = contact;
		CellPhone = cellPhone;
		IndustryName = industryName;
		UserName = userName;
		MerchantName = merchantName;
		OrderProducts = orderProducts;
	}
	/**
	 * Leaves every field null, including the product list, until the setters fill them.
	 */
	public OrderModel() {
		super();
	}

	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getOrderNu() {
		return OrderNu;
	}
	public void setOrderNu(String orderNu) {
		OrderNu = orderNu;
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
	/**
	 * Returns the stored list itself, so adding or removing entries through it changes this
	 * order's products.
	 */
	public ArrayList<OrderProduct> getOrderProducts() {
		return OrderProducts;
	}
	/**
	 * Keeps the caller's list reference as is, so later changes the caller makes to that list show
	 * up in this order.
	 */
	public void setOrderProducts(ArrayList<OrderProduct> orderProducts) {
		OrderProducts = orderProducts;
	}
	@Override
	public String toString() {
		// Joins the fields by concatenation in declaration order, and null fields print as null.
		// For example, an order with only Id set to 7 starts OrderModel [Id=7, OrderNu=null. The
		// product list is rendered through the list's own toString.
		return "OrderModel [Id=" + Id + ", OrderNu=" + OrderNu + ", IndustryId=" + IndustryId + ", UserId=" + UserId + ", MerchantId=" + MerchantId + ", Arrived=" + Arrived + ", ArrivedDate="
				+ ArrivedDate + ", ArrivedTime=" + ArrivedTime + ", TableNo=" + TableNo + ", Comment=" + Comment + ", Immediate=" + Immediate + ", PaymentId=" + PaymentId + ", CouponId="
				+ CouponId + ", OrigiPrice=" + OrigiPrice + ", DiscPrice=" + DiscPrice + ", Amount=" + Amount + ", OrderDate=" + OrderDate + ", Status=" + Status + ", Contact=" + Contact
				+ ", CellPhone=" + CellPhone + ", IndustryName=" + IndustryName + ", UserName=" + UserName + ", MerchantName=" + MerchantName + ", OrderProducts=" + OrderProducts + "]";
	}
	
	
}
