/*
 * Squeezes pages horizontally as a ViewPager scrolls, like the folds of an accordion.
 */
package ca.ixraren.jiamenkou.effect;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class AccordionTransformer implements ViewPager.PageTransformer {
	@Override
	public void transformPage(View view, float position) {
		if (position < -1) { // [-Infinity,-1)
			// Pages more than one width away get a centre pivot and full width back.
			ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
			ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);
			ViewHelper.setScaleX(view, 1f);
		} else if (position <= 0f) { // [-1,0]
			// The page leaving to the left shrinks toward its right edge; at position -0.25 its
			// scaleX is 0.75.
			ViewHelper.setPivotX(view, view.getMeasuredWidth());
			ViewHelper.setPivotY(view, 0f);
			ViewHelper.setScaleX(view, position + 1f);
		} else if (position <= 1f) { // (0,1]
			// The incoming page from the right shrinks toward its left edge, mirroring the left
			// case.
			ViewHelper.setPivotX(view, 0);
			ViewHelper.setPivotY(view, 0f);
			ViewHelper.setScaleX(view, 1f - position);
		} else { // (1,+Infinity]
			ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
			ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);
			ViewHelper.setScaleX(view, 1f);
		}
	}
}
