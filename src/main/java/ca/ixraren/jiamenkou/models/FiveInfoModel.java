/*
 * Holds one merchant's profile as text fields, with plain getters, setters and a toString for
 * logging. The fields cover naming, contact, address, coordinates, status flags, and album and
 * environment lists. Every scalar, including score, coordinates, distance and counts, is kept as a
 * String, so callers parse and format numbers themselves. Anything not set reads as null. Nothing
 * is checked or derived here; each setter just overwrites its field.
 */
package ca.ixraren.jiamenkou.models;

import java.io.Serializable;
import java.util.List;

public class FiveInfoModel implements Serializable {
	/**
	 * Fixed at 1. Java serialization compares it on read, so changing it breaks deserializing
	 * instances written before the change.
	 */
	private static final long serialVersionUID = 1L;
	

	/** 热门 */
	private String IsHot;

	/**
	 * @return the isHot
	 */
	public String getIsHot() {
		return IsHot;
	}

	/**
	 * @param isHot the isHot to set
	 */
	public void setIsHot(String isHot) {
		IsHot = isHot;
	}
	/**圈子店铺ID*/
	private String GroupId;
	/**
	 * @return the groupId
	 */
	public String getGroupId() {
		return GroupId;
	}

	/**
	 * @param groupId the groupId to set
	 */
	public void setGroupId(String groupId) {
		GroupId = groupId;
	}
	/** 评分 */
	private String Score;

	/**
	 * @return the score
	 */
	public String getScore() {
		// Returns the stored string as is. Sorting by score needs parsing first, since in string
		// order "10" comes before "9".
		return Score;
	}

	/**
	 * @param score the score to set
	 */
	public void setScore(String score) {
		Score = score;
	}

	/**
	 * 美丽影集
	 */
	private List<AlbumsModel> Albums;

	/**
	 * 商家Id
	 */
	private String Id;
	/**
	 * 商家名称
	 */
	private String MerchantName;
	/**
	 * 商家会员名
	 */
	private String NickName;
	/**
	 * 商家密码
	 */
	private String Password;
	/**
	 * 商家联系人
	 */
	private String Contact;
	/**
	 * 商家手机号
	 */
	private String CellPhone;
	/**
	 * 商家的email
	 */
	private String Email;
	/**
	 * 商家注册时间
	 */
	private String RegisterDate;
	/**
	 * 商家缩略图logo路径
	 */
	private String ThumbLogoPath;
	/**
	 * 商家logo路径
	 */
	private String LogoPath;
	/**
	 * 商家行业
	 */
	private String Industry;
	/**
	 * 商家次行业
	 */
	private String SubIndustry;
	/**
	 * 商家的服务标签
	 */
	private String Label;
	/**
	 * 商家的简介
	 */
	private String Introduction;
	/**
	 * 商家地址信息-省
	 */
	private String Province;
	/**
	 * 商家地址信息-市
	 */
	private String City;
	/**
	 * 商家地址信息-区
	 */
	private String County;
	/**
	 * 商家地址信息-详细地址
	 */
	private String Address;
	/**
	 * 经度
	 */
	private String Long;
	/**
	 * 纬度
	 */
	private String Lati;
	/**
	 * 地理坐标数据
	 */
	private String GeoHash;
	/**
	 * 商家的营业执照路径
	 */
	private String LicensePath;
	/**
	 * 商家状态
	 */
	private String Status;
	/**
	 * 商家的缴费状态
	 */
	private String PayStatus;
	/** 在线状态 */
	private String OnlineStatus;
	
	/**
	 * Kept as unparsed text with no format enforced here, so whatever writes it and whatever reads
	 * it must agree on one.
	 */
	private String UpdateTime;
	
	/** 首页置顶，分类置顶 */
	private String IsTop;

	/** 会员标志 */
	private String Flag;
	
	/**
	 * Stored and returned unchanged as a String. Numeric use needs parsing by the caller, and null
	 * means it was never set.
	 */
	private String FanMum;
	
	/**
	 * Not computed here from Long and Lati; it holds whatever string the caller supplied, with no
	 * unit attached in this class.
	 */
	private String Distance;

	/**
	 * @return the fanMum
	 */
	public String getFanMum() {
		// Returns the stored text unchanged, including null when nothing was set.
		return FanMum;
	}

	/**
	 * @param fanMum the fanMum to set
	 */
	public void setFanMum(String fanMum) {
		FanMum = fanMum;
	}

	/**
	 * @return the distance
	 */
	public String getDistance() {
		return Distance;
	}

	/**
	 * @param distance the distance to set
	 */
	public void setDistance(String distance) {
		Distance = distance;
	}

	/** 平均消费 */
	private String Average;
	
	/** 是否点钟 */
	private String IsHourly;
	
	/**商铺环境*/
	private List<Environment> Environment;

	/**
	 * Id here is a String, while FansManageModel keys merchants by int, so moving an id between
	 * them needs a conversion.
	 */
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

	/**
	 * Returns the raw stored value; only toString masks it.
	 */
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

	/**
	 * Inside this class the simple name Long resolves to this String field rather than the wrapper
	 * type. Numeric parsing written here must therefore spell out java.lang.Long.
	 */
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

	/**
	 * Stored separately from Long and Lati. Setting either coordinate does not recompute it, so
	 * callers keep the three consistent.
	 */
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

	/**
	 * Status, PayStatus and OnlineStatus are three independent strings; setting one never updates
	 * the others.
	 */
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
		// Same String type as IsTop in the keyword and hotel models; values are not checked
		// against any set here.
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

	public String getIsHourly() {
		return IsHourly;
	}

	public void setIsHourly(String isHourly) {
		IsHourly = isHourly;
	}

	/**
	 * Returns the list reference held, not a copy, so adding to it changes this object.
	 */
	public List<AlbumsModel> getAlbums() {
		return Albums;
	}

	public void setAlbums(List<AlbumsModel> albums) {
		Albums = albums;
	}

	/**
	 * Returns the held list reference unchanged. Setting it to null leaves getEnvironment
	 * returning null.
	 */
	public List<Environment> getEnvironment() {
		return Environment;
	}

	public void setEnvironment(List<Environment> environment) {
		Environment = environment;
	}
	
	/**
	 * Builds one line from most fields for logging. The password is written as a fixed mask
	 * instead of its value, and GroupId, Score, IsHot and the Environment list are left out.
	 */
	@Override
	public String toString() {
		return "BeautyInfoModel [Albums=" + Albums + ", Id=" + Id
				+ ", MerchantName=" + MerchantName + ", NickName=" + NickName
				+ ", Password=******, Contact=" + Contact
				+ ", CellPhone=" + CellPhone + ", Email=" + Email
				+ ", RegisterDate=" + RegisterDate + ", ThumbLogoPath="
				+ ThumbLogoPath + ", LogoPath=" + LogoPath + ", Industry="
				+ Industry + ", SubIndustry=" + SubIndustry + ", Label=" + Label
				+ ", Introduction=" + Introduction + ", Province=" + Province
				+ ", City=" + City + ", County=" + County + ", Address="
				+ Address + ", Long=" + Long + ", Lati=" + Lati + ", GeoHash="
				+ GeoHash + ", LicensePath=" + LicensePath + ", Status="
				+ Status + ", PayStatus=" + PayStatus + ", OnlineStatus="
				+ OnlineStatus + ", UpdateTime=" + UpdateTime + ", IsTop="
				+ IsTop + ", Flag=" + Flag + ", Average=" + Average
				+ ", IsHourly=" + IsHourly + ", Distance=" + Distance
				+ ", FanMum=" + FanMum + "]";
	}
}
