/* Working replacement for the tab indicator library: only the members this app calls. A row of tab
 * views that scrolls sideways when it does not fit; the selected tab is marked selected and
 * underlined, and a tap on a tab selects its page. */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class ScrollIndicatorView extends HorizontalScrollView {
	private final LinearLayout tabs;
	private final Paint paint = new Paint();
	private final float barHeight;
	private int selected = -1;

	public ScrollIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// This stub always draws a fixed underline, orange and 3 dp high. The indicator library
		// draws no bar until one is set with setScrollBar.
		paint.setColor(0xFFFF7F27);
		barHeight = 3 * context.getResources().getDisplayMetrics().density;
	}

	void setTabs(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter, final IndicatorViewPager pager) {
		tabs.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tab = adapter.getViewForTab(i, null, tabs);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.selectPage(position);
				}
			});
			tabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
		}
		selected = -1;
	}

	void select(int position) {
		selected = position;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setSelected(i == position);
		}
		final View tab = tabs.getChildAt(position);
		if (tab != null) {
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
			});
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View tab = tabs.getChildAt(selected);
		if (tab != null) {
			float left = tabs.getLeft() + tab.getLeft();
			canvas.drawRect(left, getHeight() - barHeight, left + tab.getWidth(), getHeight(), paint);
		}
	}
}
