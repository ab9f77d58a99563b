/*
 * Drives the fresh-news list, detail and photo-viewer screens under Robolectric against the server
 * the tests run against, checking what each screen shows. Each test first signs in through the
 * base class, then opens a list with myNews or shopNews, which build the activity from an intent
 * and return only once its loading dialog has closed. Robolectric does not launch activities a
 * screen starts, so detail captures the intent the list fired and builds the detail activity from
 * it. Comment tests then type and send through send, which waits for the toast the detail screen
 * shows on the server's answer.
 */
package ca.ixraren.jiamenkou.freshnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.freshnews.MyFreshNewsActivity;
import ca.ixraren.jiamenkou.activity.freshnews.MyShopFreshNewsActivity;
import ca.ixraren.jiamenkou.activity.freshnews.OneFreshDetailActivity;
import ca.ixraren.jiamenkou.models.FriendFreshModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My news, another user's, a shop's; a post's detail, comments and replies; the photo viewer. */
public class FreshNewsScreensTest extends FreshNewsTestBase {

	/**
	 * Counts the list's rows minus its header rows, so a list with one header row and one post
	 * gives 2 - 1 = 1.
	 */
	private static int posts(ListView list) {
		return list.getCount() - list.getHeaderViewsCount();
	}

	/**
	 * Throws if the id is missing from the row or names a view that is not a TextView, so a layout
	 * change fails here rather than in the assertion.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** A loaded list: its loading dialog is gone. */
	private static <T extends Activity> T loaded(final T a) throws Exception {
		// The latest dialog must be the screen's loading dialog; if the screen showed another
		// dialog after it, this waits on that one instead.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return a;
	}

	/** As the feed's my_tv starts it (no extra), or a profile's fresh_news_rl (extra "id"). */
	private MyFreshNewsActivity myNews(String id) throws Exception {
		// Without an "id" extra the screen lists the signed-in account's posts and titles itself
		// as its own; with one it lists that user's posts under the other title, as the first two
		// tests check.
		Intent i = new Intent(ctx, MyFreshNewsActivity.class);
		if (id != null) {
			i.putExtra("id", id);
		}
		return loaded(Robolectric.buildActivity(MyFreshNewsActivity.class, i).setup().get());
	}

	/** As ShopExchangeActivity's freshnew_tv starts it. */
	private MyShopFreshNewsActivity shopNews(String merchantId) throws Exception {
		Intent i = new Intent(ctx, MyShopFreshNewsActivity.class).putExtra("merchantId", merchantId);
		return loaded(Robolectric.buildActivity(MyShopFreshNewsActivity.class, i).setup().get());
	}

	/** Taps a row's review icon, which opens the post's detail, and starts that detail. */
	private OneFreshDetailActivity detail(Activity list) {
		// Row 0 is the first post below the header rows; the click only records the started
		// intent, which the next line takes.
		row(feed(list.getWindow().getDecorView()), 0).findViewById(R.id.review_iv).performClick();
		Intent i = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(OneFreshDetailActivity.class, i).setup().get();
	}

	private static ListView remarks(OneFreshDetailActivity d) {
		// The detail's content list holds the post as its first child, and the remarks are a
		// nested list inside that row; the lookup is repeated after each send because the post's
		// row may be rebuilt with the updated post.
		return (ListView) ((ListView) d.findViewById(R.id.lv_content)).getChildAt(0).findViewById(R.id.review_lv);
	}

	private static void send(final OneFreshDetailActivity d, String comment) throws Exception {
		// The chat bar is visible only after a review icon or a remark was tapped, so a send
		// without that step fails here.
		assertEquals(View.VISIBLE, d.findViewById(R.id.chat_rl_rl).getVisibility());
		((EditText) d.findViewById(R.id.chat_content_edt)).setText(comment);
		d.findViewById(R.id.send_iv).performClick();
		// Any toast ends the wait, so a toast shown earlier in the same test would let this return
		// before the server answers.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void myNewsListsMyPosts() throws Exception {
		signIn("U", "1");
		MyFreshNewsActivity a = myNews(null);
		assertEquals("我的新鲜事", text(a.getWindow().getDecorView(), R.id.tv_title));
		ListView list = feed(a.getWindow().getDecorView());
		assertEquals(1, posts(list));
		assertEquals("zhangsan", text(row(list, 0), R.id.nick_name_tv));
		assertEquals("周末和朋友去吃了老码头火锅，味道正宗！", text(row(list, 0), R.id.fresh_note_tv));
	}

	@Test
	public void anotherUsersNewsListsTheirPosts() throws Exception {
		signIn("U", "1");
		MyFreshNewsActivity a = myNews("2");
		assertEquals("他的新鲜事", text(a.getWindow().getDecorView(), R.id.tv_title));
		ListView list = feed(a.getWindow().getDecorView());
		assertEquals(1, posts(list));
		assertEquals("金逸影城的新片很好看", text(row(list, 0), R.id.fresh_note_tv));
	}

	@Test
	public void aShopsNewsListsItsBulletinsWithDateAndTime() throws Exception {
		signIn("U", "1");
		MyShopFreshNewsActivity a = shopNews("4");
		assertEquals("店铺的新鲜事", text(a.getWindow().getDecorView(), R.id.tv_title));
		View row = row(feed(a.getWindow().getDecorView()), 0);
		assertEquals("本周三会员日，全场八折！", text(row, R.id.fresh_note_tv));
		assertTrue(text(row, R.id.time_tv).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void aPostsDetailShowsItsComments() throws Exception {
		signIn("U", "1");
		OneFreshDetailActivity d = detail(myNews(null));
		// Runs the detail's pending main-looper work so its rows exist before the remarks are
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView remarks = remarks(d);
		assertEquals(2, remarks.getCount());
		// The post's second remark is a reply: its reply label is visible and it names the
		// replied-to user.
		View reply = remarks.getChildAt(1);
		assertEquals("看着就好吃", text(remarks.getChildAt(0), R.id.review_reply_tv));
		assertEquals(View.VISIBLE, reply.findViewById(R.id.reply_tv).getVisibility());
		assertEquals("lisi", text(reply, R.id.second_nick_name_tv));
	}

	@Test
	public void aCommentOnAPostShowsInTheUpdatedPost() throws Exception {
		// Account 2 comments on user 3's post, so the comment goes to someone else's post.
		signIn("U", "2");
		OneFreshDetailActivity d = detail(myNews("3"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((ListView) d.findViewById(R.id.lv_content)).getChildAt(0).findViewById(R.id.review_iv).performClick();
		send(d, "风景真美");
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		ListView remarks = remarks(d);
		assertEquals(1, remarks.getCount());
		assertEquals("风景真美", text(remarks.getChildAt(0), R.id.review_reply_tv));
	}

	@Test
	public void aReplyToARemarkOnAShopsBulletinShowsInTheUpdatedBulletin() throws Exception {
		signIn("U", "2");
		OneFreshDetailActivity d = detail(shopNews("4"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView remarks = remarks(d);
		int before = remarks.getCount();
		// Tapping a remark makes the next send a reply to it; the reply is appended, so it sits at
		// index before.
		remarks.performItemClick(remarks.getChildAt(0), 0, 0);
		send(d, "一起去");
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		remarks = remarks(d);
		assertEquals(before + 1, remarks.getCount());
		View reply = remarks.getChildAt(before);
		assertEquals("一起去", text(reply, R.id.review_reply_tv));
		assertEquals(View.VISIBLE, reply.findViewById(R.id.reply_tv).getVisibility());
	}

	@Test
	public void theViewerOpensOnTheTappedPictureAndItsDotFollowsTheSwipe() throws Exception {
		signIn("U", "1");
		MyFreshNewsActivity a = myNews("3");
		GridView grid = (GridView) row(feed(a.getWindow().getDecorView()), 0).findViewById(R.id.no_scroll_gv);
		// The grid shows the post's three pictures; tapping the second opens the viewer on page 1
		// with one dot per picture.
		assertEquals(3, grid.getChildCount());
		grid.getChildAt(1).performClick();
		PopupWindow viewer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(viewer.isShowing());
		ViewPager pager = (ViewPager) viewer.getContentView().findViewById(R.id.viewPager);
		LinearLayout dots = (LinearLayout) viewer.getContentView().findViewById(R.id.linearlayout);
		assertEquals(3, dots.getChildCount());
		assertEquals(1, pager.getCurrentItem());
		// After moving to page 2, dot 2 takes search_page1 and dot 1, the page left, goes back to
		// search_page2.
		pager.setCurrentItem(2);
		assertEquals(R.drawable.search_page1, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.search_page2, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
	}

	@Test
	public void aPullPastTheLastPageSaysThereIsNoMore() throws Exception {
		signIn("U", "1");
		MyFreshNewsActivity a = myNews("4");
		// User 4 has a single page of posts, so pulling for the next page keeps the one post and
		// shows the no-more toast.
		a.onPullUpToRefresh(null);
		loaded(a);
		assertEquals("没有更多了！！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, posts(feed(a.getWindow().getDecorView())));
	}

	@Test
	public void aCommentTheServerRefusesSaysSoAndKeepsThePost() throws Exception {
		signIn("U", "1");
		OneFreshDetailActivity d = detail(myNews("4"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((ListView) d.findViewById(R.id.lv_content)).getChildAt(0).findViewById(R.id.review_iv).performClick();
		// An empty comment is sent, and the server refuses it; after the looper runs the post's
		// text is still shown.
		send(d, "");
		assertEquals("评论失败", ShadowToast.getTextOfLatestToast());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("新发现一家KTV", text(((ListView) d.findViewById(R.id.lv_content)).getChildAt(0), R.id.fresh_note_tv));
	}
}
