/* Working replacement for the tab indicator library: only the members this app calls. The pager
 * that IndicatorViewPager drives: a plain support ViewPager. */
package com.shizhefei.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ViewPageIndicator extends ViewPager {

	public ViewPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
