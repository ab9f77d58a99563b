/*
 * Fades pages as they scroll and slides them vertically by their own height times the scroll
 * position.
 */
package ca.ixraren.jiamenkou.effect;

import android.support.v4.view.ViewPager;
import android.view.View;

public class InRightDownTransformer implements ViewPager.PageTransformer {
	@Override
	public void transformPage(View view, float position) {
		int pageHeight = view.getHeight();
		if (position < -1) { // [-Infinity,-1)
			view.setAlpha(1);
			view.setTranslationY(0);
		} else if (position <= 0) { // [-1,0]
			// For a height of 800 at position -0.25 the page moves up 200 pixels with alpha 0.75;
			// an incoming page sits below and rises into place.
			view.setTranslationY(pageHeight * position);
			view.setAlpha(position + 1);
		} else if (position <= 1) { // (0,1]
			view.setTranslationY(view.getHeight() * position);
			view.setAlpha(1 - position);
		} else { // (1,+Infinity]
			view.setTranslationY(0);
			view.setAlpha(1);
		}
	}
}
