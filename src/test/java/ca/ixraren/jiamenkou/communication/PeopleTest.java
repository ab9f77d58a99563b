/*
 * Drives the people screens of user zhangsan under Robolectric against a StubServer that is
 * started on its default port before each test and stopped after it. Before each test, signIn
 * writes the user type, id and name into shared preferences and then calls Comm.login. The people
 * helper opens a list through Comm and reads its names. For type 6 it also checks the letter
 * sections and that the first row opens user 2's profile. The other tests build the profile,
 * own-profile and shop-circle activities directly with intent extras, then check the views and the
 * intents their taps start.
 */
package ca.ixraren.jiamenkou.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import ca.ixraren.jiamenkou.ChangePeopleDataActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.commication.ChatActivity;
import ca.ixraren.jiamenkou.activity.commication.PeopleDataActivity;
import ca.ixraren.jiamenkou.activity.commication.PeopleDataSettingActivity;
import ca.ixraren.jiamenkou.activity.commication.ShopExchangeActivity;
import ca.ixraren.jiamenkou.activity.freshnews.MyShopFreshNewsActivity;
import ca.ixraren.jiamenkou.stubserver.StubServer;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.easemob.chat.EMContactManager;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** zhangsan's friends, fans and followed users, another user's profile, his own, a shop's circle. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {
	/**
	 * Started in signIn and stopped in stopServer, so each test runs against a new server
	 * instance.
	 */
	private StubServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Before
	public void signIn() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		Context c = RuntimeEnvironment.getApplication();
		// Type "U" in jiamenkou_prefs, plus Id "1" and UserName "zhangsan" in userFile, sign in as
		// the same account that Comm.login receives. The names and ids expected below come from
		// this account's data on the server.
		SharedPreferencesUtility.setStringValue(c, "jiamenkou_prefs", "Type", "U");
		SharedPreferencesUtility.setStringValue(c, "userFile", "Id", "1");
		SharedPreferencesUtility.setStringValue(c, "userFile", "UserName", "zhangsan");
		Comm.login("zhangsan");
	}

	/**
	 * Opens the people list of the given type under the given label and returns its shown names in
	 * order. Only for type 6 does it also check that the adapter's sections are exactly "L" and
	 * "W", and that a click on row 0 starts PeopleDataActivity with userid "2". The other types
	 * return their names with no further check.
	 */
	private static List<String> people(int type, String label) throws Exception {
		ListView list = Comm.people(type, label);
		List<String> names = Comm.names(list);
		if (type == 6) {
			// The two sections match the initials of lisi and wangwu, the two names that the
			// type-6 list returns.
			assertEquals(Arrays.asList("L", "W"), Arrays.asList(((SectionIndexer) list.getAdapter()).getSections()));
			// A null view with position 0 and id 0 is enough, because performItemClick hands these
			// values on to the list's item click listener.
			list.performItemClick(null, 0, 0);
			Intent profile = shadowOf((Activity) list.getContext()).getNextStartedActivity();
			assertEquals(PeopleDataActivity.class.getName(), profile.getComponent().getClassName());
			assertEquals("2", profile.getStringExtra("userid"));
		}
		return names;
	}

	@Test
	public void friendsFansAndFollowedListsWithTheirLetters() throws Exception {
		// The three lists return two, three and two names respectively, each in the order shown.
		// lisi is in all three lists, and zhaoliu is among both the fans and the followed.
		assertEquals(Arrays.asList("lisi", "wangwu"), people(6, "好友"));
		assertEquals(Arrays.asList("lisi", "wangwu", "zhaoliu"), people(5, "粉丝"));
		assertEquals(Arrays.asList("lisi", "zhaoliu"), people(4, "关注"));
	}

	/**
	 * Builds PeopleDataActivity with the username and userid extras, runs setup, and calls
	 * Comm.settle before returning, so the caller's checks come after that wait.
	 */
	private static Activity profile(String userName, String id) throws Exception {
		Activity a = Robolectric.buildActivity(PeopleDataActivity.class, new Intent()
				.putExtra("username", userName).putExtra("userid", id)).setup().get();
		Comm.settle();
		return a;
	}

	/**
	 * Presses ok_btn in the latest dialog, the confirm step after each menu choice below, then
	 * calls Comm.settle before the next check.
	 */
	private static void ok() throws Exception {
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		Comm.settle();
	}

	@Test
	public void anotherUsersProfile_unfollowFollowChatAndBlacklist() throws Exception {
		// zhaoliu (id 4) is in the followed list, so notice_tv starts hidden. The menu's
		// cancel_notice_tv plus ok unfollows and shows notice_tv. Tapping notice_tv plus ok
		// follows again and hides it.
		Activity a = profile("zhaoliu", "4");
		assertEquals("赵六", ((TextView) a.findViewById(R.id.nick_name_content_tv)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.notice_tv).getVisibility());
		a.findViewById(R.id.iv_login).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_notice_tv).performClick();
		ok();
		assertEquals(View.VISIBLE, a.findViewById(R.id.notice_tv).getVisibility());
		a.findViewById(R.id.notice_tv).performClick();
		ok();
		assertEquals(View.GONE, a.findViewById(R.id.notice_tv).getVisibility());

		// Chat is checked for lisi before blacklisting, because after blacklisting the same tap
		// only shows the toast 此人已被拉黑.
		Activity b = profile("lisi", "2");
		b.findViewById(R.id.chat_chat_tv).performClick();
		Intent chat = shadowOf(b).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// ChatActivity receives the user name lisi as userId, not the numeric id 2.
		assertEquals("lisi", chat.getStringExtra("userId"));
		b.findViewById(R.id.iv_login).performClick();
		// inform_tv opens a second dialog, add_black_tv is chosen in it, and ok confirms. lisi
		// then appears in EMContactManager's blacklist.
		ShadowDialog.getLatestDialog().findViewById(R.id.inform_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.add_black_tv).performClick();
		ok();
		assertTrue(EMContactManager.getInstance().getBlackListUsernames().contains("lisi"));
		b.findViewById(R.id.chat_chat_tv).performClick();
		assertEquals("此人已被拉黑", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ownProfileShowsAndEditsTheNickname() throws Exception {
		// Built with no extras, the settings screen shows the signed-in user's own nickname and
		// birthday and hides bottom_btn_rl.
		Activity a = Robolectric.buildActivity(PeopleDataSettingActivity.class).setup().get();
		Comm.settle();
		assertEquals(View.GONE, a.findViewById(R.id.bottom_btn_rl).getVisibility());
		assertEquals("张三", ((TextView) a.findViewById(R.id.nick_name_content_tv)).getText().toString());
		assertEquals("1990-05-01", ((TextView) a.findViewById(R.id.birthday_content_tv)).getText().toString());
		a.findViewById(R.id.nick_name_rl).performClick();
		Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(ChangePeopleDataActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("nickname", edit.getStringExtra("PeopleDataSettingActivity"));
		// The result arrives with code 2 and a content extra, and the screen writes that text into
		// nick_name_content_tv without reloading.
		shadowOf(a).receiveResult(edit, 2, new Intent().putExtra("content", "小张"));
		assertEquals("小张", ((TextView) a.findViewById(R.id.nick_name_content_tv)).getText().toString());
	}

	@Test
	public void shopCircleShowsFansAndOpensChatsNewsAndAFansProfile() throws Exception {
		// Opens merchant 4's circle with the extras the screen reads: user name, group 100004,
		// nickname and industry 2.
		Activity a = Robolectric.buildActivity(ShopExchangeActivity.class, new Intent().putExtra("merchantId", "4")
				.putExtra("merchantUserName", "老码头火锅").putExtra("groupId", "100004")
				.putExtra("nickName", "老码头火锅").putExtra("industry", "2")).setup().get();
		Comm.settle();
		GridView fans = (GridView) a.findViewById(R.id.gv_header_image);
		// The header grid's adapter holds four fan entries for this merchant.
		assertEquals(4, fans.getAdapter().getCount());
		a.findViewById(R.id.group_tv).performClick();
		Intent group = shadowOf(a).getNextStartedActivity();
		// The group chat carries chatType 2 and merchantName. contact_shop_tv instead starts a
		// chat whose userId is the merchant's user name.
		assertEquals(2, group.getIntExtra("chatType", 0));
		assertEquals("老码头火锅", group.getStringExtra("merchantName"));
		a.findViewById(R.id.contact_shop_tv).performClick();
		assertEquals("老码头火锅", shadowOf(a).getNextStartedActivity().getStringExtra("userId"));
		a.findViewById(R.id.freshnew_tv).performClick();
		Intent news = shadowOf(a).getNextStartedActivity();
		assertEquals(MyShopFreshNewsActivity.class.getName(), news.getComponent().getClassName());
		// The profile start appears only after Comm.settle. The test checks just that the intent
		// targets PeopleDataActivity and that its username is not empty.
		fans.performItemClick(null, 0, 0);
		Comm.settle();
		Intent fan = shadowOf(a).getNextStartedActivity();
		assertEquals(PeopleDataActivity.class.getName(), fan.getComponent().getClassName());
		assertTrue(fan.getStringExtra("username").length() > 0);
	}
}
