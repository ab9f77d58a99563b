/*
 * Gives the browse tests a common setup and a small toolkit. Before every test the user's stored
 * location is set to fixed coordinates. Helpers start screens with extras, follow the intent a
 * screen started, click views or list items and then run the main looper, and reach private fields
 * by reflection. Helpers that read started intents consume them, so each test sees each intent
 * once, in order.
 */
package ca.ixraren.jiamenkou.browse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import ca.ixraren.jiamenkou.ServerTest;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the server stand-in, puts the user at the seed's centre, and drives the screens. */
public abstract class BrowseTestBase extends ServerTest {
	/**
	 * These are strings because the app keeps coordinates as preference strings; changing them
	 * moves every distance the browse tests rely on.
	 */
	static final String LON = "117.230941", LAT = "39.10055";
	final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void atCentre() {
		// Runs before each test, so a test that moves the user must do so after this.
		pref("jiamenkou_prefs", "latitude", LAT);
		pref("jiamenkou_prefs", "longitude", LON);
	}

	void pref(String file, String key, String value) {
		SharedPreferencesUtility.setStringValue(app, file, key, value);
	}

	/** Logs zhangsan (user 1) in, as the login screen leaves the preferences. */
	void login() {
		pref("jiamenkou_prefs", "isLogin", "true");
		pref("userFile", "Id", "1");
		pref("userFile", "CELL_PHONE", "13800000001");
	}

	/**
	 * setup() takes the screen through create, start and resume, so it is showing and its start-up
	 * work has been triggered when this returns.
	 */
	static <A extends Activity> A start(Class<A> cls, Bundle extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		if (extras != null)
			intent.putExtras(extras);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Takes alternating keys and values: extras("a", "1", "b", "2") gives a=1 and b=2. An odd
	 * count throws on the last key, and every value is a string.
	 */
	static Bundle extras(String... kv) {
		Bundle b = new Bundle();
		for (int i = 0; i < kv.length; i += 2)
			b.putString(kv[i], kv[i + 1]);
		return b;
	}

	static Intent next(Activity a) {
		// Takes the intent off the queue, so a second call returns the next one, or null when none
		// is left.
		return shadowOf(a).getNextStartedActivity();
	}

	/** Starts the screen that a has asked for, as the system would. */
	static Activity follow(Activity a) {
		Intent i = next(a);
		// Uses the same extras but a fresh intent, so flags or data on the original are not
		// carried over.
		return start(((Class<? extends Activity>) classOf(i)), i.getExtras());
	}

	private static Class classOf(Intent i) {
		try {
			return Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// A started class that cannot be loaded fails the test.
			throw new AssertionError(e);
		}
	}

	static void click(Activity a, int id) {
		// Idling after the click runs work the click posted to the main thread before the test
		// checks anything.
		unguard();
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void clickItem(AdapterView<?> list, int position) {
		unguard();
		// The position also goes in as the row id.
		list.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A private field of o (or of a class o extends). */
	static Object get(Object o, String name) {
		// Walks from the object's class up through its superclasses. The first class declaring the
		// name wins, so a subclass field hides a parent field of the same name.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look further up
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		// No class in the chain declares the field.
		throw new AssertionError(name);
	}

	/** Pulls the list up to its end, as a finger would, to load the next page. */
	static void pullUp(PullToRefreshListView list) {
		((PullToRefreshBase.OnRefreshListener2<ListView>) get(list, "listener")).onPullUpToRefresh(list);
	}

	/**
	 * Looks only in c itself, not its superclasses, so c must be the class that declares the
	 * field.
	 */
	static void set(Class<?> c, Object o, String name, Object value) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static View lastChild(View group) {
		android.view.ViewGroup g = (android.view.ViewGroup) group;
		// Returns the child added last, such as a popup laid over a map. An empty group gives
		// index -1, for which getChildAt answers null.
		return g.getChildAt(g.getChildCount() - 1);
	}

	static String text(View root, int id) {
		return ((android.widget.TextView) root.findViewById(id)).getText().toString();
	}
}
