package ca.ixraren.jiamenkou.foodorders;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.stubserver.StubServer;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

/** The server stand-in on 127.0.0.1, a signed-in user or merchant, and waiting for the screens' background tasks. */
abstract class FoodOrdersTestBase {
	static final String USER_ID = "1", MERCHANT_ID = "4";
	static StubServer server;
	final Context ctx = RuntimeEnvironment.getApplication();
	final JsonAccessor ja = new JsonAccessor();

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Signs in as the seed's user zhangsan ("U") or the merchant account of 老码头火锅 ("M"), as the login screen stores it. */
	void signIn(String type) {
		SharedPreferencesUtility.setStringValue(ctx, "jiamenkou_prefs", "isLogin", "true");
		SharedPreferencesUtility.setStringValue(ctx, "jiamenkou_prefs", "Type", type);
		SharedPreferencesUtility.setStringValue(ctx, "userFile", "Id", USER_ID);
		SharedPreferencesUtility.setStringValue(ctx, "userFile", "CELL_PHONE", "13800000001");
		SharedPreferencesUtility.setStringValue(ctx, "merchatFile", "Id", MERCHANT_ID);
	}

	/** Runs the main looper until cond holds: the screens' tasks run on the AsyncTask pool and post back. */
	static void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The texts of the shown TextViews under v, joined by "|". */
	static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return "";
		if (v instanceof TextView)
			return ((TextView) v).getText() + "|";
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}
}
