/*
 * Holds the data for an order before it has an identity: the same customer, merchant, arrival,
 * payment and price fields as OrderModel, plus the product list. It lacks OrderModel's Id,
 * OrderNu, OrderDate, Status and the three name fields. It is a bare mutable record with no
 * validation or conversion, filled through the 17-argument constructor or through setters after
 * the no-argument one. It defines no toString, so printing it shows only the class name and hash
 * code.
 */
package ca.ixraren.jiamenkou.models;

import java.util.ArrayList;

public class PreOrderModel {
	/**
	 * Package-private like OrderModel's fields, so other classes in this package can change them
	 * without going through the setters.
	 */
	String IndustryId;
	String UserId;
	String Contact;
	String CellPhone;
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
	 * The three price strings are stored exactly as given; nothing here checks that Amount follows
	 * from OrigiPrice and DiscPrice.
	 */
	String OrigiPrice;
	String DiscPrice;
	String Amount;
	ArrayList<OrderProduct> OrderProducts;
	/**
	 * Leaves every field null, including OrderProducts, until the setters fill them.
	 */
	public PreOrderModel() {
		super();
	}
	/**
	 * Takes 16 strings and then the list, in the order industryId, userId, contact, cellPhone,
	 * merchantId and onward. This differs from OrderModel's constructor order, so passing the same
	 * values to both constructors means rearranging the arguments.
	 */
	public PreOrderModel(String industryId, String userId, String contact, String cellPhone, String merchantId, String arrived, String arrivedDate, String arrivedTime, String tableNo,
			String comment, String immediate, String paymentId, String couponId, String origiPrice, String discPrice, String amount, ArrayList<OrderProduct> orderProducts) {
		super();
		IndustryId = industryId;
		UserId = userId;
		Contact = contact;
		CellPhone = cellPhone;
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
		OrderProducts = orderProducts;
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
	/**
	 * Hands back the stored list reference, so edits made through it change this object's
	 * products.
	 */
	public ArrayList<OrderProduct> getOrderProducts() {
		return OrderProducts;
	}
	public void setOrderProducts(ArrayList<OrderProduct> orderProducts) {
		OrderProducts = orderProducts;
	}
	
	
}
