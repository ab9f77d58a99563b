/*
 * Covers finding merchants from the browse side: the nearby and single-merchant maps, search and
 * its results, the new-merchant list's paging, the hotel list's filters and stay dates, and the
 * cinema and outdoor lists. Most checks read the screens' private lists through reflection and
 * wait for background loads, reusing the list object captured once. The calendars are pointed at
 * chosen days by setting their fields, then rebuilt with setData.
 */
package ca.ixraren.jiamenkou.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.AroundMerchantsMapActivity;
import ca.ixraren.jiamenkou.ChooseAreaActivity;
import ca.ixraren.jiamenkou.HotelActivity;
import ca.ixraren.jiamenkou.MovieActivity;
import ca.ixraren.jiamenkou.MovieHouseActivity;
import ca.ixraren.jiamenkou.NewMerchantActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.SearchActivity;
import ca.ixraren.jiamenkou.SearchResultActivity;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.models.MerchantsShopModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.views.CalendarAdapter;
import ca.ixraren.jiamenkou.views.CustomCalendar;
import ca.ixraren.jiamenkou.views.CustomOrderCalendar;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Finding merchants: area, maps, search, the new-merchant, hotel, cinema and outdoor lists. */
public class FindingTest extends BrowseTestBase {

	/**
	 * Takes Object so reflected fields can be passed straight in. It reads the list again on each
	 * call, so a waiting lambda sees rows as they arrive.
	 */
	private static List<String> names(Object shops) {
		List<String> out = new ArrayList<>();
		for (MerchantsShopModel m : (List<MerchantsShopModel>) shops)
			out.add(m.getNickName());
		return out;
	}

	@Test
	public void nearbyMapMarksTheListAndOpensAShop() {
		// The same shops the map receives are fetched here, so marker and shop indexes can be
		// matched.
		ArrayList<MerchantsShopModel> shops = new JsonAccessor().GetMerchantList(app, LON, LAT, 1, 20, 0);
		AroundMerchantsMapActivity a = start(AroundMerchantsMapActivity.class, extras("data", new Gson().toJson(shops)));
		List<Marker> markers = (List<Marker>) get(a, "markers");
		assertEquals(18, markers.size());
		// Assumes markers are made in the list's order, so the cinema's index picks its marker.
		// Map taps cannot be simulated, so the activity's own marker listener is called directly.
		int cinema = names(shops).indexOf("金逸影城");
		((BaiduMap.OnMarkerClickListener) get(a, "listener")).onMarkerClick(markers.get(cinema));
		// The listener lays its popup over the map as the map view's last child.
		TextView popup = (TextView) lastChild(a.findViewById(R.id.bmapView));
		assertTrue(popup.getText().toString().startsWith("金逸影城\n电话："));
		popup.performClick();
		Intent shop = next(a);
		assertEquals(MovieHouseActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("看电影", shop.getStringExtra("TypeName"));
	}

	@Test
	public void oneMerchantMapShowsItsName() {
		// Flag 0 with a position and a name puts a single merchant on the map.
		AroundMerchantsMapActivity a = start(AroundMerchantsMapActivity.class,
				extras("flag", "0", "lat", "39.11", "long", "117.24", "name", "金逸影城"));
		BaiduMap map = (BaiduMap) get(a, "mBaiduMap");
		// That merchant shows as the map's only overlay, and its marker goes to the separate
		// listener1.
		List<?> overlays = (List<?>) get(map, "overlays");
		assertEquals(1, overlays.size());
		((BaiduMap.OnMarkerClickListener) get(a, "listener1")).onMarkerClick((Marker) overlays.get(0));
		TextView popup = (TextView) lastChild(a.findViewById(R.id.bmapView));
		assertEquals("金逸影城", popup.getText().toString());
	}

	@Test
	public void searchShowsHotWordsKeepsHistoryAndIgnoresBlank() throws Exception {
		SearchActivity a = start(SearchActivity.class, null);
		waitFor(() -> "火锅".equals(text(a.getWindow().getDecorView(), R.id.second_label)));
		assertEquals("KTV", text(a.getWindow().getDecorView(), R.id.thrid_label));
		EditText edt = a.findViewById(R.id.search_edt);
		edt.setText("   ");
		unguard();
		// IME_ACTION_GO mimics the keyboard's go key; blank text must start nothing.
		edt.onEditorAction(EditorInfo.IME_ACTION_GO);
		assertNull(next(a));
		edt.setText("火锅");
		unguard();
		edt.onEditorAction(EditorInfo.IME_ACTION_GO);
		assertEquals("火锅", next(a).getStringExtra("searchStr"));
		// An accepted word is also kept in the stored search history.
		assertTrue(SharedPreferencesUtility.getSearchListValue(app, "jiamenkou_prefs", "searchHistory").contains("火锅"));
	}

	@Test
	public void searchResultsListMatchesOrSayNone() throws Exception {
		SearchResultActivity a = start(SearchResultActivity.class, extras("searchStr", "火锅"));
		waitFor(() -> ((List<?>) get(a, "list")).size() > 0);
		assertEquals("老码头火锅", names(get(a, "list")).get(0));
		// Position 1 is the first result because the pull-to-refresh list has a header at 0; the
		// started screen must name that first shop.
		clickItem(((PullToRefreshListView) a.findViewById(R.id.search_result_listview)).getRefreshableView(), 1);
		assertEquals("老码头火锅", next(a).getStringExtra("MerchantName"));
		SearchResultActivity none = start(SearchResultActivity.class, extras("searchStr", "不存在的店"));
		// A search with no match ends in a toast starting 没有查询到 and leaves the list empty.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("没有查询到"));
		assertEquals(0, ((List<?>) get(none, "list")).size());
	}

	@Test
	public void newMerchantsPageByTen() throws Exception {
		NewMerchantActivity a = start(NewMerchantActivity.class, null);
		// The list is captured once, so the screen must append pages to this same object: 10 rows,
		// then 18 after the second page loads.
		List<?> rows = (List<?>) get(a, "dataList");
		waitFor(() -> rows.size() == 10);
		pullUp(a.findViewById(R.id.listview));
		waitFor(() -> rows.size() == 18);
	}

	@Test
	public void hotelListFiltersBySubIndustryAndSorts() throws Exception {
		Bundle b = new Bundle();
		// Here the type goes in as an int, unlike the string type of the cinema screen.
		b.putInt("TypeName", 2);
		HotelActivity a = start(HotelActivity.class, b);
		Object rows = get(a, "dataList");
		waitFor(() -> names(rows).size() == 2);
		pullUp(a.findViewById(R.id.hotel_listview)); // page 2 is empty: the rows stay
		// The row count does not change, so the test waits for the load task to finish instead.
		waitFor(() -> ((android.os.AsyncTask<?, ?, ?>) get(a, "mGetMerchantsListByFilter")).getStatus() == android.os.AsyncTask.Status.FINISHED);
		assertEquals(2, names(rows).size());
		click(a, R.id.third_tv);
		clickItem(a.findViewById(R.id.choose_fl).findViewById(R.id.right_lv), 4); // 人均最高
		waitFor(() -> names(rows).get(0).equals("凯悦商务酒店"));
		click(a, R.id.first_tv);
		ListView right = a.findViewById(R.id.choose_fl).findViewById(R.id.right_lv);
		// The right-hand list gets its adapter only after the first tab's popup is built.
		waitFor(() -> right.getAdapter() != null);
		clickItem(a.findViewById(R.id.choose_fl).findViewById(R.id.left_lv), 2); // 酒店
		clickItem(right, 0); // 经济型
		waitFor(() -> names(rows).equals(java.util.Arrays.asList("如家快捷酒店")));
	}

	@Test
	public void cinemaAndOutdoorListsWithDistance() throws Exception {
		MovieActivity a = start(MovieActivity.class, extras("TypeName", "看电影"));
		Object rows = get(a, "dataList");
		waitFor(() -> names(rows).size() == 2);
		assertEquals("看电影", text(a.getWindow().getDecorView(), R.id.tv_title));
		click(a, R.id.second_tv);
		clickItem(a.findViewById(R.id.choose_fl).findViewById(R.id.right_lv), 1); // 2000米
		waitFor(() -> names(rows).equals(java.util.Arrays.asList("金逸影城")));
		clickItem(a.findViewById(R.id.movie_listview).findViewById(android.R.id.list), 1);
		assertEquals("看电影", next(a).getStringExtra("TypeName"));

		MovieActivity trips = start(MovieActivity.class, extras("TypeName", "户外旅行"));
		Object tripRows = get(trips, "dataList");
		waitFor(() -> names(tripRows).contains("乐途旅行社") && names(tripRows).contains("远方户外"));
	}

	@Test
	public void pickedStayDatesShowOnTheTabAndThePopupCloses() throws Exception {
		HotelActivity a = start(HotelActivity.class, null);
		click(a, R.id.second_tv);
		GridView grid = a.findViewById(R.id.choose_fl).findViewById(R.id.gridview);
		CalendarAdapter days = (CalendarAdapter) grid.getAdapter();
		// Cells before the first dated cell have empty dates. The loop stops once the cell before
		// tomorrow has a date: with cells 0 to 2 empty it stops at 4, the cell after the first
		// dated one.
		int tomorrow = 1;
		while (((Map<?, ?>) days.getItem(tomorrow - 1)).get("date").toString().isEmpty()) tomorrow++;
		int in = Integer.parseInt(((Map<?, ?>) days.getItem(tomorrow)).get("date").toString());
		// Check-out is two cells after check-in.
		int out = Integer.parseInt(((Map<?, ?>) days.getItem(tomorrow + 2)).get("date").toString());
		days.getView(tomorrow, null, grid).findViewById(R.id.item_rl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(a.findViewById(R.id.choose_fl).findViewById(R.id.gridview)); // a check-in day alone keeps the popup
		// The second click picks check-out and closes the popup.
		days.getView(tomorrow + 2, null, grid).findViewById(R.id.item_rl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The label is the check-in day, 住-, then the check-out day and 离, with 下月 before the
		// check-out day when it is not after check-in. For example, 30 in and 1 out gives
		// 30住-下月1离.
		assertEquals(in + "住-" + (out > in ? "" : "下月") + out + "离", text(a.getWindow().getDecorView(), R.id.second_tv));
		assertNull(a.findViewById(R.id.choose_fl).findViewById(R.id.gridview));
	}

	@Test
	public void stayDatesRollIntoJanuary() throws Exception {
		HotelActivity a = start(HotelActivity.class, null);
		click(a, R.id.second_tv);
		// The calendar view is the grid's parent.
		CustomCalendar cal = (CustomCalendar) ((View) a.findViewById(R.id.choose_fl).findViewById(R.id.gridview)).getParent();
		Calendar wed30 = Calendar.getInstance();
		wed30.set(2026, Calendar.DECEMBER, 30);
		// The calendar is moved to a chosen day two days before the end of December and rebuilt,
		// so the month change is reached without waiting for the real date. CustomCalendar.class
		// is passed because set does not search superclasses.
		startFrom(CustomCalendar.class, cal, wed30);
		cal.setData();
		GridView grid = cal.findViewById(R.id.gridview);
		CalendarAdapter days = (CalendarAdapter) grid.getAdapter();
		// Cell 5 is the first of January and is noted 1月, so cell 4 holds the 31st and cell 6 the
		// 2nd. The clicks below use these cells and give 31住-下月2离.
		assertEquals("1月", ((Map<?, ?>) days.getItem(5)).get("note"));
		// Cell 33 holds 29, so the grid runs on well into January.
		assertEquals("29", ((Map<?, ?>) days.getItem(33)).get("date"));
		days.getView(4, null, grid).findViewById(R.id.item_rl).performClick();
		days.getView(6, null, grid).findViewById(R.id.item_rl).performClick();
		assertEquals("31住-下月2离", cal.getDuration());

		// the booking-day calendar of the dish and suite orders labels January the same way
		CustomOrderCalendar order = new CustomOrderCalendar(a);
		startFrom(CustomOrderCalendar.class, order, wed30);
		order.setData();
		GridView orderGrid = order.findViewById(R.id.gridview);
		assertTrue(((Map<?, ?>) orderGrid.getAdapter().getItem(5)).get("note").toString().startsWith("1月"));

		// from a Friday 27 February both calendars run on from 1 March to the 2nd
		Calendar fri27 = Calendar.getInstance();
		fri27.set(2026, Calendar.FEBRUARY, 27);
		startFrom(CustomCalendar.class, cal, fri27);
		cal.setData();
		assertEquals("2", afterMarch1(grid.getAdapter()));
		startFrom(CustomOrderCalendar.class, order, fri27);
		order.setData();
		assertEquals("2", afterMarch1(orderGrid.getAdapter()));
	}

	/** Points a calendar at the given day, with no stay chosen yet. */
	private static void startFrom(Class<?> c, Object calendar, Calendar day) {
		set(c, calendar, "mCalendar", day);
		set(c, calendar, "count", 0);
		set(c, calendar, "day", 0);
	}

	/** The date of the cell after the one noted 3月. */
	private static Object afterMarch1(ListAdapter days) {
		// String.valueOf turns a missing note into the text null, so blank cells are skipped. If
		// no cell is noted 3月, the scan runs past the end of the adapter and fails.
		int i = 0;
		while (!String.valueOf(((Map<?, ?>) days.getItem(i)).get("note")).startsWith("3月"))
			i++;
		return ((Map<?, ?>) days.getItem(i + 1)).get("date");
	}
}
