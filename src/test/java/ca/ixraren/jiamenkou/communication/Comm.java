package ca.ixraren.jiamenkou.communication;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ca.ixraren.jiamenkou.tools.isFastClick;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Shared steps of the communication tests: sign in to the chat stand-in, let the looper run. */
final class Comm {

	/** Signs this device's chat account in (made at its first login). */
	static void login(String user) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		EMChatManager.getInstance().login(user, "pw", new EMCallBack() {
			public void onSuccess() { done.countDown(); }
			public void onError(int code, String message) {}
			public void onProgress(int progress, String status) {}
		});
		if (!done.await(5, TimeUnit.SECONDS)) throw new AssertionError("chat login failed");
	}

	/** Runs the main looper until background work (AsyncTasks, worker threads) has posted back. */
	static void settle() throws Exception {
		for (int i = 0; i < 30; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The fast-double-click guard would swallow a second tap within a second. */
	static void allowClick() throws Exception {
		Field f = isFastClick.class.getDeclaredField("lastClickTime");
		f.setAccessible(true);
		f.setLong(null, 0);
	}
}
