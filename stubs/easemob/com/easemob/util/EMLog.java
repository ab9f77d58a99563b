/* Stand-in for the chat service's logger: writes to the Android log while debug mode is on. */
package com.easemob.util;

import android.util.Log;

public class EMLog {

	public static boolean debugMode = true;

	public static void d(String tag, String msg) {
		if (debugMode)
			Log.d(tag, msg);
	}
}
