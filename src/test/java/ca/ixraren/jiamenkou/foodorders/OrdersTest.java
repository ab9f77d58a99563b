/*
 * Opens My orders as a signed-in user and checks each tab's list, deleting, and what an order's
 * details screen offers for different statuses. Orders are found by their status code, not by
 * position: row finds the first one, and hasStatus lets waitFor poll until a list that loads later
 * contains one. The status codes are strings: 3 refunding, 4 未消费, 5 准备做菜 and 6 once cooking is
 * confirmed, 7 reviewable, 8 after a review and 9 after a follow-up. Tabs are switched through the
 * ViewPager, and each tab's list is found by the class of its fragment.
 */
package ca.ixraren.jiamenkou.foodorders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.myhome.AdditionalCommentActivity;
import ca.ixraren.jiamenkou.activity.myhome.AppleRefundActivity;
import ca.ixraren.jiamenkou.activity.myhome.CancelRefundActivity;
import ca.ixraren.jiamenkou.activity.myhome.MyOrderActivity;
import ca.ixraren.jiamenkou.activity.myhome.MyOrderDetailsActivity;
import ca.ixraren.jiamenkou.activity.myhome.NotesActivity;
import ca.ixraren.jiamenkou.activity.myhome.PublishEvaluateActivity;
import ca.ixraren.jiamenkou.fragments.myhome.MyOrderAllFragment;
import ca.ixraren.jiamenkou.fragments.myhome.MyOrderNoConsumptionFragment;
import ca.ixraren.jiamenkou.fragments.myhome.MyOrderNoPaymentFragment;
import ca.ixraren.jiamenkou.models.OrderListModel;
import ca.ixraren.jiamenkou.models.RemarkListModels;
import ca.ixraren.jiamenkou.models.ReturnOrderModel;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders (MyhomeFragment's 我的订单 opens it with no extras), an order's details, and what each status offers. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends FoodOrdersTestBase {

	private MyOrderActivity open() {
		signIn("U");
		// The user is signed in before the activity is built, so the lists load for U.
		return Robolectric.buildActivity(MyOrderActivity.class, new Intent(ctx, MyOrderActivity.class)).setup().get();
	}

	/** The order list of one tab. */
	private static ListView tab(MyOrderActivity a, Class<? extends Fragment> c) {
		// Searches only the fragments the activity has attached, so a tab that has not been
		// created ends in the AssertionError below.
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (c.isInstance(f))
				return ((PullToRefreshListView) f.getView().findViewById(R.id.lv_content)).getRefreshableView();
		throw new AssertionError(c.getSimpleName());
	}

	/** The list position of the first order with this status. */
	private static int row(ListView lv, String status) {
		// Starts after the header views, because adapter positions include them and header items
		// carry no order. The index returned keeps that offset, which performItemClick expects.
		for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++)
			if (status.equals(((OrderListModel) lv.getAdapter().getItem(i)).getStatus()))
				return i;
		throw new AssertionError("no order in status " + status);
	}

	private static boolean hasStatus(ListView lv, String status) {
		// Checks for the adapter on each pass, so it returns false instead of throwing while the
		// list is still unset, which lets waitFor poll it.
		for (int i = lv.getHeaderViewsCount(); lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
			if (status.equals(((OrderListModel) lv.getAdapter().getItem(i)).getStatus()))
				return true;
		return false;
	}

	/** Taps an order of this status in the 全部 tab and opens the details screen it asks for. */
	private MyOrderDetailsActivity details(MyOrderActivity a, String status) throws Exception {
		ListView all = tab(a, MyOrderAllFragment.class);
		// Waits for the order to load, taps it, then waits until the tap has started an activity.
		// Peek leaves that intent in place for getNextStartedActivity to take.
		waitFor(() -> hasStatus(all, status));
		shadowOf(all).performItemClick(row(all, status));
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(MyOrderDetailsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
	}

	@Test
	public void ordersAreListedByStatusAndDeleted() throws Exception {
		MyOrderActivity a = open();
		ListView all = tab(a, MyOrderAllFragment.class);
		// Once a status-2 order has loaded, the pipe-joined row texts must hold an unpaid row with
		// its amount and pay button, and some row offering 评价.
		waitFor(() -> hasStatus(all, "2"));
		assertTrue(texts(all).contains("未付款|实付：128.00元|付款|") && texts(all).contains("评价"));

		((ViewPager) a.findViewById(R.id.moretab_viewPager)).setCurrentItem(1);
		// Idling lets the page change and the new tab's fragment be handled before the list is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ListView unpaid = tab(a, MyOrderNoPaymentFragment.class);
		// Exactly one unpaid order, counted without header rows.
		assertEquals(1, unpaid.getAdapter().getCount() - unpaid.getHeaderViewsCount());

		((ViewPager) a.findViewById(R.id.moretab_viewPager)).setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Edit mode comes first, and deleting with nothing selected only shows this toast.
		a.findViewById(R.id.tv_edit).performClick();
		a.findViewById(R.id.btn_delete).performClick();
		assertEquals("请选择要删除的订单", ShadowToast.getTextOfLatestToast());
		// In edit mode the tap selects the status-2 order for deletion.
		shadowOf(all).performItemClick(row(all, "2"));
		a.findViewById(R.id.btn_delete).performClick();
		// Waits for the reloaded list: more than two entries, headers included, and no status-2
		// order left.
		waitFor(() -> all.getAdapter().getCount() > 2 && !hasStatus(all, "2"));
	}

	@Test
	public void anOrdersDetailsOfferRefundOrItsCancelling() throws Exception {
		MyOrderActivity a = open();
		// details goes through the 全部 tab, so both orders in this test are opened from the same
		// list.
		MyOrderDetailsActivity unconsumed = details(a, "4");
		assertEquals("未消费", ((TextView) unconsumed.findViewById(R.id.tv_my_order_state_or_date)).getText().toString());
		assertTrue(texts(unconsumed.findViewById(R.id.lv_order_details)).contains("双人套餐"));
		unconsumed.findViewById(R.id.tv_refund).performClick();
		// On an unconsumed order, the refund button opens AppleRefundActivity.
		assertEquals(AppleRefundActivity.class.getName(), shadowOf(unconsumed).getNextStartedActivity().getComponent().getClassName());
		unconsumed.findViewById(R.id.rl_notes).performClick();
		NotesActivity notes = Robolectric.buildActivity(NotesActivity.class, shadowOf(unconsumed).getNextStartedActivity()).setup().get();
		// The notes screen gets the order's state and shows the same 未消费 label.
		assertEquals("未消费", ((TextView) notes.findViewById(R.id.tv_my_order_state_or_date)).getText().toString());

		MyOrderDetailsActivity refunding = details(a, "3");
		// A refunding order puts 取消退款 on the same button, and it leads to CancelRefundActivity
		// instead.
		assertEquals("取消退款", ((TextView) refunding.findViewById(R.id.tv_refund)).getText().toString());
		refunding.findViewById(R.id.tv_refund).performClick();
		assertEquals(CancelRefundActivity.class.getName(), shadowOf(refunding).getNextStartedActivity().getComponent().getClassName());
		refunding.findViewById(R.id.rl_notes).performClick(); // 退款中 has no state in NotesActivity
		Intent noState = shadowOf(refunding).getNextStartedActivity();
		assertFalse(noState.hasExtra("state"));
		// Building NotesActivity with no state extra must still succeed, since an exception in
		// setup fails the test.
		Robolectric.buildActivity(NotesActivity.class, noState).setup();
	}

	@Test
	public void cookingIsConfirmedOnAnUnconsumedOrder() throws Exception {
		MyOrderActivity a = open();
		((ViewPager) a.findViewById(R.id.moretab_viewPager)).setCurrentItem(2);
		ListView lv = tab(a, MyOrderNoConsumptionFragment.class);
		// Waits for a status-5 order and for rows to be laid out, because the button is read from
		// a child view.
		waitFor(() -> hasStatus(lv, "5") && lv.getChildCount() > 1);
		OrderListModel order = (OrderListModel) lv.getAdapter().getItem(row(lv, "5"));
		// Child indexes count only visible rows, so subtracting the first visible position turns
		// the adapter position into a child index.
		TextView ready = (TextView) lv.getChildAt(row(lv, "5") - lv.getFirstVisiblePosition()).findViewById(R.id.tv_my_order_state_btn_ready);
		assertEquals("准备做菜", ready.getText().toString());
		ready.performClick();
		// Confirming the dialog changes the label at once, from 准备做菜 to 开始做菜, while the stored
		// status becomes 6 only later, hence the wait.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		assertEquals("开始做菜", ready.getText().toString());
		waitFor(() -> "6".equals(((ReturnOrderModel) ja.GetOrderInfo(ctx, order.getId()).getContent()).getStatus()));
	}

	@Test
	public void aReviewWithAPhotoIsWrittenAndFollowedUp() throws Exception {
		MyOrderActivity a = open();
		ListView all = tab(a, MyOrderAllFragment.class);
		waitFor(() -> hasStatus(all, "7") && all.getChildCount() > 1);
		int pos = row(all, "7");
		OrderListModel order = (OrderListModel) all.getAdapter().getItem(pos);
		// tv_my_order_state_btn_1 on a status-7 row opens the review screen.
		all.getChildAt(pos - all.getFirstVisiblePosition()).findViewById(R.id.tv_my_order_state_btn_1).performClick();

		PublishEvaluateActivity write = Robolectric.buildActivity(PublishEvaluateActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		((RatingBar) write.findViewById(R.id.ratingbar_publish_evaluate)).setRating(4);
		((EditText) write.findViewById(R.id.et_evaluate)).setText("影厅很干净");
		((GridView) write.findViewById(R.id.gv_choose_image)).performItemClick(null, 0, 0);
		// Tapping the first grid cell starts a picker for a result, and its intent is kept so the
		// reply can be matched to it.
		Intent picker = shadowOf(write).getNextStartedActivityForResult().intent;
		// An 8 by 8 RGB PNG is written to a temp file so the upload has a real, readable image.
		BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		File photo = File.createTempFile("picked", ".png");
		ImageIO.write(img, "png", photo);
		// The picker's reply lists file paths under select_result, here just one.
		shadowOf(write).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Collections.singletonList(photo.getPath()))));
		// The review is published only after the upload toast.
		waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
		write.findViewById(R.id.tv_publish).performClick();
		waitFor(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));

		RemarkListModels mine = null;
		// Looks through the remarks returned for arguments 1 and 20 and keeps the last one with
		// this order number.
		for (RemarkListModels r : ja.GetRemarkList(ctx, order.getMerchantId(), 1, 20))
			if (order.getOrderNo().equals(r.getOrderNo()))
				mine = r;
		assertEquals("影厅很干净", mine.getComment());
		// A rating of 4 is stored as the string 4.0.
		assertEquals("4.0", mine.getScore());
		assertFalse(mine.getImage1().contains(photo.getName())); // the uploaded path, not the phone's
		// Publishing the review moves the order from 7 to 8.
		assertEquals("8", ((ReturnOrderModel) ja.GetOrderInfo(ctx, order.getId()).getContent()).getStatus());

		// 追加 on the reviewed order, as MyOrderAllAdapter opens it
		android.os.Bundle b = new android.os.Bundle();
		// The follow-up screen is opened with state 8, where Adapter and the order model.
		b.putString("state", "8");
		b.putString("where", "Adapter");
		b.putSerializable("Model", order);
		AdditionalCommentActivity more = Robolectric.buildActivity(AdditionalCommentActivity.class,
				new Intent(ctx, AdditionalCommentActivity.class).putExtras(b)).setup().get();
		((EditText) more.findViewById(R.id.et_comment)).setText("第二次去也不错");
		more.findViewById(R.id.tv_publish).performClick();
		waitFor(() -> "追加成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The follow-up moves the order from 8 to 9.
		assertEquals("9", ((ReturnOrderModel) ja.GetOrderInfo(ctx, order.getId()).getContent()).getStatus());
	}
}
