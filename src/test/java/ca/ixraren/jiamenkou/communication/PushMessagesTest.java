/*
 * Checks the merchant push message screens, with the server and setup that ServerTest provides.
 * The first test takes merchant 4's model from JsonAccessor.GetAllMerchantPushMessages and opens
 * its message list. It follows the single row into ShopPushDetailMessageActivity, and from there
 * to the merchant's FoodDetailsActivity. The second test builds the detail screen as a
 * notification would open it and checks that the alert text is shown.
 */
package ca.ixraren.jiamenkou.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.ServerTest;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.commication.ShopPushDetailMessageActivity;
import ca.ixraren.jiamenkou.activity.commication.ShopPushMessageActivity;
import ca.ixraren.jiamenkou.activity.food.FoodDetailsActivity;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.models.MerchantPushMessagesModel;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** One merchant's push messages, a message's detail, and the detail opened by a notification. */
public class PushMessagesTest extends ServerTest {

	@Test
	public void aMerchantsPushesOpenTheirDetailAndTheShop() throws Exception {
		// The loop keeps the last model whose merchant id is "4". That model is passed whole as
		// the list screen's extra.
		MerchantPushMessagesModel model = null;
		for (MerchantPushMessagesModel m : new JsonAccessor().GetAllMerchantPushMessages(RuntimeEnvironment.getApplication())) {
			if ("4".equals(m.getMerchantId())) model = m;
		}
		Activity a = Robolectric.buildActivity(ShopPushMessageActivity.class,
				new Intent().putExtra("MerchantPushMessagesModel", model)).setup().get();
		Comm.settle();
		assertEquals("老码头火锅", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		ListView list = (ListView) a.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		// getView with a null convertView inflates a fresh row, so the click works without laying
		// the list out. The click goes to item_rl inside that row.
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_rl).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ShopPushDetailMessageActivity.class.getName(), detail.getComponent().getClassName());

		// The detail is built from the exact intent the list started, so it gets the extras the
		// list screen sends.
		Activity d = Robolectric.buildActivity(ShopPushDetailMessageActivity.class, detail).setup().get();
		Comm.settle();
		assertTrue(((TextView) d.findViewById(R.id.push_message_content_tv)).getText().toString().contains("全场八折"));
		assertEquals("会员日", ((TextView) d.findViewById(R.id.push_message_title_tv)).getText().toString());
		d.findViewById(R.id.tv_shop).performClick();
		Intent shop = shadowOf(d).getNextStartedActivity();
		assertEquals(FoodDetailsActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("4", shop.getStringExtra("merchant_id"));
	}

	@Test
	public void aNotificationOpensTheDetailWithItsText() {
		// Only the flags and JPushInterface.EXTRA_ALERT are given, with no model. The alert text
		// shows as the content right after setup, without calling Comm.settle.
		Intent opened = new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.putExtra(JPushInterface.EXTRA_ALERT, "本周三会员日八折");
		Activity d = Robolectric.buildActivity(ShopPushDetailMessageActivity.class, opened).setup().get();
		assertEquals("本周三会员日八折", ((TextView) d.findViewById(R.id.push_message_content_tv)).getText().toString());
	}
}
