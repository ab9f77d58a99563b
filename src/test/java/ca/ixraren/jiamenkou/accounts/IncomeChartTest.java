/*
 * Signs in as a merchant, opens the income chart screen and compares what it shows with the same
 * data fetched directly through JsonAccessor. The day view must list every detail row and keep the
 * chart area hidden. Week, month and year must each then show the chart, with one point and one
 * list row per period.
 */
package ca.ixraren.jiamenkou.accounts;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.chart.SRChartActivity;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The merchant's income, opened as ShopUseActivity's shop_use_income opens it: no extras. */
public class IncomeChartTest extends AccountsTestBase {

	@Test
	public void incomeForTheDayListsOrdersAndWeekMonthYearDrawTheLine() throws Exception {
		signIn("shop01", "123456");
		final SRChartActivity a = Robolectric.buildActivity(SRChartActivity.class).setup().get();
		final TextView total = (TextView) a.findViewById(R.id.totleSum);
		final ListView lv = (ListView) a.findViewById(R.id.lv);
		// Fetched separately from the screen's own load, so the test waits for the list to fill
		// rather than for this request.
		JSONObject day = new JSONObject(ja.GetSrChartDayData(ctx, "4").getResponceData());
		waitFor(() -> lv.getAdapter().getCount() > 0);
		assertEquals(day.getString("sum"), total.getText().toString());
		assertEquals(day.getJSONArray("detail").length(), lv.getAdapter().getCount());
		assertEquals(View.GONE, a.findViewById(R.id.activity_chart_ll).getVisibility());

		int[] radios = {R.id.chart_sr_week_rb, R.id.chart_sr_mounth_rb, R.id.chart_sr_year_rb};
		String[] styles = {"W", "M", "Y"};
		// The expected point counts for W, M and Y, in the same order as radios and styles.
		int[] points = {7, 30, 12};
		for (int i = 0; i < 3; i++) {
			JsonResult r = ja.GetSrChartOtherData(ctx, "4", styles[i]);
			final String sum = new JSONObject(r.getResponceData()).getString("sum");
			final int n = points[i];
			a.findViewById(radios[i]).performClick();
			final LineChart chart = (LineChart) a.findViewById(R.id.chart1);
			// Waiting on both the chart size and the list size keeps the test from reading the
			// previous period's chart or list before the new load has finished.
			waitFor(() -> chart.getData() != null && chart.getData().getXVals().size() == n && lv.getAdapter().getCount() == n);
			assertEquals(sum, total.getText().toString());
			assertEquals(View.VISIBLE, a.findViewById(R.id.activity_chart_ll).getVisibility());
			LineDataSet set = chart.getData().getDataSets().get(0);
			assertEquals(n, set.getEntries().size());
		}
	}
}
