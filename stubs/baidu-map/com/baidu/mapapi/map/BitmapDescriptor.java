/* Stand-in for the map renderer's marker icon (see MapView). */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class BitmapDescriptor {

	Drawable drawable;

	BitmapDescriptor(Drawable drawable) {
		this.drawable = drawable;
	}

	/** Lets the icon go; a marker that used it is drawn as a dot from then on. */
	public void recycle() {
		drawable = null;
	}
}
