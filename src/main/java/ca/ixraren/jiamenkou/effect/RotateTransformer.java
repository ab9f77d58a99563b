/*
 * Shrinks and spins pages as a ViewPager scrolls, with scale one minus the distance from centre
 * and a full turn per page width.
 */
package ca.ixraren.jiamenkou.effect;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class RotateTransformer implements ViewPager.PageTransformer {
	@Override
	public void transformPage(View view, float position) {
		if (position < -1) { // [-Infinity,-1)
			// pages off screen are left untouched
		} else if (position <= 0) { // [-1,0]
			ViewHelper.setScaleX(view, position + 1);
			ViewHelper.setScaleY(view, position + 1);
			// At position -0.5 the page is half size and rotated -180 degrees.
			ViewHelper.setRotation(view, 360 * position);
		} else if (position <= 1) { // (0,1]
			// Past position 1 no branch runs, so such a page keeps whatever scale and rotation it
			// last got.
			ViewHelper.setScaleX(view, 1 - position);
			ViewHelper.setScaleY(view, 1 - position);
			ViewHelper.setRotation(view, 360 * position);
		}
	}
}
