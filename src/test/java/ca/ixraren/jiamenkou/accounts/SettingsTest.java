/*
 * Exercises the settings screens one by one, each opened without extras: the about page's version
 * check, feedback, the contact text, the push switch, and changing the bound phone and email.
 * Screens that need an account sign one in first. Server-side effects are confirmed through the
 * server's recorded codes or a fresh login, while local effects are read from the userFile
 * preferences.
 */
package ca.ixraren.jiamenkou.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ToggleButton;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.myhome.AboutusActivity;
import ca.ixraren.jiamenkou.activity.myhome.BindingActivity;
import ca.ixraren.jiamenkou.activity.myhome.ChangeBindingEmailActivity;
import ca.ixraren.jiamenkou.activity.myhome.ChangeBindingPhoneActivity;
import ca.ixraren.jiamenkou.activity.myhome.ChangeBindingPhonefinalActivity;
import ca.ixraren.jiamenkou.activity.myhome.ContactusActivity;
import ca.ixraren.jiamenkou.activity.myhome.FeedbackActivity;
import ca.ixraren.jiamenkou.activity.myhome.MessageSetActivity;
import ca.ixraren.jiamenkou.models.UserModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The settings screens, each opened as SettingsActivity or BindingActivity opens it: no extras. */
public class SettingsTest extends AccountsTestBase {

	@Test
	public void aboutShowsTheVersionAndFindsItIsTheLatest() throws Exception {
		AboutusActivity a = open(AboutusActivity.class);
		// The shown version only has to end in 1.0, so any label in front of it is allowed.
		assertTrue(text(a, R.id.tv_version).endsWith("1.0"));
		a.findViewById(R.id.btn_version).performClick();
		waitForToast("已经是最新版本了");
	}

	@Test
	public void feedbackRefusesAnEmptyTextAndSendsAText() throws Exception {
		signIn("zhangsan", "123456");
		final FeedbackActivity a = open(FeedbackActivity.class);
		// Text made only of spaces must be refused like an empty one.
		type(a, R.id.et_feedback, "   ");
		a.findViewById(R.id.tv_save).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_feedback, "希望多些电影院");
		a.findViewById(R.id.tv_save).performClick();
		waitForToast("反馈成功");
		// A successful send also closes the screen.
		assertTrue(a.isFinishing());
	}

	@Test
	public void contactUsShowsTheServersContactText() throws Exception {
		final ContactusActivity a = open(ContactusActivity.class);
		waitFor(() -> text(a, R.id.tv_message).contains("service@jiamenkou.local"));
	}

	@Test
	public void pushIsTurnedOffAndOnByTheMessageSwitch() throws Exception {
		MessageSetActivity a = open(MessageSetActivity.class);
		ToggleButton tgb = (ToggleButton) a.findViewById(R.id.rl_message).findViewById(R.id.tgb);
		// Checking first guarantees the next call is a real change. A compound button calls its
		// listener only when its state actually changes, so without this the off toast might never
		// appear.
		tgb.setChecked(true);
		tgb.setChecked(false);
		assertEquals("已关闭推送功能", ShadowToast.getTextOfLatestToast());
		// The switch must act on the push library itself, not just show a toast.
		assertTrue(JPushInterface.isPushStopped(ctx));
		tgb.setChecked(true);
		assertEquals("已恢复推送功能", ShadowToast.getTextOfLatestToast());
		assertFalse(JPushInterface.isPushStopped(ctx));
	}

	@Test
	public void theBoundPhoneIsShownAndChangedWithACodeToEachPhone() throws Exception {
		signIn("wangwu", "123456");
		BindingActivity binding = open(BindingActivity.class);
		// The bound number is masked to its first three and last two digits after the country
		// prefix.
		assertEquals("已绑定手机号：+86138******03", text(binding, R.id.tv_bindingPhone));
		binding.findViewById(R.id.rl_changeBindingPhone).performClick();
		ChangeBindingPhoneActivity old = next(binding, ChangeBindingPhoneActivity.class);
		// Changing the number takes two codes: one to the old phone, checked together with the
		// password, then one to the new phone.
		old.findViewById(R.id.btn_verification).performClick();
		waitForToast("验证码已发送");
		type(old, R.id.et_password, "123456");
		type(old, R.id.et_verification, server.sentCode("13800000003", "0001"));
		old.findViewById(R.id.btn_ok).performClick();
		// The next screen starts only after the server accepts the code, so the test waits for it.
		waitFor(() -> shadowOf(old).peekNextStartedActivity() != null);

		final ChangeBindingPhonefinalActivity fin = next(old, ChangeBindingPhonefinalActivity.class);
		type(fin, R.id.et_phone, "13800000099");
		fin.findViewById(R.id.btn_verification).performClick();
		waitFor(() -> server.sentCode("13800000099", "0001") != null);
		type(fin, R.id.et_verification, server.sentCode("13800000099", "0001"));
		fin.findViewById(R.id.btn_ok).performClick();
		// The new number reaching the preferences marks the end of the change.
		waitFor(() -> "13800000099".equals(SharedPreferencesUtility.getStringValue(ctx, "userFile", "CELL_PHONE")));
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("修改绑定成功"));
		// A freshly opened binding screen reads the stored number and masks it the same way.
		assertEquals("已绑定手机号：+86138******99", text(open(BindingActivity.class), R.id.tv_bindingPhone));
		// Logging in with the new number instead of the name must now return response code 1.
		assertEquals("1", ja.Login(ctx, "13800000099", md5("123456")).getResponceCode());
	}

	@Test
	public void theBoundEmailRefusesAMalformedAddressAndStoresAGoodOne() throws Exception {
		signIn("lisi", "123456");
		ChangeBindingEmailActivity a = open(ChangeBindingEmailActivity.class);
		// An address without @ must be refused locally with a toast.
		type(a, R.id.et_newEmail, "lisi.example.com");
		a.findViewById(R.id.btn_revise).performClick();
		assertEquals("请输入正确的电子邮箱地址", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_newEmail, "lisi@example.com");
		a.findViewById(R.id.btn_revise).performClick();
		waitForToast("绑定成功");
		assertEquals("lisi@example.com", SharedPreferencesUtility.getStringValue(ctx, "userFile", "Email"));
		// After success the input box is emptied, and the server copy is checked through a new
		// login.
		assertEquals("", text(a, R.id.et_newEmail));
		assertEquals("lisi@example.com", ((UserModel) ja.Login(ctx, "lisi", md5("123456")).getContent()).getEmail());
	}
}
