/* Working replacement for the tab indicator library: only the members this app calls. Joins a
 * ScrollIndicatorView to a support ViewPager: the adapter gives each page a tab view and a
 * fragment, tabs and pages follow each other, and page changes are reported. */
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorViewPager {

	public interface OnIndicatorPageChangeListener {
		void onIndicatorPageChange(int preItem, int currentItem);
	}

	public static abstract class IndicatorFragmentPagerAdapter {
		private final FragmentPagerAdapter pagerAdapter;

		public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
			pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
				@Override
				public Fragment getItem(int position) {
					return getFragmentForPage(position);
				}

				@Override
				public int getCount() {
					return IndicatorFragmentPagerAdapter.this.getCount();
				}
			};
		}

		public abstract int getCount();

		public abstract View getViewForTab(int position, View convertView, ViewGroup container);

		public abstract Fragment getFragmentForPage(int position);
	}

	private final ScrollIndicatorView indicator;
	private final ViewPager viewPager;
	private OnIndicatorPageChangeListener listener;
	private int current;

	public IndicatorViewPager(ScrollIndicatorView indicator, ViewPager viewPager) {
		this.indicator = indicator;
		this.viewPager = viewPager;
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				int pre = current;
				current = position;
				IndicatorViewPager.this.indicator.select(position);
				if (listener != null) {
					listener.onIndicatorPageChange(pre, position);
				}
			}
		});
	}

	public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
		viewPager.setAdapter(adapter.pagerAdapter);
		indicator.setTabs(adapter, this);
		current = viewPager.getCurrentItem();
		indicator.select(current);
	}

	public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
		this.listener = listener;
	}

	void selectPage(int position) {
		viewPager.setCurrentItem(position, true);
	}
}
