/*
 * Runs the app end to end in a 360x640 dp window with native graphics and a paused main looper, so
 * nothing on the main thread runs until settle lets looper time pass. tour starts StubServer,
 * opens WelcomeActivity, follows the guide gallery to MainActivity from the intent it starts, then
 * shows each of the four tabs. show draws each screen into a PNG under target/screens and prints
 * its visible texts.
 */
package ca.ixraren.jiamenkou.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TabHost;
import android.widget.TextView;

import ca.ixraren.jiamenkou.MainActivity;
import ca.ixraren.jiamenkou.WelcomeActivity;
import ca.ixraren.jiamenkou.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * The README's start command: the app under Robolectric, its host here. It starts the server
 * stand-in, launches the launcher activity with the real DemoApplication, follows the first-run
 * guide to MainActivity, opens each tab, and saves a PNG of each screen under target/screens with
 * its texts printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = { RealTabHost.class, RealTabHost.RealTabSpec.class })
public class StartTour {

	@Test
	public void tour() throws Exception {
		// Stopped in the finally block, so a failing step still frees the port.
		StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
		try {
			Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			settle();
			show("1-welcome", welcome);
			Gallery gallery = (Gallery) welcome.findViewById(ca.ixraren.jiamenkou.R.id.gallery);
			// Selecting and tapping gallery position 3 is what makes the welcome screen start
			// MainActivity, captured below.
			gallery.setSelection(3);
			settle();
			gallery.performItemClick(gallery.getSelectedView(), 3, 3);
			Intent next = shadowOf(welcome).getNextStartedActivity();
			MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
			TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
			String[] names = { "2-home", "3-fresh-news", "4-communication", "5-my" };
			// Tab index i matches names[i], so the tab order fixes which screen gets which file
			// name.
			for (int i = 0; i < names.length; i++) {
				tabs.setCurrentTab(i);
				settle();
				show(names[i], main);
			}
		} finally {
			server.stop();
		}
	}

	/** Lets the background loads answer and five seconds of the main looper pass (the banner turns every four). */
	private static void settle() throws InterruptedException {
		// Each round sleeps 50 ms of real time for background loads and advances the looper 100
		// ms, so 50 rounds give 2.5 s of wall time and 5 s of looper time.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
	}

	private static void show(String name, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Bitmap.createBitmap rejects a zero width or height, so an unlaid-out view still yields a
		// 1x1 image.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + texts);
	}

	private static void collect(View view, List<String> texts) {
		// A view that is invisible or gone is skipped along with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
