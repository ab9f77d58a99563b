/*
 * Holds one row joining user and merchant ids with level, discount and update data, plus merchant
 * display fields such as nickname, logos, address, fan count and level name. It is a mutable bean
 * of fourteen String fields, each with a plain getter and setter that store and return the value
 * unchanged. It declares no toString and does not implement Serializable, so printing it gives
 * Object's default text.
 */
package ca.ixraren.jiamenkou.models;

public class MemberShipListModels {
    /**
     * Every field is a String, including Discount, FanNum, LevelId and IsConcerned. Nothing here
     * converts them to numbers or booleans, and each stays null until its setter is called.
     */
    private String Id;
    private String UserId;
    private String MerchantId;
    private String IsConcerned;
    private String LevelId;
    private String UpdateTime;
    private String Discount;
    private String Description;
    private String NickName;
    private String LogoPath;
    private String ThumbLogoPath;
    private String Address;
    private String FanNum;
    private String LevelName;
	/**
	 * Getters return the stored reference as is and substitute no default for null. A caller that
	 * displays these values directly must handle the unset case itself.
	 */
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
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
	public String getIsConcerned() {
		return IsConcerned;
	}
	public void setIsConcerned(String isConcerned) {
		IsConcerned = isConcerned;
	}
	public String getLevelId() {
		return LevelId;
	}
	public void setLevelId(String levelId) {
		LevelId = levelId;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}
	public String getDiscount() {
		return Discount;
	}
	public void setDiscount(String discount) {
		Discount = discount;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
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
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getFanNum() {
		return FanNum;
	}
	public void setFanNum(String fanNum) {
		FanNum = fanNum;
	}
	public String getLevelName() {
		return LevelName;
	}
	public void setLevelName(String levelName) {
		LevelName = levelName;
	}

	
	
}
