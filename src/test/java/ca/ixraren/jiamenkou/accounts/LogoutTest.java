/*
 * Logs in through the UI, opens the main screen from the Intent the login screen started, switches
 * to the "myhome" tab and presses logout. It then expects the login button to be shown again, the
 * isLogin preference to read "false" and no current chat user.
 */
package ca.ixraren.jiamenkou.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import ca.ixraren.jiamenkou.MainActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.loginandregister.LoginActivity;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.easemob.chat.EMChatManager;

import org.junit.Test;

/** Logging out from the "my" tab after logging in. */
public class LogoutTest extends AccountsTestBase {

	@Test
	public void loggingOutSignsOutOfTheAppAndTheChat() throws Exception {
		final LoginActivity login = open(LoginActivity.class);
		type(login, R.id.et_account, "lisi");
		type(login, R.id.et_password, "123456");
		login.findViewById(R.id.btn_login).performClick();
		// Both conditions are needed: the login screen must have finished and the chat user must
		// be signed in, so the logout has a chat session to end.
		waitFor(() -> login.isFinishing() && "lisi".equals(EMChatManager.getInstance().getCurrentUser()));

		MainActivity main = next(login, MainActivity.class);
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("myhome");
		// Lets the tab's fragment attach, so btn_logout exists before it is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.btn_logout).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login).getVisibility());
		waitFor(() -> "false".equals(SharedPreferencesUtility.getStringValue(ctx, "jiamenkou_prefs", "isLogin")));
		assertNull(EMChatManager.getInstance().getCurrentUser());
	}
}
