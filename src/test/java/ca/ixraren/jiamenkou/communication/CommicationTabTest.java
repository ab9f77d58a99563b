/*
 * Tests the communication tab's fragment hosted alone in a bare FragmentActivity. @Before writes
 * the user type and id into shared preferences, signs the chat account in and sets the
 * application's user name. Only after that does a test call show, which adds CommicationFragment
 * and settles the looper. Every tap or popup choice is followed by Comm.settle, so asynchronous
 * loads have reached the views before the asserts read the sub-fragment, the static FRAGMENT_TYPE,
 * the stored label or the message list's rows.
 */
package ca.ixraren.jiamenkou.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.ServerTest;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.commication.ChatActivity;
import ca.ixraren.jiamenkou.activity.commication.ShopPushMessageActivity;
import ca.ixraren.jiamenkou.app.DemoApplication;
import ca.ixraren.jiamenkou.fragments.commication.CommicationFragment;
import ca.ixraren.jiamenkou.fragments.commication.FansFragment;
import ca.ixraren.jiamenkou.fragments.commication.ShopFragment;
import ca.ixraren.jiamenkou.models.MerchantPushMessagesModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The communication tab: its sub-sections, the recent chats and the merchants' pushes. */
public class CommicationTabTest extends ServerTest {
	private FragmentActivity host;

	@Before
	public void openTheTab() throws Exception {
		SharedPreferencesUtility.setStringValue(RuntimeEnvironment.getApplication(), "jiamenkou_prefs", "Type", "U");
		SharedPreferencesUtility.setStringValue(RuntimeEnvironment.getApplication(), "userFile", "Id", "1");
		Comm.login("zhangsan");
		DemoApplication.getInstance().setUserName("zhangsan");
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	/**
	 * commitNow attaches the fragment synchronously, and settle then waits for the loads its views
	 * start.
	 */
	private void show() throws Exception {
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CommicationFragment()).commitNow();
		Comm.settle();
	}

	private void tap(int id) throws Exception {
		host.findViewById(id).performClick();
		Comm.settle();
	}

	/**
	 * Clicks an item in the most recently shown popup window. That popup must already be open, for
	 * example from a second tap on a tab.
	 */
	private void popup(int id) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
		Comm.settle();
	}

	/**
	 * The tab swaps its sections inside R.id.commication_content, so the current section is a
	 * child fragment of the tab fragment, not of the host.
	 */
	private Object child() {
		return host.getSupportFragmentManager().findFragmentById(android.R.id.content)
				.getChildFragmentManager().findFragmentById(R.id.commication_content);
	}

	/**
	 * Messages are created as outgoing but given any sender and receiver. This lets a test seed
	 * both sides of a conversation before the tab loads its recent chats.
	 */
	private static void message(String from, String to, String text) {
		EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
		m.addBody(new TextMessageBody(text));
		m.setFrom(from);
		m.setReceipt(to);
		EMChatManager.getInstance().sendMessage(m, null);
	}

	@SuppressWarnings("unchecked")
	private Map<String, String> row(int i) {
		// Unlike the chat list, this ListView has no header offset, so i is the adapter position
		// itself.
		return (Map<String, String>) ((ListView) host.findViewById(R.id.commication_message_lv)).getAdapter().getItem(i);
	}

	@Test
	public void theTabSwitchesBetweenItsParts() throws Exception {
		show();
		// The first tap shows the followed-users list (type 4). A second tap opens the popup, and
		// choosing R.id.fans switches to type 5, stores the label in preferences and shows it on
		// the tab.
		tap(R.id.commication_fans_tv);
		assertTrue(child() instanceof FansFragment);
		assertEquals(4, CommicationFragment.FRAGMENT_TYPE);
		tap(R.id.commication_fans_tv);
		popup(R.id.fans);
		assertEquals(5, CommicationFragment.FRAGMENT_TYPE);
		assertEquals("粉丝", SharedPreferencesUtility.getStringValue(host, "jiamenkou_prefs", "CommicationFans"));
		assertEquals("粉丝", ((TextView) host.findViewById(R.id.commication_fans_tv)).getText().toString());
		tap(R.id.commication_shop_tv);
		assertTrue(child() instanceof ShopFragment);
		tap(R.id.commication_message_tv);
		assertEquals(View.VISIBLE, host.findViewById(R.id.commication_message_lv).getVisibility());
	}

	@Test
	public void recentChatsShowUnreadPinAndDelete() throws Exception {
		// Signing in again replaces the account from @Before, so only the conversations seeded
		// here belong to the current user.
		Comm.login("tab_me");
		message("tab_me", "tab_b", "明天见");
		// The short sleep makes the incoming message strictly later. The newest conversation is
		// then row 0, with one unread message, and the outgoing one is row 1.
		Thread.sleep(5);
		message("tab_a", "tab_me", "在吗");
		show();
		assertEquals("tab_a", row(0).get("name"));
		assertEquals("1", row(0).get("message_num"));
		assertEquals("明天见", row(1).get("new_message"));

		ListView list = (ListView) host.findViewById(R.id.commication_message_lv);
		// The long-click listener is called directly with position 1. Choosing cancel_top_tv then
		// leaves that conversation in row 0 with "top" set to "true".
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_top_tv).performClick();
		assertEquals("tab_b", row(0).get("name"));
		assertEquals("true", row(0).get("top"));

		// Row 0 is now the pinned conversation, so deleting it leaves only the other peer. A click
		// on the single remaining row must open ChatActivity for that peer.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_tv).performClick();
		assertEquals(1, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		Intent chat = shadowOf(host).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("tab_a", chat.getStringExtra("userId"));
	}

	@Test
	public void pushMessagesOfAllMerchants() throws Exception {
		show();
		// On the message section, the popup's R.id.fans item switches the list to merchants' push
		// messages, and three merchants are expected.
		tap(R.id.commication_message_tv);
		popup(R.id.fans);
		ListView list = (ListView) host.findViewById(R.id.commication_message_lv);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("本周三会员日，全场八折，欢迎光临！", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.new_message_tv)).getText().toString());
		list.performItemClick(null, 0, 0);
		Intent push = shadowOf(host).getNextStartedActivity();
		assertEquals(ShopPushMessageActivity.class.getName(), push.getComponent().getClassName());
		// The pushed model must be the same row's item, matched by merchant id.
		assertEquals(((MerchantPushMessagesModel) list.getAdapter().getItem(0)).getMerchantId(),
				((MerchantPushMessagesModel) push.getSerializableExtra("MerchantPushMessagesModel")).getMerchantId());
	}
}
