/*
 * Tests the blacklist screens against the chat SDK's contact manager and the server. The first
 * test signs in, blocks one user through EMContactManager, checks that the screen lists that user,
 * and removes the user with the row's button. It then checks that the button in the title bar
 * opens the add screen. The second test seeds the app's contact list with ids, checks one friend
 * on the add screen, and confirms. Comm.settle is called after each action that reaches the
 * server, before its result is read.
 */
package ca.ixraren.jiamenkou.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.ServerTest;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.myhome.BlacklistActivity;
import ca.ixraren.jiamenkou.activity.myhome.BlacklistAddActivity;
import ca.ixraren.jiamenkou.app.DemoApplication;
import ca.ixraren.jiamenkou.app.domain.User;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.easemob.chat.EMContactManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The blacklist screen over the chat service's blacklist. */
public class BlacklistTest extends ServerTest {

	@Test
	public void blacklistShowsTheBlockedAndRemovesOne() throws Exception {
		Comm.login("black_a");
		EMContactManager.getInstance().addUserToBlackList("black_x", false);
		Activity a = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list);
		// The screen reads the blacklist at setup, so the user blocked just above is its only row.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("black_x", list.getAdapter().getItem(0));

		// The row is built straight from the adapter with getView, and its remove button is
		// clicked. No laid-out list child is needed.
		list.getAdapter().getView(0, null, list).findViewById(R.id.blacklist_remove_btn).performClick();
		Comm.settle();
		assertEquals(0, list.getAdapter().getCount());
		// Removal must reach the SDK's blacklist as well as empty the screen's adapter.
		assertTrue(EMContactManager.getInstance().getBlackListUsernames().isEmpty());

		a.findViewById(R.id.tv_save).performClick();
		assertEquals(BlacklistAddActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aCheckedFriendIsBlockedOnTheServerAndInTheChat() throws Exception {
		Comm.login("zhangsan");
		// The signed-in user's own Id goes into userFile. The seeded friends below carry ids 2 and
		// 3.
		SharedPreferencesUtility.setStringValue(RuntimeEnvironment.getApplication(), "userFile", "Id", "1");
		Map<String, User> contacts = new HashMap<String, User>();
		for (String[] f : new String[][] {{"lisi", "2"}, {"wangwu", "3"}}) {
			User u = new User(f[0]);
			u.setId(f[1]);
			contacts.put(f[0], u);
		}
		// Contacts are set before the add screen is built, because it lists them at setup: two
		// rows.
		DemoApplication.getInstance().setContactList(contacts);
		Activity a = Robolectric.buildActivity(BlacklistAddActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		// A null view is enough here. Position 0 is checked, and the confirm label then counts one
		// checked friend.
		list.performItemClick(null, 0, 0);
		TextView ok = (TextView) a.findViewById(R.id.tv_ok);
		assertEquals("完成（1）", ok.getText().toString());
		ok.performClick();
		Comm.settle();
		// This expects the first row to be the first seeded friend, so it depends on the adapter's
		// order.
		assertTrue(EMContactManager.getInstance().getBlackListUsernames().contains("lisi"));
		// The list is looked up again after confirming. A blocked friend no longer appears,
		// leaving one row.
		list = (ListView) a.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
	}
}
