/*
 * Checks the fresh_news tab of MainActivity for a signed-in user with a stored location: nearby
 * bulletins, followed people with paging, and followed shops, and that the chosen sub-tab survives
 * the activity being recreated. posts counts rows without header views. freshTab switches the tab
 * host and idles so the fragment exists before it is looked up by tag.
 */
package ca.ixraren.jiamenkou.freshnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import ca.ixraren.jiamenkou.MainActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.fragments.FreshNewsFragment;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The feed tab of MainActivity: nearby shop bulletins, followed people and followed shops, with paging. */
public class FreshNewsFragmentTest extends FreshNewsTestBase {

	private static int posts(ListView list) {
		return list.getCount() - list.getHeaderViewsCount();
	}

	private static FreshNewsFragment freshTab(MainActivity m) {
		((FragmentTabHost) m.findViewById(android.R.id.tabhost)).setCurrentTabByTag("fresh_news");
		shadowOf(Looper.getMainLooper()).idle();
		return (FreshNewsFragment) m.getSupportFragmentManager().findFragmentByTag("fresh_news");
	}

	@Test
	public void theThreeTabsListNearbyBulletinsFollowedPeopleAndFollowedShopsPageByPage() throws Exception {
		signIn("U", "1");
		// The location is stored before MainActivity starts, and the nearby rows show distances
		// ending in km.
		SharedPreferencesUtility.setStringValue(ctx, "jiamenkou_prefs", "latitude", "39.10055");
		SharedPreferencesUtility.setStringValue(ctx, "jiamenkou_prefs", "longitude", "117.230941");
		// Eight posts are added through ja.AddFresh before the feed loads.
		for (int i = 0; i < 8; i++) {
			ja.AddFresh(ctx, "1", "第" + i + "条", new ArrayList<String>());
		}
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		FreshNewsFragment f = freshTab(main.get());
		final ListView nearby = feed(f.getView());
		// Nearby shows 3 posts, with this bulletin in the first row.
		waitFor(() -> posts(nearby) == 3);
		View nearest = row(nearby, 0);
		assertEquals("本周三会员日，全场八折！", ((TextView) nearest.findViewById(R.id.fresh_note_tv)).getText().toString());
		assertTrue(((TextView) nearest.findViewById(R.id.distance_tv)).getText().toString().endsWith("km"));

		f.getView().findViewById(R.id.notice_rb).performClick();
		final ListView people = feed(f.getView());
		// The people tab's first page holds 10 posts. One pull-up brings 12, and a second pull
		// only shows 没有更多了！ and leaves 12.
		waitFor(() -> posts(people) == 10);
		f.onPullUpToRefresh(null);
		waitFor(() -> posts(people) == 12);
		f.onPullUpToRefresh(null);
		waitFor(() -> "没有更多了！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, posts(people));

		f.getView().findViewById(R.id.shop_rb).performClick();
		// Choosing the shop button shows a 商铺 toast.
		assertEquals("商铺", ShadowToast.getTextOfLatestToast());
		final ListView shops = feed(f.getView());
		waitFor(() -> posts(shops) == 2);

		// made again, the tab shows the shops and its button is the checked one
		main.recreate();
		// recreate rebuilds the activity, so the fragment must be fetched again because f still
		// points to the old one.
		f = freshTab(main.get());
		assertTrue(((RadioButton) f.getView().findViewById(R.id.shop_rb)).isChecked());
	}
}
