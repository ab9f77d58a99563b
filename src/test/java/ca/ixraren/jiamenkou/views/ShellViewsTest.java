package ca.ixraren.jiamenkou.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ca.ixraren.jiamenkou.R;

@RunWith(RobolectricTestRunner.class)
public class ShellViewsTest {

	/** Home banner: a tap on a page reports that page's index in the image list (MainFragment opens its merchant). */
	@Test
	public void flashViewTapReportsPageIndex() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FlashView flashView = new FlashView(activity);
		activity.setContentView(flashView);
		final List<Integer> taps = new ArrayList<Integer>();
		flashView.setOnPageClickListener(new FlashViewListener() {
			@Override
			public void onClick(int position) {
				taps.add(position);
			}
		});
		String uri = "drawable://" + R.drawable.circle;
		flashView.setImageUris(Arrays.asList(uri, uri, uri));
		ViewPager pager = (ViewPager) flashView.findViewById(R.id.viewPager);
		pager.setCurrentItem(1, false);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(3, pager.getChildCount());
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			taps.clear();
			page.performClick();
			// The page on screen is the current item; its neighbours lie one width to each side.
			int index = pager.getCurrentItem() + (page.getLeft() - pager.getScrollX()) / pager.getWidth();
			assertEquals(Arrays.asList(index), taps);
		}
	}

	/** Contacts and friends: touching a letter moves the list to the first row of that letter's section. */
	@Test
	public void sidebarLetterSelectsSectionStart() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListView listView = new ListView(activity);
		listView.setAdapter(new Sections(activity, "A", "A", "B", "D", "D", "D"));
		activity.setContentView(listView);
		SidebarFriends sidebar = new SidebarFriends(activity);
		sidebar.setListView(listView);
		sidebar.layout(0, 0, 20, 270);
		ShadowLooper.idleMainLooper();
		// 27 letters over 270 px: D is the fourth, 30-40 px from the top.
		sidebar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 35, 0));
		ShadowLooper.idleMainLooper();
		assertEquals(3, listView.getSelectedItemPosition());
	}

	private static class Sections extends ArrayAdapter<String> implements SectionIndexer {
		private final String[] sections = { "A", "B", "D" };

		Sections(Activity activity, String... rows) {
			super(activity, android.R.layout.simple_list_item_1, rows);
		}

		public Object[] getSections() {
			return sections;
		}

		public int getPositionForSection(int section) {
			for (int i = 0; i < getCount(); i++) {
				if (getItem(i).equals(sections[section])) {
					return i;
				}
			}
			return 0;
		}

		public int getSectionForPosition(int position) {
			return Arrays.asList(sections).indexOf(getItem(position));
		}
	}
}
