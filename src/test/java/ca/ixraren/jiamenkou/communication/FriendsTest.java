/*
 * Tests adding a friend by account name, the contacts and invite screens fed by a local address
 * book provider, and the followed shops' group chats. PhoneBook answers every query with the same
 * three rows, and it is registered under the contacts authority before ContactActivity is built,
 * so that screen reads these rows. The tests rely on ServerTest for the server side and on
 * Comm.settle after each action that loads data.
 */
package ca.ixraren.jiamenkou.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import ca.ixraren.jiamenkou.ServerTest;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.commication.AddFriendsActivity;
import ca.ixraren.jiamenkou.activity.commication.ChatActivity;
import ca.ixraren.jiamenkou.activity.commication.ContactActivity;
import ca.ixraren.jiamenkou.activity.commication.InviteActivity;
import ca.ixraren.jiamenkou.activity.commication.InviteContactActivity;
import ca.ixraren.jiamenkou.app.DemoApplication;
import ca.ixraren.jiamenkou.app.domain.User;
import ca.ixraren.jiamenkou.fragments.commication.ShopFragment;
import ca.ixraren.jiamenkou.models.ContactModel1;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Adding a friend, the phone's contacts and inviting them, the followed shops' group chats. */
public class FriendsTest extends ServerTest {

	/** The phone's address book: three people. */
	public static class PhoneBook extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] {Phone.DISPLAY_NAME, Phone.NUMBER});
			// A Chinese name, a Latin name and a name made of digits give three different index
			// sections: "Z", "B" and "#".
			c.addRow(new Object[] {"张三", "13800000001"});
			c.addRow(new Object[] {"Bob", "13900000002"});
			c.addRow(new Object[] {"123", "10086"});
			return c;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Search fills the result card, and the add button then sends the request or raises a refusal
	 * toast. settle waits for the server's answer.
	 */
	private static void search(Activity a, String account) throws Exception {
		((EditText) a.findViewById(R.id.search_edt)).setText(account);
		a.findViewById(R.id.tv_search).performClick();
		a.findViewById(R.id.tv_add_friends).performClick();
		Comm.settle();
	}

	@Test
	public void addAFriendFoundNotFoundOrSelf_contactsAndInvite() throws Exception {
		Comm.login("zhangsan");
		DemoApplication app = (DemoApplication) RuntimeEnvironment.getApplication();
		app.setUserName("zhangsan");
		// An empty contact map means the found account is not already a friend, so the request
		// toast is the outcome.
		app.setContactList(new HashMap<String, User>());
		Activity a = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
		search(a, "sunqi");
		assertEquals("sunqi", ((TextView) a.findViewById(R.id.tv_user_name)).getText().toString());
		assertEquals("发送请求成功,等待对方验证", ShadowToast.getTextOfLatestToast());
		search(a, "nobody");
		assertEquals("该用户不存在！", ShadowToast.getTextOfLatestToast());
		search(a, "zhangsan");
		assertEquals("不能添加自己", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.invite_rl).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
		a.findViewById(R.id.contact_rl).performClick();
		Intent contacts = shadowOf(a).getNextStartedActivity();
		assertEquals(ContactActivity.class.getName(), contacts.getComponent().getClassName());

		ProviderInfo info = new ProviderInfo();
		info.authority = "com.android.contacts";
		// Registering the provider under "com.android.contacts" routes ContactActivity's phone
		// queries to PhoneBook.
		Robolectric.buildContentProvider(PhoneBook.class).create(info);
		Activity c = Robolectric.buildActivity(ContactActivity.class, contacts).setup().get();
		Comm.settle();
		ListView list = (ListView) c.findViewById(R.id.listview);
		assertEquals(3, list.getAdapter().getCount());
		// The contacts are sorted by index letter with "#" first, giving "123", then Bob, then the
		// Chinese name under "Z".
		assertEquals("123", ((ContactModel1) list.getAdapter().getItem(0)).getName());
		assertEquals("张三", ((ContactModel1) list.getAdapter().getItem(2)).getName());
		assertEquals(Arrays.asList("#", "B", "Z"), Arrays.asList(((SectionIndexer) list.getAdapter()).getSections()));

		Activity inv = Robolectric.buildActivity(InviteActivity.class).setup().get();
		inv.findViewById(R.id.contact_rl).performClick();
		Activity pick = Robolectric.buildActivity(InviteContactActivity.class,
				shadowOf(inv).getNextStartedActivity()).setup().get();
		Comm.settle();
		ListView rows = ((PullToRefreshListView) pick.findViewById(R.id.listview)).getRefreshableView();
		// Selecting one contact must update the confirm button's count to 1.
		rows.performItemClick(null, 2, 2); // row 0 is the pull header, row 1 the letter B, row 2 Bob
		assertEquals("确定（1）", ((Button) pick.findViewById(R.id.confirm_btn)).getText().toString());
	}

	@Test
	public void aFollowedShopOpensItsGroupChat() throws Exception {
		// The followed shops are loaded for the user id stored here, which must be set before the
		// fragment is added.
		SharedPreferencesUtility.setStringValue(RuntimeEnvironment.getApplication(), "userFile", "Id", "1");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShopFragment()).commitNow();
		Comm.settle();
		ListView rows = ((PullToRefreshListView) host.findViewById(R.id.listview)).getRefreshableView();
		// Three shops are expected once the header rows are subtracted.
		assertEquals(3, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
		int shop = -1;
		// Starting at 1 skips the single header row. The loop keeps the position of the row
		// showing the wanted shop name, and that position is clicked below.
		for (int i = 1; i < rows.getAdapter().getCount(); i++) {
			if (((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.shop_name_tv)).getText().toString().equals("老码头火锅")) shop = i;
		}
		rows.performItemClick(null, shop, shop);
		Intent chat = shadowOf(host).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// A shop row must open ChatActivity in group mode (chatType 2) with the shop's group id,
		// its name and an industry extra.
		assertEquals(2, chat.getIntExtra("chatType", 0));
		assertEquals("100004", chat.getStringExtra("groupId"));
		assertEquals("老码头火锅", chat.getStringExtra("merchantName"));
		assertTrue(chat.hasExtra("industry"));
	}
}
