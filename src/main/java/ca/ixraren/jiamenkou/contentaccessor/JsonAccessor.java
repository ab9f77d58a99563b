/*
 * Wraps each server endpoint in one method. The method builds the URL from the base_url string
 * resource plus an endpoint name and ".ashx", sends the arguments as a form or multipart POST (or
 * a GET) through the OKHttpTools singleton, and waits for the JsonResult that comes back. A
 * response code of the string "1" is treated as success; any other code skips parsing. Depending
 * on the method, the caller gets the raw JsonResult, the same result with a parsed model attached
 * through setContent, or the parsed model or list in its place. Parsing pairs org.json, which
 * pulls out a "ds" or "Merchants" array or checks that the data is an object, with Gson, which
 * maps that JSON onto model classes. No state is kept between calls, so methods can run in any
 * order; only Login and GetAllSubIndustyList also write to local storage.
 */
package ca.ixraren.jiamenkou.contentaccessor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.dao.IndustryDAO;
import ca.ixraren.jiamenkou.httpAccess.IXRARENHttpClient;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.httpAccess.OKHttpTools;
import ca.ixraren.jiamenkou.models.AmusementSuiteListModel;
import ca.ixraren.jiamenkou.models.AmusementSuiteModel;
import ca.ixraren.jiamenkou.models.BeautySuiteInfoModel;
import ca.ixraren.jiamenkou.models.BeautySuiteListModel;
import ca.ixraren.jiamenkou.models.CityModel;
import ca.ixraren.jiamenkou.models.ConcernedMerchantModel;
import ca.ixraren.jiamenkou.models.CountyModel;
import ca.ixraren.jiamenkou.models.FiveInfoModel;
import ca.ixraren.jiamenkou.models.FriendFreshModel;
import ca.ixraren.jiamenkou.models.FriendsModel;
import ca.ixraren.jiamenkou.models.HotelDetailModel;
import ca.ixraren.jiamenkou.models.HotelListModel;
import ca.ixraren.jiamenkou.models.IndustryModel;
import ca.ixraren.jiamenkou.models.KeywordsModel;
import ca.ixraren.jiamenkou.models.LastActivityModel;
import ca.ixraren.jiamenkou.models.LifeSuiteListModel;
import ca.ixraren.jiamenkou.models.LifeSuiteModel;
import ca.ixraren.jiamenkou.models.MemberLevelModel;
import ca.ixraren.jiamenkou.models.MemberShipListModels;
import ca.ixraren.jiamenkou.models.MerchantModel;
import ca.ixraren.jiamenkou.models.MerchantPushMessagesModel;
import ca.ixraren.jiamenkou.models.MerchantsShopModel;
import ca.ixraren.jiamenkou.models.MonthBillListModels;
import ca.ixraren.jiamenkou.models.MovieDetailModel;
import ca.ixraren.jiamenkou.models.MovieListModel;
import ca.ixraren.jiamenkou.models.ProvinceModel;
import ca.ixraren.jiamenkou.models.RemarkListModels;
import ca.ixraren.jiamenkou.models.RestaurantMenuTypeModel;
import ca.ixraren.jiamenkou.models.RestaurantProductsModel;
import ca.ixraren.jiamenkou.models.RestaurantSuiteListModel;
import ca.ixraren.jiamenkou.models.RestaurantSuiteModel;
import ca.ixraren.jiamenkou.models.RetailSuiteListModel;
import ca.ixraren.jiamenkou.models.RetailSuiteModel;
import ca.ixraren.jiamenkou.models.ReturnOrderModel;
import ca.ixraren.jiamenkou.models.RouteDetailsModel;
import ca.ixraren.jiamenkou.models.RouteListModel;
import ca.ixraren.jiamenkou.models.SharingOrJoinModels;
import ca.ixraren.jiamenkou.models.SuiteDiscountListModels;
import ca.ixraren.jiamenkou.models.TravelDetailModel;
import ca.ixraren.jiamenkou.models.UserModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance fields and only static final constants, so every call is independent. Each
 * method builds its own request body and, where it parses, its own Gson instance. Nothing is
 * cached between calls, so two calls to the same method always hit the server twice.
 */
@SuppressLint("NewApi")
public class JsonAccessor {
	/**
	 * Log tag used by JpushBind. Login and GetRemarkList log under literal tags of their own
	 * instead.
	 */
	private static final String TAG = "JSONAccessor";
	private static final MediaType MEDIA_TYPE_PNG = MediaType
			.parse("image/png");
	public final static MediaType JSON = MediaType
			.parse("application/json ; charset=utf-8");

	/**
	 * Posts userId and identification to AddIdentification.ashx. On a "1" code it only logs the
	 * response data followed by dashes. The JsonResult is returned with no content attached either
	 * way.
	 */
	public JsonResult JpushBind(Context context, String userId,
			String identification) {
		// Endpoint names are joined to base_url with no separator, so base_url must already end
		// with the path separator the server expects.
		String resourceName = context.getResources().getString(R.string.base_url) + "AddIdentification" + ".ashx";

		OKHttpTools instance = OKHttpTools.getInstance();

		RequestBody build = new FormEncodingBuilder()
				.add("userId", userId)
				.add("identification",identification).build();
		JsonResult jsonResult = instance.post(resourceName, build);
		// "1" is the receiver so that a null response code simply fails the test instead of
		// throwing; every method in this class compares the code the same way.
		if("1".equals(jsonResult.getResponceCode())){
			Log.d(TAG, jsonResult.getResponceData()+"----------");
		}
		return jsonResult;

	}

	/**
	 * Posts account and password to Login.ashx. On a "1" code the response data must be a JSON
	 * object with a "Type" string and an "Obj" field that holds the account as JSON text. The
	 * account is parsed into a model, attached as content and saved on the device. On any other
	 * code the result comes back untouched, with nothing saved.
	 */
	public JsonResult Login(Context context, String account, String password) {

		String resourceName = context.getResources().getString(R.string.base_url) + "Login" + ".ashx";

		OKHttpTools instance = OKHttpTools.getInstance();

		RequestBody build = new FormEncodingBuilder()
				.add("account", account)
				.add("password",password).build();
		JsonResult jsonResult = instance.post(resourceName, build);
		// Only a successful login touches local storage; a failed login leaves whatever account
		// was saved before in place.
		if ("1".equals(jsonResult.getResponceCode())) {
			Gson gson =new Gson();
			JSONObject jb = null;
			try {
				// Parsed with org.json first so that "Type" can pick the model class before Gson
				// maps the "Obj" text.
				jb = new JSONObject(jsonResult.getResponceData());
				// "M" maps Obj onto MerchantModel and stores it through save(context, "M"). "U"
				// maps it onto UserModel and stores it through savePres(context, "U"). Any other
				// Type value leaves the content unset and saves nothing, so callers must check
				// getContent for null before casting. In both branches setContent runs before the
				// save call.
				if (jb.get("Type").equals("M")) {
					MerchantModel fromJson = gson.fromJson(jb.getString("Obj"), MerchantModel.class);
					jsonResult.setContent(fromJson);
					fromJson.save(context,"M");
				} else if(jb.get("Type").equals("U")){
					UserModel fromJson = gson.fromJson(jb.getString("Obj"), UserModel.class);
					jsonResult.setContent(fromJson);
					Log.e("login", fromJson.toString());
					fromJson.savePres(context,"U");
				}
			} catch (JSONException e) {
				// A missing "Type" or "Obj" key, or data that is not a JSON object, lands here.
				// The caller then gets the "1" result with no content and nothing saved.
				e.printStackTrace();
			}
			
		}
		return jsonResult;

	}
	

	/**
	 * Posts cellphone and the new password to ResetPassword.ashx. The JsonResult is returned as
	 * received and no content is parsed; the caller reads the code and data itself.
	 */
	@SuppressLint("NewApi")
	public JsonResult ResetPassword(Context context, String cellphone,
			String password) {

		String resourceName = context.getResources().getString(R.string.base_url) + "ResetPassword.ashx";
		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("cellphone", cellphone)
				.add("password", password)
				.build();

		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);

		if ("1".equals(result.getResponceCode())) {
		}

		return result;

	}
	
	
	/**
	 * Sends all eight registration fields as plain form text to Register.ashx. imagePath is a
	 * string like the rest, so this request carries no file bytes. The JsonResult comes back
	 * unparsed.
	 */
	public JsonResult Regersiter(Context context, String userName,
			String cellphone, String nickName, String password, String sex,
			String birthday, String email, String imagePath) {

		String resourceName = context.getResources().getString(R.string.base_url) + "Register.ashx";
		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("userName", userName)
				.add("cellphone", cellphone)
				.add("nickName", nickName)
				.add("password", password)
				.add("sex", sex)
				.add("birthday", birthday)
				.add("email", email)
				.add("imagePath", imagePath)
				.build();

		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);

		if ("1".equals(result.getResponceCode())) {
		}

		return result;

	}

	/**
	 * Sends the old and the new password together, so the server can check the old one before the
	 * change. Only the raw JsonResult is returned.
	 */
	public JsonResult UpdatePassword(Context context, String userId,
			String oldPassword, String newPassword) {

		String resource = context.getResources().getString(R.string.base_url) + "UpdatePassword" + ".ashx";

		RequestBody body = new FormEncodingBuilder()
				.add("userId", userId)
				.add("oldPassword", oldPassword)
				.add("newPassword", newPassword).build();

		JsonResult result = OKHttpTools.getInstance().post(resource, body);

		if ("1".equals(result.getResponceCode())) {
		}

		return result;
	}

	/**
	 * Posts userId and newCellphone to UpdateCellphone.ashx and returns the JsonResult without
	 * reading it.
	 */
	public JsonResult UpdateCellphone(Context context, String userId,
			String newCellphone) {

		String resource =
				context.getResources().getString(R.string.base_url) + "UpdateCellphone" + ".ashx";

		RequestBody body = new FormEncodingBuilder()
				.add("userId", userId)
				.add("newCellphone", newCellphone).build();
		
		JsonResult result = OKHttpTools.getInstance().post(resource, body);

		return result;
	}

	/**
	 * Posts userId and newEmail to UpdateEmail.ashx and returns the JsonResult without reading it.
	 */
	public JsonResult UpdateEmail(Context context, String userId,
			String newEmail) {

		String resource =
				context.getResources().getString(R.string.base_url) + "UpdateEmail" + ".ashx";

		RequestBody body = new FormEncodingBuilder()
				.add("userId", userId)
				.add("newEmail", newEmail).build();
		JsonResult result = OKHttpTools.getInstance().post(resource, body);

		return result;
	}

	/**
	 * The three search flags are sent as the exact strings the caller passes; no conversion or
	 * check happens here, so callers must use whatever values the server accepts.
	 */
	public JsonResult SetPrivacy(Context context, String userId,
			String searchAccount, String searchCellphone, String searchRecmd) {

		String resource = context.getResources().getString(R.string.base_url)+ "SetPrivacy" + ".ashx";

		RequestBody body = new FormEncodingBuilder()
				.add("userId", userId)
				.add("searchAccount", searchAccount)
				.add("searchCellphone", searchCellphone)
				.add("searchRecmd", searchRecmd).build();

		JsonResult result = OKHttpTools.getInstance().post(resource, body);

		return result;
	}

	/**
	 * Unlike most methods this issues a GET with no parameters. The returned JsonResult is not
	 * inspected, so the caller parses any update details from the data.
	 */
	public JsonResult CheckUpdate(Context context) {

		String resource =
				context.getResources().getString(R.string.base_url)+ "CheckUpdate" + ".ashx";

		JsonResult result = OKHttpTools.getInstance().get(resource);

		return result;
	}

	/**
	 * Posts userId and the advice text to SendAdvice.ashx and returns the JsonResult as received.
	 */
	public JsonResult SendAdvice(Context context, String userId, String advice) {

		String resource =
				context.getResources().getString(R.string.base_url)+ "SendAdvice" + ".ashx";

		RequestBody body = new FormEncodingBuilder().add("userId", userId)
				.add("advice", advice).build();

		JsonResult result = OKHttpTools.getInstance().post(resource, body);

		return result;
	}

	/**
	 * GET with no parameters. The contact details, if any, stay in the raw response data for the
	 * caller to read.
	 */
	public JsonResult GetContactInfo(Context context) {

		String resource =
				context.getResources().getString(R.string.base_url)+ "GetContactInfo" + ".ashx";

		JsonResult result = OKHttpTools.getInstance().get(resource);

		return result;
	}

	/**
	 * Returns a page of remarks for one merchant as a list that is never null. The list is empty
	 * when the code is not "1", or when the data is not a JSON object or lacks a "ds" array.
	 * Otherwise it holds the "ds" entries mapped onto RemarkListModels.
	 */
	public ArrayList<RemarkListModels> GetRemarkList(Context context, String merchantId, int page, int pageNum) {

		String resourceName =
				context.getResources().getString(R.string.base_url)+ "GetRemarkList" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		// The int paging values become decimal text through string concatenation; for example page
		// 2 and pageNum 10 are sent as "2" and "10".
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId)
				.add("page", page+"")
				.add("pageNum", pageNum+"")
				.build();

		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		// Logs the whole JsonResult through its toString under a literal tag.
		Log.i("JSONAccessor", "-----------result--------"+result+"-------------------");
		ArrayList<RemarkListModels> mRemarkListModels = null;
		if ("1".equals(result.getResponceCode())) {
			Gson mGson = new Gson();
			JSONObject mJsonObject = null;
			JSONArray mJsonArray = null;

			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mJsonArray = mJsonObject.getJSONArray("ds");
				// The anonymous TypeToken subclass keeps the generic element type, which erasure
				// would otherwise drop, so Gson builds RemarkListModels elements instead of plain
				// maps. Only JSONException is caught around this call; Gson's own parse errors are
				// runtime exceptions and go to the caller.
				mRemarkListModels = mGson.fromJson(mJsonArray.toString(),
						new TypeToken<ArrayList<RemarkListModels>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				// Falls back to an empty list so that callers can iterate the return value without
				// a null check.
				mRemarkListModels = new ArrayList<RemarkListModels>();
			}

		} else {

			mRemarkListModels = new ArrayList<RemarkListModels>();

		}
		return mRemarkListModels;

	
	}

	/**
	 * Posts a follow-up remark. The int ids are turned into text, so remarkId 5 and merchantId 12
	 * go out as "5" and "12". The JsonResult is returned without parsing.
	 */
	public JsonResult AppendRemark(Context context, int remarkId, int merchantId, String remark) {

		String resourceName =
				context.getResources().getString(R.string.base_url)+ "AppendRemark" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("remarkId", remarkId+"")
				.add("merchantId", merchantId+"")
				.add("remark", remark)
				.build();


		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);

		// This method reads the int from getHttpResultStatusCode, not the string response code
		// that the parsing methods test.
		int code = result.getHttpResultStatusCode();

		if (code == 1) {

		} else {

		}

		return result;
	}

	/**
	 * Sends the coupon code with the phone number under the key "cellPhone" with a capital P, and
	 * returns the JsonResult as received.
	 */
	public JsonResult VerifyCoupon(Context context, String cellPhone,
			String code) {

		String resourceName =
				context.getResources().getString(R.string.base_url)+ "VerifyCoupon" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("cellPhone", cellPhone).add("code", code).build();

		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);

		int mCode = result.getHttpResultStatusCode();

		if (mCode == 1) {

		} else {

		}

		return result;
	}

	/**
	 * Returns nearby merchants for one category as a list that is never null. This endpoint puts
	 * the array under "Merchants", not "ds". An empty list comes back on a non-"1" code, or when
	 * that key is missing or the data is not an object.
	 */
	public ArrayList<MerchantsShopModel> GetMerchantList(Context context, String longitude,
			String latitude, int page, int pageNum, int category) {

		String resource =
				context.getResources().getString(R.string.base_url)+ "GetMerchantList" + ".ashx";

		OKHttpTools okHttpTools = OKHttpTools.getInstance();

		// Longitude and latitude go as the caller's strings; only page, pageNum and category are
		// ints converted to text here.
		RequestBody requestBody = new FormEncodingBuilder()
				.add("longitude", longitude).add("latitude", latitude)
				.add("page", page + "").add("pageNum", pageNum + "")
				.add("category", category + "").build();

		JsonResult result = okHttpTools.post(resource, requestBody);
		ArrayList<MerchantsShopModel> merchantsShopModels = null;

		if ("1".equals(result.getResponceCode())) {
			Gson gson = new Gson();
			JSONObject jsonObject = null;
			JSONArray jsonArray = null;
			try {
				jsonObject = new JSONObject(result.getResponceData());
				// getJSONArray throws when "Merchants" is absent or holds something other than an
				// array, which sends control to the empty-list fallback.
				jsonArray = jsonObject.getJSONArray("Merchants");
				merchantsShopModels = gson.fromJson(jsonArray.toString(),
						new TypeToken<ArrayList<MerchantsShopModel>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				merchantsShopModels = new ArrayList<MerchantsShopModel>();
			}

		} else {

			merchantsShopModels = new ArrayList<MerchantsShopModel>();

		}

		return merchantsShopModels;

	}

	/**
	 * Same response shape and fallbacks as GetMerchantList, with keyWord in place of category. The
	 * result is a list of MerchantsShopModel taken from "Merchants", or an empty list on failure.
	 */
	public ArrayList<MerchantsShopModel> SearchMerchants(Context context, String keyWord,
			String longitude, String latitude, int page, int pageNum) {
		// The endpoint name here is written as one literal with its extension.
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "SearchMerchants.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("keyWord", keyWord).add("longitude", longitude)
				.add("latitude", latitude).add("page", page + "")
				.add("pageNum", pageNum + "").build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);

		ArrayList<MerchantsShopModel> merchantsShopModels = null;
		if ("1".equals(result.getResponceCode())) {
			Gson gson = new Gson();
			JSONObject jsonObject = null;
			JSONArray jsonArray = null;
			try {
				jsonObject = new JSONObject(result.getResponceData());
				jsonArray = jsonObject.getJSONArray("Merchants");
				merchantsShopModels = gson.fromJson(jsonArray.toString(),
						new TypeToken<ArrayList<MerchantsShopModel>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				merchantsShopModels = new ArrayList<MerchantsShopModel>();
			}

		} else {
			merchantsShopModels = new ArrayList<MerchantsShopModel>();
		}

		return merchantsShopModels;

	}

	/**
	 * Fetches the hot keyword list. It returns an empty list on a non-"1" code or when "ds" cannot
	 * be read, and otherwise the "ds" entries mapped onto KeywordsModel.
	 */
	public ArrayList<KeywordsModel> GetHotKeyWords(Context context) {
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetHotKeyWords" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		// A single pair with an empty name and empty value gives the POST a form body while naming
		// no real parameter.
		RequestBody mRequestBody = new FormEncodingBuilder().add("", "")
				.build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);

		ArrayList<KeywordsModel> mKeywordsModels;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			JSONArray mJsonArray = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mJsonArray = mJsonObject.getJSONArray("ds");
				mKeywordsModels = mGson.fromJson(mJsonArray.toString(),
						new TypeToken<ArrayList<KeywordsModel>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				mKeywordsModels = new ArrayList<KeywordsModel>();
			}
		} else {
			mKeywordsModels = new ArrayList<KeywordsModel>();
		}
		return mKeywordsModels;
	}

	/**
	 * Sends the phone number under the lowercase key "cellphone", while GetIdentityCode sends it
	 * as "cellPhone"; each spelling must match its own endpoint. moduleCode is passed through as
	 * given, and the result comes back unparsed.
	 */
	public JsonResult VerifyIdentityCode(Context context, String cellphone, String code,
			String moduleCode) {
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "VerifyIdentityCode" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		// The three fields are sent in the order cellphone, code, moduleCode.
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("cellphone", cellphone).add("code", code)
				.add("moduleCode", moduleCode).build();

		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);

		int mCode = result.getHttpResultStatusCode();

		if (mCode == 1) {

		} else {

		}

		return result;
	}

	/**
	 * Requests a code to be sent for the given phone number and module. Only the raw JsonResult is
	 * returned; the caller later passes the received code to VerifyIdentityCode with the same
	 * moduleCode.
	 */
	public JsonResult GetIdentityCode(Context context, String cellphone, String moduleCode) {
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetIdentityCode" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		// The key is "cellPhone" here, with a capital P.
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("cellPhone", cellphone).add("moduleCode", moduleCode)
				.build();

		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);

		int code = result.getHttpResultStatusCode();

		if (code == 1) {

		} else {

		}

		return result;
	}

	/**
	 * Fetches the sub-industries of one industry and also caches them in the local database. On a
	 * "1" code with a readable "ds" array, the list becomes the result content and is inserted
	 * through IndustryDAO. On any other code or a JSONException the content stays unset and
	 * nothing is written.
	 */
	public JsonResult GetAllSubIndustyList(Context context, int industryId) {
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetAllSubIndustyList" + ".ashx";

		RequestBody build = new FormEncodingBuilder()
				.add("industryId", industryId + "").build();

		JsonResult result = OKHttpTools.getInstance().post(resourceName, build);

		if ("1".equals(result.getResponceCode())) {
			Gson gson = new Gson();

			try {
				// The data must be a JSON object holding a "ds" array; otherwise the catch below
				// skips both setContent and the database insert.
				JSONObject jsonObject = new JSONObject(result.getResponceData());

				 // A plain List type token is enough here because the list is only attached as
				 // content and handed to the DAO.
				 List<IndustryModel> list = gson.fromJson(jsonObject.getJSONArray("ds").toString(),
				 new TypeToken<List<IndustryModel>>() {
				 }.getType());
				 result.setContent(list);
				 // A new DAO is built from the same context on each call. insertAll runs after
				 // setContent, so the caller still has the list in hand even if the insert does
				 // not take effect.
				 IndustryDAO dao=new IndustryDAO(context);
				 dao.insertAll(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return result;
	}

	/**
	 * page and pageNum arrive as strings and are sent unchanged, so the caller controls their
	 * exact text. An empty list is returned on a non-"1" code or when "ds" cannot be read.
	 */
	public ArrayList<ProvinceModel> GetProvinces(Context context, String page, String pageNum) {

		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetProvinces" + ".ashx";

		ArrayList<ProvinceModel> mProvinceModels;

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		// No parent id is sent for provinces; GetCities and GetCounties add provinceId and cityId
		// to the same paging pair.
		RequestBody mRequestBody = new FormEncodingBuilder().add("page", page)
				.add("pageNum", pageNum).build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			JSONArray mJsonArray = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mJsonArray = mJsonObject.getJSONArray("ds");
				mProvinceModels = mGson.fromJson(mJsonArray.toString(),
						new TypeToken<ArrayList<ProvinceModel>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				mProvinceModels = new ArrayList<ProvinceModel>();
			}
		} else {

			mProvinceModels = new ArrayList<ProvinceModel>();

		}
		return mProvinceModels;
	}

	/**
	 * Same handling as GetProvinces, narrowed by provinceId. The result is the "ds" entries as
	 * CityModel, or an empty list on failure, never null.
	 */
	public ArrayList<CityModel> GetCities(Context context, String provinceId, String page,
			String pageNum) {

		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetCities" + ".ashx";

		ArrayList<CityModel> mCityModels;

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("provinceId", provinceId).add("page", page)
				.add("pageNum", pageNum).build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			JSONArray mJsonArray = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mJsonArray = mJsonObject.getJSONArray("ds");
				mCityModels = mGson.fromJson(mJsonArray.toString(),
						new TypeToken<ArrayList<CityModel>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				mCityModels = new ArrayList<CityModel>();
			}
		} else {

			mCityModels = new ArrayList<CityModel>();

		}
		return mCityModels;
	}

	/**
	 * Same handling as GetCities, narrowed by cityId. It returns an empty list rather than null on
	 * any failure it catches.
	 */
	public ArrayList<CountyModel> GetCounties(Context context, String cityId, String page,
			String pageNum) {
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetCounties" + ".ashx";

		ArrayList<CountyModel> mCountyModels;

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("cityId", cityId).add("page", page)
				.add("pageNum", pageNum).build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			JSONArray mJsonArray = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mJsonArray = mJsonObject.getJSONArray("ds");
				mCountyModels = mGson.fromJson(mJsonArray.toString(),
						new TypeToken<ArrayList<CountyModel>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				mCountyModels = new ArrayList<CountyModel>();
			}
		} else {

			mCountyModels = new ArrayList<CountyModel>();

		}
		return mCountyModels;
	}

	/**
	 * Uses IXRARENHttpClient with Apache name-value pairs instead of OKHttpTools. sortBy and the
	 * paging ints go as decimal text. The result is returned unparsed.
	 */
	public JsonResult GetHotelList(Context context, String longitude, String latitude, int sortBy,
			int page, int pageNum) {
		// The client already holds the full URL, so no extra resource path is passed.
		String resourceName ="";
		
		// A new client is built for each call, with the hotel-list endpoint URL fixed at
		// construction.
		IXRARENHttpClient hc = new IXRARENHttpClient(
				context.getResources().getString(R.string.base_url) + "GetHotelList" + ".ashx"
				);
		
		List<NameValuePair> nvpsKeys = new ArrayList<NameValuePair>();
		nvpsKeys.add(new BasicNameValuePair("longitude", longitude));
		nvpsKeys.add(new BasicNameValuePair("latitude", latitude));
		nvpsKeys.add(new BasicNameValuePair("sortBy", sortBy + ""));
		nvpsKeys.add(new BasicNameValuePair("page", page + ""));
		nvpsKeys.add(new BasicNameValuePair("pageNum", pageNum + ""));
		
		JsonResult result = hc.postData(resourceName, nvpsKeys,false);

		result.getHttpResultStatusCode();

		return result;
	}

	/**
	 * Fetches one hotel merchant's details for a position. The content is set only when the code
	 * is "1", so on any other code getContent keeps whatever the JsonResult held before.
	 */
	public JsonResult GetHotelInfo(Context context, String merchantId, String latitude,
			String longitude) {
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetHotelInfo.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId).add("latitude", latitude)
				.add("longitude", longitude).build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			Gson mGson = new Gson();
			MerchantModel mMerchantModel = null;
			try {
				// Parsing into a JSONObject and back to text acts as a check that the data is a
				// single object; a top-level array or plain text throws JSONException instead.
				mJsonObject = new JSONObject(result.getResponceData());
				mMerchantModel = mGson.fromJson(mJsonObject.toString(),
						MerchantModel.class);
			} catch (JSONException e) {
				e.printStackTrace();
				mMerchantModel = new MerchantModel();
			}
			// On a "1" code the content is never null: it is either the parsed MerchantModel or a
			// fresh empty one from the catch.
			result.setContent(mMerchantModel);
		}
		return result;
	}

	/**
	 * Lists a hotel's rooms for one merchant, page by page. It returns the "ds" entries as
	 * HotelListModel, or an empty list on a non-"1" code or JSONException.
	 */
	public ArrayList<HotelListModel> GetHotelSuiteList(Context context, String merchantId,
			int page, int pageNum) {

		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetHotelSuiteList.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId).add("page", page + "")
				.add("pageNum", pageNum + "").build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		ArrayList<HotelListModel> mHotelListModels;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			JSONArray mJsonArray = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mJsonArray = mJsonObject.getJSONArray("ds");
				mHotelListModels = mGson.fromJson(mJsonArray.toString(),
						new TypeToken<ArrayList<HotelListModel>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				mHotelListModels = new ArrayList<HotelListModel>();
			}

		} else {
			mHotelListModels = new ArrayList<HotelListModel>();
		}
		return mHotelListModels;
	}

	/**
	 * Fetches one hotel room by suiteId as a HotelDetailModel. An object-shaped response is
	 * required, a JSONException yields an empty model, and nothing is attached when the code is
	 * not "1".
	 */
	public JsonResult GetHotelSuiteInfo(Context context, String suiteId) {

		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetHotelSuiteInfo.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder().add("suiteId",
				suiteId).build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		HotelDetailModel mHotelDetailModel;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mHotelDetailModel = mGson.fromJson(mJsonObject.toString(),
						HotelDetailModel.class);
			} catch (JSONException e) {
				e.printStackTrace();
				mHotelDetailModel = new HotelDetailModel();
			}
			result.setContent(mHotelDetailModel);
		}
		return result;
	}

	/**
	 * Same flow as GetHotelInfo against GetFilmInfo.ashx. A MerchantModel is attached only on a
	 * "1" code, and it is empty if the data is not a JSON object.
	 */
	public JsonResult GetFilmInfo(Context context, String merchantId, String latitude,
			String longitude) {
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetFilmInfo.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId).add("latitude", latitude)
				.add("longitude", longitude).build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		MerchantModel mMerchantModel;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mMerchantModel = mGson.fromJson(mJsonObject.toString(),
						MerchantModel.class);
			} catch (JSONException e) {
				e.printStackTrace();
				mMerchantModel = new MerchantModel();
			}
			result.setContent(mMerchantModel);
		}
		return result;
	}

	/**
	 * Lists one cinema merchant's suites by page from "ds" as MovieListModel. Any caught failure
	 * gives an empty list.
	 */
	public ArrayList<MovieListModel> GetFilmSuiteList(Context context, String merchantId,
			int page, int pageNum) {

		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetFilmSuiteList.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId).add("page", page + "")
				.add("pageNum", pageNum + "").build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		ArrayList<MovieListModel> movieListModels = null;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			JSONArray mJsonArray = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mJsonArray = mJsonObject.getJSONArray("ds");
				movieListModels = mGson.fromJson(mJsonArray.toString(),
						new TypeToken<ArrayList<MovieListModel>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				movieListModels = new ArrayList<MovieListModel>();
			}

		} else {
			movieListModels = new ArrayList<MovieListModel>();
		}
		return movieListModels;
	}

	/**
	 * Fetches one film suite by suiteId as a MovieDetailModel. The content is attached on a "1"
	 * code only, and it is an empty model if the object check fails.
	 */
	public JsonResult GetFilmSuiteInfo(Context context, String suiteId) {
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetFilmSuiteInfo.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder().add("suiteId",
				suiteId).build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		MovieDetailModel movieDetailModel = null;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				movieDetailModel = mGson.fromJson(mJsonObject.toString(),
						MovieDetailModel.class);
			} catch (JSONException e) {
				e.printStackTrace();
				movieDetailModel = new MovieDetailModel();
			}
			result.setContent(movieDetailModel);
		}
		return result;
	}

	/**
	 * Same flow as GetHotelInfo against GetOutdoorInfo.ashx, attaching a MerchantModel, possibly
	 * empty, only when the code is "1".
	 */
	public JsonResult GetOutdoorInfo(Context context, String merchantId, String latitude,
			String longitude) {

		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetOutdoorInfo.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId).add("latitude", latitude)
				.add("longitude", longitude).build();

		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		MerchantModel merchantModel = null;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				merchantModel = mGson.fromJson(mJsonObject.toString(),
						MerchantModel.class);
			} catch (JSONException e) {
				e.printStackTrace();
				merchantModel = new MerchantModel();
			}
			result.setContent(merchantModel);
		}
		return result;
	}

	/**
	 * Lists an outdoor merchant's routes by page. Unlike most list methods here, the response data
	 * itself must be the JSON array, with no "ds" wrapper.
	 */
	public ArrayList<RouteListModel> GetOutdoorSuiteList(Context context, String merchantId,
			int page, int pageNum) {
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetOutdoorSuiteList.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId).add("page", page + "")
				.add("pageNum", pageNum + "").build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		ArrayList<RouteListModel> mRouteListModels = null;
		if ("1".equals(result.getResponceCode())) {
			JSONArray mJsonArray = null;
			Gson mGson = new Gson();
			try {
				// Built straight from the data; a response shaped as an object with a "ds" key
				// would throw here and give an empty list.
				mJsonArray = new JSONArray(result.getResponceData());
				mRouteListModels = mGson.fromJson(mJsonArray.toString(),
						new TypeToken<ArrayList<RouteListModel>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				mRouteListModels = new ArrayList<RouteListModel>();
			}

		} else {
			mRouteListModels = new ArrayList<RouteListModel>();
		}
		return mRouteListModels;
	}

	/**
	 * Fetches one outdoor suite by suiteId as a TravelDetailModel. It is attached only on a "1"
	 * code, and it is empty when the data is not a JSON object.
	 */
	public JsonResult GetOutdoorSuiteInfo(Context context, String suiteId) {

		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetOutdoorSuiteInfo.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder().add("suiteId",
				suiteId).build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		TravelDetailModel mTravelDetailModel = null;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mTravelDetailModel = mGson.fromJson(mJsonObject.toString(),
						TravelDetailModel.class);
			} catch (JSONException e) {
				e.printStackTrace();
				mTravelDetailModel = new TravelDetailModel();
			}
			result.setContent(mTravelDetailModel);
		}
		return result;
	}

	/**
	 * Lists the itinerary entries of one outdoor suite, keyed by suiteId rather than merchantId.
	 * The "ds" array is mapped onto RouteDetailsModel; an empty list is returned on failure.
	 */
	public ArrayList<RouteDetailsModel> GetOutdoorItineraryList(Context context, String suiteId,
			int page, int pageNum) {

		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetOutdoorItineraryList.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		// Paging goes with suiteId, so page 1 and pageNum 20 send "1" and "20" alongside the suite
		// id.
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("suiteId", suiteId).add("page", page + "")
				.add("pageNum", pageNum + "").build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		ArrayList<RouteDetailsModel> mRouteDetailsModels = null;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			JSONArray mJsonArray = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mJsonArray = mJsonObject.getJSONArray("ds");
				mRouteDetailsModels = mGson.fromJson(mJsonArray.toString(),
						new TypeToken<ArrayList<RouteDetailsModel>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				mRouteDetailsModels = new ArrayList<RouteDetailsModel>();
			}
		} else {
			mRouteDetailsModels = new ArrayList<RouteDetailsModel>();
		}
		return mRouteDetailsModels;
	}

	/**
	 * Fetches a beauty merchant as a FiveInfoModel. Unlike the hotel, film and outdoor variants,
	 * this one attaches content on every path. A non-"1" code or a JSONException still yields an
	 * empty FiveInfoModel, so getContent is never null here.
	 */
	public JsonResult GetBeautyInfo(Context context, String merchantId, String latitude,
			String longitude) {

		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetBeautyInfo.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId).add("latitude", latitude)
				.add("longitude", longitude).build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		FiveInfoModel mBeautyInfoModel = null;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mBeautyInfoModel = mGson.fromJson(mJsonObject.toString(),
						FiveInfoModel.class);
			} catch (JSONException e) {
				e.printStackTrace();
				mBeautyInfoModel = new FiveInfoModel();
			}
		} else {
			mBeautyInfoModel = new FiveInfoModel();
		}
		// Runs after both branches, which is what makes the content present even when the request
		// failed.
		result.setContent(mBeautyInfoModel);

		return result;
	}

	/**
	 * Lists a beauty merchant's suites from "ds" as BeautySuiteListModel. It returns an empty list
	 * on a non-"1" code or JSONException.
	 */
	public ArrayList<BeautySuiteListModel> GetBeautySuiteList(Context context,
			String merchantId, int page, int pageNum) {

		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetBeautySuiteList.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId).add("page", page + "")
				.add("pageNum", pageNum + "").build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		ArrayList<BeautySuiteListModel> mBeautySuiteListModels = null;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			JSONArray mJsonArray = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mJsonArray = mJsonObject.getJSONArray("ds");
				mBeautySuiteListModels = mGson.fromJson(mJsonArray.toString(),
						new TypeToken<ArrayList<BeautySuiteListModel>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				mBeautySuiteListModels = new ArrayList<BeautySuiteListModel>();
			}
		} else {
			mBeautySuiteListModels = new ArrayList<BeautySuiteListModel>();
		}
		return mBeautySuiteListModels;
	}

	/**
	 * Fetches one beauty suite by suiteId as a BeautySuiteInfoModel. It is attached only when the
	 * code is "1"; a JSONException gives an empty model.
	 */
	public JsonResult GetBeautySuiteInfo(Context context, String suiteId) {

		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetBeautySuiteInfo.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder().add("suiteId",
				suiteId).build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		BeautySuiteInfoModel mBeautySuiteInfoModel = null;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mBeautySuiteInfoModel = mGson.fromJson(mJsonObject.toString(),
						BeautySuiteInfoModel.class);
			} catch (JSONException e) {
				e.printStackTrace();
				mBeautySuiteInfoModel = new BeautySuiteInfoModel();
			}
			result.setContent(mBeautySuiteInfoModel);
		}
		return result;
	}

	/**
	 * Same as GetBeautyInfo against GetRestaurantInfo.ashx. The content is always a FiveInfoModel,
	 * and it is empty whenever the code is not "1" or the data is not an object.
	 */
	public JsonResult GetRestaurantInfo(Context context, String merchantId, String latitude,
			String longitude) {
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetRestaurantInfo.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId).add("latitude", latitude)
				.add("longitude", longitude).build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		FiveInfoModel mBeautyInfoModel = null;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mBeautyInfoModel = mGson.fromJson(mJsonObject.toString(),
						FiveInfoModel.class);
			} catch (JSONException e) {
				e.printStackTrace();
				mBeautyInfoModel = new FiveInfoModel();
			}
		} else {
			mBeautyInfoModel = new FiveInfoModel();
		}
		result.setContent(mBeautyInfoModel);
		return result;
	}

	/**
	 * Lists a restaurant's suites by page from "ds" as RestaurantSuiteListModel. Any caught
	 * failure yields an empty list.
	 */
	public ArrayList<RestaurantSuiteListModel> GetRestaurantSuites(Context context,
			String merchantId, int page, int pageNum) {

		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetRestaurantSuites.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId).add("page", page + "")
				.add("pageNum", pageNum + "").build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		ArrayList<RestaurantSuiteListModel> mRestaurantSuiteListModels = null;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			JSONArray mJsonArray = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mJsonArray = mJsonObject.getJSONArray("ds");
				mRestaurantSuiteListModels = mGson.fromJson(
						mJsonArray.toString(),
						new TypeToken<ArrayList<RestaurantSuiteListModel>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				mRestaurantSuiteListModels = new ArrayList<RestaurantSuiteListModel>();
			}
		} else {
			mRestaurantSuiteListModels = new ArrayList<RestaurantSuiteListModel>();
		}
		return mRestaurantSuiteListModels;
	}

	/**
	 * Fetches one restaurant suite. The id is sent under "restaurantSuiteId", not "suiteId" as in
	 * the other suite-detail methods.
	 */
	public JsonResult GetRestaurantSuite(Context context, String restaurantSuiteId) {
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetRestaurantSuite.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		// The key name differs from the other suite lookups, so keep it as written when matching
		// the server.
		RequestBody mRequestBody = new FormEncodingBuilder().add(
				"restaurantSuiteId", restaurantSuiteId).build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		RestaurantSuiteModel mRestaurantSuiteModel = null;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mRestaurantSuiteModel = mGson.fromJson(mJsonObject.toString(),
						RestaurantSuiteModel.class);
			} catch (JSONException e) {
				e.printStackTrace();
				mRestaurantSuiteModel = new RestaurantSuiteModel();
			}
			result.setContent(mRestaurantSuiteModel);
		}
		return result;
	}

	/**
	 * Lists a restaurant's menu categories. The response data must be a bare JSON array, and an
	 * empty list is returned on failure.
	 */
	public ArrayList<RestaurantMenuTypeModel> GetRestaurantMenuTypes(Context context,
			String merchantId) {

		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetRestaurantMenuTypes.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		// Paging is fixed rather than taken from the caller: page is always "0" and pageNum is the
		// empty string.
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId).add("page", "0")
				.add("pageNum", "").build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		ArrayList<RestaurantMenuTypeModel> mRestaurantMenuTypeModels = null;
		if ("1".equals(result.getResponceCode())) {
			JSONArray mJsonArray = null;
			Gson mGson = new Gson();
			try {
				// Like GetOutdoorSuiteList, this parses the data directly as an array with no "ds"
				// key.
				mJsonArray = new JSONArray(result.getResponceData());
				mRestaurantMenuTypeModels = mGson.fromJson(
						mJsonArray.toString(),
						new TypeToken<ArrayList<RestaurantMenuTypeModel>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				mRestaurantMenuTypeModels = new ArrayList<RestaurantMenuTypeModel>();
			}
		} else {
			mRestaurantMenuTypeModels = new ArrayList<RestaurantMenuTypeModel>();
		}
		return mRestaurantMenuTypeModels;
	}

	/**
	 * Lists a restaurant's products by page from "ds" as RestaurantProductsModel. It returns an
	 * empty list on a non-"1" code or JSONException.
	 */
	public ArrayList<RestaurantProductsModel> GetRestaurantProducts(Context context,
			String merchantId, int page, int pageNum) {

		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetRestaurantProducts.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId).add("page", page + "")
				.add("pageNum", pageNum + "").build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		ArrayList<RestaurantProductsModel> mRestaurantProductsModels = null;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			JSONArray mJsonArray = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mJsonArray = mJsonObject.getJSONArray("ds");
				mRestaurantProductsModels = mGson.fromJson(
						mJsonArray.toString(),
						new TypeToken<ArrayList<RestaurantProductsModel>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				mRestaurantProductsModels = new ArrayList<RestaurantProductsModel>();
			}
		} else {
			mRestaurantProductsModels = new ArrayList<RestaurantProductsModel>();
		}
		return mRestaurantProductsModels;
	}

	/**
	 * Same as GetBeautyInfo against GetRetailInfo.ashx. A FiveInfoModel is always attached, and it
	 * is empty on any failure.
	 */
	public JsonResult GetRetailInfo(Context context, String merchantId, String latitude,
			String longitude) {

		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetRetailInfo.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId).add("latitude", latitude)
				.add("longitude", longitude).build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		FiveInfoModel mBeautyInfoModel = null;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mBeautyInfoModel = mGson.fromJson(mJsonObject.toString(),
						FiveInfoModel.class);
			} catch (JSONException e) {
				e.printStackTrace();
				mBeautyInfoModel = new FiveInfoModel();
			}
		} else {
			mBeautyInfoModel = new FiveInfoModel();
		}
		result.setContent(mBeautyInfoModel);
		return result;
	}

	/**
	 * Lists a retail merchant's suites by page from "ds" as RetailSuiteListModel, with an empty
	 * list as the fallback.
	 */
	public ArrayList<RetailSuiteListModel> GetRetailSuiteList(Context context,
			String merchantId, int page, int pageNum) {
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetRetailSuiteList.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId).add("page", page + "")
				.add("pageNum", pageNum + "").build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		ArrayList<RetailSuiteListModel> mRetailSuiteListModels = null;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			JSONArray mJsonArray = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mJsonArray = mJsonObject.getJSONArray("ds");
				mRetailSuiteListModels = mGson.fromJson(mJsonArray.toString(),
						new TypeToken<ArrayList<RetailSuiteListModel>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				mRetailSuiteListModels = new ArrayList<RetailSuiteListModel>();
			}
		} else {
			mRetailSuiteListModels = new ArrayList<RetailSuiteListModel>();
		}
		return mRetailSuiteListModels;
	}

	/**
	 * Fetches one retail suite by suiteId as a RetailSuiteModel. It is attached only on a "1"
	 * code, and it is empty if the object check throws.
	 */
	public JsonResult GetRetailSuiteInfo(Context context, String suiteId) {
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetRetailSuiteInfo.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder().add("suiteId",
				suiteId).build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		RetailSuiteModel mRetailSuiteModel = null;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mRetailSuiteModel = mGson.fromJson(mJsonObject.toString(),
						RetailSuiteModel.class);
			} catch (JSONException e) {
				e.printStackTrace();
				mRetailSuiteModel = new RetailSuiteModel();
			}
			result.setContent(mRetailSuiteModel);
		}
		return result;
	}

	/**
	 * Same as GetBeautyInfo against GetLifeInfo.ashx. The content is always a FiveInfoModel, empty
	 * on failure.
	 */
	public JsonResult GetLifeInfo(Context context, String merchantId, String latitude,
			String longitude) {
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetLifeInfo.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId).add("latitude", latitude)
				.add("longitude", longitude).build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		FiveInfoModel mBeautyInfoModel = null;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mBeautyInfoModel = mGson.fromJson(mJsonObject.toString(),
						FiveInfoModel.class);
			} catch (JSONException e) {
				e.printStackTrace();
				mBeautyInfoModel = new FiveInfoModel();
			}
		} else {
			mBeautyInfoModel = new FiveInfoModel();
		}
		result.setContent(mBeautyInfoModel);

		return result;
	}

	/**
	 * Lists a life-service merchant's suites from "ds" as LifeSuiteListModel, or returns an empty
	 * list on failure.
	 */
	public ArrayList<LifeSuiteListModel> GetLifeSuiteList(Context context, String merchantId,
			int page, int pageNum) {
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetLifeSuiteList.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId).add("page", page + "")
				.add("pageNum", pageNum + "").build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		ArrayList<LifeSuiteListModel> mLifeSuiteListModels = null;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			JSONArray mJsonArray = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mJsonArray = mJsonObject.getJSONArray("ds");
				mLifeSuiteListModels = mGson.fromJson(mJsonArray.toString(),
						new TypeToken<ArrayList<LifeSuiteListModel>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				mLifeSuiteListModels = new ArrayList<LifeSuiteListModel>();
			}
		} else {
			mLifeSuiteListModels = new ArrayList<LifeSuiteListModel>();
		}
		return mLifeSuiteListModels;
	}

	/**
	 * Fetches one life-service suite by suiteId as a LifeSuiteModel. It is attached only on a "1"
	 * code.
	 */
	public JsonResult GetLifeSuiteInfo(Context context, String suiteId) {
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetLifeSuiteInfo.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder().add("suiteId",
				suiteId).build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		LifeSuiteModel mLifeSuiteModel = null;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mLifeSuiteModel = mGson.fromJson(mJsonObject.toString(),
						LifeSuiteModel.class);
			} catch (JSONException e) {
				e.printStackTrace();
				mLifeSuiteModel = new LifeSuiteModel();
			}
			result.setContent(mLifeSuiteModel);
		}
		return result;
	}

	/**
	 * Same as GetBeautyInfo against GetAmusementInfo.ashx. A FiveInfoModel is attached on every
	 * path, so callers can cast getContent without a null check.
	 */
	public JsonResult GetAmusementInfo(Context context, String merchantId, String latitude,
			String longitude) {
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetAmusementInfo.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId).add("latitude", latitude)
				.add("longitude", longitude).build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		FiveInfoModel mBeautyInfoModel = null;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mBeautyInfoModel = mGson.fromJson(mJsonObject.toString(),
						FiveInfoModel.class);
			} catch (JSONException e) {
				e.printStackTrace();
				mBeautyInfoModel = new FiveInfoModel();
			}
		} else {
			mBeautyInfoModel = new FiveInfoModel();
		}
		result.setContent(mBeautyInfoModel);
		return result;
	}

	/**
	 * Lists an amusement merchant's suites by page from "ds" as AmusementSuiteListModel. It
	 * returns an empty list on a non-"1" code or JSONException.
	 */
	public ArrayList<AmusementSuiteListModel> GetAmusementSuiteList(Context context,
			String merchantId, int page, int pageNum) {

		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetAmusementSuiteList.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId).add("page", page + "")
				.add("pageNum", pageNum + "").build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		ArrayList<AmusementSuiteListModel> mAmusementSuiteListModels = null;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			JSONArray mJsonArray = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mJsonArray = mJsonObject.getJSONArray("ds");
				mAmusementSuiteListModels = mGson.fromJson(
						mJsonArray.toString(),
						new TypeToken<ArrayList<AmusementSuiteListModel>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				mAmusementSuiteListModels = new ArrayList<AmusementSuiteListModel>();
			}
		} else {
			mAmusementSuiteListModels = new ArrayList<AmusementSuiteListModel>();
		}
		return mAmusementSuiteListModels;
	}

	/**
	 * Fetches one amusement suite by suiteId as an AmusementSuiteModel. It is attached only on a
	 * "1" code, and it is empty if the data is not an object.
	 */
	public JsonResult GetAmusementSuiteInfo(Context context, String suiteId) {
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetAmusementSuiteInfo.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder().add("suiteId",
				suiteId).build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		AmusementSuiteModel mAmusementSuiteModel = null;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mAmusementSuiteModel = mGson.fromJson(mJsonObject.toString(),
						AmusementSuiteModel.class);
			} catch (JSONException e) {
				e.printStackTrace();
				mAmusementSuiteModel = new AmusementSuiteModel();
			}
			result.setContent(mAmusementSuiteModel);
		}
		return result;
	}

	/**
	 * Fetches the latest activity of one merchant as a LastActivityModel. It is attached only when
	 * the code is "1", and it is an empty model when the data is not a JSON object.
	 */
	public JsonResult GetLastActivity(Context context, String merchantId) {

		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetLastActivity.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder().add("merchantId",
				merchantId).build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		LastActivityModel mLastActivityModel = null;
		if ("1".equals(result.getResponceCode())) {
			JSONObject mJsonObject = null;
			Gson mGson = new Gson();
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mLastActivityModel = mGson.fromJson(mJsonObject.toString(),
						LastActivityModel.class);
			} catch (JSONException e) {
				e.printStackTrace();
				mLastActivityModel = new LastActivityModel();
			}
			result.setContent(mLastActivityModel);
		}
		return result;
	}

	/**
	 * Filtered variant of GetMerchantList. It reads the same "Merchants" array and returns an
	 * empty list on failure.
	 */
	public ArrayList<MerchantsShopModel> GetMerchantListByFilter(Context context,
			String longitude, String latitude, int page, int pageNum,
			String industry, String subIndustry, String distance, String orderBy) {

		String resource =
				context.getResources().getString(R.string.base_url)
				+ "GetMerchantListByFilter.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		// The four filter values are strings sent as given; only the paging ints are converted.
		// For example page 0 and pageNum 15 go as "0" and "15".
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("longitude", longitude).add("latitude", latitude)
				.add("page", page + "").add("pageNum", pageNum + "")
				.add("industry", industry).add("subIndustry", subIndustry)
				.add("distance", distance).add("orderBy", orderBy).build();

		JsonResult result = mOkHttpTools.post(resource, mRequestBody);
		ArrayList<MerchantsShopModel> merchantsShopModels = null;

		if ("1".equals(result.getResponceCode())) {
			Gson gson = new Gson();
			JSONObject jsonObject = null;
			JSONArray jsonArray = null;
			try {
				jsonObject = new JSONObject(result.getResponceData());
				jsonArray = jsonObject.getJSONArray("Merchants");
				merchantsShopModels = gson.fromJson(jsonArray.toString(),
						new TypeToken<ArrayList<MerchantsShopModel>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				merchantsShopModels = new ArrayList<MerchantsShopModel>();
			}

		} else {

			merchantsShopModels = new ArrayList<MerchantsShopModel>();

		}

		return merchantsShopModels;

	}

	/**
	 * Returns the JsonResult with no content attached. For a parsed MemberLevelModel use
	 * GetMemberLevel2Order, which posts the same two fields to the same endpoint.
	 */
	public JsonResult GetMemberLevel(Context context, String merchantId, String userId) {

		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetMemberLevel.ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId).add("userId", userId).build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		MemberLevelModel mMemberLevelModel = null;
		if ("1".equals(result.getResponceCode())) {
			Gson mGson = new Gson();
			mMemberLevelModel = mGson.fromJson(result.getResponceData(),
					MemberLevelModel.class);
		} else {

		}

		return result;
	}

	/**
	 * Posts merchantId and userId to GetMemberLevel.ashx and returns the model itself. The
	 * response data is mapped straight onto MemberLevelModel with no org.json step, so a malformed
	 * body raises Gson's runtime exception to the caller.
	 */
	public MemberLevelModel GetMemberLevel2Order(Context context, String merchantId,
			String userId) {
		String resourceName = context.getResources().getString(R.string.base_url)
				+ "GetMemberLevel.ashx";
		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId).add("userId", userId).build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		MemberLevelModel mMemberLevelModel = null;
		if ("1".equals(result.getResponceCode())) {
			Gson mGson = new Gson();
			mMemberLevelModel = mGson.fromJson(result.getResponceData(),
					MemberLevelModel.class);
		} else {
			// A non-"1" code gives an empty MemberLevelModel rather than null.
			mMemberLevelModel = new MemberLevelModel();
		}
		return mMemberLevelModel;
	}

	/**
	 * Sends a friend request. The two id parameters are posted under the keys myName and
	 * friendName, in that order. The result is returned unparsed.
	 */
	public JsonResult AddFriend(Context context, String userId1, String userId2) {

		String resource = context.getResources().getString(R.string.base_url) + "AddFriend"
				+ ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		// userId1 becomes myName and userId2 becomes friendName; swapping the arguments swaps who
		// requests whom.
		RequestBody body = new FormEncodingBuilder().add("myName", userId1)
				.add("friendName", userId2).build();

		JsonResult jsonResult = mOkHttpTools.post(resource, body);

		return jsonResult;
	}

	/**
	 * Posts the status change for the pair userId1 and userId2 as given, and returns the raw
	 * JsonResult.
	 */
	public JsonResult UpdateFriend(Context context, String userId1, String userId2,
			String status) {

		String resource = context.getResources().getString(R.string.base_url)
				+ "UpdateFriend" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		RequestBody body = new FormEncodingBuilder().add("userId1", userId1)
				.add("userId2", userId2).add("status", status).build();

		JsonResult jsonResult = mOkHttpTools.post(resource, body);

		return jsonResult;
	}

	/**
	 * Lists the merchants a user follows. It returns null, not an empty list, when the code is not
	 * "1", because there is no else branch. It also returns null when the JSON or Gson parsing
	 * throws, since every exception is caught.
	 */
	public ArrayList<ConcernedMerchantModel> GetConcernedMerchantList(Context context,
			String userId) {

		String resource = context.getResources().getString(R.string.base_url)
				+ "GetConcernedMerchantList" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		RequestBody body = new FormEncodingBuilder().add("userId", userId)
				.build();

		JsonResult jsonResult = mOkHttpTools.post(resource, body);

		ArrayList<ConcernedMerchantModel> dataList = null;

		JSONObject mJsonObject = null;

		JSONArray mJsonArray = null;

		try {
			// The code test sits inside the try, so any exception from parsing or from the logging
			// loop below is swallowed by the catch.
			if ("1".equals(jsonResult.getResponceCode())) {

				Gson gson = new Gson();

				mJsonObject = new JSONObject(jsonResult.getResponceData());

				mJsonArray = mJsonObject.getJSONArray("ds");

				dataList = gson.fromJson(mJsonArray.toString(),
						new TypeToken<ArrayList<ConcernedMerchantModel>>() {
						}.getType());
				// Prints each merchant's logo path and fan count to standard output.
				for (ConcernedMerchantModel m : dataList) {
					System.out.println(m.getLogoPath() + "-------------"
							+ m.getFanNum());
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Callers must handle null here.
		return dataList;

	}

	/**
	 * Lists a user's idols. A non-"1" code gives an empty list. Any exception during parsing is
	 * swallowed without logging and leaves the method returning null.
	 */
	public ArrayList<FriendsModel> GetIdolList(Context context, String userId) {

		String resource = context.getResources().getString(R.string.base_url)
				+ "GetIdolList" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		RequestBody body = new FormEncodingBuilder().add("userId", userId)
				.build();

		JsonResult jsonResult = mOkHttpTools.post(resource, body);

		ArrayList<FriendsModel> dataList = null;

		try {

			// The broad catch covers Gson errors as well as JSONException, so a malformed "ds"
			// entry yields null rather than an exception.
			if ("1".equals(jsonResult.getResponceCode())) {

				Gson gson = new Gson();

				JSONObject mJsonObject = new JSONObject(
						jsonResult.getResponceData());

				JSONArray mJsonArray = mJsonObject.getJSONArray("ds");

				dataList = gson.fromJson(mJsonArray.toString(),
						new TypeToken<ArrayList<FriendsModel>>() {
						}.getType());

			} else {

				// The empty list applies only to a non-"1" code; a failure during parsing returns
				// null instead.
				dataList = new ArrayList<FriendsModel>();

			}

		} catch (Exception e) {

		}

		return dataList;

	}

	/**
	 * Lists a user's fans. It returns an empty list on a non-"1" code and null if parsing throws;
	 * exceptions are printed.
	 */
	public ArrayList<FriendsModel> GetFanList(Context context, String userId) {

		String resource = context.getResources().getString(R.string.base_url)
				+ "GetFanList" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		RequestBody body = new FormEncodingBuilder().add("userId", userId)
				.build();

		JsonResult jsonResult = mOkHttpTools.post(resource, body);

		ArrayList<FriendsModel> dataList = null;

		try {

			if ("1".equals(jsonResult.getResponceCode())) {

				Gson gson = new Gson();

				JSONObject mJsonObject = new JSONObject(
						jsonResult.getResponceData());

				JSONArray mJsonArray = mJsonObject.getJSONArray("ds");

				dataList = gson.fromJson(mJsonArray.toString(),
						new TypeToken<ArrayList<FriendsModel>>() {
						}.getType());

				for (FriendsModel model : dataList) {

				}

			} else {

				dataList = new ArrayList<FriendsModel>();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataList;

	}

	/**
	 * Lists the fans of a merchant, keyed by merchantId. It returns an empty list on a non-"1"
	 * code. Parsing exceptions are swallowed silently and the method returns null.
	 */
	public ArrayList<FriendsModel> GetMerchantFanList(Context context, String merchantId) {

		String resource = context.getResources().getString(R.string.base_url)
				+ "GetMerchantFanList" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		RequestBody body = new FormEncodingBuilder().add("merchantId", merchantId)
				.build();

		JsonResult jsonResult = mOkHttpTools.post(resource, body);

		ArrayList<FriendsModel> dataList = null;

		try {

			if ("1".equals(jsonResult.getResponceCode())) {

				Gson gson = new Gson();

				JSONObject mJsonObject = new JSONObject(
						jsonResult.getResponceData());

				JSONArray mJsonArray = mJsonObject.getJSONArray("ds");

				dataList = gson.fromJson(mJsonArray.toString(),
						new TypeToken<ArrayList<FriendsModel>>() {
						}.getType());

				for (FriendsModel model : dataList) {

				}

			} else {

				dataList = new ArrayList<FriendsModel>();

			}

		} catch (Exception e) {

		}

		return dataList;

	}

	/**
	 * Searches friends by keyword and returns only the first match. A non-"1" code gives an empty
	 * FriendsModel. Any exception yields null, including an empty "ds" array.
	 */
	public FriendsModel SearchFriendList(Context context, String keyWord) {

		String resource = context.getResources().getString(R.string.base_url)
				+ "SearchFriendList" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		RequestBody body = new FormEncodingBuilder().add("keyWord", keyWord)
				.build();

		JsonResult jsonResult = mOkHttpTools.post(resource, body);

		FriendsModel model = null;

		JSONObject mJsonObject = null;

		JSONArray mJsonArray = null;

		try {

			if ("1".equals(jsonResult.getResponceCode())) {

				Gson gson = new Gson();

				mJsonObject = new JSONObject(jsonResult.getResponceData());

				mJsonArray = mJsonObject.getJSONArray("ds");

				ArrayList<FriendsModel> dataList = gson.fromJson(mJsonArray.toString(),
						new TypeToken<ArrayList<FriendsModel>>() {
						}.getType());

				// With an empty "ds" array, get(0) throws IndexOutOfBoundsException; the broad
				// catch takes it and the method returns null.
				model = dataList.get(0);

			} else {

				// Only this branch produces an empty model; the parse paths give either the first
				// match or null.
				model = new FriendsModel();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return model;

	}

	/**
	 * Looks up one friend by keyword. The response data is mapped straight onto FriendsModel as a
	 * single object, with no "ds" wrapper.
	 */
	public FriendsModel SearchFriendInfo(Context context, String keyWord) {

		String resource =
				context.getResources().getString(R.string.base_url)
				+ "SearchFriendInfo" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		RequestBody body = new FormEncodingBuilder().add("keyWord", keyWord)
				.build();

		JsonResult jsonResult = mOkHttpTools.post(resource, body);

		FriendsModel model = null;

		try {

			// TextUtils.isEmpty is true for both null and the empty string, so either one gives an
			// empty model instead of a Gson call on nothing.
			if ("1".equals(jsonResult.getResponceCode())
					&& !TextUtils.isEmpty(jsonResult.getResponceData())) {

				Gson gson = new Gson();

				model = gson.fromJson(jsonResult.getResponceData(),
						FriendsModel.class);

			} else {

				model = new FriendsModel();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return model;

	}

	/**
	 * Lists a user's friends. It returns the "ds" entries as FriendsModel, an empty list on a
	 * non-"1" code, or null if parsing throws.
	 */
	public ArrayList<FriendsModel> GetFriendList(Context context, String userId) {

		String resource = context.getResources().getString(R.string.base_url)
				+ "GetFriendList" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		RequestBody body = new FormEncodingBuilder().add("userId", userId)
				.build();

		JsonResult jsonResult = mOkHttpTools.post(resource, body);

		ArrayList<FriendsModel> dataList = null;

		try {

			if ("1".equals(jsonResult.getResponceCode())) {

				Gson gson = new Gson();

				JSONObject mJsonObject = new JSONObject(
						jsonResult.getResponceData());

				JSONArray mJsonArray = mJsonObject.getJSONArray("ds");

				dataList = gson.fromJson(mJsonArray.toString(),
						new TypeToken<ArrayList<FriendsModel>>() {
						}.getType());

			} else {

				dataList = new ArrayList<FriendsModel>();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataList;

	}

	/**
	 * Fetches the relationship details between myId and userId. The response data is parsed
	 * directly as one FriendsModel object. A non-"1" code gives an empty model, and an exception
	 * gives null.
	 */
	public FriendsModel GetFriendInfo(Context context, String myId, String userId) {

		String resource = context.getResources().getString(R.string.base_url)
				+ "GetFriendInfo" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		FriendsModel model = null;

		try {

			// The request is built and sent inside the try, so an exception thrown while posting
			// also ends in the catch and a null return.
			RequestBody body = new FormEncodingBuilder().add("myId", myId)
					.add("userId", userId).build();

			JsonResult jsonResult = mOkHttpTools.post(resource, body);

			if ("1".equals(jsonResult.getResponceCode())) {

				Gson gson = new Gson();

				JSONObject mJsonObject = new JSONObject();

				model = gson.fromJson(jsonResult.getResponceData(),
						FriendsModel.class);

			} else {

				model = new FriendsModel();

			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return model;

	}

	/**
	 * Same handling as GetFriendInfo, but the two users are identified by name through myName and
	 * friendName. It returns the parsed model, an empty model on a non-"1" code, or null on an
	 * exception.
	 */
	public FriendsModel GetFriendInfoByUserName(Context context, String myName,
			String friendName) {

		String resource =
				context.getResources().getString(R.string.base_url)
				+ "GetFriendInfoByUserName" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		// The keys match those of AddFriend, so the same two names can be used for both calls.
		RequestBody body = new FormEncodingBuilder().add("myName", myName)
				.add("friendName", friendName).build();

		JsonResult jsonResult = mOkHttpTools.post(resource, body);

		FriendsModel model = null;

		try {

			if ("1".equals(jsonResult.getResponceCode())) {

				Gson gson = new Gson();

				JSONObject mJsonObject = new JSONObject();

				model = gson.fromJson(jsonResult.getResponceData(),
						FriendsModel.class);

			} else {

				model = new FriendsModel();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return model;

	}

	/**
	 * Posts the concern for the pair userId1 and userId2 and returns the raw JsonResult.
	 */
	public JsonResult AddFriendConcern(Context context, String userId1, String userId2) {

		String resource =
				context.getResources().getString(R.string.base_url)
				+ "AddFriendConcern" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		RequestBody body = new FormEncodingBuilder().add("userId1", userId1)
				.add("userId2", userId2).build();

		JsonResult jsonResult = mOkHttpTools.post(resource, body);

		return jsonResult;
	}

	/**
	 * Sends the concern value with the two user ids and returns the JsonResult as received.
	 */
	public JsonResult UpdateFriendConcern(Context context, String userId1, String userId2,
			String concern) {

		String resource = context.getResources().getString(R.string.base_url)
				+ "UpdateFriendConcern" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		RequestBody body = new FormEncodingBuilder().add("userId1", userId1)
				.add("userId2", userId2).add("concern", concern).build();

		JsonResult jsonResult = mOkHttpTools.post(resource, body);

		return jsonResult;
	}

	/**
	 * Posts a new fresh entry as multipart form data through multipartPost rather than post. The
	 * fields are userId, content, and one text part per entry in dataList. The list must not be
	 * null; an empty list sends only the two text fields.
	 */
	public JsonResult AddFresh(Context context, String userId, String content,
			List<String> dataList) {

		String resource =
				context.getResources().getString(R.string.base_url)
				+ "AddFresh" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		// The FORM type makes this a multipart/form-data body, so each part carries its own
		// Content-Disposition name.
		MultipartBuilder mMultipartBuilder = new MultipartBuilder()
				.type(MultipartBuilder.FORM);

		// RequestBody.create with a null media type sends the string as a part with no
		// Content-Type of its own.
		mMultipartBuilder.addPart(
				Headers.of("Content-Disposition",
						"form-data; name=\"userId\""),
				RequestBody.create(null, userId));

		mMultipartBuilder.addPart(
				Headers.of("Content-Disposition",
						"form-data; name=\"content\""),
				RequestBody.create(null, content));

		// Parts are numbered from 1; for example, a list of two strings becomes image1 and image2,
		// in list order.
		for (int i = 0; i < dataList.size(); i++) {

			mMultipartBuilder.addPart(
					Headers.of("Content-Disposition",
							"form-data; name=\"image" + (i + 1) + "\""),
					RequestBody.create(null, dataList.get(i)));

		}

		RequestBody body = mMultipartBuilder.build();

		// Sent through the multipart path of OKHttpTools, unlike the form-encoded post used
		// everywhere else.
		JsonResult result = mOkHttpTools.multipartPost(resource, body);

		return result;
	}

	/**
	 * Posts a bulletin as a plain form. The userId argument is sent under the key merchantId, and
	 * dataList entries become image1, image2 and so on as text fields. The list must not be null.
	 */
	public JsonResult AddBulletin(Context context, String userId, String content,
			List<String> dataList) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "AddBulletin" + ".ashx";
		OKHttpTools mHttpTools = OKHttpTools.getInstance();

		FormEncodingBuilder feb = new FormEncodingBuilder();
		// The caller's userId is what the server receives as merchantId.
		feb.add("merchantId", userId);
		feb.add("content", content);
		// Numbering starts at 1; a list of three strings produces image1, image2 and image3.
		for (int i = 0; i < dataList.size(); i++) {
			feb.add("image" + (i + 1), dataList.get(i));
		}
		RequestBody body = feb.build();
		JsonResult jsonResult = mHttpTools.post(resource, body);
		return jsonResult;
	}

	/**
	 * Uploads one file through the static postFiletoMIME. The fileName and category go with the
	 * file; no endpoint name is appended here.
	 */
	public JsonResult PostFile(Context context, File file, String fileName,
			String category) {
		// This URL comes from base_url_test, not base_url, and is used exactly as stored.
		String resource = context.getResources().getString(R.string.base_url_test);
		JsonResult jsonResult = OKHttpTools.postFiletoMIME(resource, file, fileName,
				category);
		return jsonResult;
	}

	/**
	 * Posts a comment on a fresh entry with its flag. The response data is mapped straight onto
	 * FriendFreshModel. An empty model is returned when the code is not "1" or the data is the
	 * literal text "null".
	 */
	public FriendFreshModel AddFreshRemark(Context context, String userId1, String userId2,
			String freshId, String comment, String flag) {

		String resource =
				context.getResources().getString(R.string.base_url)
				+ "AddFreshRemark" + ".ashx";

		OKHttpTools mHttpTools = OKHttpTools.getInstance();

		RequestBody body = new FormEncodingBuilder().add("userId1", userId1)
				.add("userId2", userId2).add("freshId", freshId)
				.add("comment", comment).add("flag", flag).build();

		JsonResult result = mHttpTools.post(resource, body);

		FriendFreshModel model;

		// The check is against the four-character text "null" that the server may return, not a
		// Java null; for example, data "null" with code "1" still gives an empty model.
		if ("1".equals(result.getResponceCode())
				&& !result.getResponceData().equals("null")) {

			Gson gson = new Gson();

			model = gson.fromJson(result.getResponceData(),
					FriendFreshModel.class);

		} else {

			model = new FriendFreshModel();

		}

		return model;
	}

	/**
	 * Posts a remark on an order with a score, plus image fields numbered from 1 taken from
	 * dataList, which must not be null. The JsonResult comes back unparsed.
	 */
	public JsonResult AddRemark(Context context, String userId, String merchantId,
			String orderNo, String remark, String score, List<String> dataList) {

		String resource =
				context.getResources().getString(R.string.base_url)
				+ "AddRemark" + ".ashx";

		OKHttpTools mHttpTools = OKHttpTools.getInstance();

		FormEncodingBuilder feb = new FormEncodingBuilder();
		feb.add("userId", userId);
		feb.add("merchantId", merchantId);
		feb.add("orderNo", orderNo);
		feb.add("remark", remark);
		feb.add("score", score);
		// Each list entry becomes a form field image1, image2 and so on, in list order.
		for (int i = 0; i < dataList.size(); i++) {
			feb.add("image" + (i + 1), dataList.get(i));
		}
		RequestBody body = feb.build();
		JsonResult jsonResult = mHttpTools.post(resource, body);
		return jsonResult;

	}

	/**
	 * Same as AddFreshRemark but for a bulletin, identified by bulletinId. It returns the parsed
	 * FriendFreshModel, or an empty one on a non-"1" code or "null" data.
	 */
	public FriendFreshModel AddBulletinRemark(Context context, String userId1, String userId2,
			String bulletinId, String comment, String flag) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "AddBulletinRemark" + ".ashx";

		OKHttpTools mHttpTools = OKHttpTools.getInstance();

		RequestBody body = new FormEncodingBuilder().add("userId1", userId1)
				.add("userId2", userId2).add("bulletinId", bulletinId)
				.add("comment", comment).add("flag", flag).build();

		JsonResult result = mHttpTools.post(resource, body);

		FriendFreshModel model;

		if ("1".equals(result.getResponceCode())
				&& !result.getResponceData().equals("null")) {

			Gson gson = new Gson();

			model = gson.fromJson(result.getResponceData(),
					FriendFreshModel.class);

		} else {

			model = new FriendFreshModel();

		}

		return model;

	}

	/**
	 * Lists friends' fresh entries by page. The response data itself must be the JSON array, with
	 * no "ds" wrapper. An empty list is returned on a non-"1" code or "null" data.
	 */
	public ArrayList<FriendFreshModel> GetFriendFreshList(Context context, String userId,
			int page, int pageNum) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "GetFriendFreshList" + ".ashx";

		OKHttpTools mHttpTools = OKHttpTools.getInstance();

		RequestBody body = new FormEncodingBuilder().add("userId", userId)
				.add("page", String.valueOf(page))
				.add("pageNum", String.valueOf(pageNum)).build();

		JsonResult result = mHttpTools.post(resource, body);

		ArrayList<FriendFreshModel> dataList;

		// Guards against the text "null" because Gson would turn it into a null list instead of an
		// empty one.
		if ("1".equals(result.getResponceCode())
				&& !result.getResponceData().equals("null")) {

			Gson gson = new Gson();

			// No try block surrounds this call, so a malformed array raises Gson's runtime
			// exception to the caller.
			dataList = gson.fromJson(result.getResponceData(),
					new TypeToken<ArrayList<FriendFreshModel>>() {
					}.getType());

		} else {

			dataList = new ArrayList<FriendFreshModel>();

		}

		return dataList;
	}

	/**
	 * Same handling as GetFriendFreshList for the user's own entries. The paging ints go out
	 * through String.valueOf.
	 */
	public ArrayList<FriendFreshModel> GetMyFreshList(Context context, String userId, int page,
			int pageNum) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "GetMyFreshList" + ".ashx";

		OKHttpTools mHttpTools = OKHttpTools.getInstance();

		RequestBody body = new FormEncodingBuilder().add("userId", userId)
				.add("page", String.valueOf(page))
				.add("pageNum", String.valueOf(pageNum)).build();

		JsonResult result = mHttpTools.post(resource, body);

		ArrayList<FriendFreshModel> dataList;

		if ("1".equals(result.getResponceCode())
				&& !result.getResponceData().equals("null")) {

			Gson gson = new Gson();

			dataList = gson.fromJson(result.getResponceData(),
					new TypeToken<ArrayList<FriendFreshModel>>() {
					}.getType());

		} else {

			dataList = new ArrayList<FriendFreshModel>();

		}

		return dataList;
	}

	/**
	 * Lists a merchant's bulletins by page. The data is parsed directly as an array of
	 * FriendFreshModel, and an empty list is returned on failure.
	 */
	public ArrayList<FriendFreshModel> GetMerchantBulletinList(Context context,
			String merchantId, int page, int pageNum) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "GetMerchantBulletinList" + ".ashx";

		OKHttpTools mHttpTools = OKHttpTools.getInstance();

		RequestBody body = new FormEncodingBuilder()
				.add("merchantId", merchantId)
				.add("page", String.valueOf(page))
				.add("pageNum", String.valueOf(pageNum)).build();

		JsonResult result = mHttpTools.post(resource, body);

		ArrayList<FriendFreshModel> dataList;

		if ("1".equals(result.getResponceCode())
				&& !result.getResponceData().equals("null")) {

			Gson gson = new Gson();

			dataList = gson.fromJson(result.getResponceData(),
					new TypeToken<ArrayList<FriendFreshModel>>() {
					}.getType());

		} else {

			dataList = new ArrayList<FriendFreshModel>();

		}
		return dataList;
	}

	/**
	 * Lists bulletins near a position, page by page. The data is parsed directly as an array, and
	 * each entry's content is printed to standard output.
	 */
	public ArrayList<FriendFreshModel> GetNearbyBulletinList(Context context, String longitude,
			String latitude, int page, int pageNum) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "GetNearbyBulletinList" + ".ashx";

		OKHttpTools mHttpTools = OKHttpTools.getInstance();

		RequestBody body = new FormEncodingBuilder()
				.add("longitude", longitude).add("latitude", latitude)
				.add("page", String.valueOf(page))
				.add("pageNum", String.valueOf(pageNum)).build();

		JsonResult result = mHttpTools.post(resource, body);

		ArrayList<FriendFreshModel> dataList;

		if ("1".equals(result.getResponceCode())
				&& !result.getResponceData().equals("null")) {

			Gson gson = new Gson();

			dataList = gson.fromJson(result.getResponceData(),
					new TypeToken<ArrayList<FriendFreshModel>>() {
					}.getType());

			// The loop only logs; the list is returned as Gson built it.
			for (FriendFreshModel m : dataList) {
				System.out.println(m.getContent() + "-------");
			}

		} else {

			dataList = new ArrayList<FriendFreshModel>();

		}

		return dataList;
	}

	/**
	 * Lists bulletins for a user by page. It has the same shape and fallbacks as
	 * GetNearbyBulletinList, including the logging loop.
	 */
	public ArrayList<FriendFreshModel> GetBulletinList(Context context, String userId,
			int page, int pageNum) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "GetBulletinList" + ".ashx";

		OKHttpTools mHttpTools = OKHttpTools.getInstance();

		RequestBody body = new FormEncodingBuilder().add("userId", userId)
				.add("page", String.valueOf(page))
				.add("pageNum", String.valueOf(pageNum)).build();

		JsonResult result = mHttpTools.post(resource, body);

		ArrayList<FriendFreshModel> dataList;

		if ("1".equals(result.getResponceCode())
				&& !result.getResponceData().equals("null")) {

			Gson gson = new Gson();

			dataList = gson.fromJson(result.getResponceData(),
					new TypeToken<ArrayList<FriendFreshModel>>() {
					}.getType());

			for (FriendFreshModel m : dataList) {
				System.out.println(m.getContent() + "-------");
			}

		} else {

			dataList = new ArrayList<FriendFreshModel>();

		}

		return dataList;
	}

	/**
	 * Fetches push messages from all merchants with a GET and reads the "ds" array. It returns an
	 * empty list on a non-"1" code or "null" data, or null if parsing throws.
	 */
	public ArrayList<MerchantPushMessagesModel> GetAllMerchantPushMessages(Context context) {

		String resource =
				context.getResources().getString(R.string.base_url)
				+ "GetAllMerchantPushMessages" + ".ashx";

		OKHttpTools mHttpTools = OKHttpTools.getInstance();

		// GET with no parameters, unlike the single-merchant variant, which posts a merchantId.
		JsonResult result = mHttpTools.get(resource);

		ArrayList<MerchantPushMessagesModel> dataList = null;

		try {

			// Both checks sit inside the try, so an exception thrown from the "null" comparison is
			// also caught and leaves the list null.
			if ("1".equals(result.getResponceCode())
					&& !result.getResponceData().equals("null")) {

				Gson gson = new Gson();

				JSONObject mJsonObject = new JSONObject(
						result.getResponceData());

				JSONArray mJsonArray = mJsonObject.getJSONArray("ds");

				dataList = gson.fromJson(mJsonArray.toString(),
						new TypeToken<ArrayList<MerchantPushMessagesModel>>() {
						}.getType());

				for (MerchantPushMessagesModel m : dataList) {
					System.out.println(m.getContent() + "-------");
				}

			} else {

				dataList = new ArrayList<MerchantPushMessagesModel>();

			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return dataList;
	}

	/**
	 * Same as GetAllMerchantPushMessages but posts merchantId to narrow the messages to one
	 * merchant. It returns an empty list, the parsed list, or null after an exception.
	 */
	public ArrayList<MerchantPushMessagesModel> GetOneMerchantPushMessages(Context context,
			String merchantId) {

		String resource =
				context.getResources().getString(R.string.base_url)
				+ "GetOneMerchantPushMessages" + ".ashx";

		OKHttpTools mHttpTools = OKHttpTools.getInstance();

		RequestBody body = new FormEncodingBuilder()
				.add("merchantId", merchantId).build();

		JsonResult result = mHttpTools.post(resource, body);

		ArrayList<MerchantPushMessagesModel> dataList = null;

		try {

			if ("1".equals(result.getResponceCode())
					&& !result.getResponceData().equals("null")) {

				Gson gson = new Gson();

				JSONObject mJsonObject = new JSONObject(
						result.getResponceData());

				JSONArray mJsonArray = mJsonObject.getJSONArray("ds");

				dataList = gson.fromJson(mJsonArray.toString(),
						new TypeToken<ArrayList<MerchantPushMessagesModel>>() {
						}.getType());

				for (MerchantPushMessagesModel m : dataList) {
					System.out.println(m.getContent() + "-------");
				}

			} else {

				dataList = new ArrayList<MerchantPushMessagesModel>();

			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return dataList;
	}

	/**
	 * Posts merchantId and suiteId to GetOnePushMessage.ashx and returns the JsonResult without
	 * parsing it.
	 */
	public JsonResult GetOnePushMessage(Context context, String merchantId, String suiteId) {
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetOnePushMessage.ashx";
		OKHttpTools mHttpTools = OKHttpTools.getInstance();
		RequestBody body = new FormEncodingBuilder()
				.add("merchantId", merchantId).add("suiteId", suiteId).build();
		JsonResult mJsonResult = mHttpTools.post(resourceName, body);
		return mJsonResult;
	}

	/**
	 * Places an order from a JSON string the caller has already built. A ReturnOrderModel is
	 * always attached: the parsed one on a "1" code, otherwise an empty one.
	 */
	public JsonResult AddOrder(Context context, String OrderJson) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "AddOrder" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		// The whole order travels as one form field named "Order", so this method does not build
		// or check its structure.
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("Order", OrderJson).build();
		JsonResult result = mOkHttpTools.post(resource, mRequestBody);
		ReturnOrderModel model;

		if ("1".equals(result.getResponceCode())) {

			Gson gson = new Gson();
			model = gson.fromJson(result.getResponceData(),
					ReturnOrderModel.class);
		} else {
			model = new ReturnOrderModel();
		}
		// Runs on both paths, so getContent is never null after this call.
		result.setContent(model);
		return result;
	}

	/**
	 * Fetches one order by orderId. A ReturnOrderModel is always attached, parsed on a "1" code
	 * and empty otherwise.
	 */
	public JsonResult GetOrderInfo(Context context, String orderId) {

		String resource =
				context.getResources().getString(R.string.base_url)
				+ "GetOrderInfo" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		RequestBody mRequestBody = new FormEncodingBuilder().add("orderId",
				orderId).build();
		JsonResult result = mOkHttpTools.post(resource, mRequestBody);

		ReturnOrderModel model;

		if ("1".equals(result.getResponceCode())) {
			Gson gson = new Gson();
			model = gson.fromJson(result.getResponceData(),
					ReturnOrderModel.class);
		} else {
			model = new ReturnOrderModel();
		}
		// As in AddOrder, the content is set whatever the code was.
		result.setContent(model);
		return result;
	}

	/**
	 * Posts userId and merchantId to AddMerchantConcern.ashx and returns the raw JsonResult.
	 */
	public JsonResult AddMerchantConcern(Context context, String userId, String merchantId) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "AddMerchantConcern" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("userId", userId).add("merchantId", merchantId).build();
		JsonResult result = mOkHttpTools.post(resource, mRequestBody);

		return result;
	}

	/**
	 * Sends the concern value for one user and merchant pair, and returns the JsonResult
	 * unchanged.
	 */
	public JsonResult UpdateMerchantConcern(Context context, String userId, String merchantId,
			String concern) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "UpdateMerchantConcern" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("userId", userId).add("merchantId", merchantId)
				.add("concern", concern).build();
		JsonResult result = mOkHttpTools.post(resource, mRequestBody);

		return result;
	}

	/**
	 * GET with no parameters; the image data stays in the raw JsonResult for the caller to read.
	 */
	public JsonResult GetFirtPageImages(Context context) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "GetFirtPageImages" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		JsonResult result = mOkHttpTools.get(resource);

		return result;
	}

	/**
	 * The signature takes pageNum before page, but the form sends page first; for example
	 * GetOrderList(ctx, id, 10, 1) posts page=1 and pageNum=10. Only the raw JsonResult is
	 * returned.
	 */
	public JsonResult GetOrderList(Context context, String userId, int pageNum, int page) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "GetOrderList" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		// Appending "" to userId turns a null id into the text "null" rather than failing.
		RequestBody mRequestBody = new FormEncodingBuilder().add("userId",
				userId + "").add("page", page + "").add("pageNum", pageNum + "")
				.build();
		JsonResult result = mOkHttpTools.post(resource, mRequestBody);

		return result;
	}

	/**
	 * Posts orderId to DeleteOrder.ashx and returns the JsonResult as received.
	 */
	public JsonResult DeleteOrder(Context context, String orderId) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "DeleteOrder" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		RequestBody mRequestBody = new FormEncodingBuilder().add("orderId",
				orderId).build();
		JsonResult result = mOkHttpTools.post(resource, mRequestBody);

		return result;
	}

	/**
	 * Same request fields and "Merchants" parsing as GetMerchantList, sent to
	 * GetLatestMerchantList.ashx. It returns an empty list on failure, never null.
	 */
	public ArrayList<MerchantsShopModel> GetLatestMerchantList(Context context, String longitude, String latitude, int page, int pageNum, int category) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "GetLatestMerchantList" + ".ashx";

		OKHttpTools okHttpTools = OKHttpTools.getInstance();

		RequestBody requestBody = new FormEncodingBuilder()
				.add("longitude", longitude).add("latitude", latitude)
				.add("page", page + "").add("pageNum", pageNum + "")
				.add("category", category + "").build();

		JsonResult result = okHttpTools.post(resource, requestBody);
		ArrayList<MerchantsShopModel> merchantsShopModels = null;

		if ("1".equals(result.getResponceCode())) {
			Gson gson = new Gson();
			JSONObject jsonObject = null;
			JSONArray jsonArray = null;
			try {
				jsonObject = new JSONObject(result.getResponceData());
				jsonArray = jsonObject.getJSONArray("Merchants");
				merchantsShopModels = gson.fromJson(jsonArray.toString(),
						new TypeToken<ArrayList<MerchantsShopModel>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				merchantsShopModels = new ArrayList<MerchantsShopModel>();
			}

		} else {

			merchantsShopModels = new ArrayList<MerchantsShopModel>();

		}

		return merchantsShopModels;
	}

	/**
	 * Lists a merchant's suite discounts for one category, with category as a string. It returns
	 * the "ds" entries, or an empty list on failure.
	 */
	public ArrayList<SuiteDiscountListModels> GetSuiteDiscountList(Context context, String merchantId, String category) {

		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetSuiteDiscountList" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId)
				.add("category", category)
				.build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		ArrayList<SuiteDiscountListModels> mSuiteDiscountListModels = null;
		if ("1".equals(result.getResponceCode())) {
			Gson mGson = new Gson();
			JSONObject mJsonObject = null;
			JSONArray mJsonArray = null;
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mJsonArray = mJsonObject.getJSONArray("ds");
				mSuiteDiscountListModels = mGson.fromJson(mJsonArray.toString(), new TypeToken<ArrayList<SuiteDiscountListModels>>() {
				}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				mSuiteDiscountListModels = new ArrayList<SuiteDiscountListModels>();
			}
		} else {
			mSuiteDiscountListModels = new ArrayList<SuiteDiscountListModels>();
		}

		return mSuiteDiscountListModels;
	}

	/**
	 * Lists the memberships held by a user from the "ds" array, falling back to an empty list.
	 */
	public ArrayList<MemberShipListModels> GetMemberShipList(Context context, String userId) {
		String resourceName = context.getResources().getString(R.string.base_url)
				+ "GetMemberShipList" + ".ashx";
		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("userId", userId)
				.build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		ArrayList<MemberShipListModels> mMemberShipListModels = null;
		if ("1".equals(result.getResponceCode())) {
			Gson mGson = new Gson();
			JSONObject mJsonObject = null;
			JSONArray mJsonArray = null;
			try {
				mJsonObject = new JSONObject(result.getResponceData());
				mJsonArray = mJsonObject.getJSONArray("ds");
				mMemberShipListModels = mGson.fromJson(mJsonArray.toString(), new TypeToken<ArrayList<MemberShipListModels>>() {
				}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				mMemberShipListModels = new ArrayList<MemberShipListModels>();
			}
		} else {
			mMemberShipListModels = new ArrayList<MemberShipListModels>();
		}
		return mMemberShipListModels;
	}

	/**
	 * Lists a user's monthly bills. Like GetRestaurantMenuTypes, it expects the data to be a bare
	 * JSON array and returns an empty list otherwise.
	 */
	public ArrayList<MonthBillListModels> GetMonthBillList(Context context, String userId) {

		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetMonthBillList" + ".ashx";
		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("userId", userId)
				.build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		ArrayList<MonthBillListModels> mMonthBillListModels = null;
		if ("1".equals(result.getResponceCode())) {
			Gson mGson = new Gson();
			JSONArray mJsonArray = null;
			try {
				// Parsed directly as a JSONArray; an object-shaped response throws JSONException
				// and gives the empty list.
				mJsonArray = new JSONArray(result.getResponceData());
				mMonthBillListModels = mGson.fromJson(mJsonArray.toString(), new TypeToken<ArrayList<MonthBillListModels>>() {
				}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
				mMonthBillListModels = new ArrayList<MonthBillListModels>();
			}
		} else {
			mMonthBillListModels = new ArrayList<MonthBillListModels>();
		}
		return mMonthBillListModels;
	}

	/**
	 * Sends all eight profile fields as form text, with imagePath as a string rather than file
	 * bytes, and returns the raw JsonResult.
	 */
	public JsonResult UpateUserInfo(Context context, String userId, String nickname, String sex, String region, String birthday, String hobby, String signature, String imagePath) {
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "UpateUserInfo" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		FormEncodingBuilder febuilder = new FormEncodingBuilder();
		febuilder.add("userId", userId);
		febuilder.add("nickname", nickname);
		febuilder.add("sex", sex);
		febuilder.add("region", region);
		febuilder.add("birthday", birthday);
		febuilder.add("hobby", hobby);
		febuilder.add("signature", signature);
		febuilder.add("imagePath", imagePath);
		RequestBody mRequestBody = febuilder.build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);

		return result;
	}
	/**
	 * The sharing is sent as one form field named "sharing", holding whatever text the caller
	 * built. The result is not parsed.
	 */
	public JsonResult AddSharing(Context context, String sharing) {

		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "AddSharing" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("sharing", sharing).build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);

		return result;
	}

	/**
	 * Posts the user's answer for one sharing and returns the JsonResult unchanged.
	 */
	public JsonResult UpdateSharingMember(Context context, String sharingId, String userId, String answer) {

		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "UpdateSharingMember" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("sharingId", sharingId)
				.add("userId", userId)
				.add("answer", answer)
				.build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);

		return result;
	}

	/**
	 * Lists the sharings of a user. The data itself must be the JSON array. An empty list is
	 * returned on a non-"1" code or any exception.
	 */
	public ArrayList<SharingOrJoinModels> GetAllSharingList(Context context, String userId) {
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetAllSharingList" + ".ashx";
		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		ArrayList<SharingOrJoinModels> mSharingOrJoinModels = null;
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("userId", userId)
				.build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		if ("1".equals(result.getResponceCode())) {
			Gson mGson = new Gson();
			try {
				// The catch here takes every exception, so Gson parse errors also end in an empty
				// list rather than propagating.
				mSharingOrJoinModels = mGson.fromJson(result.getResponceData(), new TypeToken<ArrayList<SharingOrJoinModels>>() {
				}.getType());
			} catch (Exception e) {
				e.printStackTrace();
				mSharingOrJoinModels = new ArrayList<SharingOrJoinModels>();
			}
		} else {
			mSharingOrJoinModels = new ArrayList<SharingOrJoinModels>();
		}
		return mSharingOrJoinModels;
	}

	/**
	 * Same as GetAllSharingList against GetAllParticipateList.ashx, with the same empty-list
	 * fallbacks.
	 */
	public ArrayList<SharingOrJoinModels> GetAllParticipateList(Context context, String userId) {
		String resourceName =
				context.getResources().getString(R.string.base_url)
				+ "GetAllParticipateList" + ".ashx";
		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		ArrayList<SharingOrJoinModels> mSharingOrJoinModels = null;
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("userId", userId)
				.build();
		JsonResult result = mOkHttpTools.post(resourceName, mRequestBody);
		if ("1".equals(result.getResponceCode())) {
			Gson mGson = new Gson();
			try {
				mSharingOrJoinModels = mGson.fromJson(result.getResponceData(), new TypeToken<ArrayList<SharingOrJoinModels>>() {
				}.getType());
			} catch (Exception e) {
				e.printStackTrace();
				mSharingOrJoinModels = new ArrayList<SharingOrJoinModels>();
			}
		} else {
			mSharingOrJoinModels = new ArrayList<SharingOrJoinModels>();
		}
		return mSharingOrJoinModels;

	}

	/**
	 * Posts a reply to an existing remark and returns the raw JsonResult.
	 */
	public JsonResult AddReply(Context context, String remarkId, String remark) {

		String resource = context.getResources().getString(R.string.base_url)
				+ "AddReply" + ".ashx";

		RequestBody body = new FormEncodingBuilder().add("remarkId", remarkId)
				.add("remark", remark).build();

		JsonResult result = OKHttpTools.getInstance().post(resource, body);

		return result;
	}

	/**
	 * Looks up the merchant that owns a group and returns the model directly. A non-"1" code gives
	 * an empty MerchantModel.
	 */
	public MerchantModel GetMerchantByGroupId(Context context,String groupId) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "GetMerchantByGroupId" + ".ashx";
		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
		.add("groupId", groupId).build();
		JsonResult jsonResult = mOkHttpTools.post(resource, mRequestBody);
		MerchantModel model ;
		// No try block surrounds the Gson call, so a malformed object raises Gson's runtime
		// exception to the caller.
		if ("1".equals(jsonResult.getResponceCode())) {
		Gson	gson = new Gson(); 
		model = gson.fromJson(jsonResult.getResponceData(),
				MerchantModel.class);
		} else {
		model = new MerchantModel();
		}		
		return model;
	}

	/**
	 * Posts orderId to UpdateOrderStatus.ashx and returns the JsonResult as received.
	 */
	public JsonResult UpdateOrderStatus(Context context, String orderId) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "UpdateOrderStatus" + ".ashx";
		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
		.add("orderId", orderId).build();
		JsonResult jsonResult = mOkHttpTools.post(resource, mRequestBody);
		return jsonResult;
	}

	/**
	 * The content argument is sent under the key "condition", and both values get "" appended, so
	 * a null argument goes out as the text "null".
	 */
	public JsonResult GetUnconsumedOrderList(Context context, String merchantId,
			String content) {

		String resource =
				context.getResources().getString(R.string.base_url)
				+ "GetUnconsumedOrderList" + ".ashx";

		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();

		// Keys are merchantId and condition; the name of the Java parameter does not appear in the
		// request.
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId + "")
				.add("condition", content + "").build();
		JsonResult result = mOkHttpTools.post(resource, mRequestBody);

		return result;
	}

	/**
	 * Calls the GetDailyRevenue endpoint, whose name differs from this method's name. The daily
	 * revenue data is left in the raw JsonResult.
	 */
	public JsonResult GetSrChartDayData(Context context, String merchantId) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "GetDailyRevenue" + ".ashx";
		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId).build();
		JsonResult jsonResult = mOkHttpTools.post(resource, mRequestBody);
		return jsonResult;
	}

	/**
	 * Calls GetRevenueStatistics with a style value that the caller picks. The JsonResult is
	 * returned unparsed.
	 */
	public JsonResult GetSrChartOtherData(Context context, String merchantId, String style) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "GetRevenueStatistics" + ".ashx";
		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId)
				.add("style",style).build();
		JsonResult jsonResult = mOkHttpTools.post(resource, mRequestBody);
		return jsonResult;
	}

	/**
	 * Posts merchantId to GetGroupAllMembers.ashx and returns the member data unparsed.
	 */
	public JsonResult GetGroupAllMembers(Context context, String merchantId) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "GetGroupAllMembers" + ".ashx";
		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId).build();
		JsonResult jsonResult = mOkHttpTools.post(resource, mRequestBody);
		return jsonResult;	
	}

	/**
	 * userNames is one string, so adding several admins means the caller joins the names in
	 * whatever format the server expects.
	 */
	public JsonResult AddGroupAdmin(Context context, String merchantId,String userNames) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "AddGroupAdmin" + ".ashx";
		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId)
				.add("userNames", userNames)
				.build();
		JsonResult jsonResult = mOkHttpTools.post(resource, mRequestBody);
		return jsonResult;
	
	}

	/**
	 * Same request shape as AddGroupAdmin against DeleteGroupAdmin.ashx, with the names passed as
	 * one string.
	 */
	public JsonResult DeleteGroupAdmin(Context context, String merchantId,
			String userNames) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "DeleteGroupAdmin" + ".ashx";
		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId)
				.add("userNames", userNames)
				.build();
		JsonResult jsonResult = mOkHttpTools.post(resource, mRequestBody);
		return jsonResult;
	}
	
	/**
	 * Removes the listed members through DeleteGroupMember.ashx, with userNames as one string, and
	 * returns the raw JsonResult.
	 */
	public JsonResult DeleteGroupMember(Context context, String merchantId,
			String userNames) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "DeleteGroupMember" + ".ashx";
		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("merchantId", merchantId)
				.add("userNames", userNames)
				.build();
		JsonResult jsonResult = mOkHttpTools.post(resource, mRequestBody);
		return jsonResult;
	}

	/**
	 * Posts sharingId to GetSharingInfo.ashx and returns the JsonResult without parsing it.
	 */
	public JsonResult GetSharingInfo(Context context, String sharingId) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "GetSharingInfo" + ".ashx";
		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("sharingId", sharingId)
				.build();
		JsonResult jsonResult = mOkHttpTools.post(resource, mRequestBody);
		return jsonResult;
	}

	/**
	 * Looks up a user's image by userName; the image data stays in the raw JsonResult.
	 */
	public JsonResult GetUserImage(Context context, String userName) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "GetUserImage" + ".ashx";
		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("userName", userName)
				.build();
		JsonResult jsonResult = mOkHttpTools.post(resource, mRequestBody);
		return jsonResult;
	}

	/**
	 * Looks up a group's image by groupId and returns the JsonResult unparsed.
	 */
	public JsonResult GetGroupImage(Context context, String groupId) {
		String resource =
				context.getResources().getString(R.string.base_url)
				+ "GetGroupImage" + ".ashx";
		OKHttpTools mOkHttpTools = OKHttpTools.getInstance();
		RequestBody mRequestBody = new FormEncodingBuilder()
				.add("groupId", groupId)
				.build();
		JsonResult jsonResult = mOkHttpTools.post(resource, mRequestBody);
		return jsonResult;
	}

}
