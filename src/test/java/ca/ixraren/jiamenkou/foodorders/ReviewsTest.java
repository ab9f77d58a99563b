/*
 * Opens a merchant's side screens straight from intents built like the merchant page's: the review
 * list, and DoorwayActivity in the two modes chosen by its flag extra. merchant supplies the
 * extras the review list reads, and its header is checked against them. With flag 0
 * DoorwayActivity lists the environment entries passed in and is checked at once; with flag 1 its
 * list fills in later, so the test waits for its adapter first.
 */
package ca.ixraren.jiamenkou.foodorders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.food.CheckEvaluationActivity;
import ca.ixraren.jiamenkou.activity.food.DoorwayActivity;
import ca.ixraren.jiamenkou.models.FiveInfoModel;
import ca.ixraren.jiamenkou.views.PhotoViewPopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What a merchant's page opens without buying: its reviews, its environment photos and its doorway discounts. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsTest extends FoodOrdersTestBase {

	/** The extras FoodActivity gives a merchant's page, which passes them on. */
	private Bundle merchant() {
		Bundle b = new Bundle();
		b.putInt("TypeName", 1);
		b.putString("MerchantName", "老码头火锅");
		b.putString("merchant_id", MERCHANT_ID);
		b.putString("merchant_fan", "5");
		b.putString("merchant_km", "1.5");
		b.putString("merchant_score", "4.5");
		return b;
	}

	@Test
	public void aMerchantsReviewsAreListedUnderItsHeader() throws Exception {
		CheckEvaluationActivity a = Robolectric.buildActivity(CheckEvaluationActivity.class,
				new Intent(ctx, CheckEvaluationActivity.class).putExtras(merchant())).setup().get();
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lv_check_evaluation)).getRefreshableView();
		waitFor(() -> texts(lv).contains("锅底很香"));
		String shown = texts(lv);
		// The header comes first in the joined text: the name, the popularity label, the fan count
		// 5, and distance 1.5 with km, all from the extras.
		assertTrue(shown, shown.startsWith("老码头火锅|人气 |5|1.5km|"));
		assertTrue(shown, shown.contains("菜品新鲜，就是排队久") && shown.contains("掌柜回复：谢谢光临，欢迎再来"));
		// a review's photo opens the photo viewer
		ViewGroup photos = (ViewGroup) lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.ngv_pic);
		photos.getChildAt(0).performClick();
		// The photo viewer is a PopupWindow, so it is found through the Application shadow.
		assertTrue(shadowOf((Application) ctx).getLatestPopupWindow() instanceof PhotoViewPopupWindow);
	}

	@Test
	public void environmentPhotosComeFromTheMerchantAndDiscountsFromTheServer() throws Exception {
		// The coordinates are passed as strings, and the result supplies the introduction, id,
		// industry and environment used below.
		FiveInfoModel info = (FiveInfoModel) ja.GetRestaurantInfo(ctx, MERCHANT_ID, "39.10055", "117.230941").getContent();
		// FoodDetailsActivity's environment_show_tv
		Bundle b = new Bundle();
		b.putString("introduction", info.getIntroduction());
		b.putString("merchantId", info.getId());
		b.putString("category", info.getIndustry());
		ArrayList list = new ArrayList();
		list.add(info.getEnvironment());
		b.putParcelableArrayList("environment", list);
		b.putString("flag", "0");
		DoorwayActivity env = Robolectric.buildActivity(DoorwayActivity.class, new Intent(ctx, DoorwayActivity.class).putExtras(b)).setup().get();
		ListView envList = (ListView) env.findViewById(R.id.lv_doorway_discount);
		// With flag 0 the list has one row per environment entry and is filled without waiting.
		assertEquals(info.getEnvironment().size(), envList.getAdapter().getCount());
		assertTrue(texts(env.getWindow().getDecorView()).contains("环境展示|"));

		// its menkou_discount_tv
		b.remove("environment");
		// The same extras, without environment and with flag 1.
		b.putString("flag", "1");
		DoorwayActivity door = Robolectric.buildActivity(DoorwayActivity.class, new Intent(ctx, DoorwayActivity.class).putExtras(b)).setup().get();
		ListView doorList = (ListView) door.findViewById(R.id.lv_doorway_discount);
		// The discount list fills in later, so the test waits for its adapter.
		waitFor(() -> doorList.getAdapter() != null);
		assertEquals(1, doorList.getAdapter().getCount());
		assertTrue(texts(doorList).contains("开业期间满200减50"));
	}
}
