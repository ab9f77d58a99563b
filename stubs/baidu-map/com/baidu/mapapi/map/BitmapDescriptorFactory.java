/* Stand-in for the map renderer's icon loader (see MapView): loads a drawable resource of the app. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(SDKInitializer.getContext().getResources().getDrawable(resId));
	}
}
