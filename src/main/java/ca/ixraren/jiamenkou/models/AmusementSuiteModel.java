/*
 * Carries the full record of one package: the fields of AmusementSuiteListModel plus ProductId,
 * twenty private Strings in all. Each field has a plain getter and setter with no checks, so every
 * value is stored exactly as given and reads back null until set. The class implements
 * Serializable but declares no serialVersionUID, so Java computes one from the class structure.
 * Adding, removing or retyping a field changes that value, and copies serialized before the change
 * then fail to deserialize. toString lists the fields in declaration order, starting with the two
 * flags.
 */
package ca.ixraren.jiamenkou.models;

import java.io.Serializable;

//这是休闲娱乐详细套餐信息
public class AmusementSuiteModel implements Serializable {

    // 是否支持退款
    private String IsRefund;

    // 是否上架销售
    private String IsOnlineStore;

    // 商品主键ID
    private String Id;

    // 商家ID
    private String MerchantId;

    // 商品名称
    private String ProductName;

    // 商品描述
    private String Description;

    // 原图
    private String OrigiPath;

    // 缩略图
    private String ThumbPath;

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
     * The flag is returned as raw text. An unset flag is null, which callers must handle
     * separately from any yes or no value.
     */
    public String getIsRefund() {
        return IsRefund;
    }

    /**
     * Like every setter here, this depends on the case difference between parameter and field;
     * without it the line would only reassign the parameter.
     */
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
     * Id and ProductId are separate fields. Nothing here ties one to the other, so setting one
     * leaves the other as it was.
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

    public String getOrigiPath() {
        return OrigiPath;
    }

    public void setOrigiPath(String origiPath) {
        OrigiPath = origiPath;
    }

    public String getThumbPath() {
        return ThumbPath;
    }

    public void setThumbPath(String thumbPath) {
        ThumbPath = thumbPath;
    }

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    /**
     * Stored as text with no parsing. A value such as "12.00" keeps its trailing zeros and is
     * never checked to be numeric.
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
     * ProductId is the one field the list model lacks. A record filled from list values therefore
     * keeps ProductId null until it is set here.
     */
    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getExpiration() {
        return Expiration;
    }

    /**
     * No date check is made, and Expiration is not compared with EffectTime.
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
     * Each rule slot is independent, so clearing one leaves the others unchanged and gaps between
     * slots are allowed.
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
        // The output order follows this class's fields, so the flags come first. This differs from
        // the list model's string, which ends with them.
        return "AmusementSuiteModel [IsRefund=" + IsRefund + ", IsOnlineStore=" + IsOnlineStore + ", Id=" + Id + ", MerchantId=" + MerchantId + ", ProductName=" + ProductName
                + ", Description=" + Description + ", OrigiPath=" + OrigiPath + ", ThumbPath=" + ThumbPath + ", OriginalPrice=" + OriginalPrice + ", MemberPrice=" + MemberPrice + ", ProductId=" + ProductId
                + ", Expiration=" + Expiration + ", EffectTime=" + EffectTime + ", Rule1=" + Rule1 + ", Rule2=" + Rule2 + ", Rule3=" + Rule3 + ", Rule4=" + Rule4 + ", Rule5=" + Rule5 + ", IsTop=" + IsTop
                + ", UpdateTime=" + UpdateTime + "]";
    }

}
