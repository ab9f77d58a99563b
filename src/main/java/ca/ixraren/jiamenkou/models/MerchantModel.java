/*
 * Holds a merchant account's profile, industry codes and location, and can record it as the
 * logged-in session. Callers fill the fields through the setters and then call save. save writes
 * two session keys into the "jiamenkou_prefs" file and each stored merchant field, turned into
 * text, into "merchatFile" under the key strings declared in MerchantModelIds. toString builds a
 * single log line with the password replaced by asterisks. Nothing in this class reads the stored
 * values back, and fields start at null, 0 or 0.0 until set.
 */
package ca.ixraren.jiamenkou.models;

import android.content.Context;

import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import java.io.Serializable;

public class MerchantModel implements Serializable {
	/**
	 * Each constant's value is spelled exactly like the field it keys; for example, CELL_PHONE is
	 * "CellPhone" and IS_HOURLY is "IsHourly". save uses these constants, so a reader of
	 * merchatFile must use the same constants or identical strings to find a value.
	 */
	public static class MerchantModelIds{
		public static final String ID = "Id";
		public static final String MERCHANT_NAME = "MerchantName";
		public static final String NICKNAME = "NickName";
		public static final String PASSWORD = "Password";
		public static final String CONTACT = "Contact";
		public static final String CELL_PHONE = "CellPhone";
		public static final String EMAIL = "Email";
		public static final String REGISTER_DATE = "RegisterDate";
		public static final String THUMB_LOGO_PATH = "ThumbLogoPath";
		public static final String LOGO_PATH = "LogoPath";
		public static final String INDUSTRY = "Industry";
		public static final String SUB_INDUSTRY = "SubIndustry";
		public static final String LABEL = "Label";
		public static final String INTRODUCTION = "Introduction";
		public static final String PROVINCE = "Province";
		public static final String CITY = "City";
		public static final String COUNTY = "County";
		public static final String ADDRESS = "Address";
		public static final String LONG = "Long";
		public static final String LATI = "Lati";
		public static final String GEOHASH = "GeoHash";
		public static final String LICENSE_PATH = "LicensePath";
		public static final String STATUS = "Status";
		public static final String PAY_STATUS = "PayStatus";
		public static final String ONLINE_STATUS = "OnlineStatus";
		public static final String UPDATE_TIME = "UpdateTime";
		public static final String IS_TOP = "IsTop";
		public static final String FLAG = "Flag";
		public static final String AVERAGE = "Average";
		public static final String IS_HOURLY = "IsHourly";
		public static final String FANMUM = "FanMum";
		public static final String SCORE = "Score";
		public static final String GROUPID = "GroupId";
	}
    /**
     * Id is an int here, while the other models hold ids as Strings. An unset Id therefore reads
     * 0, and save stores it as the text "0".
     */
    private int Id;
    private String MerchantName;
    private String NickName;
    private String Password;
    private String Contact;
    private String CellPhone;
    private String Email;
    private String RegisterDate;
    private String ThumbLogoPath;
    private String LogoPath;
    /**
     * Industry, SubIndustry, Province, City and County are int codes. save writes each one in
     * decimal through +"", so a City of 5 is stored as "5", and an unset code is stored as "0".
     */
    private int Industry;
    private int SubIndustry;
    private String Label;
    private String Introduction;
    private int Province;
    private int City;
    private int County;
    private String Address;
    /**
     * Long and Lati are floats, which keep about seven significant digits, so a coordinate such as
     * 116.397128 is rounded when held here. Inside this class the bare name Long in an expression
     * means this field, not java.lang.Long, because Java picks a variable over a type of the same
     * name.
     */
    private float Long;
    private float Lati;
    private String GeoHash;
    private String LicensePath;
    private String Status;
    private String PayStatus;
    private String OnlineStatus;
    private String UpdateTime;
    private String IsTop;
    private String Flag;
    private int Average;
    private String IsHourly;
    /**
     * FanMum, Score and GroupId, like Distance below, have accessors, but save does not write
     * them. They exist only in memory on this object and are lost from the stored session.
     */
    private String FanMum;
    private String Score;
    private String GroupId;
    /**
     * Distance is printed by toString but never persisted by save, so it must be set again on each
     * new instance.
     */
    private String Distance;
    
	public String getGroupId() {
		return GroupId;
	}
	public void setGroupId(String groupId) {
		GroupId = groupId;
	}
	public String getFanMum() {
		return FanMum;
	}
	public void setFanMum(String fanMum) {
		FanMum = fanMum;
	}
	public String getScore() {
		return Score;
	}
	public void setScore(String score) {
		Score = score;
	}
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getMerchantName() {
		return MerchantName;
	}
	public void setMerchantName(String merchantName) {
		MerchantName = merchantName;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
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
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getRegisterDate() {
		return RegisterDate;
	}
	public void setRegisterDate(String registerDate) {
		RegisterDate = registerDate;
	}
	public String getThumbLogoPath() {
		return ThumbLogoPath;
	}
	public void setThumbLogoPath(String thumbLogoPath) {
		ThumbLogoPath = thumbLogoPath;
	}
	public String getLogoPath() {
		return LogoPath;
	}
	public void setLogoPath(String logoPath) {
		LogoPath = logoPath;
	}
	public int getIndustry() {
		return Industry;
	}
	public void setIndustry(int industry) {
		Industry = industry;
	}
	public int getSubIndustry() {
		return SubIndustry;
	}
	public void setSubIndustry(int subIndustry) {
		SubIndustry = subIndustry;
	}
	public String getLabel() {
		return Label;
	}
	public void setLabel(String label) {
		Label = label;
	}
	public String getIntroduction() {
		return Introduction;
	}
	public void setIntroduction(String introduction) {
		Introduction = introduction;
	}
	public int getProvince() {
		return Province;
	}
	public void setProvince(int province) {
		Province = province;
	}
	public int getCity() {
		return City;
	}
	public void setCity(int city) {
		City = city;
	}
	public int getCounty() {
		return County;
	}
	public void setCounty(int county) {
		County = county;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public float getLong() {
		return Long;
	}
	public void setLong(float l) {
		Long = l;
	}
	public float getLati() {
		return Lati;
	}
	public void setLati(float lati) {
		Lati = lati;
	}
	public String getGeoHash() {
		return GeoHash;
	}
	public void setGeoHash(String geoHash) {
		GeoHash = geoHash;
	}
	public String getLicensePath() {
		return LicensePath;
	}
	public void setLicensePath(String licensePath) {
		LicensePath = licensePath;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getPayStatus() {
		return PayStatus;
	}
	public void setPayStatus(String payStatus) {
		PayStatus = payStatus;
	}
	public String getOnlineStatus() {
		return OnlineStatus;
	}
	public void setOnlineStatus(String onlineStatus) {
		OnlineStatus = onlineStatus;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}
	public String getIsTop() {
		return IsTop;
	}
	public void setIsTop(String isTop) {
		IsTop = isTop;
	}
	public String getFlag() {
		return Flag;
	}
	public void setFlag(String flag) {
		Flag = flag;
	}
	public int getAverage() {
		return Average;
	}
	public void setAverage(int average) {
		Average = average;
	}
	public String getIsHourly() {
		return IsHourly;
	}
	public void setIsHourly(String isHourly) {
		IsHourly = isHourly;
	}
	public String getDistance() {
		return Distance;
	}
	public void setDistance(String distance) {
		Distance = distance;
	}
	/**
	 * Writes the session keys first: "isLogin" gets the literal text "true" and "Type" gets the
	 * type argument unchanged, both in "jiamenkou_prefs". Then it writes the merchant fields into
	 * "merchatFile", one setStringValue call per key, from ID through IS_HOURLY. String fields,
	 * Password included, are passed exactly as held, even when null.
	 */
	public void save(Context context, String type){
		// The login flag is stored as the string "true" rather than a boolean, so any reader has
		// to compare text to detect a logged-in session.
		SharedPreferencesUtility.setStringValue(context, "jiamenkou_prefs", "isLogin", "true");
		SharedPreferencesUtility.setStringValue(context, "jiamenkou_prefs", "Type", type);
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.ID, Id+"");
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.MERCHANT_NAME, MerchantName);
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.NICKNAME, NickName);
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.PASSWORD, Password);
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.CONTACT, Contact);
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.CELL_PHONE, CellPhone);
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.EMAIL, Email);
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.REGISTER_DATE, RegisterDate);
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.THUMB_LOGO_PATH, ThumbLogoPath);
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.LOGO_PATH, LogoPath);
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.INDUSTRY, Industry+"");
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.SUB_INDUSTRY, SubIndustry+"");
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.LABEL, Label);
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.INTRODUCTION, Introduction);
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.PROVINCE, Province+"");
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.CITY, City+"");
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.COUNTY, County+"");
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.ADDRESS, Address);
		// Long here resolves to the float field, so Long+"" yields its Float.toString text; for
		// example, 116.4f becomes "116.4" and an unset value becomes "0.0".
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.LONG, Long+"");
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.LATI, Lati+"");
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.GEOHASH, GeoHash);
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.LICENSE_PATH, LicensePath);
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.STATUS, Status);
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.PAY_STATUS, PayStatus);
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.ONLINE_STATUS, OnlineStatus);
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.UPDATE_TIME, UpdateTime);
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.IS_TOP, IsTop);
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.FLAG, Flag);
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.AVERAGE, Average+"");
		SharedPreferencesUtility.setStringValue(context, "merchatFile", MerchantModelIds.IS_HOURLY, IsHourly);
	}
	
	/**
	 * Prints the fixed text ****** for Password instead of its value, so the secret does not
	 * appear in logs. It includes Distance but leaves out FanMum, Score and GroupId, so those
	 * three never show in this output.
	 */
	@Override
	public String toString() {
		return "MerchantModel [Id=" + Id + ", MerchantName=" + MerchantName
				+ ", NickName=" + NickName + ", Password=******"
				+ ", Contact=" + Contact + ", CellPhone=" + CellPhone
				+ ", Email=" + Email + ", RegisterDate=" + RegisterDate
				+ ", ThumbLogoPath=" + ThumbLogoPath + ", LogoPath=" + LogoPath
				+ ", Industry=" + Industry + ", SubIndustry=" + SubIndustry
				+ ", Label=" + Label + ", Introduction=" + Introduction
				+ ", Province=" + Province + ", City=" + City + ", County="
				+ County + ", Address=" + Address + ", Long=" + Long
				+ ", Lati=" + Lati + ", GeoHash=" + GeoHash + ", LicensePath="
				+ LicensePath + ", Status=" + Status + ", PayStatus="
				+ PayStatus + ", OnlineStatus=" + OnlineStatus + ", UpdateTime="
				+ UpdateTime + ", IsTop=" + IsTop + ", Flag=" + Flag
				+ ", Average=" + Average + ", IsHourly=" + IsHourly
				+ ", Distance=" + Distance + "]";
	}
}
