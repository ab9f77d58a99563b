/*
 * Checks what the application sets up at start: chat login state and contacts, the stored location
 * fix and the push registration id, plus the drawable ids the code names as numbers. It runs on
 * Robolectric's default application without the accounts or browse base classes. Location is fed
 * through LocationClient's static setter and cleared after every test, so one test's fix cannot
 * reach another.
 */
package ca.ixraren.jiamenkou.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ca.ixraren.jiamenkou.app.db.UserDao;
import ca.ixraren.jiamenkou.app.domain.User;
import ca.ixraren.jiamenkou.receiver.MyReceiver;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application's start: chat login state and contacts, the location fix, the push id. */
@RunWith(RobolectricTestRunner.class)
public class DemoApplicationTest {

	@After
	public void clearLocation() {
		LocationClient.clearLocation();
	}

	@Test
	public void chatLoginStateAndContactsFollowLoginAndLogout() {
		// The helper is a singleton, so what the app sets below shows through it.
		DemoApplication app = (DemoApplication) RuntimeEnvironment.getApplication();
		DemoHXSDKHelper helper = DemoHXSDKHelper.getInstance();
		assertFalse(helper.isLogined());
		assertNull(helper.getContactList());

		// Setting a user name and password is enough for the helper to report a login; the
		// password string is used as given.
		app.setUserName("lisi");
		app.setPassword("49e6a85884a37d91");
		User friend = new User("wangwu");
		friend.setNick("王五");
		// Contacts saved through the DAO must come back through the application's contact map,
		// keyed by user name.
		new UserDao(app).saveContactList(Arrays.asList(friend));
		assertTrue(helper.isLogined());
		assertEquals("王五", app.getContactList().get("wangwu").getNick());

		// Logout clears the login state, but the stored user name stays.
		app.logout(null);
		assertFalse(helper.isLogined());
		assertEquals("lisi", app.getUserName());
	}

	@Test
	public void aLocationFixIsStoredInThePrefs() {
		DemoApplication app = (DemoApplication) RuntimeEnvironment.getApplication();
		// Running the main looper's queued startup work first shows that no latitude is stored
		// before a fix exists.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", SharedPreferencesUtility.getStringValue(app, "jiamenkou_prefs", "latitude"));

		// The fix is set before onCreate runs again, so the start-up code that asks for location
		// receives it once the looper runs.
		LocationClient.setLocation(39.12, 117.2, 30f, null);
		app.onCreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("39.12", SharedPreferencesUtility.getStringValue(app, "jiamenkou_prefs", "latitude"));
		assertEquals("117.2", SharedPreferencesUtility.getStringValue(app, "jiamenkou_prefs", "longitude"));
	}

	@Test
	public void theRawDrawableIdsTheCodeNamesAreDrawables() {
		android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
		// Each of these literal ids must resolve to a drawable resource, and one must be the
		// default head portrait.
		for (int id : new int[] { 2130837592, 2130837593, 2130837621, 2130837650, 2130837734, 2130837913, 2130838146 }) {
			assertEquals("drawable", res.getResourceTypeName(id));
		}
		assertEquals("default_head_portrait", res.getResourceEntryName(2130837913));
	}

	@Test
	public void thePushRegistrationIdReachesMyReceiver() {
		// Startup work on the main looper registers with the push service. The id it gets must be
		// non-empty and handed to MyReceiver's static field.
		shadowOf(Looper.getMainLooper()).idle();
		String id = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
		assertFalse(id.isEmpty());
		assertEquals(id, MyReceiver.reID);
	}
}
