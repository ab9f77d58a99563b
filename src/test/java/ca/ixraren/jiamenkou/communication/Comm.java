package ca.ixraren.jiamenkou.communication;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import ca.ixraren.jiamenkou.tools.String2MD5;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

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

}
