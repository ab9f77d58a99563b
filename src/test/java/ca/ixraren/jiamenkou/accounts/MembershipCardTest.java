/*
 * Signs in as a user, opens the card list from the wallet and checks the rows against the card
 * list fetched through JsonAccessor. The rows sit after the pull-to-refresh list's header views,
 * so card i is at adapter position header count plus i. The test then finds the first card whose
 * merchant the user follows with industry "2", clicks it and expects the food details screen to
 * start.
 */
package ca.ixraren.jiamenkou.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.food.FoodDetailsActivity;
import ca.ixraren.jiamenkou.activity.myhome.MyWalletActivity;
import ca.ixraren.jiamenkou.activity.myhome.MyWalletCardActivity;
import ca.ixraren.jiamenkou.models.ConcernedMerchantModel;
import ca.ixraren.jiamenkou.models.MemberShipListModels;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.junit.Test;

/** The wallet's membership cards, opened from 我的钱包; a card of a followed merchant opens its page. */
public class MembershipCardTest extends AccountsTestBase {

	@Test
	public void cardsListAndAFollowedMerchantsCardOpensItsPage() throws Exception {
		signIn("zhangsan", "123456");
		MyWalletActivity wallet = open(MyWalletActivity.class);
		wallet.findViewById(R.id.mywallet_card).performClick();
		final MyWalletCardActivity a = next(wallet, MyWalletCardActivity.class);
		final ListView list = ((PullToRefreshListView) a.findViewById(R.id.list)).getRefreshableView();
		ArrayList<MemberShipListModels> cards = ja.GetMemberShipList(ctx, "1");
		// Header views are subtracted from the count, so the comparison is with the number of
		// cards alone.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == cards.size());
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals(cards.get(0).getNickName(), ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("粉丝    " + cards.get(0).getFanNum(), ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());
		int plain = 0;
		while (!"普通会员".equals(cards.get(plain).getLevelName())) plain++; // its level has no discount
		row = list.getAdapter().getView(list.getHeaderViewsCount() + plain, null, list);
		assertEquals("不打折", ((TextView) row.findViewById(R.id.tv_discount)).getText().toString());

		ArrayList<ConcernedMerchantModel> followed = ja.GetConcernedMerchantList(ctx, "1");
		int followedCard = -1;
		String industry = null;
		for (int i = 0; i < cards.size() && followedCard < 0; i++) {
			for (ConcernedMerchantModel m : followed) {
				// Only industry "2" is accepted, so industry ends up either null or "2", and the
				// assertion below fails if no followed card qualifies.
				if (m.getMerchantId().equals(cards.get(i).getMerchantId()) && "2".equals(m.getIndustry())) {
					followedCard = i;
					industry = m.getIndustry();
				}
			}
		}
		assertEquals("2", industry);
		// Adds a fixed 1 for a header row ahead of the cards, rather than using
		// getHeaderViewsCount().
		final int position = followedCard + 1;
		// The click is repeated on each poll until an activity start is recorded.
		waitFor(() -> {
			list.performItemClick(null, position, 0);
			return shadowOf(a).peekNextStartedActivity() != null;
		});
		assertEquals(FoodDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
