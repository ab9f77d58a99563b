/*
 * Tests chat between accounts signed in one after another through LoginActivity, so the server
 * must keep state across logins. login() fills the account and a shared password, and waits until
 * the screen finishes and the chat user is chatName. For a shop account, chatName is its display
 * name, not the account. tab() hosts the chat-list fragment in a bare FragmentActivity. row()
 * finds a row by name and taps it. The caller then takes the started intent and passes it to
 * chat(), which builds ChatActivity and can send a text. Group messages, a message to a shop, and
 * a friend request are each sent by one account and checked from the others.
 */
package ca.ixraren.jiamenkou.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.ServerTest;
import ca.ixraren.jiamenkou.activity.commication.AddFriendsActivity;
import ca.ixraren.jiamenkou.activity.commication.ChatActivity;
import ca.ixraren.jiamenkou.activity.food.FoodDetailsActivity;
import ca.ixraren.jiamenkou.activity.loginandregister.LoginActivity;
import ca.ixraren.jiamenkou.fragments.commication.CommicationFragment;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Chat between accounts signed in one after the other through LoginActivity: groups, merchants, friend requests. */
public class ChatAccountsTest extends ServerTest {

	/** Logs in through LoginActivity and waits for its chat login under chatName. */
	private static void login(String account, final String chatName) throws Exception {
		final Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.et_account)).setText(account);
		((EditText) a.findViewById(R.id.et_password)).setText("123456");
		a.findViewById(R.id.btn_login).performClick();
		// Both conditions are needed: a finished login screen alone does not show that the chat
		// login behind it is done.
		waitFor(() -> a.isFinishing() && chatName.equals(EMChatManager.getInstance().getCurrentUser()));
	}

	/** The 沟通 tab, showing the recent chats. */
	private static FragmentActivity tab() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment at once, so its views exist before settle and the
		// lookups that follow.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CommicationFragment()).commitNow();
		Comm.settle();
		return host;
	}

	/** The row of the tab's list named name, which it taps, or null. */
	@SuppressWarnings("unchecked")
	private static Map<String, String> row(FragmentActivity host, String name) {
		ListView list = (ListView) host.findViewById(R.id.commication_message_lv);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Map<String, String> row = (Map<String, String>) list.getAdapter().getItem(i);
			// The row is tapped as a side effect, so callers can read the started intent from the
			// host. A null return means no row has that name, which tests use to assert absence.
			if (name.equals(row.get("name"))) {
				list.performItemClick(null, i, i);
				return row;
			}
		}
		return null;
	}

	private static ChatActivity chat(Intent intent, String text) throws Exception {
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		if (text != null) {
			unguard();
			((EditText) chat.findViewById(R.id.chat_content_edt)).setText(text);
			chat.findViewById(R.id.send_iv).performClick();
		}
		return chat;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> lastRow(Activity chat) {
		ListView lv = ((PullToRefreshListView) chat.findViewById(R.id.listview)).getRefreshableView();
		// The wrapped adapter counts footers too, so the last message is at count − 1 − footers.
		// For example, five items with one footer gives index 3.
		return (Map<String, String>) lv.getAdapter().getItem(lv.getAdapter().getCount() - 1 - lv.getFooterViewsCount());
	}

	@Test
	public void aGroupMessageReachesTheShopsFansAndTheShop_notOthers() throws Exception {
		login("zhangsan", "zhangsan");
		FragmentActivity host = tab();
		host.findViewById(R.id.commication_shop_tv).performClick();
		Comm.settle();
		ListView shops = ((PullToRefreshListView) host.findViewById(R.id.listview)).getRefreshableView();
		// The loop starts at position 1, so position 0 is never matched. It does not stop at a
		// match, but only the first start is read below.
		for (int i = 1; i < shops.getAdapter().getCount(); i++) {
			if (((TextView) shops.getAdapter().getView(i, null, shops).findViewById(R.id.shop_name_tv)).getText().toString().equals("老码头火锅")) {
				shops.performItemClick(null, i, i);
			}
		}
		chat(shadowOf(host).getNextStartedActivity(), "今晚有位吗");
		// The test waits until the sent message reaches SUCCESS in conversation 100004, so the
		// server has it before the next account signs in.
		waitFor(() -> EMChatManager.getInstance().getConversation("100004").getLastMessage().status == EMMessage.Status.SUCCESS);
		assertEquals("true", row(tab(), "100004").get("group"));

		// Each pair is an account and the chat user expected after its login. The shop signs in
		// under its display name.
		for (String[] member : new String[][] { { "lisi", "lisi" }, { "shop01", "老码头火锅" } }) {
			login(member[0], member[1]);
			host = tab();
			Map<String, String> group = row(host, "100004");
			assertEquals("老码头火锅", group.get("nick_name"));
			assertEquals("今晚有位吗", group.get("new_message"));
			Intent reopened = shadowOf(host).getNextStartedActivity();
			// Reopening the group row from the list must start a chat of type 2.
			assertEquals(2, reopened.getIntExtra("chatType", 0));
			Activity chat = chat(reopened, null);
			assertEquals("老码头火锅", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
			assertEquals("0", lastRow(chat).get("type"));
			assertEquals("今晚有位吗", lastRow(chat).get("content"));
		}
		// An account that does not follow the shop must get no row for its group.
		login("zhaoliu", "zhaoliu"); // no longer follows the shop
		assertNull(row(tab(), "100004"));
	}

	@Test
	public void contactingAShopReachesItsMerchant() throws Exception {
		login("zhangsan", "zhangsan");
		Bundle b = new Bundle();
		// TypeName is put as an int here. The shop's name comes from merchant 4 on the server,
		// which the wait checks for.
		b.putInt("TypeName", 1);
		b.putString("MerchantName", "");
		b.putString("merchant_id", "4");
		Activity shop = Robolectric.buildActivity(FoodDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FoodDetailsActivity.class).putExtras(b)).setup().get();
		waitFor(() -> ((TextView) shop.findViewById(R.id.tv_shop_name)).getText().length() > 0);
		shop.findViewById(R.id.contact_shop_tv).performClick();
		chat(shadowOf(shop).getNextStartedActivity(), "订两位");

		login("shop01", "老码头火锅");
		// The shop's list shows the message under the sender's chat name.
		assertEquals("订两位", row(tab(), "zhangsan").get("new_message"));
	}

	private static List<String> friends() throws Exception {
		return Comm.names(Comm.people(6, "好友"));
	}

	@Test
	public void aFriendRequestIsListedForTheOtherUserAndAccepted() throws Exception {
		login("lisi", "lisi");
		Activity add = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
		((EditText) add.findViewById(R.id.search_edt)).setText("zhaoliu");
		add.findViewById(R.id.tv_search).performClick();
		add.findViewById(R.id.tv_add_friends).performClick();
		// The toast only confirms that the request was sent. The two accounts are not friends
		// until it is accepted.
		waitFor(() -> "发送请求成功,等待对方验证".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(friends().contains("zhaoliu"));

		login("zhaoliu", "zhaoliu");
		FragmentActivity host = tab();
		host.findViewById(R.id.commication_message_tv).performClick();
		// The message tab opens a popup window, and its add-friends item shows the pending
		// requests.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.add_friends).performClick();
		// Tapping the request row through row() accepts it. After settle the toast confirms it and
		// the row is gone.
		assertEquals("请求添加你为好友", row(host, "lisi").get("new_message"));
		Comm.settle();
		assertEquals("已添加lisi为好友", ShadowToast.getTextOfLatestToast());
		assertNull(row(host, "lisi"));
		assertTrue(friends().contains("lisi"));

		login("lisi", "lisi");
		// Signing back in as the sender checks that the friendship shows from both sides.
		assertTrue(friends().contains("zhaoliu"));
	}
}
