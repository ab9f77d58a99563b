/*
 * Places an order through ja.AddOrder, opens the online payment screen with the extras that come
 * with a stored order, and follows the route where LackOfBalanceDialog appears and the
 * rb_weixin_pay option is chosen instead. The payment is never completed, so the transaction
 * screen reports it as unfinished and the stored order keeps status 1.
 */
package ca.ixraren.jiamenkou.foodorders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.food.ChooseOtherPaymentWayActivity;
import ca.ixraren.jiamenkou.activity.food.LackOfBalanceDialog;
import ca.ixraren.jiamenkou.activity.food.TransactionDetailsActivity;
import ca.ixraren.jiamenkou.activity.myhome.OnLinePaymentActivity;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.OrderProduct;
import ca.ixraren.jiamenkou.models.PreOrderModel;
import ca.ixraren.jiamenkou.models.ReturnOrderModel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends FoodOrdersTestBase {

	@Test
	public void onlinePaymentIsAnsweredUnpaidAndTheOrderStaysUnpaid() {
		signIn("U");
		// The first suite returned for this merchant is the one ordered.
		String suiteId = ja.GetRestaurantSuites(ctx, MERCHANT_ID, 1, 5).get(0).getId();
		// Most positional fields are empty strings, and the single product is that suite with
		// count 1.
		PreOrderModel pre = new PreOrderModel("2", USER_ID, "", "13800000001", MERCHANT_ID, "1", "", "", "", "", "1", "1", "", "", "", "",
				new ArrayList<OrderProduct>(Collections.singletonList(new OrderProduct(suiteId, "1"))));
		JsonResult added = ja.AddOrder(ctx, new Gson().toJson(pre));
		ReturnOrderModel order = (ReturnOrderModel) added.getContent();
		// the extras SubmitFoodOrderActivity sends on a stored order
		Bundle b = new Bundle();
		b.putInt("TypeName", 1);
		b.putString("merchant_id", MERCHANT_ID);
		b.putString("suiteId", suiteId);
		// Both the raw response text and the parsed order are passed, under order and
		// ReturnOrderModel.
		b.putString("order", added.getResponceData());
		b.putSerializable("ReturnOrderModel", order);
		b.putString("where", "SubmitFoodOrderActivity");
		b.putSerializable("MemberLevelModel", ja.GetMemberLevel2Order(ctx, MERCHANT_ID, USER_ID));
		OnLinePaymentActivity pay = Robolectric.buildActivity(OnLinePaymentActivity.class,
				new Intent(ctx, OnLinePaymentActivity.class).putExtras(b)).setup().get();
		// The shown amount is the stored order's amount with the 应付金额： prefix and 元 suffix.
		assertEquals("应付金额：" + order.getAmount() + "元", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());

		pay.findViewById(R.id.btn_pay).performClick();
		// Two confirmation dialogs, each accepted with tv_ok, come before LackOfBalanceDialog
		// appears.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		Dialog lack = ShadowDialog.getLatestDialog();
		assertTrue(lack instanceof LackOfBalanceDialog);
		lack.findViewById(R.id.tv_other_way).performClick();

		ChooseOtherPaymentWayActivity way = Robolectric.buildActivity(ChooseOtherPaymentWayActivity.class,
				shadowOf(pay).getNextStartedActivity()).setup().get();
		way.findViewById(R.id.rb_weixin_pay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		TransactionDetailsActivity done = Robolectric.buildActivity(TransactionDetailsActivity.class,
				shadowOf(way).getNextStartedActivity()).setup().get();
		assertEquals("支付未完成，订单仍为未付款", ((TextView) done.findViewById(R.id.tv_pay_state)).getText().toString());
		// The stored order is still at status 1 afterwards.
		assertEquals("1", ((ReturnOrderModel) ja.GetOrderInfo(ctx, order.getId()).getContent()).getStatus());
	}
}
