/*
 * Checks the local user tables under Robolectric. FansDAO and AttentionDAO each keep a list keyed
 * by user name, and UserDao keeps contacts the same way. The user helper derives each User's nick,
 * id and avatar from the name, so read-back values can be traced to what was saved.
 */
package ca.ixraren.jiamenkou.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import ca.ixraren.jiamenkou.app.db.UserDao;
import ca.ixraren.jiamenkou.app.domain.User;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserTablesTest {

	private static User user(String name, String avatar) {
		User user = new User(name);
		user.setNick("nick-" + name);
		user.setId("id-" + name);
		user.setAvatar(avatar);
		return user;
	}

	@Test
	public void fansAndFollowsAreSavedReadReplacedAndDeleted() {
		Context context = RuntimeEnvironment.getApplication();
		FansDAO fans = new FansDAO(context);
		// Saving lisi again with c.jpg replaces the earlier a.jpg entry rather than adding one.
		// Two users remain, and wangwu is unchanged.
		fans.saveFansList(Arrays.asList(user("lisi", "a.jpg"), user("wangwu", "b.jpg")));
		fans.saveFansList(Arrays.asList(user("lisi", "c.jpg")));
		Map<String, User> saved = fans.getFansList();
		assertEquals(2, saved.size());
		assertEquals("c.jpg", saved.get("lisi").getAvatar());
		assertEquals("id-wangwu", saved.get("wangwu").getId());
		assertEquals("c.jpg", fans.selectPhotoByName("lisi"));
		// An unknown name returns the string "-1". Fans entries are not visible through
		// AttentionDAO, which also answers "-1" for lisi.
		assertEquals("-1", fans.selectPhotoByName("nobody"));

		AttentionDAO attention = new AttentionDAO(context);
		attention.saveAttentionList(Arrays.asList(user("zhaoliu", "d.jpg")));
		assertEquals("-1", attention.selectPhotoByName("lisi"));
		// deleteAll empties only the fans list; the single followed entry remains.
		fans.deleteAll();
		assertTrue(fans.getFansList().isEmpty());
		assertEquals(1, attention.getAttentionList().size());
	}

	@Test
	public void contactsAreKeptByUserName() {
		UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
		dao.saveContactList(Arrays.asList(user("lisi", "a.jpg")));
		assertEquals("nick-lisi", dao.getContactList().get("lisi").getNick());
	}
}
