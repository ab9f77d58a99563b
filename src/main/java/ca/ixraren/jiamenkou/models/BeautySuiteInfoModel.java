/*
 * Carries the full record of one beauty-care package: the twenty fields of AmusementSuiteModel
 * plus five more flags, Reservation, Overdue, Others, Parking and Wifi. All twenty-five are
 * private Strings with plain getter and setter pairs and no validation. Every flag is therefore
 * three-valued in practice: whatever yes text, whatever no text, or null when unset. The class is
 * Serializable without a declared serialVersionUID, so changing its fields changes the computed
 * one and breaks older serialized copies. toString prints the fields in declaration order.
 */
package ca.ixraren.jiamenkou.models;

import java.io.Serializable;

//这是美容保养详细套餐信息
public class BeautySuiteInfoModel implements Serializable {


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

    // 商品类型ID
    private String ProductId;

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

    // 是否置顶
    private String IsTop;

    // 更新日期
    private String UpdateTime;

    /**
     * Returned as stored. A null result means the flag was never set, not that refunds are
     * refused.
     */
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

    /**
     * Reservation is a String rather than a boolean. Code testing it must pick a text value to
     * match and decide what null means.
     */
    public String getReservation() {
        return Reservation;
    }

    /**
     * The setter accepts any text, including an empty string, with no normalisation to a fixed yes
     * or no form.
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

    /**
     * Returned unchanged. Like the other flags, it has no default.
     */
    public String getOthers() {
        return Others;
    }

    public void setOthers(String others) {
        Others = others;
    }

    /**
     * The parking and wifi flags follow the same rule: free text stored as given, null until set.
     */
    public String getParking() {
        return Parking;
    }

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
     * The identifier is a String, so two records match only if their text is identical. "7" and
     * "07" count as different ids.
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

    /**
     * The market price is kept as text, so any discount worked out from it and MemberPrice needs
     * both parsed first. For example, "100" and "80" give 20 only after conversion.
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

    public String getProductId() {
        return ProductId;
    }

    /**
     * ProductId is held alongside Id with no link between them. It is the field missing from
     * BeautySuiteListModel.
     */
    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getExpiration() {
        return Expiration;
    }

    /**
     * Stored with no format or range check against EffectTime.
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

    /**
     * Rule slots one to five are filled independently, and empty slots stay null.
     */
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

    /**
     * Like the other flags, this is text, so ordering records by it needs a caller-side rule.
     */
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
        // Null fields print as the word null. The flag block comes first here, while the list
        // model's string starts with Id.
        return "BeautySuiteInfoModel [IsRefund=" + IsRefund + ", IsOnlineStore=" + IsOnlineStore + ", Reservation=" + Reservation + ", Overdue=" + Overdue + ", Others=" + Others
                + ", Parking=" + Parking + ", Wifi=" + Wifi + ", Id=" + Id + ", MerchantId=" + MerchantId + ", ProductName=" + ProductName
                + ", Description=" + Description + ", ThumbPath=" + ThumbPath + ", OrigiPath=" + OrigiPath + ", OriginalPrice=" + OriginalPrice + ", MemberPrice=" + MemberPrice + ", ProductId=" + ProductId
                + ", Expiration=" + Expiration + ", EffectTime=" + EffectTime + ", Rule1=" + Rule1 + ", Rule2=" + Rule2 + ", Rule3=" + Rule3 + ", Rule4=" + Rule4 + ", Rule5=" + Rule5 + ", IsTop=" + IsTop
                + ", UpdateTime=" + UpdateTime + "]";
    }

}
