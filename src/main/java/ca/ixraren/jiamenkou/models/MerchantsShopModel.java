/*
 * Holds one merchant's shop record as plain text fields, each with a matching getter and setter,
 * and a toString that joins most of them into one line. Every value, including counts,
 * coordinates, flags and dates, is kept as a String, so callers do their own parsing and get null
 * for anything never set. No field depends on another, and nothing here validates, converts or
 * derives values. equals and hashCode come from Object, so two instances with identical fields
 * still compare unequal.
 */
package ca.ixraren.jiamenkou.models;

public class MerchantsShopModel {
	
	/**
	 * Score and FanNum are stored and returned as given but are left out of toString, so they
	 * never appear in its output.
	 */
	private String Score;
	private String FanNum;
	private String Id;
	private String MerchantName;
	private String NickName;
	/**
	 * The Password text can be read back through getPassword, but toString prints a fixed run of
	 * six asterisks in its place, whether the field holds a value or is null.
	 */
	private String Password;
	private String Contact;
	private String CellPhone;
	private String Email;
	private String RegisterDate;
	private String ThumbLogoPath;
	private String LogoPath;
	private String Industry;
	private String SubIndustry;
	private String Label;
	/**
	 * Intruduction and Introduction are two independent fields: setting one leaves the other
	 * unchanged, toString prints both, and a caller reading only one of them sees null if the data
	 * went into the other.
	 */
	private String Intruduction;
	private String Introduction;
	private String Province;
	private String City;
	private String County;
	private String Address;
	/**
	 * A field named Long obscures java.lang.Long inside this class, so any code added here that
	 * needs the wrapper type or its static methods must write java.lang.Long in full.
	 */
	private String Long;
	private String Lati;
	private String GeoHash;
	private String LicensePath;
	private String Status;
	private String PayStatus;
	private String OnlineStatus;
	private String UpdateTime;
	private String IsTop;
	private String Flag;
	private String Average;
	/**
	 * Distance is only stored as given; nothing in this class computes it from Long, Lati or
	 * GeoHash.
	 */
	private String Distance;
	private String RowId;
	

	public String getScore() {
		return Score;
	}
	/**
	 * Setters store the argument as is, with no trimming or checks, so null or an empty string
	 * simply replaces the previous value.
	 */
	public void setScore(String score) {
		Score = score;
	}
	public String getFanNum() {
		return FanNum;
	}
	public void setFanNum(String fanNum) {
		FanNum = fanNum;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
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
	public String getIndustry() {
		return Industry;
	}
	public void setIndustry(String industry) {
		Industry = industry;
	}
	public String getSubIndustry() {
		return SubIndustry;
	}
	public void setSubIndustry(String subIndustry) {
		SubIndustry = subIndustry;
	}
	public String getLabel() {
		return Label;
	}
	public void setLabel(String label) {
		Label = label;
	}
	public String getIntruduction() {
		return Intruduction;
	}
	public void setIntruduction(String intruduction) {
		Intruduction = intruduction;
	}
	public String getIntroduction() {
		return Introduction;
	}
	public void setIntroduction(String introduction) {
		Introduction = introduction;
	}
	public String getProvince() {
		return Province;
	}
	public void setProvince(String province) {
		Province = province;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getCounty() {
		return County;
	}
	public void setCounty(String county) {
		County = county;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getLong() {
		return Long;
	}
	public void setLong(String longitude) {
		Long = longitude;
	}
	public String getLati() {
		return Lati;
	}
	public void setLati(String lati) {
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
	public String getAverage() {
		return Average;
	}
	public void setAverage(String average) {
		Average = average;
	}
	public String getDistance() {
		return Distance;
	}
	public void setDistance(String distance) {
		Distance = distance;
	}
	public String getRowId() {
		return RowId;
	}
	public void setRowId(String rowId) {
		RowId = rowId;
	}
	
	/**
	 * Builds the line field by field from Id onward, and Java string concatenation prints an unset
	 * field as null; a fresh object with only Id set to 7 gives MerchantsShopModel [Id=7,
	 * MerchantName=null, NickName=null, Password=******, and so on up to RowId=null].
	 */
	@Override
	public String toString() {
		return "MerchantsShopModel [Id=" + Id + ", MerchantName="
				+ MerchantName + ", NickName=" + NickName + ", Password=******"
				+ ", Contact=" + Contact + ", CellPhone="
				+ CellPhone + ", Email=" + Email + ", RegisterDate="
				+ RegisterDate + ", ThumbLogoPath=" + ThumbLogoPath
				+ ", LogoPath=" + LogoPath + ", Industry=" + Industry
				+ ", SubIndustry=" + SubIndustry + ", Label=" + Label
				+ ", Intruduction=" + Intruduction + ", Introduction="
				+ Introduction + ", Province=" + Province + ", City=" + City
				+ ", County=" + County + ", Address=" + Address + ", Long="
				+ Long + ", Lati=" + Lati + ", GeoHash=" + GeoHash
				+ ", LicensePath=" + LicensePath + ", Status=" + Status
				+ ", PayStatus=" + PayStatus + ", OnlineStatus=" + OnlineStatus
				+ ", UpdateTime=" + UpdateTime + ", IsTop=" + IsTop + ", Flag="
				+ Flag + ", Average=" + Average + ", Distance=" + Distance
				+ ", RowId=" + RowId + "]";
	}

}
