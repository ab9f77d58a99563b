package ca.ixraren.jiamenkou.freshnews;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.stubserver.StubServer;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fresh-news screens' tests: the server stand-in on 127.0.0.1, a signed-in account, waiting for the screens' tasks. */
@RunWith(RobolectricTestRunner.class)
public abstract class FreshNewsTestBase {
	private static StubServer server;
	protected final Context ctx = RuntimeEnvironment.getApplication();
	protected final JsonAccessor ja = new JsonAccessor();

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Signs in as the login saves it: Type "U" with userFile Id, or "M" with merchatFile Id. */
	protected void signIn(String type, String id) {
		SharedPreferencesUtility.setStringValue(ctx, "jiamenkou_prefs", "Type", type);
		SharedPreferencesUtility.setStringValue(ctx, type.equals("U") ? "userFile" : "merchatFile", "Id", id);
	}

	/** Runs the main looper until the condition holds: the screens' tasks run on worker threads. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** The list inside a screen's pull-to-refresh box. */
	protected static ListView feed(View root) {
		return ((PullToRefreshListView) root.findViewById(R.id.listview)).getRefreshableView();
	}

	/** The shown row of the post at position, under the list's header rows. */
	protected static View row(ListView list, int position) {
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}
}
