package ca.ixraren.jiamenkou.communication;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.app.domain.User;
import ca.ixraren.jiamenkou.fragments.commication.CommicationFragment;
import ca.ixraren.jiamenkou.fragments.commication.FansFragment;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import ca.ixraren.jiamenkou.tools.String2MD5;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the communication tests: sign in to the chat stand-in, let the looper run. */
final class Comm {

	/**
	 * Signs this device's chat account in (made at its first login), with an empty blacklist. The
	 * password is the one the app's login gives the chat (md5-16 of the seeded 123456), so a later
	 * login through LoginActivity in the same run is not refused.
	 */
	static void login(String user) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		EMChatManager.getInstance().login(user, String2MD5.getMD5("123456").substring(8, 24), new EMCallBack() {
			public void onSuccess() { done.countDown(); }
			public void onError(int code, String message) {}
			public void onProgress(int progress, String status) {}
		});
		if (!done.await(5, TimeUnit.SECONDS)) throw new AssertionError("chat login failed");
		// the stand-in keeps its accounts for the whole run: start with nobody blocked
		EMContactManager.getInstance().saveBlackList(new ArrayList<String>());
	}

	/** Runs the main looper until the AsyncTasks' pool is idle and worker threads have posted back. */
	static void settle() throws Exception {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int quiet = 0, i = 0; quiet < 5 && i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
			quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** FansFragment with 4 followed users, 5 fans or 6 friends, as the 沟通 tab's menu sets them; its list. */
	static ListView people(int type, String label) throws Exception {
		CommicationFragment.FRAGMENT_TYPE = type;
		SharedPreferencesUtility.setStringValue(RuntimeEnvironment.getApplication(), "jiamenkou_prefs", "CommicationFans", label);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FansFragment()).commitNow();
		settle();
		return (ListView) host.findViewById(R.id.listview);
	}

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((User) list.getAdapter().getItem(i)).getUsername());
		return names;
	}
}
