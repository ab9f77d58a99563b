/*
 * Drives the ordering screens under Robolectric, from a signed-in user's first tap on a merchant
 * to the payment screen, then reads the newest stored order back to check what was saved. Each
 * activity is built from the intent recorded when the screen before it started it, so the screens
 * run in the same sequence the app opens them. newestOrder takes the first row of the user's order
 * list and fetches its full record, and the asserts after it expect that row to be the order just
 * placed. The third test checks that the arrival-time picker still works when no network is
 * active.
 */
package ca.ixraren.jiamenkou.foodorders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.SubmitFoodOrderActivity;
import ca.ixraren.jiamenkou.activity.food.BuyMealActivity;
import ca.ixraren.jiamenkou.activity.food.ChangeOrderInformationActivity;
import ca.ixraren.jiamenkou.activity.food.FoodDetailsActivity;
import ca.ixraren.jiamenkou.activity.food.OrderConfirmActivity;
import ca.ixraren.jiamenkou.activity.food.PackageDetailsActivity;
import ca.ixraren.jiamenkou.activity.myhome.OnLinePaymentActivity;
import ca.ixraren.jiamenkou.models.ItemEntity;
import ca.ixraren.jiamenkou.models.OrderListModel;
import ca.ixraren.jiamenkou.models.ReturnOrderModel;
import ca.ixraren.jiamenkou.tools.ConnectionCheck;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying from a merchant: a suite, or dishes from its menu, up to the payment screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderingTest extends FoodOrdersTestBase {

	private static <T extends Activity> T start(Class<T> c, Intent i) {
		// Builds the activity from the given intent and runs it through setup, which takes it
		// through create, start and resume, so it is returned ready for clicks.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	private ReturnOrderModel newestOrder() throws Exception {
		// Parses the response data as JSON and keeps only its ds array, turned back into text so
		// Gson can map it.
		String ds = new JSONObject(ja.GetOrderList(ctx, USER_ID, 20, 1).getResponceData()).getJSONArray("ds").toString();
		// The TypeToken keeps the generic element type, so Gson builds OrderListModel rows rather
		// than plain maps.
		ArrayList<OrderListModel> l = new Gson().fromJson(ds, new TypeToken<ArrayList<OrderListModel>>() {}.getType());
		// Only the first row's id is used, and an empty list throws here. The full record, with
		// amount, status, date, table, contact and products, comes from GetOrderInfo.
		return (ReturnOrderModel) ja.GetOrderInfo(ctx, l.get(0).getId()).getContent();
	}

	@Test
	public void aSuiteIsShownAndBoughtAndThePaymentScreenOpens() throws Exception {
		signIn("U");
		Bundle b = new Bundle();
		// These three extras, type 1, merchant name and merchant_id, open the merchant page here
		// and the menu in the next test.
		b.putInt("TypeName", 1);
		b.putString("MerchantName", "老码头火锅");
		b.putString("merchant_id", MERCHANT_ID);
		FoodDetailsActivity shop = start(FoodDetailsActivity.class, new Intent(ctx, FoodDetailsActivity.class).putExtras(b));
		ListView suites = (ListView) shop.findViewById(R.id.lv_menu_content);
		// The suite list fills in after the screen opens, so the test waits until the adapter
		// exists and its text contains the suite before tapping.
		waitFor(() -> suites.getAdapter() != null && texts(suites).contains("双人套餐"));
		// performItemClick takes a list position, which counts any header rows.
		shadowOf(suites).performItemClick(1);

		// The shadow records the intent the shop page started instead of launching it, and that
		// intent is replayed here to build the suite page.
		PackageDetailsActivity suite = start(PackageDetailsActivity.class, shadowOf(shop).getNextStartedActivity());
		waitFor(() -> "双人套餐".equals(((TextView) suite.findViewById(R.id.tv_item_name)).getText().toString()));
		assertEquals("168元", ((TextView) suite.findViewById(R.id.tv_price)).getText().toString());
		suite.findViewById(R.id.tv_soon_sale).performClick();

		// The purchase intent is read from the Application's record of started activities, not
		// from the suite activity's.
		SubmitFoodOrderActivity submit = start(SubmitFoodOrderActivity.class, shadowOf((Application) ctx).getNextStartedActivity());
		TextView paid = (TextView) submit.findViewById(R.id.tv_dishes_paid);
		// The paid amount is empty until it is filled in, so the test waits for any text before
		// comparing.
		waitFor(() -> paid.getText().length() > 0);
		assertEquals("151.20元", paid.getText().toString()); // 168 at 金卡会员's 9折
		submit.findViewById(R.id.btn_submit_order_confirm).performClick();
		// Success shows only as this toast, and the payment intent is read after it appears.
		waitFor(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));

		Intent pay = shadowOf((Application) ctx).getNextStartedActivity();
		assertEquals(OnLinePaymentActivity.class.getName(), pay.getComponent().getClassName());
		ReturnOrderModel order = newestOrder();
		// The order handed to the payment screen must match the most recently stored one by order
		// number.
		assertEquals(((ReturnOrderModel) pay.getSerializableExtra("ReturnOrderModel")).getOrderNo(), order.getOrderNo());
		// Status 1 is the status PaymentTest also expects of an order that has not been paid.
		assertEquals("1", order.getStatus());
		// The amount is stored as the discounted figure, 168 × 0.9 = 151.20, without the 元 suffix
		// shown on screen.
		assertEquals("151.20", order.getAmount());
	}

	@Test
	public void dishesAreOrderedWithDateTimeTableAndContact() throws Exception {
		signIn("U");
		Bundle b = new Bundle();
		b.putInt("TypeName", 1);
		b.putString("MerchantName", "老码头火锅");
		b.putString("merchant_id", MERCHANT_ID);
		BuyMealActivity menu = start(BuyMealActivity.class, new Intent(ctx, BuyMealActivity.class).putExtras(b));
		// The menu's item rows are laid out late, so the test waits until the list exists and
		// shows at least two rows.
		waitFor(() -> menu.findViewById(R.id.lv_category_items) != null && ((ListView) menu.findViewById(R.id.lv_category_items)).getChildCount() > 1);
		ListView items = (ListView) menu.findViewById(R.id.lv_category_items);
		// Two taps on the first dish and one on the second give three units across two dishes, as
		// the next two asserts check.
		items.getChildAt(0).findViewById(R.id.tv_plus).performClick();
		items.getChildAt(0).findViewById(R.id.tv_plus).performClick();
		items.getChildAt(1).findViewById(R.id.tv_plus).performClick();
		// Idling the main looper runs posted UI work, so the count label reflects the taps.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("共计3个菜", ((TextView) menu.findViewById(R.id.tv_sum_count)).getText().toString());
		menu.findViewById(R.id.rl_shopping_car).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The cart panel lists one row per dish, 2, not one per unit, 3.
		assertEquals(2, ((ListView) menu.findViewById(R.id.lv_details)).getAdapter().getCount());
		menu.findViewById(R.id.btn_submit_order).performClick();

		OrderConfirmActivity confirm = start(OrderConfirmActivity.class, shadowOf(menu).getNextStartedActivity());
		ListView chosen = (ListView) confirm.findViewById(R.id.mlv_select_item);
		TextView twice = null;
		// The loop must find the row showing 2 份, the first dish, or the tap below has no view to
		// act on.
		for (int i = 0; i < chosen.getChildCount(); i++)
			if ("2 份".equals(((TextView) chosen.getChildAt(i).findViewById(R.id.tv_count)).getText().toString()))
				twice = (TextView) chosen.getChildAt(i).findViewById(R.id.tv_count);
		((View) twice.getParent()).findViewById(R.id.tv_plus).performClick();
		// After plus the same TextView reads 3, without the 份 suffix.
		assertEquals("3", twice.getText().toString());
		// tv_fans fills in after the screen loads, and waiting here keeps the submit below from
		// running before that load.
		waitFor(() -> ((TextView) confirm.findViewById(R.id.tv_fans)).getText().length() > 0);
		confirm.findViewById(R.id.btn_submit_order).performClick();
		// Before the date, time, table and contact are filled in, submit only shows this toast.
		assertEquals("请仔细填写订单", ShadowToast.getTextOfLatestToast());

		confirm.findViewById(R.id.iv_calendar).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup days = (ViewGroup) confirm.findViewById(R.id.gridview);
		// Taps every day cell whose text contains 明天, and tv_ok then confirms the choice.
		for (int i = 0; i < days.getChildCount(); i++)
			if (texts(days.getChildAt(i)).contains("明天"))
				days.getChildAt(i).findViewById(R.id.item_rl).performClick();
		confirm.findViewById(R.id.tv_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String date = ((TextView) confirm.findViewById(R.id.tv_date)).getText().toString();
		// The chosen date must read as a four-digit year, then month and day with one or two
		// digits each.
		assertTrue(date, date.matches("\\d{4}-\\d{1,2}-\\d{1,2}"));
		confirm.findViewById(R.id.tv_hours).performClick();
		// Hour and minute are picked by position in a list dialog: positions 18 and 30 give 18:30,
		// as the stored order shows below.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_time)).performItemClick(18);
		confirm.findViewById(R.id.tv_minute).performClick();
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_time)).performItemClick(30);
		// Table and contact are typed through the editor screen each field opens; see edit.
		edit(confirm, R.id.tv_table, "A3");
		edit(confirm, R.id.tv_name, "张先生");

		confirm.findViewById(R.id.btn_submit_order).performClick();
		waitFor(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
		Intent pay = shadowOf(confirm).getNextStartedActivity();
		assertEquals(OnLinePaymentActivity.class.getName(), pay.getComponent().getClassName());
		ReturnOrderModel order = newestOrder();
		// The stored arrival date must equal the text shown on the screen.
		assertEquals(date, order.getArrivedDate());
		assertEquals("18:30", order.getArrivedTime());
		assertEquals("A3", order.getTableNo());
		assertEquals("张先生", order.getContact());
		// Two products, one per dish, even though the first dish's quantity went from 2 to 3.
		assertEquals(2, order.getOrderProducts().size());
	}

	@Test
	public void theArrivalTimeIsPickedWithoutANetwork() throws Exception {
		// Clears ConnectionCheck's static instance field by reflection, so one made earlier does
		// not carry over into the no-network state set below.
		Field instance = ConnectionCheck.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// With no active network info, ConnectivityManager reports no connection.
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		try {
			Bundle b = new Bundle();
			b.putString("merchant_id", MERCHANT_ID);
			// An empty item list is passed as the cart, because only the time picker is tested.
			b.putSerializable("BuyMealActivity", new ArrayList<ItemEntity>());
			OrderConfirmActivity confirm = start(OrderConfirmActivity.class, new Intent(ctx, OrderConfirmActivity.class).putExtras(b));
			// Opening the screen offline raises this toast, yet the picker below still has to
			// work.
			assertEquals(ctx.getString(R.string.network_isnot_available), ShadowToast.getTextOfLatestToast());
			confirm.findViewById(R.id.tv_minute).performClick();
			// Position 30 in the minute list shows as 30.
			shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_time)).performItemClick(30);
			assertEquals("30", ((TextView) confirm.findViewById(R.id.tv_minute)).getText().toString());
		} finally {
			// The field is cleared again even when an assert fails, so later tests do not get the
			// instance made while offline.
			instance.set(null, null);
		}
	}

	/** Fills one of the order's fields through the editor it opens. */
	private void edit(OrderConfirmActivity confirm, int field, String text) {
		confirm.findViewById(field).performClick();
		// The started intent is kept because receiveResult must be given that same request intent.
		Intent opened = shadowOf(confirm).getNextStartedActivity();
		ChangeOrderInformationActivity editor = start(ChangeOrderInformationActivity.class, opened);
		((EditText) editor.findViewById(R.id.et_content)).setText(text);
		editor.findViewById(R.id.tv_save).performClick();
		// Robolectric does not pass results back on its own, so the editor's result code and
		// intent are handed to the confirm screen by hand.
		shadowOf(confirm).receiveResult(opened, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		// The field must show exactly the text that was typed.
		assertEquals(text, ((TextView) confirm.findViewById(field)).getText().toString());
	}
}
