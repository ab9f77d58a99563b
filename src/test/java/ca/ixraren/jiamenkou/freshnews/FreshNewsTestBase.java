package ca.ixraren.jiamenkou.freshnews;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import ca.ixraren.jiamenkou.ServerTest;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.RuntimeEnvironment;

/** The fresh-news screens' tests: the server stand-in on 127.0.0.1, a signed-in account, waiting for the screens' tasks. */
public abstract class FreshNewsTestBase extends ServerTest {
	protected final Context ctx = RuntimeEnvironment.getApplication();
	protected final JsonAccessor ja = new JsonAccessor();

	/** Signs in as the login saves it: Type "U" with userFile Id, or "M" with merchatFile Id. */
	protected void signIn(String type, String id) {
		SharedPreferencesUtility.setStringValue(ctx, "jiamenkou_prefs", "Type", type);
		SharedPreferencesUtility.setStringValue(ctx, type.equals("U") ? "userFile" : "merchatFile", "Id", id);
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
