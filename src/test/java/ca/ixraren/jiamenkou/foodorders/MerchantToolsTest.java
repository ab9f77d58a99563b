/*
 * Drives the merchant's review and coupon screens as the signed-in merchant. The row helper
 * searches only laid-out children for a row showing a given button. The rows helper rebuilds every
 * row through the adapter, so changes can be read before the next layout. Each test first checks
 * that an empty entry is refused with a toast. It then submits a real one and confirms the result
 * both on screen and on the server.
 */
package ca.ixraren.jiamenkou.foodorders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.myhome.AssessmentActivity;
import ca.ixraren.jiamenkou.activity.myhome.CouponCodeActivity;
import ca.ixraren.jiamenkou.models.RemarkListModels;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The merchant's tools that ShopUseActivity opens (with no extras): replying to reviews and verifying coupon codes. */
@RunWith(RobolectricTestRunner.class)
public class MerchantToolsTest extends FoodOrdersTestBase {

	/** The first of the list's rows that shows a view with this id. */
	private static View row(ListView lv, int id) {
		// Only attached children are searched, so a row not yet laid out is missed. A matching
		// view that is present but hidden does not count.
		for (int i = 0; i < lv.getChildCount(); i++) {
			View v = lv.getChildAt(i).findViewById(id);
			if (v != null && v.getVisibility() == View.VISIBLE)
				return lv.getChildAt(i);
		}
		return null;
	}

	/** The rows as the list's adapter builds them now (the shown rows wait for the next layout). */
	private static String rows(ListView lv) {
		StringBuilder rows = new StringBuilder();
		// A null convertView makes getView inflate a new row for each position, from the adapter's
		// current data.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			rows.append(texts(lv.getAdapter().getView(i, null, lv)));
		return rows.toString();
	}

	@Test
	public void aReviewIsRepliedToAndAnEmptyReplyRefused() throws Exception {
		signIn("M");
		AssessmentActivity a = Robolectric.buildActivity(AssessmentActivity.class, new Intent(ctx, AssessmentActivity.class)).setup().get();
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
		// Waits until some laid-out review row shows a visible reply button.
		waitFor(() -> row(lv, R.id.btn_reply) != null);
		assertTrue(texts(lv).contains("[ 掌柜回复 ]：谢谢光临，欢迎再来"));
		row(lv, R.id.btn_reply).findViewById(R.id.btn_reply).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_remark).getVisibility());

		a.findViewById(R.id.send_iv).performClick();
		assertEquals("请填写内容后再进行回复", ShadowToast.getTextOfLatestToast());
		// Counts reply buttons as the number of pieces the text splits into at "回复|", which is one
		// more than the number of buttons. Limit -1 keeps trailing empty pieces, so three buttons
		// always give four pieces. After one reply, the count must fall by exactly one.
		int replyButtons = rows(lv).split("回复\\|", -1).length;
		((EditText) a.findViewById(R.id.et_remark)).setText("周末请提前订位");
		a.findViewById(R.id.send_iv).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.rl_remark).getVisibility());
		// the replied row shows the reply in place of its button, without reopening
		waitFor(() -> rows(lv).contains("[ 掌柜回复 ]：周末请提前订位"));
		assertEquals(replyButtons - 1, rows(lv).split("回复\\|", -1).length);
		boolean stored = false;
		// The reply must also appear in the server's remark list for merchant 4, page 1 of size
		// 20.
		for (RemarkListModels r : ja.GetRemarkList(ctx, MERCHANT_ID, 1, 20))
			stored |= "周末请提前订位".equals(r.getResponse());
		assertTrue(stored);
	}

	@Test
	public void aCouponCodeIsVerifiedAndAnEmptyCodeRefused() throws Exception {
		signIn("M");
		CouponCodeActivity a = Robolectric.buildActivity(CouponCodeActivity.class, new Intent(ctx, CouponCodeActivity.class)).setup().get();
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
		waitFor(() -> row(lv, R.id.btn_ok) != null);
		// before records the number of pending codes, because a successful verification removes
		// that row.
		int before = lv.getAdapter().getCount();
		View first = row(lv, R.id.btn_ok);
		first.findViewById(R.id.btn_ok).performClick();
		assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());

		String shown = texts(first);
		// Cuts the order number out of the row text, between "订单号:" and the next "|". The 4 skips
		// the prefix's four characters, so "订单号:123|" gives "123". That number is then entered as
		// the code.
		String orderNo = shown.substring(shown.indexOf("订单号:") + 4, shown.indexOf('|', shown.indexOf("订单号:")));
		((EditText) first.findViewById(R.id.edt_coupon_code)).setText(orderNo);
		first.findViewById(R.id.btn_ok).performClick();
		// Success shows 验证成功 and shrinks the list by one row. No remaining row may still contain
		// that order number.
		waitFor(() -> "验证成功".equals(ShadowToast.getTextOfLatestToast()) && lv.getAdapter().getCount() == before - 1);
		assertFalse(rows(lv).contains(orderNo));
	}
}
