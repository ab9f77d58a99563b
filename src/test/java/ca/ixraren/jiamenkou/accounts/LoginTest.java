/*
 * Drives the login screen by typing into its two fields and pressing the login button. It then
 * checks what the app saved in shared preferences and that the chat client signed in. A user login
 * writes type U and userFile, and a merchant login writes type M and merchatFile. Badly formed
 * input is refused with a toast on the spot, while a wrong password goes to the server and leaves
 * the screen open.
 */
package ca.ixraren.jiamenkou.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import ca.ixraren.jiamenkou.MainActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.loginandregister.LoginActivity;
import ca.ixraren.jiamenkou.receiver.MyReceiver;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Logging in, opened as the "my" tab's login button opens it: no extras. */
public class LoginTest extends AccountsTestBase {

	private static void login(LoginActivity a, String account, String password) {
		type(a, R.id.et_account, account);
		type(a, R.id.et_password, password);
		a.findViewById(R.id.btn_login).performClick();
	}

	private String pref(String file, String key) {
		return SharedPreferencesUtility.getStringValue(ctx, file, key);
	}

	@Test
	public void aUserLogsInToTheAppTheChatAndThePush() throws Exception {
		// Waits until the push registration ID is set before logging in, so the later check can
		// compare it with what the server recorded for this account.
		waitFor(() -> MyReceiver.reID.length() > 0);
		final LoginActivity a = open(LoginActivity.class);
		login(a, "zhangsan", "123456");
		waitFor(() -> a.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("U", pref("jiamenkou_prefs", "Type"));
		assertEquals("zhangsan", pref("userFile", "UserName"));
		waitFor(() -> "zhangsan".equals(EMChatManager.getInstance().getCurrentUser()));
		waitFor(() -> MyReceiver.reID.equals(server.pushId("zhangsan")));
		assertEquals("true", pref("jiamenkou_prefs", "isLogin"));
	}

	@Test
	public void aMerchantLogsInToTheAppAndTheChat() throws Exception {
		final LoginActivity a = open(LoginActivity.class);
		login(a, "shop01", "123456");
		waitFor(() -> a.isFinishing());
		assertEquals("M", pref("jiamenkou_prefs", "Type"));
		assertEquals("shop01", pref("merchatFile", "MerchantName"));
		// Unlike the user case, the chat user expected here is not the account name.
		waitFor(() -> "老码头火锅".equals(EMChatManager.getInstance().getCurrentUser()));
		assertEquals("true", pref("jiamenkou_prefs", "isLogin"));
	}

	@Test
	public void emptyOrMalformedFieldsAndAWrongPasswordAreRefused() throws Exception {
		LoginActivity a = open(LoginActivity.class);
		// An empty name, a name with a space, a password with a space and a five-character
		// password are all caught locally. Each toast is asserted at once, without waiting.
		login(a, "", "123456");
		assertEquals("用户名输入有误", ShadowToast.getTextOfLatestToast());
		login(a, "zhang san", "123456");
		assertEquals("用户名输入有误", ShadowToast.getTextOfLatestToast());
		login(a, "zhangsan", "123 456");
		assertEquals("密码输入有误", ShadowToast.getTextOfLatestToast());
		login(a, "zhangsan", "12345");
		assertEquals("密码输入有误", ShadowToast.getTextOfLatestToast());
		// A well-formed but wrong password does reach the server, so its toast has to be awaited.
		login(a, "zhangsan", "654321");
		waitForToast("账号或密码输入错误！");
		assertFalse(a.isFinishing());
		assertFalse("true".equals(pref("jiamenkou_prefs", "isLogin")));
	}
}
