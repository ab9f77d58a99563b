/*
 * Tests the 拼了 outings screens against a StubServer started before and stopped after each test,
 * with the user id and a location stored in preferences first. One test checks where each category
 * in the main screen's communication tab leads. One walks the creation flow: a shop list, a time
 * picked on three wheels, then the friends to invite, each screen built from the Intent the
 * previous one started. The last test answers a pending invitation selected through the static
 * MyReceiver.SHAREID and then counts the started and joined outings.
 */
package ca.ixraren.jiamenkou.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.MainActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.commication.ChooseFriendActivity;
import ca.ixraren.jiamenkou.activity.commication.ChooseShopActivity;
import ca.ixraren.jiamenkou.activity.commication.ChooseTimeActivity;
import ca.ixraren.jiamenkou.activity.commication.MyFightActivity;
import ca.ixraren.jiamenkou.receiver.MyReceiver;
import ca.ixraren.jiamenkou.stubserver.StubServer;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 拼了: zhangsan starts an outing (shop, time, friends) and answers one he is invited to. */
@RunWith(RobolectricTestRunner.class)
public class OutingsTest {
	private StubServer server;

	@Before
	public void signIn() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		Context c = RuntimeEnvironment.getApplication();
		SharedPreferencesUtility.setStringValue(c, "userFile", "Id", "1");
		SharedPreferencesUtility.setStringValue(c, "jiamenkou_prefs", "latitude", "39.10055");
		SharedPreferencesUtility.setStringValue(c, "jiamenkou_prefs", "longitude", "117.230941");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static ListView rows(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
	}

	/**
	 * month and day are zero-based wheel indexes: month follows Calendar.MONTH and day is the day
	 * of the month minus one. The submit click sends the choice right away.
	 */
	private static void when(Activity a, int month, int day, int hour) {
		((WheelView) a.findViewById(R.id.month)).setCurrentItem(month);
		((WheelView) a.findViewById(R.id.day)).setCurrentItem(day);
		((WheelView) a.findViewById(R.id.hour)).setCurrentItem(hour);
		a.findViewById(R.id.btn_submit_order).performClick();
	}

	@Test
	public void theOutingsTabOpensTheShopsOfEachCategory() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((android.support.v4.app.FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("commication");
		Comm.settle();
		main.findViewById(R.id.commication_fight_tv).performClick();
		Comm.settle();
		// Each pair is a category cell and the TypeName it must pass to ChooseShopActivity. Two
		// categories share 5.
		int[][] categories = {{R.id.spell_k_song_rl, 5}, {R.id.spell_movie_rl, 6}, {R.id.spell_travel_rl, 7},
				{R.id.spell_dinner_rl, 2}, {R.id.spell_chamberofsecret_rl, 5}};
		for (int[] c : categories) {
			main.findViewById(c[0]).performClick();
			Intent shops = shadowOf(main).getNextStartedActivity();
			assertEquals(ChooseShopActivity.class.getName(), shops.getComponent().getClassName());
			assertEquals(c[1], shops.getIntExtra("TypeName", -1));
		}
		main.findViewById(R.id.spell_my_rl).performClick();
		assertEquals(MyFightActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void startAnOutingWithAShopATimeAndFriends() throws Exception {
		Activity shop = Robolectric.buildActivity(ChooseShopActivity.class, new Intent().putExtra("TypeName", 2)).setup().get();
		Comm.settle();
		// The list holds one header, so three shops are expected, and position 1 is the first
		// shop; picking it shows the bottom bar.
		assertEquals(3, rows(shop).getAdapter().getCount() - 1);
		rows(shop).performItemClick(null, 1, 1);
		assertEquals(View.VISIBLE, shop.findViewById(R.id.ll_bottom).getVisibility());
		shop.findViewById(R.id.btn_submit_order).performClick();
		Intent time = shadowOf(shop).getNextStartedActivity();
		assertEquals(ChooseTimeActivity.class.getName(), time.getComponent().getClassName());

		Calendar now = Calendar.getInstance();
		int month = now.get(Calendar.MONTH), day = now.get(Calendar.DAY_OF_MONTH) - 1;
		Activity t = Robolectric.buildActivity(ChooseTimeActivity.class, time).setup().get();
		// The current month, day and hour count as not a valid time: the screen must show the
		// refusal toast and start nothing.
		when(t, month, day, now.get(Calendar.HOUR_OF_DAY));
		assertEquals("请选择正确的时间", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(t).getNextStartedActivity());
		// The next valid choice is the 1st of next month, or in December the next day. For
		// example, on 15 March this is month 3, day 0, 10:00. On 31 December neither exists, so
		// the rest of the test is skipped.
		assumeTrue(month < 11 || day + 1 < now.getActualMaximum(Calendar.DAY_OF_MONTH));
		if (month < 11) when(t, month + 1, 0, 10); else when(t, month, day + 1, 10);
		Intent friends = shadowOf(t).getNextStartedActivity();
		assertEquals(ChooseFriendActivity.class.getName(), friends.getComponent().getClassName());

		Activity f = Robolectric.buildActivity(ChooseFriendActivity.class, friends).setup().get();
		Comm.settle();
		// Submitting with no friend selected must only raise the toast. Selecting row 1 then
		// counts one friend, and the invitation is accepted after settle.
		f.findViewById(R.id.btn_submit_order).performClick();
		assertEquals("请选择要邀请的好友", ShadowToast.getTextOfLatestToast());
		rows(f).performItemClick(null, 1, 1);
		assertEquals("已选择 1个好友", ((TextView) f.findViewById(R.id.tv_choose)).getText().toString());
		f.findViewById(R.id.btn_submit_order).performClick();
		Comm.settle();
		assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myOutings_answerTheInvitation_startedAndJoined() throws Exception {
		// SHAREID is static and is read when MyFightActivity is built, so it must be set first to
		// make invitation 2 the one shown.
		MyReceiver.SHAREID = "2";
		Activity a = Robolectric.buildActivity(MyFightActivity.class).setup().get();
		Comm.settle();
		View card = a.findViewById(R.id.main_rel);
		assertEquals(View.VISIBLE, card.getVisibility());
		assertEquals("星光KTV", ((TextView) a.findViewById(R.id.spell_shop_name_tv)).getText().toString());
		a.findViewById(R.id.agree_tv).performClick();
		Comm.settle();
		// Agreeing hides the invitation card and resets SHAREID to "-1", so no invitation is
		// pending afterwards.
		assertEquals(View.GONE, card.getVisibility());
		assertEquals("-1", MyReceiver.SHAREID);

		android.support.v4.app.FragmentTabHost tabs = (android.support.v4.app.FragmentTabHost) a.findViewById(android.R.id.tabhost);
		// Both tabs reuse the same spell_lv list id, so each count is read right after its tab is
		// selected and settled.
		tabs.setCurrentTabByTag("fight_my_start");
		Comm.settle();
		assertEquals(1, ((ListView) a.findViewById(R.id.spell_lv)).getAdapter().getCount());
		tabs.setCurrentTabByTag("fight_my_join");
		Comm.settle();
		assertEquals(1, ((ListView) a.findViewById(R.id.spell_lv)).getAdapter().getCount());
	}
}
