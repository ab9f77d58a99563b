/*
 * Tests a merchant's page, its suites, the screens these open, and order submission, against
 * server data. page() starts the page with name and id extras and waits until the gallery has an
 * adapter and the fans label shows data. suite() taps a gallery item and returns the detail panel
 * that the price asserts read. The hotel page is started without TypeName. The two
 * MovieHouseActivity tests differ in TypeName, name and id, and expect film fields or route fields
 * in turn. Most screens opened from a page are taken with follow and then waited on, because their
 * data loads after they start.
 */
package ca.ixraren.jiamenkou.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ListView;

import ca.ixraren.jiamenkou.ChangePeopleDataActivity;
import ca.ixraren.jiamenkou.FlyActivity;
import ca.ixraren.jiamenkou.HotelHouseActivity;
import ca.ixraren.jiamenkou.MenuActivity;
import ca.ixraren.jiamenkou.MovieHouseActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.SubmitOrderActivity;
import ca.ixraren.jiamenkou.WebActivity;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.models.UserModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.String2MD5;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A merchant's page, its suites and their details, ordering, and the screens around them. */
public class MerchantTest extends BrowseTestBase {

	/** Opens a merchant page and waits until its suites fill the gallery. */
	private <A extends Activity> A page(Class<A> cls, String type, String name, String id) throws Exception {
		Bundle b = extras("MerchantName", name, "merchant_id", id);
		// TypeName is only set when given, so the hotel page gets no such extra.
		if (type != null)
			b.putString("TypeName", type);
		A a = start(cls, b);
		Gallery g = a.findViewById(R.id.gallery);
		// Both conditions are needed: the adapter alone does not show that the merchant's details,
		// including the fans count, have been shown.
		waitFor(() -> g.getAdapter() != null && text(a.getWindow().getDecorView(), R.id.fans_tv).startsWith("粉丝"));
		return a;
	}

	/** Taps a suite in the gallery and returns the detail panel that replaces the shop panel. */
	private View suite(Activity a, int position) {
		clickItem((Gallery) a.findViewById(R.id.gallery), position);
		return a.findViewById(R.id.movie_framelayout);
	}

	@Test
	public void hotelPageFollowsOnlyWithALogin() throws Exception {
		HotelHouseActivity out = page(HotelHouseActivity.class, null, "如家快捷酒店", "7");
		// Merchant 7 has two suites. The all-rooms list below expects the same count.
		assertEquals(2, ((Gallery) out.findViewById(R.id.gallery)).getCount());
		click(out, R.id.notice_tv);
		// Without a login, tapping follow only shows this toast and changes nothing.
		assertEquals("请登录后，再进行操作", ShadowToast.getTextOfLatestToast());

		login();
		HotelHouseActivity a = page(HotelHouseActivity.class, null, "如家快捷酒店", "7");
		// The follow tap is made only after the page's member-level data has loaded.
		waitFor(() -> get(a, "mMemberLevelModel") != null);
		click(a, R.id.notice_tv);
		waitFor(() -> "已关注".equals(text(a.getWindow().getDecorView(), R.id.notice_tv)));
		click(a, R.id.notice_tv);
		// Tapping follow on a shop already followed asks for confirmation. Only the dialog's ok
		// button unfollows it.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		waitFor(() -> "关注".equals(text(a.getWindow().getDecorView(), R.id.notice_tv)));
	}

	@Test
	public void roomDetailAllRoomsAndBuy() throws Exception {
		login();
		HotelHouseActivity a = page(HotelHouseActivity.class, null, "如家快捷酒店", "7");
		View room = suite(a, 0);
		assertEquals("199.00", text(room, R.id.now_price_tv));
		click(a, R.id.now_buy_btn); // 是否已经预约？ 否: straight to the order
		// Answering no goes straight to the order screen. Answering yes further down goes through
		// an exchange screen first.
		ShadowDialog.getLatestDialog().findViewById(R.id.no_btn).performClick();
		Intent buy = next(a);
		assertEquals(SubmitOrderActivity.class.getName(), buy.getComponent().getClassName());
		// An industryId of "3" marks a hotel order, the same code the home tab maps to the hotel
		// page.
		assertEquals("3", buy.getStringExtra("industryId"));
		click(a, R.id.now_buy_btn); // 是: through the exchange screen
		ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
		Activity exchange = follow(a);
		click(exchange, R.id.tv_order);
		// Both order routes must carry the same suiteId, the first suite tapped above.
		assertEquals(buy.getStringExtra("suiteId"), next(exchange).getStringExtra("suiteId"));
		click(a, R.id.scan_hotel_detail_tv);
		Activity detail = follow(a);
		waitFor(() -> "标准大床房".equals(text(detail.getWindow().getDecorView(), R.id.room_name_tv)));
		click(a, R.id.all_tv);
		Activity rooms = follow(a);
		ListView lv = rooms.findViewById(R.id.choose_room_lv);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
	}

	@Test
	public void cinemaPageFilmDetailAndAllFilms() throws Exception {
		MovieHouseActivity a = page(MovieHouseActivity.class, "看电影", "金逸影城", "13");
		assertEquals("39.00", text(suite(a, 0), R.id.now_price_tv));
		click(a, R.id.scan_movie_detail_tv);
		Activity film = follow(a);
		waitFor(() -> "李导".equals(text(film.getWindow().getDecorView(), R.id.movie_director_name_tv)));
		click(a, R.id.all_tv);
		Activity films = follow(a);
		ListView lv = films.findViewById(R.id.choose_movie_lv);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
	}

	@Test
	public void outdoorPageRouteItineraryAndAllRoutes() throws Exception {
		MovieHouseActivity a = page(MovieHouseActivity.class, "户外旅行", "乐途旅行社", "15");
		assertEquals("天津-蓟州-天津", text(suite(a, 0), R.id.travel_route_content_tv));
		click(a, R.id.scan_travel_detail_tv);
		Activity route = follow(a);
		ListView days = route.findViewById(R.id.route_introduce_lv);
		waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == 2);
		assertEquals("蓟州两日游", text(route.getWindow().getDecorView(), R.id.route_name_tv));
		click(a, R.id.all_tv);
		Activity routes = follow(a);
		ListView lv = routes.findViewById(R.id.listview);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
	}

	@Test
	public void submitOrderTotalsWithTheDiscountAndStoresIt() throws Exception {
		login();
		// The suite id is fetched from the server (merchant 7, page 1, ten per page), so the order
		// refers to a suite that exists.
		String suiteId = new JsonAccessor().GetHotelSuiteList(app, "7", 1, 10).get(0).getId();
		SubmitOrderActivity a = start(SubmitOrderActivity.class, extras("suiteId", suiteId, "MerchantName", "如家快捷酒店",
				"OriginPrice", "299.00", "DiscPrice", "199.00", "levelName", "金卡会员", "levelId", "3", "discount", "9",
				"industryId", "3", "tv", "标准大床房", "valid", "2027-12-31", "merchant_id", "7"));
		// With discount "9" the total is 299.00 × 0.9 = 269.10. It is worked from OriginPrice, not
		// from DiscPrice 199.00, at a quantity of one.
		assertEquals("269.10元", text(a.getWindow().getDecorView(), R.id.tv_dishes_paid));
		click(a, R.id.movie_num_add_iv);
		// Adding one makes the quantity two, so the total becomes 2 × 269.10 = 538.20.
		assertEquals("538.20元", text(a.getWindow().getDecorView(), R.id.tv_dishes_paid));
		// Confirming is only tried once the screen's model has loaded.
		waitFor(() -> get(a, "model") != null);
		click(a, R.id.btn_submit_order_confirm);
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals("ca.ixraren.jiamenkou.activity.myhome.OnLinePaymentActivity",
				next(a).getComponent().getClassName());
		// The first row of ds is taken as the order just placed, so this depends on the list
		// coming back newest first. Its Amount must equal the on-screen total.
		JSONObject newest = new JSONObject(new JsonAccessor().GetOrderList(app, "1", 50, 1).getResponceData())
				.getJSONArray("ds").getJSONObject(0);
		assertEquals("538.20", newest.getString("Amount"));
	}
}
