/*
 * Holds one followed merchant as eight private Strings with getter and setter pairs. The class
 * declares no constructor, so Java's implicit no-argument constructor applies and every field
 * starts null. The fields are declared after the accessors that use them, which Java permits
 * because field order does not affect access from methods.
 */
package ca.ixraren.jiamenkou.models;

/**
 * 我关注的商家实体类
 */

public class ConcernedMerchantModel {
    private String MerchantId;

    public String getMerchantId() {
        return MerchantId;
    }

    public void setMerchantId(String merchantId) {
        MerchantId = merchantId;
    }

    /**
     * The level id is a String here, while CouponListItemModel keeps its LevelId as an int. Moving
     * a value between the two needs a conversion.
     */
    public String getLevelId() {
        return LevelId;
    }

    public void setLevelId(String levelId) {
        LevelId = levelId;
    }

    public String getIndustry() {
        return Industry;
    }

    public void setIndustry(String industry) {
        Industry = industry;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getLogoPath() {
        return LogoPath;
    }

    public void setLogoPath(String logoPath) {
        LogoPath = logoPath;
    }

    public String getThumbLogoPath() {
        return ThumbLogoPath;
    }

    public void setThumbLogoPath(String thumbLogoPath) {
        ThumbLogoPath = thumbLogoPath;
    }

    /**
     * The fan count is text, so sorting as strings puts "100" before "20". Parse the value first
     * for numeric order.
     */
    public String getFanNum() {
        return FanNum;
    }

    public void setFanNum(String fanNum) {
        FanNum = fanNum;
    }

    /**
     * Returned as stored, with no link checked against any group data.
     */
    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    private String LevelId;
    private String Industry;
    private String NickName;
    private String LogoPath;
    private String ThumbLogoPath;
    private String FanNum;
    private String GroupId;
}
