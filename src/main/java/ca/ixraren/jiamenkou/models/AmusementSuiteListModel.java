/*
 * Holds one package record as nineteen private String fields, each reached only through its own
 * getter and setter pair. toString prints every field in declaration order. No field is validated,
 * parsed or defaulted. Prices, dates and yes/no flags therefore stay as whatever text the caller
 * supplied, and an unset field reads back as null. Unlike AmusementSuiteModel, it has no ProductId
 * and does not implement Serializable.
 */
package ca.ixraren.jiamenkou.models;

//这是休闲娱乐详细套餐列表
public class AmusementSuiteListModel {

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

    // 是否置顶
    private String IsTop;

    // 更新日期
    private String UpdateTime;

    /**
     * Returns null until setId has been called, because the field has no initializer and the class
     * declares no constructor.
     */
    public String getId() {
        return Id;
    }

    /**
     * The assignment works without this. only because the parameter is lower case and the field
     * upper case, and Java names are case-sensitive. If the parameter were renamed to Id, this
     * line would assign the parameter to itself and leave the field untouched. Every setter here
     * relies on the same difference.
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

    /**
     * The price comes back as stored text, not a number, so a caller comparing it with MemberPrice
     * must parse both. As strings, "9.5" sorts after "10" because '9' comes after '1'.
     */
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

    /**
     * Expiration and EffectTime are independent strings, so nothing checks that one follows the
     * other or that either is a valid date.
     */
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

    /**
     * The five rules are separate fields rather than a list. A sixth rule would need a new field,
     * an accessor pair and a toString entry.
     */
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

    /**
     * The refund, on-sale and top flags are strings as well, so their yes/no encoding is whatever
     * the source supplied. Callers must compare text, and null counts as neither yes nor no.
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
        // String concatenation turns a null field into the text null. An unset name therefore
        // shows as ProductName=null rather than throwing.
        return "AmusementSuiteListModel [Id=" + Id + ", MerchantId=" + MerchantId + ", ProductName=" + ProductName
                + ", Description=" + Description + ", ThumbPath=" + ThumbPath + ", OrigiPath=" + OrigiPath
                + ", OriginalPrice=" + OriginalPrice + ", MemberPrice=" + MemberPrice + ", Expiration="
                + Expiration + ", EffectTime=" + EffectTime + ", Rule1=" + Rule1 + ", Rule2=" + Rule2 + ", Rule3="
                + Rule3 + ", Rule4=" + Rule4 + ", Rule5=" + Rule5 + ", IsRefund=" + IsRefund + ", IsOnlineStore="
                + IsOnlineStore + ", IsTop=" + IsTop + ", UpdateTime=" + UpdateTime + "]";
    }

}
