/* Stand-in for the map renderer's set-up (see map/MapView): keeps the app's context, which marker icons load from. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context context;

	public static void initialize(Context context) {
		SDKInitializer.context = context.getApplicationContext();
	}

	/** The context given to initialize; marker icons can't load before it. */
	public static Context getContext() {
		if (context == null)
			throw new IllegalStateException("SDKInitializer.initialize was not called");
		return context;
	}
}
