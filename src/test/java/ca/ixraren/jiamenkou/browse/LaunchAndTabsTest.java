/*
 * Drives the launch screen and MainActivity under Robolectric. A first run stores a default place
 * in the prefs and leaves the four-image guide for MainActivity. A later run hides the guide and
 * starts MainActivity once the main looper passes the delay. The tab tests switch the
 * FragmentTabHost and idle the main looper after each switch so the new tab's fragment is attached
 * before it is looked up. The home-tab test clicks every merchant row and every grid cell, and
 * checks which activity each one starts.
 */
package ca.ixraren.jiamenkou.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.HotelActivity;
import ca.ixraren.jiamenkou.HotelHouseActivity;
import ca.ixraren.jiamenkou.MainActivity;
import ca.ixraren.jiamenkou.MovieActivity;
import ca.ixraren.jiamenkou.MovieHouseActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.WelcomeActivity;
import ca.ixraren.jiamenkou.activity.food.FoodActivity;
import ca.ixraren.jiamenkou.app.DemoHXSDKHelper;
import ca.ixraren.jiamenkou.activity.food.FoodDetailsActivity;
import ca.ixraren.jiamenkou.models.MerchantsShopModel;
import ca.ixraren.jiamenkou.views.FlashView;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launch, MainActivity's four tabs, and the home tab's way into every kind of merchant. */
public class LaunchAndTabsTest extends BrowseTestBase {

	@Test
	public void firstRunGuideStoresTheDefaultPlaceAndOpensMainFromTheLastImage() {
		// Blanking the stored latitude before setup lets the asserts below show that
		// WelcomeActivity writes the default coordinates and city itself.
		pref("jiamenkou_prefs", "latitude", "");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals("39.10055", text("latitude"));
		assertEquals("天津", text("city"));
		Gallery gallery = (Gallery) welcome.findViewById(R.id.gallery);
		assertEquals(4, gallery.getAdapter().getCount());
		// Position 3 is the last of the four images. Idling after setSelection lets the selection
		// take effect, so the click acts on that view.
		gallery.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		gallery.performItemClick(gallery.getSelectedView(), 3, 3);
		assertEquals(MainActivity.class.getName(), next(welcome).getComponent().getClassName());
		// The flag is read with a default of true, so it only counts as seen once it is stored as
		// false. This is the state the later-run test sets up by hand.
		assertFalse(welcome.getSharedPreferences("isfirst", Context.MODE_PRIVATE).getBoolean("isfirst", true));
	}

	@Test
	public void laterRunsGoToMainAfterTheDelay() throws Exception {
		// With isfirst stored as false, the guide is skipped, which the GONE check on the gallery
		// confirms.
		app.getSharedPreferences("isfirst", Context.MODE_PRIVATE).edit().putBoolean("isfirst", false).commit();
		// signed in to the chat: its loading and wait keep off the UI thread
		DemoHXSDKHelper.getInstance().setHXId("zhangsan");
		DemoHXSDKHelper.getInstance().setPassword("49e6a85884a37d91");
		try {
			final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			assertEquals(View.GONE, welcome.findViewById(R.id.gallery).getVisibility());
			long begun = System.currentTimeMillis();
			// idleFor advances only the looper's virtual clock. The wall-clock check after it
			// shows that the delay is posted on the looper and not slept on the main thread.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
			assertTrue(System.currentTimeMillis() - begun < 2000);
			// The start comes from work off the UI thread, so it may not have happened yet when
			// the looper is idle.
			waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
			assertEquals(MainActivity.class.getName(), next(welcome).getComponent().getClassName());
		} finally {
			// The finally block clears the helper singleton's id and password, so later tests do
			// not start signed in.
			DemoHXSDKHelper.getInstance().setPassword(null);
			DemoHXSDKHelper.getInstance().setHXId(null);
		}
	}

	@Test
	public void theFourTabsShow() throws Exception {
		final MainActivity main = start(MainActivity.class, null);
		// The list object is read once. The wait below only sees it fill if the fragment adds to
		// this same object rather than assigning a new list to dataList.
		final List<?> merchants = (List<?>) get(fragment(main), "dataList");
		// the list fills in the background, the banner when the task posts back
		waitFor(() -> !merchants.isEmpty() && !((List<?>) get(main.findViewById(R.id.flashview), "imageUris")).isEmpty());
		// FragmentTabHost commits the tab's fragment through a transaction, which the idle runs
		// before findFragmentByTag is called.
		tabs(main).setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		final List<?> nearby = (List<?>) get(main.getSupportFragmentManager().findFragmentByTag("fresh_news"), "friendFreshNearShopListAll");
		waitFor(() -> !nearby.isEmpty());
		tabs(main).setCurrentTab(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("沟通", text(main.getWindow().getDecorView(), R.id.tv_title));
		tabs(main).setCurrentTab(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login).getVisibility());

		login();
		pref("jiamenkou_prefs", "Type", "U");
		pref("userFile", "UserName", "zhangsan");
		pref("userFile", "NickName", "张三");
		// Tab 3 is already current, so setting it again would change nothing. Going through tab 0
		// makes tab 3 show again, and it then shows the login stored just above.
		tabs(main).setCurrentTab(0);
		tabs(main).setCurrentTab(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, main.findViewById(R.id.btn_login).getVisibility());
		assertTrue(((TextView) main.findViewById(R.id.tv_nickname)).getText().toString().contains("张三"));
	}

	@Test
	public void theHomeTabOpensEachKindOfMerchantAndEachList() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		final List<MerchantsShopModel> merchants = (List<MerchantsShopModel>) get(fragment(main), "dataList");
		waitFor(() -> !merchants.isEmpty());
		ListView list = (ListView) main.findViewById(android.R.id.list);
		Set<String> industries = new HashSet<String>();
		for (int i = 0; i < merchants.size(); i++) {
			String industry = merchants.get(i).getIndustry();
			// The merchant at index i sits two positions lower in the ListView. For example,
			// merchant 0 is clicked at position 2, since two rows come before the data.
			clickItem(list, i + 2);
			Intent opened = next(main);
			// Industry "3" maps to the hotel page, "6" or "7" to the movie page, and any other
			// code to the food page. For example, a merchant with industry "6" must open
			// MovieHouseActivity.
			Class<?> expected = "3".equals(industry) ? HotelHouseActivity.class
					: "6".equals(industry) || "7".equals(industry) ? MovieHouseActivity.class : FoodDetailsActivity.class;
			assertEquals(industry, expected.getName(), opened.getComponent().getClassName());
			industries.add(industry);
		}
		// The loaded data must cover codes 1, 2, 3, 6 and 7, so that each branch of the mapping
		// above is exercised at least once.
		assertTrue(industries.containsAll(java.util.Arrays.asList("1", "2", "3", "6", "7")));

		GridView grid = (GridView) main.findViewById(R.id.gridview);
		// There are eight grid cells in order. Index 2 opens the hotel list, 5 and 6 open the
		// movie list, and the rest open the food list.
		Class<?>[] lists = { FoodActivity.class, FoodActivity.class, HotelActivity.class, FoodActivity.class,
				FoodActivity.class, MovieActivity.class, MovieActivity.class, FoodActivity.class };
		for (int i = 0; i < lists.length; i++) {
			clickItem(grid, i);
			assertEquals(lists[i].getName(), next(main).getComponent().getClassName());
		}
	}

	/**
	 * Reads from the same prefs file that the welcome screen writes, through the app's own
	 * utility.
	 */
	private String text(String key) {
		return ca.ixraren.jiamenkou.tools.SharedPreferencesUtility.getStringValue(app, "jiamenkou_prefs", key);
	}

	private static FragmentTabHost tabs(MainActivity main) {
		return (FragmentTabHost) main.findViewById(android.R.id.tabhost);
	}

	/**
	 * The "main" tag is the home fragment whose dataList holds the merchants shown in the list.
	 */
	private static Object fragment(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentByTag("main");
	}
}
