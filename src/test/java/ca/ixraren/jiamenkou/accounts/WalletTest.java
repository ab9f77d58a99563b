/*
 * Checks the wallet screens: the coupon list and a coupon's detail, and the monthly bill list of a
 * signed-in account. Rows are rendered by asking each adapter for a view and reading its text
 * views through the local text helper. The bill screen is compared field by field against the same
 * bills fetched directly from the server.
 */
package ca.ixraren.jiamenkou.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.myhome.MyWalletCouponActivity;
import ca.ixraren.jiamenkou.activity.myhome.MyWalletCouponDetailsActivity;
import ca.ixraren.jiamenkou.activity.myhome.MyWalletOrderActivity;
import ca.ixraren.jiamenkou.models.MonthBillListModels;
import ca.ixraren.jiamenkou.models.MonthOrderListModels;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The wallet's screens, each opened as MyWalletActivity opens it: no extras. */
public class WalletTest extends AccountsTestBase {

	/**
	 * Reads any view built by an adapter, such as a list row, rather than an activity's view.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void couponsListAndATappedCouponShowsItsDetails() throws Exception {
		MyWalletCouponActivity a = Robolectric.buildActivity(MyWalletCouponActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.list)).getRefreshableView();
		// The pull-to-refresh list adds header views to its inner ListView, so the adapter count
		// includes them; subtracting leaves the 7 coupon rows.
		assertEquals(7, list.getAdapter().getCount() - list.getHeaderViewsCount());
		// Positions in the wrapped adapter count headers first. With one header, position 1 is the
		// first coupon, and the click below uses the same position.
		assertEquals("花舍咖啡厅-铁板烧牛排套餐", text(list.getAdapter().getView(1, null, list), R.id.tv_name));
		list.performItemClick(null, 1, 0);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(MyWalletCouponDetailsActivity.class.getName(), it.getComponent().getClassName());

		// The details screen is built from the intent the list started, so it sees whichever
		// coupon the click passed.
		MyWalletCouponDetailsActivity d = Robolectric.buildActivity(MyWalletCouponDetailsActivity.class, it).setup().get();
		ListView amounts = (ListView) d.findViewById(R.id.list);
		assertEquals("￥5.00", text(amounts.getAdapter().getView(0, null, amounts), R.id.tv_name));
		// Picking an amount is what makes the OK button visible.
		amounts.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, d.findViewById(R.id.btn_ok).getVisibility());
		d.findViewById(R.id.btn_ok).performClick();
		assertEquals("跳", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void monthlyBillsShowEachMonthsPaidOrders() throws Exception {
		signIn("zhangsan", "123456");
		// Fetched directly from the server, so the expected months, totals and orders come from
		// the same data the screen loads.
		ArrayList<MonthBillListModels> bills = ja.GetMonthBillList(ctx, "1");
		MyWalletOrderActivity a = Robolectric.buildActivity(MyWalletOrderActivity.class).setup().get();
		final ExpandableListView elv = (ExpandableListView) a.findViewById(R.id.elv);
		// The screen loads its bills in the background, so the groups appear only later.
		waitFor(() -> elv.getExpandableListAdapter().getGroupCount() > 0);
		ExpandableListAdapter adapter = elv.getExpandableListAdapter();
		assertEquals(bills.size(), adapter.getGroupCount());
		View group = adapter.getGroupView(0, false, null, elv);
		assertEquals(bills.get(0).getMonth(), text(group, R.id.tv_month));
		// Totals and order amounts are shown as spending, prefixed with a minus sign.
		assertEquals("-" + bills.get(0).getMonthCost(), text(group, R.id.tv_totle));
		MonthOrderListModels order = bills.get(0).getOrders().get(0);
		View child = adapter.getChildView(0, 0, false, null, elv);
		assertEquals(order.getMerchantName(), text(child, R.id.tv_name));
		assertEquals(order.getMerchantAddress(), text(child, R.id.tv_address));
		assertEquals("-" + order.getAmount(), text(child, R.id.tv_amount));
		assertEquals("交易成功", text(child, R.id.tv_fans));
	}
}
