/*
 * Stand-in for the push service: init gives this install a registration id (made once, kept in the
 * app's preferences) and tells the app's own receiver through the ACTION_REGISTRATION_ID broadcast;
 * while the push is stopped (stopPush, until resumePush) the service sends the app nothing. Pushed
 * messages and notifications reach the app as the ACTION_* broadcasts below with the EXTRA_* keys.
 * onResume/onPause (page statistics) are only logged in debug mode.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

	private static boolean debug;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("push_service", Context.MODE_PRIVATE);
	}

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static void init(Context context) {
		if (prefs(context).getString("registration_id", null) == null)
			prefs(context).edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "")).commit();
		if (!isPushStopped(context))
			sendRegistration(context);
	}

	private static void sendRegistration(Context context) {
		Intent intent = new Intent(ACTION_REGISTRATION_ID).setPackage(context.getPackageName());
		intent.putExtra(EXTRA_REGISTRATION_ID, getRegistrationID(context));
		context.sendBroadcast(intent);
	}

	/** This install's id, or "" before init. */
	public static String getRegistrationID(Context context) {
		return prefs(context).getString("registration_id", "");
	}

	public static void stopPush(Context context) {
		prefs(context).edit().putBoolean("stopped", true).commit();
	}

	public static void resumePush(Context context) {
		prefs(context).edit().putBoolean("stopped", false).commit();
		if (getRegistrationID(context).length() > 0)
			sendRegistration(context);
	}

	public static boolean isPushStopped(Context context) {
		return prefs(context).getBoolean("stopped", false);
	}

	public static void onResume(Context context) {
		if (debug)
			Log.d("JPushInterface", "page start: " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		if (debug)
			Log.d("JPushInterface", "page end: " + context.getClass().getSimpleName());
	}
}
