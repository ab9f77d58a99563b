/*
 * Collects string keys for head image, user type, message, fan and notice counters, location,
 * merchant details, login flag, online state and search history.
 */
package ca.ixraren.jiamenkou.tools;

/**
 * All fields are compile-time constants, so callers inline the literal text and a changed value
 * reaches them only after they are rebuilt; matching is exact and case-sensitive, and the values
 * mix styles such as Type and city.
 */
public class PreKeyConstants {

	public static final String HEAD_IMAGE = "Head_Image";
	public static final String HEAD_IMAGE_INTENT = "Head_Image_Intent";
	public static final String IS_SET_IMAGE = "isSetImage";
	public static final String USER_TYPE = "Type";
	public static final String TYPE_NAME = "TypeName";
	public static final String COMMICATION_MSG = "CommicationMsg";
	public static final String COMMICATION_FANS = "CommicationFans";
	public static final String COMMICATION_NOTICE = "CommicationNotice";
	public static final String CITY = "city"; // 登录用户所在城市
	public static final String LATITUDE = "latitude";// 用户所在位置纬度
	public static final String LONGITUDE = "longitude";// 用户所在位置经度
	public static final String ADDRESS = "address";// 用户所在位置名称
	public static final String RADIUS = "radius";// 商家查找范围的半径

	public static final String MERCHANT_NAME = "MerchantName";// 商户名称
	public static final String MERCHANT_FAN = "merchant_fan";// 商户粉丝数
	public static final String MERCHANT_ID = "merchant_id";// 商户ID
	public static final String MERCHANT_KM = "merchant_km";// 商户离用户的路线距离
	public static final String MERCHANT_SCORE = "merchant_score";// 商户评分
	
	public static final String EVALUATE_IMAGE = "evaluate_image";//评价图片
	public static final String IS_LOGIN = "isLogin";//用户是否登陆过
	public static final String ONLINE_STATE = "onlineState";//上线状态
	public static final String SEARCH_HISTORY ="searchHistory";//搜索历史
	
	

}
