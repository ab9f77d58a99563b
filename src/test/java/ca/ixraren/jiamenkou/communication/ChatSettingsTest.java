/*
 * Runs on the plain Robolectric runner without the server base class. It checks that the chat
 * settings screen starts the picture, background and report screens. It then builds each one from
 * its captured intent and checks the fixed item counts, plus the forward list. A team-message row
 * is tapped to open its detail, which is built from that intent and checked. next() removes the
 * intent it returns, so each click is followed by exactly one next call, in the same order as the
 * clicks.
 */
package ca.ixraren.jiamenkou.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.commication.ChangeChatBgActivity;
import ca.ixraren.jiamenkou.activity.commication.ChatPersonDataActivity;
import ca.ixraren.jiamenkou.activity.commication.ChatPictureActivity;
import ca.ixraren.jiamenkou.activity.commication.InformReasonActivity;
import ca.ixraren.jiamenkou.activity.commication.JMKTeamActivity;
import ca.ixraren.jiamenkou.activity.commication.JMKTeamDetailActivity;
import ca.ixraren.jiamenkou.activity.commication.TranspondActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat settings with the screens they open, the forward list, and the team messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest {

	/**
	 * getNextStartedActivity removes the intent it returns, so each call yields the next start in
	 * order.
	 */
	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void settingsOpenPicturesBackgroundAndReport() {
		Activity a = Robolectric.buildActivity(ChatPersonDataActivity.class).setup().get();
		a.findViewById(R.id.chat_picture_tv).performClick();
		Intent pictures = next(a);
		assertEquals(ChatPictureActivity.class.getName(), pictures.getComponent().getClassName());
		a.findViewById(R.id.set_chat_bg_tv).performClick();
		Intent bg = next(a);
		assertEquals(ChangeChatBgActivity.class.getName(), bg.getComponent().getClassName());
		a.findViewById(R.id.inform_tv).performClick();
		Intent inform = next(a);
		assertEquals(InformReasonActivity.class.getName(), inform.getComponent().getClassName());

		// the screen's sample pictures are outside addresses: no test fetches them
		ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper.getInstance(RuntimeEnvironment.getApplication());
		// Network downloads are turned off on the shared ImageLoader instance. The finally block
		// turns them back on so the flag does not carry into later tests.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().denyNetworkDownloads(true);
		try {
			Activity p = Robolectric.buildActivity(ChatPictureActivity.class, pictures).setup().get();
			GridView grid = (GridView) p.findViewById(R.id.chat_picture_gv);
			// The picture screen has twelve items. Tapping index 3 must show a popup window.
			assertEquals(12, grid.getAdapter().getCount());
			grid.performItemClick(null, 3, 3);
			assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		} finally {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().denyNetworkDownloads(false);
		}

		Activity b = Robolectric.buildActivity(ChangeChatBgActivity.class, bg).setup().get();
		// The background screen offers nine choices. The report and forward lists below have six
		// rows each.
		assertEquals(9, ((GridView) b.findViewById(R.id.chat_bg_gv)).getAdapter().getCount());

		Activity r = Robolectric.buildActivity(InformReasonActivity.class, inform).setup().get();
		assertEquals(6, ((ListView) r.findViewById(R.id.reason_lv)).getAdapter().getCount());

		Activity t = Robolectric.buildActivity(TranspondActivity.class).setup().get();
		assertEquals(6, ((ListView) t.findViewById(R.id.listview)).getAdapter().getCount());
	}

	@Test
	public void teamMessageOpensItsDetail() {
		Activity a = Robolectric.buildActivity(JMKTeamActivity.class).setup().get();
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
		// The position headerViewsCount + 1 is the second data row; with one header it is position
		// 2. The click goes to item_rl inside a row built by getView, not through the list's item
		// click.
		lv.getAdapter().getView(lv.getHeaderViewsCount() + 1, null, lv).findViewById(R.id.item_rl).performClick();
		Intent detail = next(a);
		assertEquals(JMKTeamDetailActivity.class.getName(), detail.getComponent().getClassName());

		Activity d = Robolectric.buildActivity(JMKTeamDetailActivity.class, detail).setup().get();
		// The detail shows the time and title of the tapped message from the screen's fixed data.
		assertEquals("2015-04-15 08:44", ((TextView) d.findViewById(R.id.head_time_tv)).getText().toString());
		assertTrue(((TextView) d.findViewById(R.id.team_message_title_tv)).getText().toString().startsWith("【铁板诱惑"));
	}
}
