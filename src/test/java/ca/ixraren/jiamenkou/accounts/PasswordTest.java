/*
 * Two end-to-end flows through chained screens, each screen opened with next() from the Intent its
 * predecessor started. The reset flow checks the phone number, the SMS code and the matching new
 * passwords in turn, rejecting a bad value at each step first, and then logs in with the new
 * password. The change flow starts signed in and is rejected once for a wrong old password before
 * it succeeds. It must then clear the saved login and user ID, and the server must accept only the
 * new password.
 */
package ca.ixraren.jiamenkou.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ca.ixraren.jiamenkou.MainActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.loginandregister.LoginActivity;
import ca.ixraren.jiamenkou.activity.loginandregister.ResetpasswordActivity;
import ca.ixraren.jiamenkou.activity.loginandregister.Resetpwfinal;
import ca.ixraren.jiamenkou.activity.loginandregister.ResetpwtwoActivity;
import ca.ixraren.jiamenkou.activity.myhome.ChangepwActivity;
import ca.ixraren.jiamenkou.activity.myhome.SafeSetActivity;
import ca.ixraren.jiamenkou.activity.myhome.SettingsActivity;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A forgotten password reset from the login screen, and a password changed from the settings. */
public class PasswordTest extends AccountsTestBase {

	@Test
	public void aForgottenPasswordIsResetWithTheSmsCodeThenLogsIn() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		login.findViewById(R.id.tv_forgetpw).performClick();
		ResetpasswordActivity phone = next(login, ResetpasswordActivity.class);
		// A ten-digit number is rejected locally, with no request; the eleven-digit number below
		// passes.
		type(phone, R.id.et_phone, "1380000000");
		phone.findViewById(R.id.btn_next).performClick();
		assertEquals("手机号码有误", ShadowToast.getTextOfLatestToast());
		type(phone, R.id.et_phone, "13800000004");
		phone.findViewById(R.id.btn_next).performClick();

		ResetpwtwoActivity code = next(phone, ResetpwtwoActivity.class);
		code.findViewById(R.id.btn_sendSMS).performClick();
		// Polls until the test server has recorded a code sent to this number. The same value is
		// typed in below.
		waitFor(() -> server.sentCode("13800000004", "0000") != null);
		// A five-character code is refused at once with a toast, before any request is made.
		type(code, R.id.et_verification, "12345");
		code.findViewById(R.id.btn_next).performClick();
		assertEquals("验证码有误", ShadowToast.getTextOfLatestToast());
		type(code, R.id.et_verification, server.sentCode("13800000004", "0000"));
		code.findViewById(R.id.btn_next).performClick();
		// The code is checked asynchronously, so the test waits for the next screen to be started.
		waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);

		Resetpwfinal fin = next(code, Resetpwfinal.class);
		type(fin, R.id.et_password, "654321");
		// A confirmation that does not match is refused at once, and the screen stays open for the
		// corrected value.
		type(fin, R.id.et_password2, "654320");
		fin.findViewById(R.id.btn_ok).performClick();
		assertEquals("确认密码输入有误", ShadowToast.getTextOfLatestToast());
		type(fin, R.id.et_password2, "654321");
		fin.findViewById(R.id.btn_ok).performClick();
		waitForToast("重置密码成功！");

		// After a successful reset, the final screen starts the login screen, where the new
		// password must work.
		final LoginActivity again = next(fin, LoginActivity.class);
		type(again, R.id.et_account, "zhaoliu");
		type(again, R.id.et_password, "654321");
		again.findViewById(R.id.btn_login).performClick();
		waitFor(() -> again.isFinishing());
		assertEquals(MainActivity.class.getName(),
		shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void thePasswordIsChangedFromTheSettingsAndTheUserLogsInAgain() throws Exception {
		signIn("sunqi", "123456");
		SettingsActivity settings = open(SettingsActivity.class);
		settings.findViewById(R.id.tv_safe).performClick();
		SafeSetActivity safe = next(settings, SafeSetActivity.class);
		safe.findViewById(R.id.rl_changepw).performClick();
		ChangepwActivity a = next(safe, ChangepwActivity.class);
		// The server refuses a wrong old password, so that toast is awaited rather than checked at
		// once.
		type(a, R.id.et_oldpw, "111111");
		type(a, R.id.et_newpw, "223344");
		type(a, R.id.et_newpw2, "223344");
		a.findViewById(R.id.btn_revise).performClick();
		waitForToast("请检查输入密码是否正确");
		type(a, R.id.et_oldpw, "123456");
		a.findViewById(R.id.btn_revise).performClick();
		waitForToast("修改密码成功");
		// A successful change signs the user out: isLogin becomes "false", the saved Id is emptied
		// and the login screen is started.
		assertEquals("false", SharedPreferencesUtility.getStringValue(ctx, "jiamenkou_prefs", "isLogin"));
		assertEquals("", SharedPreferencesUtility.getStringValue(ctx, "userFile", "Id"));
		next(a, LoginActivity.class);
		// Checked directly against the server: the new password is accepted and the old one no
		// longer is.
		assertEquals("1", ja.Login(ctx, "sunqi", md5("223344")).getResponceCode());
		assertTrue(!"1".equals(ja.Login(ctx, "sunqi", md5("123456")).getResponceCode()));
	}
}
