package ca.ixraren.jiamenkou.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import ca.ixraren.jiamenkou.ServerTest;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.tools.String2MD5;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account screens' tests: the server stand-in on 127.0.0.1, accounts signed in as the app's login saves them. */
public abstract class AccountsTestBase extends ServerTest {
	protected final Context ctx = RuntimeEnvironment.getApplication();
	protected final JsonAccessor ja = new JsonAccessor();

	protected static String md5(String plain) throws Exception {
		return String2MD5.getMD5(plain).substring(8, 24);
	}

	/** Signs in through JsonAccessor.Login, which writes userFile or merchatFile and the Type. */
	protected void signIn(String account, String password) throws Exception {
		assertEquals("1", ja.Login(ctx, account, md5(password)).getResponceCode());
	}

	protected static <T extends Activity> T open(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	/** Opens the screen that the given one started, with the Intent it sent. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent it = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(cls, it).setup().get();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void waitForToast(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
