package ca.ixraren.jiamenkou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the push service's broadcasts: the registration id (sent to the server at login), an
 * outing (拼了) invitation, whose sharing id FightMessageFragment loads and answers, and the
 * opening of a notification.
 */
public class MyReceiver extends BroadcastReceiver {

	/** The push registration id; "" until the push service hands it over. */
	public static String reID = "";
	/** The sharing id of the pending outing invitation; "-1" when there is none. */
	public static String SHAREID = "-1";

	private static final String KEY_SHARING_ID = "sharingId";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			reID = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())
				|| JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			String sharingId = sharingId(bundle);
			if (sharingId != null) {
				SHAREID = sharingId;
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Intent open = new Intent();
			if (sharingId(bundle) != null) {
				SHAREID = sharingId(bundle);
				open.setClassName(context, "ca.ixraren.jiamenkou.activity.commication.MyFightActivity");
			} else {
				open.setClassName(context, "ca.ixraren.jiamenkou.activity.commication.ShopPushDetailMessageActivity");
				open.putExtras(bundle);
			}
			open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(open);
		}
	}

	/** The sharing id carried in the push's extra JSON, or null when it is no invitation. */
	private static String sharingId(Bundle bundle) {
		String extra = bundle == null ? null : bundle.getString(JPushInterface.EXTRA_EXTRA);
		if (extra == null || extra.length() == 0) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(extra);
			return json.has(KEY_SHARING_ID) ? json.getString(KEY_SHARING_ID) : null;
		} catch (JSONException e) {
			return null;
		}
	}
}
