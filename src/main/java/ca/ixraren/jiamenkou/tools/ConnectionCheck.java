/*
 * One lazily created instance keeps the application context of the first context passed to
 * getInstance; later arguments are ignored. Each check asks the connectivity service afresh.
 */
package ca.ixraren.jiamenkou.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network. Every screen checks this before it calls the
 * server.
 */
public class ConnectionCheck {

	private static ConnectionCheck instance;

	private Context mContext;

	private ConnectionCheck(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized ConnectionCheck getInstance(Context context) {
		if (instance == null) {
			instance = new ConnectionCheck(context);
		}
		return instance;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		}
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// False with no active network or with one not yet connected, e.g. while it is still
		// connecting.
		return info != null && info.isConnected();
	}
}
