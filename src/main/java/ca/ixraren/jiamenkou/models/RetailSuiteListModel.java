/*
 * Holds one retail suite listing as nineteen string fields. Each field has a getter and setter
 * that store and return the value unchanged, and toString renders every field for logging. No
 * method checks, trims or converts anything, so an unset field stays null and a price or flag
 * keeps whatever text was stored. Unlike RetailSuiteModel in the same package, it does not
 * implement Serializable and has no ProductId field.
 */
package ca.ixraren.jiamenkou.models;

public class RetailSuiteListModel {
    /**
     * Field names start with a capital letter and the setters take lower-case parameters, so the
     * bare assignment in each setter reaches the field; renaming a parameter to match its field
     * would turn that assignment into a self-assignment that leaves the field unchanged.
     */
    private String	Id;
    private String	MerchantId;
    private String	ProductName;
    private String	Description;
    private String	ThumbPath;
    private String	OrigiPath;
    /**
     * Prices are kept as text, not numbers, so a caller that compares or adds them must parse them
     * and handle null or non-numeric text itself.
     */
    private String	OriginalPrice;
    private String	MemberPrice;
    /**
     * Expiration and EffectTime are free text with no ordering check, so an effect time later than
     * the expiration is stored as given.
     */
    private String	Expiration;
    private String	EffectTime;
    /**
     * Rule1 through Rule5 are five independent slots; nothing links them or requires them to be
     * filled in order.
     */
    private String	Rule1;
    private String	Rule2;
    private String	Rule3;
    private String	Rule4;
    private String	Rule5;
    /**
     * These flag-like values are strings rather than booleans, so callers must test them by string
     * comparison, and null means the flag was never set.
     */
    private String 	IsRefund;
    private String 	IsOnlineStore;
    private String	IsTop;
    private String	UpdateTime;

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
        // Builds the text by plain concatenation, so a null field prints as null and values are
        // not escaped; a value containing a comma or a bracket makes the output ambiguous to read
        // back.
        return "RetailSuiteListModel [Id=" + Id + ", MerchantId="
                + MerchantId + ", ProductName=" + ProductName
                + ", Description=" + Description + ", ThumbPath=" + ThumbPath
                + ", OrigiPath=" + OrigiPath + ", OriginalPrice="
                + OriginalPrice + ", MemberPrice=" + MemberPrice
                + ", Expiration=" + Expiration + ", EffectTime=" + EffectTime
                + ", Rule1=" + Rule1 + ", Rule2=" + Rule2 + ", Rule3=" + Rule3
                + ", Rule4=" + Rule4 + ", Rule5=" + Rule5 + ", IsRefund=" + IsRefund + ", IsOnlineStore=" + IsOnlineStore
                + ", IsTop=" + IsTop + ", UpdateTime=" + UpdateTime + "]";
    }

}
