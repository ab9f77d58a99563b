/*
 * Exercises a merchant's fan management screens against a StubServer that is started before and
 * stopped after each test, so changes on the server last within one test only. @Before stores the
 * merchant type, id, nickname and name in shared preferences before any activity is built. Clicks
 * go through click, which calls ServerTest.unguard and then Comm.settle, so the server's answer is
 * on screen before the tier counts, the admin strip or the fan grid are read. Activities opened by
 * a click are checked by their Intent and then built from that same Intent.
 */
package ca.ixraren.jiamenkou.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.ServerTest;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.myhome.AddManagerActivity;
import ca.ixraren.jiamenkou.activity.myhome.ChatGroupActivity;
import ca.ixraren.jiamenkou.activity.myhome.DeleteManagerActivity;
import ca.ixraren.jiamenkou.activity.myhome.FansEditActivity;
import ca.ixraren.jiamenkou.activity.myhome.FansManagementActivity;
import ca.ixraren.jiamenkou.activity.myhome.FansManagerSetActivity;
import ca.ixraren.jiamenkou.models.FansModel;
import ca.ixraren.jiamenkou.stubserver.StubServer;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.TextMessageBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A merchant (shop01, merchant 4) manages its fans: tiers, admins, removal, a message to all. */
@RunWith(RobolectricTestRunner.class)
public class FansManagementTest {
	private StubServer server;

	@Before
	public void signInAsMerchant() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		Context c = RuntimeEnvironment.getApplication();
		SharedPreferencesUtility.setStringValue(c, "jiamenkou_prefs", "Type", "M");
		SharedPreferencesUtility.setStringValue(c, "merchatFile", "Id", "4");
		SharedPreferencesUtility.setStringValue(c, "merchatFile", "NickName", "老码头火锅");
		SharedPreferencesUtility.setStringValue(c, "merchatFile", "MerchantName", "shop01");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) throws Exception {
		ServerTest.unguard();
		a.findViewById(id).performClick();
		Comm.settle();
	}

	/**
	 * Counts the children of the container's first child view, which is how many admins the strip
	 * shows.
	 */
	private static int admins(Activity a, int id) {
		return ((ViewGroup) ((ViewGroup) a.findViewById(id)).getChildAt(0)).getChildCount();
	}

	/** Ticks the grid cell of the fan with this user name. */
	private static void tick(Activity a, String userName) {
		GridView grid = (GridView) a.findViewById(R.id.fans_soft);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (((TextView) cell.findViewById(R.id.fans_giv_name)).getText().toString().equals(
					userName.equals("lisi") ? "李四" : userName.equals("wangwu") ? "王五" : "孙七")) {
				((CheckBox) cell.findViewById(R.id.check_box)).setChecked(true);
			}
		}
	}

	/**
	 * Calls the grid's long-click listener directly at position, picks item index item in the
	 * latest alert dialog, then settles so the reload finishes.
	 */
	private static void longPressAndChoose(Activity a, int position, int item) throws Exception {
		GridView grid = (GridView) a.findViewById(R.id.fans_soft);
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, position);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		Comm.settle();
	}

	@Test
	public void tiersMakeAdminAndDeleteAndBlock() throws Exception {
		Activity a = Robolectric.buildActivity(FansManagementActivity.class).setup().get();
		Comm.settle();
		assertEquals("1", text(a, R.id.diamond_num));
		assertEquals("1", text(a, R.id.gold_num));
		assertEquals("1", text(a, R.id.silver_num));
		assertEquals("1", text(a, R.id.ordinary_num));
		assertEquals(1, admins(a, R.id.list_soft));

		// Opening the gold tier fills the grid. Item 0 of the long-press dialog then adds its
		// first fan as an admin, raising the admin count from 1 to 2.
		click(a, R.id.gold_fans_lin);
		GridView grid = (GridView) a.findViewById(R.id.fans_soft);
		assertEquals("zhangsan", ((FansModel) grid.getAdapter().getItem(0)).getUserName());
		longPressAndChoose(a, 0, 0);
		assertEquals(2, admins(a, R.id.list_soft));

		// the reload shows the diamond tier again: a long-press there acts on its fan (lisi)
		longPressAndChoose(a, 0, 1);
		// Item 1 on the first fan of the reloaded diamond tier drops that tier to 0 and leaves
		// gold at 1.
		assertEquals("0", text(a, R.id.diamond_num));
		assertEquals("1", text(a, R.id.gold_num));
	}

	@Test
	public void removeFansAndMessageAllFans() throws Exception {
		// The group message is sent through the chat manager, so the merchant's chat account must
		// be signed in first.
		Comm.login("shop01");
		Activity a = Robolectric.buildActivity(FansManagementActivity.class).setup().get();
		Comm.settle();
		click(a, R.id.send_message);
		Intent group = shadowOf(a).getNextStartedActivity();
		assertEquals(ChatGroupActivity.class.getName(), group.getComponent().getClassName());
		Activity g = Robolectric.buildActivity(ChatGroupActivity.class, group).setup().get();
		((EditText) g.findViewById(R.id.chat_group_edt)).setText("会员日八折");
		click(g, R.id.chat_group_send_btn);
		// One send must leave the same text as the last message in each of the four fans'
		// conversations.
		for (String fan : new String[] {"lisi", "zhangsan", "wangwu", "sunqi"}) {
			assertEquals("会员日八折", ((TextMessageBody) EMChatManager.getInstance().getConversation(fan)
					.getLastMessage().getBody()).getMessage());
		}

		click(a, R.id.edit_out);
		Intent edit = shadowOf(a).getNextStartedActivity();
		assertEquals(FansEditActivity.class.getName(), edit.getComponent().getClassName());
		Activity e = Robolectric.buildActivity(FansEditActivity.class, edit).setup().get();
		click(e, R.id.silver_fans_lin);
		tick(e, "wangwu");
		// Confirming the removal finishes the edit screen. A newly built management screen then
		// reads the silver count from the server again and shows 0.
		click(e, R.id.fans_sure_tv);
		assertTrue(e.isFinishing());
		Activity again = Robolectric.buildActivity(FansManagementActivity.class).setup().get();
		Comm.settle();
		assertEquals("0", text(again, R.id.silver_num));
	}

	@Test
	public void addAndRemoveAdmins() throws Exception {
		Activity set = Robolectric.buildActivity(FansManagerSetActivity.class).setup().get();
		set.findViewById(R.id.fans_add_manager).performClick();
		Intent add = shadowOf(set).getNextStartedActivity();
		assertEquals(AddManagerActivity.class.getName(), add.getComponent().getClassName());
		set.findViewById(R.id.fans_delete_manager).performClick();
		Intent del = shadowOf(set).getNextStartedActivity();
		assertEquals(DeleteManagerActivity.class.getName(), del.getComponent().getClassName());

		Activity a = Robolectric.buildActivity(AddManagerActivity.class, add).setup().get();
		Comm.settle();
		// Confirming with nothing ticked must only raise the toast and leave the admins unchanged.
		click(a, R.id.fans_add_sure);
		assertEquals("未选中任何用户", ShadowToast.getTextOfLatestToast());
		click(a, R.id.common_fans_lin);
		tick(a, "sunqi");
		click(a, R.id.fans_add_sure);
		assertEquals(2, admins(a, R.id.list_soft_add));

		Activity d = Robolectric.buildActivity(DeleteManagerActivity.class, del).setup().get();
		Comm.settle();
		// The delete screen lists the two admins: the one already present plus the one added above
		// on the same server.
		assertEquals(2, ((GridView) d.findViewById(R.id.fans_soft)).getAdapter().getCount());
		tick(d, "lisi");
		// After the first admin is ticked and removed, only the fan added above must remain.
		click(d, R.id.fans_del_sure);
		GridView grid = (GridView) d.findViewById(R.id.fans_soft);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("sunqi", ((FansModel) grid.getAdapter().getItem(0)).getUserName());
	}
}
