package ca.ixraren.jiamenkou.foodorders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ca.ixraren.jiamenkou.ServerTest;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The server stand-in on 127.0.0.1, a signed-in user or merchant, and waiting for the screens' background tasks. */
@Config(qualifiers = "w360dp-h1600dp")
abstract class FoodOrdersTestBase extends ServerTest {
	static final String USER_ID = "1", MERCHANT_ID = "4";
	final Context ctx = RuntimeEnvironment.getApplication();
	final JsonAccessor ja = new JsonAccessor();

	/** Signs in as the seed's user zhangsan ("U") or the merchant account of 老码头火锅 ("M"), as the login screen stores it. */
	void signIn(String type) {
		SharedPreferencesUtility.setStringValue(ctx, "jiamenkou_prefs", "isLogin", "true");
		SharedPreferencesUtility.setStringValue(ctx, "jiamenkou_prefs", "Type", type);
		SharedPreferencesUtility.setStringValue(ctx, "userFile", "Id", USER_ID);
		SharedPreferencesUtility.setStringValue(ctx, "userFile", "CELL_PHONE", "13800000001");
		SharedPreferencesUtility.setStringValue(ctx, "merchatFile", "Id", MERCHANT_ID);
		// where the location service puts the user: the seed's centre
		SharedPreferencesUtility.setStringValue(ctx, "jiamenkou_prefs", "latitude", "39.10055");
		SharedPreferencesUtility.setStringValue(ctx, "jiamenkou_prefs", "longitude", "117.230941");
	}

	/** Taps a control that ignores a tap within a second of the last guarded one (isFastClick, shared by all screens). */
	static void tapGuarded(View v) {
		unguard();
		v.performClick();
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
