/*
 * Static network-check helper that holds no state and adds nothing to the ConnectionCheck result.
 */
package ca.ixraren.jiamenkou.app.utils;

import android.content.Context;

import ca.ixraren.jiamenkou.tools.ConnectionCheck;

public class CommonUtils {

	/** The same check as ConnectionCheck.isConnectingToInternet. */
	public static boolean isNetWorkConnected(Context context) {
		return ConnectionCheck.getInstance(context).isConnectingToInternet();
	}
}
