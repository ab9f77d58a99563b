/*
 * Holds one push message record as a mutable Serializable bean. It links the message to an
 * industry, a merchant and a suite by id, and carries its Alert, Title, Content, Category, Status
 * and UpdateTime. It also holds merchant display data such as nickname, logo and image paths,
 * score and fan count. All seventeen fields are Strings, each with a getter and setter that store
 * and return the value unchanged. No constructor is declared, so every field starts null.
 */
package ca.ixraren.jiamenkou.models;

import java.io.Serializable;

/**
 * Every field is a String, so an instance can pass through Java serialization whole. No toString
 * is declared, so printing one yields Object's class-name-and-hash text rather than its contents.
 */
public class MerchantPushMessagesModel implements Serializable {
    private String Id;
    /**
     * Industry is a String here but an int in MerchantModel, so moving a value between the two
     * needs Integer.parseInt or String.valueOf. Integer.parseInt throws NumberFormatException on
     * null or on text that is not an integer.
     */
    private String Industry;
    private String MerchantId;
    private String SuiteId;
    private String Alert;
    private String Title;
    private String Content;
    private String Category;
    private String Status;
    private String UpdateTime;
    private String NickName;
    private String LogoPath;
    private String ThumbLogoPath;
    private String ThumbPath;
    private String OrigiPath;
    
    /**
     * Score and FanNum stay as text, so they only sort by numeric value after parsing. As Strings,
     * "9" sorts after "10", because the comparison goes character by character.
     */
    private String Score;
    private String FanNum;
    
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getIndustry() {
		return Industry;
	}
	public void setIndustry(String industry) {
		Industry = industry;
	}
	public String getMerchantId() {
		return MerchantId;
	}
	public void setMerchantId(String merchantId) {
		MerchantId = merchantId;
	}
	public String getSuiteId() {
		return SuiteId;
	}
	public void setSuiteId(String suiteId) {
		SuiteId = suiteId;
	}
	public String getAlert() {
		return Alert;
	}
	public void setAlert(String alert) {
		Alert = alert;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getCategory() {
		return Category;
	}
	public void setCategory(String category) {
		Category = category;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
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
	public String getScore() {
		return Score;
	}
	public void setScore(String score) {
		Score = score;
	}
	public String getFanNum() {
		return FanNum;
	}
	public void setFanNum(String fanNum) {
		FanNum = fanNum;
	}
      
	
	
    
}
