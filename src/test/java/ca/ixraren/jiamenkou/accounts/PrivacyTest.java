/*
 * Drives the privacy screen for a signed-in account. Turning off the search-by-phone switch must
 * update both the local user preferences and the server's record, and the blacklist row must start
 * the blacklist screen. The server side is checked by logging in again and reading the returned
 * user, so the switch's save has to finish before that login, which is why the test waits on the
 * preference first.
 */
package ca.ixraren.jiamenkou.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ToggleButton;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.myhome.BlacklistActivity;
import ca.ixraren.jiamenkou.activity.myhome.PrivacyActivity;
import ca.ixraren.jiamenkou.models.UserModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import org.junit.Test;

/** The privacy switches, opened as the settings' 隐私保护 opens them: no extras. */
public class PrivacyTest extends AccountsTestBase {

	@Test
	public void aPrivacySwitchIsSavedOnTheServerAndTheBlacklistOpens() throws Exception {
		signIn("zhaoliu", "123456");
		PrivacyActivity a = open(PrivacyActivity.class);
		ToggleButton byPhone = (ToggleButton) a.findViewById(R.id.rl_searchByPhone).findViewById(R.id.tgb);
		// The seeded account starts with search by phone on, so a single click is expected to turn
		// it off.
		assertTrue(byPhone.isChecked());
		byPhone.performClick();
		waitFor(() -> "0".equals(SharedPreferencesUtility.getStringValue(ctx, "userFile", "PrivacyCell")));
		assertFalse(byPhone.isChecked());
		// A fresh login returns the user as the server now holds it, which shows the change was
		// sent and not only stored locally; the account-search flag must stay 1.
		UserModel user = (UserModel) ja.Login(ctx, "zhaoliu", md5("123456")).getContent();
		assertEquals("0", user.getPrivacyCell());
		assertEquals("1", user.getPrivacyAccount());
		a.findViewById(R.id.rl_blacklist).performClick();
		assertEquals(BlacklistActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
