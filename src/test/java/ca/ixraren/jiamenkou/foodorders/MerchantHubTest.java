/*
 * Signs in as the merchant and checks ShopUseActivity. The online state changes through a popup
 * and is stored in preferences, so a freshly built screen shows it too. The review entry opens
 * AssessmentActivity.
 */
package ca.ixraren.jiamenkou.foodorders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.myhome.AssessmentActivity;
import ca.ixraren.jiamenkou.activity.myhome.ShopUseActivity;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MerchantHubTest extends FoodOrdersTestBase {

	@Test
	public void theHubKeepsTheOnlineStateAndOpensTheTools() throws Exception {
		signIn("M");
		// MyhomeFragment's myhome_businessman opens it with no extras
		ShopUseActivity a = Robolectric.buildActivity(ShopUseActivity.class, new Intent(ctx, ShopUseActivity.class)).setup().get();
		TextView state = (TextView) a.findViewById(R.id.tv_state);
		assertEquals("在线", state.getText().toString());
		tapGuarded(state);
		// The popup is reached through the application's shadow. Its hide choice sets 隐身 both on
		// screen and under onlineState in jiamenkou_prefs.
		shadowOf((Application) ctx).getLatestPopupWindow().getContentView().findViewById(R.id.hide).performClick();
		assertEquals("隐身", state.getText().toString());
		assertEquals("隐身", SharedPreferencesUtility.getStringValue(ctx, "jiamenkou_prefs", "onlineState"));
		// A second instance, built without extras, reads the stored state, so the value outlives
		// the first screen.
		assertEquals("隐身", ((TextView) Robolectric.buildActivity(ShopUseActivity.class).setup().get().findViewById(R.id.tv_state)).getText().toString());

		// tapGuarded clears the fast-click guard left by the earlier state tap, so this tap starts
		// AssessmentActivity.
		tapGuarded(a.findViewById(R.id.shop_use_scan_review));
		assertEquals(AssessmentActivity.class.getName(), shadowOf((Application) ctx).getNextStartedActivity().getComponent().getClassName());
	}
}
