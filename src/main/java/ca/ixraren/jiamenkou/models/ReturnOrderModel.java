/*
 * Holds one order record as a set of string fields plus a list of OrderProduct items, all exposed
 * through getters and setters that neither validate nor copy. It implements Serializable, so Java
 * serialization writes the list along with the strings; that succeeds only if every element in the
 * list is itself serializable. Unlike the other models here it has no toString, so printing an
 * instance gives Object's class-name-and-hash form rather than its fields.
 */
package ca.ixraren.jiamenkou.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnOrderModel implements Serializable {
    private String Id;
    private String OrderNo;
    /**
     * Each id field here is paired with a display-name field (IndustryId/IndustryName,
     * UserId/UserName, MerchantId/MerchantName); their setters run independently, so keeping a
     * pair consistent is up to the caller.
     */
    private String IndustryId;
    private String IndustryName;
    private String UserId;
    private String UserName;
    private String Contact;
    private String CellPhone;
    private String MerchantId;
    private String MerchantName;
    /**
     * Arrived, ArrivedDate and ArrivedTime are three separate strings; no code here combines them
     * into one date-time or checks that they agree.
     */
    private String Arrived;
    private String ArrivedDate;
    private String ArrivedTime;
    private String TableNo;
    private String Comment;
    /**
     * Immediate is a string rather than a boolean, so callers test it by text comparison and treat
     * null as unset.
     */
    private String Immediate;
    private String PaymentId;
    private String CouponId;
    /**
     * OrigiPrice, DiscPrice and Amount are stored as text, and no arithmetic relation among them
     * is computed or checked here, so a caller that needs one must parse and compare them itself.
     */
    private String OrigiPrice;
    private String DiscPrice;
    private String Amount;
    private String OrderDate;
    private String Status;
    /**
     * The list defaults to null, not to an empty list, so callers must check for null before
     * iterating.
     */
    private ArrayList<OrderProduct> OrderProducts;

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

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * order's contents.
     */
    public ArrayList<OrderProduct> getOrderProducts() {
        return OrderProducts;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes the caller makes to that
     * list show through this object; null is accepted and is returned as is.
     */
    public void setOrderProducts(ArrayList<OrderProduct> orderProducts) {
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
}
