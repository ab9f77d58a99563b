package ca.ixraren.jiamenkou.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.myhome.BlacklistActivity;

import com.easemob.chat.EMContactManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The blacklist screen over the chat service's blacklist. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {

	@Test
	public void blacklistShowsTheBlockedAndRemovesOne() throws Exception {
		Comm.login("black_a");
		EMContactManager.getInstance().addUserToBlackList("black_x", false);
		Activity a = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("black_x", list.getAdapter().getItem(0));

		list.getAdapter().getView(0, null, list).findViewById(R.id.blacklist_remove_btn).performClick();
		Comm.settle();
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(EMContactManager.getInstance().getBlackListUsernames().isEmpty());
	}
}
