/*
 * Opens category lists and merchant pages as signed-in user zhangsan. After each action it uses
 * waitFor until the background loads show on screen. The first test narrows a category by its
 * first distance choice. The second opens a merchant page for each of five kinds. The third
 * follows and unfollows a merchant and reads the server's record through JsonAccessor after each
 * change.
 */
package ca.ixraren.jiamenkou.foodorders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.food.FoodActivity;
import ca.ixraren.jiamenkou.activity.food.FoodDetailsActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Finding a merchant of a category and looking at its page. */
@RunWith(RobolectricTestRunner.class)
public class FoodScreensTest extends FoodOrdersTestBase {

	/** What MainFragment's grid, then a merchant row, give a merchant's page. */
	private FoodDetailsActivity details(int typeName, String merchantId) {
		// TypeName selects the kind of merchant page, and merchant_id names the shop. MerchantName
		// is left empty.
		Bundle b = new Bundle();
		b.putInt("TypeName", typeName);
		b.putString("MerchantName", "");
		b.putString("merchant_id", merchantId);
		return Robolectric.buildActivity(FoodDetailsActivity.class, new Intent(ctx, FoodDetailsActivity.class).putExtras(b)).setup().get();
	}

	@Test
	public void aCategoryListsItsMerchantsAndNarrowsThemByDistance() throws Exception {
		signIn("U");
		// With TypeName 1 the screen's title is 美食.
		FoodActivity a = Robolectric.buildActivity(FoodActivity.class, new Intent(ctx, FoodActivity.class).putExtra("TypeName", 1)).setup().get();
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.movie_listview)).getRefreshableView();
		// The list fills asynchronously, so the test waits until 塞纳西餐厅 appears before reading the
		// list. 丝域美发 must not appear in this category.
		waitFor(() -> texts(lv).contains("塞纳西餐厅"));
		assertEquals("美食", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		assertTrue(texts(lv).contains("老码头火锅") && texts(lv).contains("蜀香川菜馆") && !texts(lv).contains("丝域美发"));

		// second_tv opens the distance picker. Idling the main looper lets right_lv fill before
		// its row 0 is clicked.
		a.findViewById(R.id.second_tv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView distances = (ListView) a.findViewById(R.id.right_lv);
		shadowOf(distances).performItemClick(0); // 1000米
		// When 塞纳西餐厅 drops out, the narrowed list has loaded. 老码头火锅 stays within the first
		// distance.
		waitFor(() -> !texts(lv).contains("塞纳西餐厅"));
		assertTrue(texts(lv).contains("老码头火锅"));
	}

	@Test
	public void eachKindOfMerchantShowsItsPageAndSuites() throws Exception {
		signIn("U");
		// TypeName and a merchant of that industry in the seed: beauty, restaurant, retail, amusement, life services
		int[][] kinds = { { 0, 1 }, { 1, 4 }, { 3, 9 }, { 4, 11 }, { 7, 17 } };
		for (int[] k : kinds) {
			FoodDetailsActivity a = details(k[0], String.valueOf(k[1]));
			ListView lv = (ListView) a.findViewById(R.id.lv_menu_content);
			// More than two rows means the suites have loaded. Each page must show a price text
			// ending in 元 directly followed by one starting with 原价.
			waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
			String shown = texts(lv);
			assertTrue(shown, shown.contains("元|原价"));
			assertFalse(((TextView) a.findViewById(R.id.tv_shop_name)).getText().toString().isEmpty());
		}
	}

	@Test
	public void aMerchantIsFollowedAndUnfollowed() throws Exception {
		signIn("U");
		// Waits for both the 关注 label and a non-empty shop name, so the page has loaded before the
		// first tap.
		FoodDetailsActivity a = details(1, "5"); // 蜀香川菜馆, not followed by zhangsan
		TextView follow = (TextView) a.findViewById(R.id.tv_attention);
		waitFor(() -> "关注".equals(follow.getText().toString()) && a.findViewById(R.id.tv_shop_name) != null
				&& ((TextView) a.findViewById(R.id.tv_shop_name)).getText().length() > 0);
		// tapGuarded clears the one-second fast-click guard first, since both follow taps come
		// close together.
		tapGuarded(follow);
		waitFor(() -> "已关注".equals(follow.getText().toString()));
		// GetMemberLevel2Order reports the server-side follow state: "1" after following and "0"
		// after unfollowing.
		assertEquals("1", ja.GetMemberLevel2Order(ctx, "5", USER_ID).getIsConcerned());

		tapGuarded(follow);
		// Unfollowing asks for confirmation through a dialog's ok_btn; following does not.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		waitFor(() -> "关注".equals(follow.getText().toString()));
		assertEquals("0", ja.GetMemberLevel2Order(ctx, "5", USER_ID).getIsConcerned());
	}
}
