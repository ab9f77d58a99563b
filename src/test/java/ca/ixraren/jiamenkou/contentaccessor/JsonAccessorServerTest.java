/*
 * Calls JsonAccessor's network methods directly against ServerTest's server and checks the
 * JsonResult codes and models they return. Response code "1" means success and "0" refusal
 * throughout. Passwords go through pw, which is the form the returned UserModel also carries.
 * Several tests feed a value from one call into the next. For example, a merchant id from the
 * filtered list goes into its info and suite calls, and a suite id goes into a new order.
 */
package ca.ixraren.jiamenkou.contentaccessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import ca.ixraren.jiamenkou.ServerTest;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.FiveInfoModel;
import ca.ixraren.jiamenkou.models.FriendFreshModel;
import ca.ixraren.jiamenkou.models.HotelDetailModel;
import ca.ixraren.jiamenkou.models.HotelListModel;
import ca.ixraren.jiamenkou.models.MerchantModel;
import ca.ixraren.jiamenkou.models.MerchantsShopModel;
import ca.ixraren.jiamenkou.models.OrderListModel;
import ca.ixraren.jiamenkou.models.OrderProduct;
import ca.ixraren.jiamenkou.models.PreOrderModel;
import ca.ixraren.jiamenkou.models.RestaurantSuiteListModel;
import ca.ixraren.jiamenkou.models.RestaurantSuiteModel;
import ca.ixraren.jiamenkou.models.ReturnOrderModel;
import ca.ixraren.jiamenkou.models.UserModel;
import ca.ixraren.jiamenkou.tools.String2MD5;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app's network jobs through JsonAccessor against the server stand-in on 127.0.0.1. */
public class JsonAccessorServerTest extends ServerTest {
	/**
	 * The fixed position sent with every list, search and info call.
	 */
	private static final String LON = "117.230941", LAT = "39.10055";
	private final JsonAccessor ja = new JsonAccessor();
	private final Context ctx = RuntimeEnvironment.getApplication();

	private static String pw(String plain) throws Exception {
		// Keeps the 16 characters at indices 8 to 23 of the digest string.
		return String2MD5.getMD5(plain).substring(8, 24);
	}

	private ArrayList<MerchantsShopModel> filter(String industry, String sub, String distance, String orderBy) {
		return ja.GetMerchantListByFilter(ctx, LON, LAT, 1, 50, industry, sub, distance, orderBy);
	}

	@Test
	public void loginAnswersUserOrMerchantAndRejectsAWrongPassword() throws Exception {
		// A user account returns a UserModel and a merchant account a MerchantModel. A wrong
		// password or an unknown name both give "0".
		JsonResult user = ja.Login(ctx, "zhangsan", pw("123456"));
		assertEquals("1", user.getResponceCode());
		assertEquals(pw("123456"), ((UserModel) user.getContent()).getPassword());
		assertEquals("0", ja.Login(ctx, "zhangsan", pw("654321")).getResponceCode());

		JsonResult merchant = ja.Login(ctx, "shop01", pw("123456"));
		assertEquals("1", merchant.getResponceCode());
		assertEquals("老码头火锅", ((MerchantModel) merchant.getContent()).getNickName());
		assertEquals("0", ja.Login(ctx, "shop01", pw("000000")).getResponceCode());
		assertEquals("0", ja.Login(ctx, "nobody", pw("123456")).getResponceCode());
	}

	@Test
	public void registerNeedsTheVerifiedCodeThenTheAccountLogsIn() throws Exception {
		String phone = "13912345678";
		// The steps must come in this order. Registering before verification fails, and a wrong
		// code fails. The code the server recorded for this phone and purpose "0002" verifies, and
		// only then does registration succeed.
		assertEquals("1", ja.GetIdentityCode(ctx, phone, "0002").getResponceCode());
		assertEquals("0", ja.Regersiter(ctx, "newcomer", phone, "", pw("abc123"), "1", "2000-01-01", "", "").getResponceCode());
		assertEquals("0", ja.VerifyIdentityCode(ctx, phone, "x", "0002").getResponceCode());
		assertEquals("1", ja.VerifyIdentityCode(ctx, phone, server.sentCode(phone, "0002"), "0002").getResponceCode());
		assertEquals("1", ja.Regersiter(ctx, "newcomer", phone, "", pw("abc123"), "1", "2000-01-01", "", "").getResponceCode());
		// The new account logs in by phone number and returns the user name given at registration.
		JsonResult login = ja.Login(ctx, phone, pw("abc123"));
		assertEquals("newcomer", ((UserModel) login.getContent()).getUserName());
		// a registered phone gets no second registration code
		assertEquals("0", ja.GetIdentityCode(ctx, phone, "0002").getResponceCode());
	}

	@Test
	public void nearbyListPagesInDistanceOrder() {
		List<MerchantsShopModel> all = new ArrayList<>();
		// Fetches pages of five until a page comes back empty. Each page holds at most five, and
		// more than ten arrive in total. Across the joined pages the distance never decreases and
		// no two neighbours share an id, so pages neither overlap at their edges nor restart the
		// order.
		for (int page = 1; ; page++) {
			ArrayList<MerchantsShopModel> p = ja.GetMerchantList(ctx, LON, LAT, page, 5, 0);
			if (p.isEmpty()) break;
			assertTrue(p.size() <= 5);
			all.addAll(p);
		}
		assertTrue(all.size() > 10);
		for (int i = 1; i < all.size(); i++) {
			assertTrue(Double.parseDouble(all.get(i - 1).getDistance()) <= Double.parseDouble(all.get(i).getDistance()));
			assertFalse(all.get(i - 1).getId().equals(all.get(i).getId()));
		}
		// With 6 as the last argument, every returned merchant has industry "6".
		for (MerchantsShopModel m : ja.GetMerchantList(ctx, LON, LAT, 1, 50, 6)) assertEquals("6", m.getIndustry());
	}

	@Test
	public void filteredListKeepsIndustrySubIndustryDistanceAndSortOrder() {
		// Order "2" returns industry-2 merchants with scores that never rise from one row to the
		// next.
		ArrayList<MerchantsShopModel> food = filter("2", "", "", "2");
		assertTrue(food.size() >= 2);
		for (int i = 0; i < food.size(); i++) {
			assertEquals("2", food.get(i).getIndustry());
			if (i > 0) assertTrue(Float.valueOf(food.get(i - 1).getScore()) >= Float.valueOf(food.get(i).getScore()));
		}
		// Reuses the first merchant's sub-industry, so the sub-industry filter is tested with a
		// value that exists.
		String sub = food.get(0).getSubIndustry();
		for (MerchantsShopModel m : filter("2", sub, "", "")) assertEquals(sub, m.getSubIndustry());
		// Distance "1.0" keeps only merchants at most 1.0 away. That list is non-empty and shorter
		// than the unfiltered one.
		ArrayList<MerchantsShopModel> near = filter("", "", "1.0", "");
		assertFalse(near.isEmpty());
		assertTrue(near.size() < filter("", "", "", "").size());
		for (MerchantsShopModel m : near) assertTrue(Double.parseDouble(m.getDistance()) <= 1.0);
	}

	@Test
	public void searchFindsByNameAndKind() {
		// The fragment 火锅 ranks 老码头火锅 first. A name that matches nothing returns an empty list.
		ArrayList<MerchantsShopModel> hits = ja.SearchMerchants(ctx, "火锅", LON, LAT, 1, 20);
		assertFalse(hits.isEmpty());
		assertEquals("老码头火锅", hits.get(0).getNickName());
		assertTrue(ja.SearchMerchants(ctx, "不存在的店", LON, LAT, 1, 20).isEmpty());
	}

	@Test
	public void merchantInfoAndSuitesForATypedAndAFiveFieldIndustry() {
		// Industry 3 supplies a hotel. Its id goes through GetHotelInfo, the suite list, and the
		// details of the first suite, whose product name must match the list entry.
		String hotel = filter("3", "", "", "").get(0).getId();
		JsonResult info = ja.GetHotelInfo(ctx, hotel, LAT, LON);
		assertEquals(Integer.parseInt(hotel), ((MerchantModel) info.getContent()).getId());
		ArrayList<HotelListModel> rooms = ja.GetHotelSuiteList(ctx, hotel, 1, 10);
		assertFalse(rooms.isEmpty());
		HotelDetailModel room = (HotelDetailModel) ja.GetHotelSuiteInfo(ctx, rooms.get(0).getId()).getContent();
		assertEquals(rooms.get(0).getProductName(), room.getProductName());

		String food = filter("2", "", "", "").get(0).getId();
		// The restaurant's info comes back as a FiveInfoModel with its own id and non-empty albums
		// and environment lists. Its first suite's details repeat the list's product name.
		FiveInfoModel five = (FiveInfoModel) ja.GetRestaurantInfo(ctx, food, LAT, LON).getContent();
		assertEquals(food, five.getId());
		assertFalse(five.getAlbums().isEmpty());
		assertFalse(five.getEnvironment().isEmpty());
		ArrayList<RestaurantSuiteListModel> suites = ja.GetRestaurantSuites(ctx, food, 1, 10);
		RestaurantSuiteModel suite = (RestaurantSuiteModel) ja.GetRestaurantSuite(ctx, suites.get(0).getId()).getContent();
		assertEquals(suites.get(0).getProductName(), suite.getProductName());
		// the wrong kind of merchant is refused
		assertEquals("0", ja.GetHotelInfo(ctx, food, LAT, LON).getResponceCode());
	}

	@Test
	public void anOrderIsCreatedUnpaidAndListed() throws Exception {
		// The order uses the first restaurant and its first suite with count "2". AddOrder takes
		// the PreOrderModel serialized to JSON by Gson.
		String food = filter("2", "", "", "").get(0).getId();
		String suite = ja.GetRestaurantSuites(ctx, food, 1, 10).get(0).getId();
		ArrayList<OrderProduct> items = new ArrayList<>();
		items.add(new OrderProduct(suite, "2"));
		PreOrderModel pre = new PreOrderModel("2", "1", "张三", "13800000001", food, "1", "2026-12-31", "18:00", "", "",
				"1", "1", "", "", "", "", items);
		ReturnOrderModel made = (ReturnOrderModel) ja.AddOrder(ctx, new Gson().toJson(pre)).getContent();
		// A new order comes back in status "1" with the count kept and an order number set.
		assertEquals("1", made.getStatus());
		assertEquals("2", made.getOrderProducts().get(0).getCount());
		assertNotNull(made.getOrderNo());

		JsonResult list = ja.GetOrderList(ctx, "1", 50, 1);
		// GetOrderList leaves the orders as raw JSON, so the "ds" array is parsed here. The new
		// order is first in the list, and GetOrderInfo by its id returns the same order number.
		List<OrderListModel> orders = new Gson().fromJson(new JSONObject(list.getResponceData()).getJSONArray("ds").toString(),
				new TypeToken<List<OrderListModel>>() {}.getType());
		assertEquals(made.getOrderNo(), orders.get(0).getOrderNo());
		assertEquals(made.getOrderNo(), ((ReturnOrderModel) ja.GetOrderInfo(ctx, made.getId()).getContent()).getOrderNo());
	}

	@Test
	public void aCommentReturnsTheUpdatedPost() {
		// User 2 comments on the first post of user 1. The returned post is the same post, with
		// one more remark, the new text at index before, that is, last.
		FriendFreshModel post = ja.GetMyFreshList(ctx, "1", 1, 10).get(0);
		int before = post.getFreshRemarks().size();
		FriendFreshModel after = ja.AddFreshRemark(ctx, "2", post.getUserId(), post.getId(), "真不错", "0");
		assertEquals(post.getId(), after.getId());
		assertEquals(before + 1, after.getFreshRemarks().size());
		assertEquals("真不错", after.getFreshRemarks().get(before).getComment());
	}
}
