/*
 * Checks that AppleRefundActivity, opened with no extras, keeps only one refund reason selected at
 * a time, and that applying swaps the form for the finished panel. A selection is read from the
 * background resource of each row's iv_return_select.
 */
package ca.ixraren.jiamenkou.foodorders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.myhome.AppleRefundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefundTest extends FoodOrdersTestBase {

	@Test
	public void aRefundIsAskedForWithOneReason() {
		// MyOrderDetailsActivity opens it with no extras for an unconsumed order
		AppleRefundActivity a = Robolectric.buildActivity(AppleRefundActivity.class, new Intent(ctx, AppleRefundActivity.class)).setup().get();
		ListView reasons = (ListView) a.findViewById(R.id.lv_include_refund_reason);
		// Tapping row 2 and then row 4 must leave only row 4 selected.
		shadowOf(reasons).performItemClick(2);
		shadowOf(reasons).performItemClick(4);
		// Idling lets the adapter redraw the rows before their backgrounds are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.order_choose, shadowOf(reasons.getChildAt(4).findViewById(R.id.iv_return_select).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.order_not_choose, shadowOf(reasons.getChildAt(2).findViewById(R.id.iv_return_select).getBackground()).getCreatedFromResId());
		a.findViewById(R.id.btn_apple_refund).performClick();
		// Applying hides rl_apple_refund and shows rl_apple_refund_finshes.
		assertEquals(View.GONE, a.findViewById(R.id.rl_apple_refund).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_apple_refund_finshes).getVisibility());
	}
}
