package ca.ixraren.jiamenkou.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ca.ixraren.jiamenkou.app.db.UserDao;
import ca.ixraren.jiamenkou.app.domain.User;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

import java.util.Map;

/**
 * Joins the app to the chat service: starts it, keeps the signed-in chat id and password, and the
 * contact list (read from UserDao until LoginActivity or FansFragment sets a fresh one).
 * DemoApplication holds the one instance.
 */
public class DemoHXSDKHelper {

	private static final String PREF_USERNAME = "username";
	private static final String PREF_PWD = "pwd";

	private static DemoHXSDKHelper me;

	private Context appContext;
	private String hxId;
	private String password;
	private Map<String, User> contactList;

	public DemoHXSDKHelper() {
		me = this;
	}

	public static DemoHXSDKHelper getInstance() {
		return me;
	}

	public synchronized void onInit(Context context) {
		appContext = context.getApplicationContext();
		EMChat.getInstance().init(appContext);
		EMChat.getInstance().setDebugMode(false);
		// a friend request waits for the other user's answer (沟通 → 添加好友通知)
		EMChatManager.getInstance().getChatOptions().setAcceptInvitationAlways(false);
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(appContext);
	}

	/** Signed in when the chat id and password of the last login are kept. */
	public boolean isLogined() {
		return getHXId() != null && getPassword() != null;
	}

	public String getHXId() {
		if (hxId == null) {
			hxId = prefs().getString(PREF_USERNAME, null);
		}
		return hxId;
	}

	public void setHXId(String hxId) {
		this.hxId = hxId;
		prefs().edit().putString(PREF_USERNAME, hxId).commit();
	}

	public String getPassword() {
		if (password == null) {
			password = prefs().getString(PREF_PWD, null);
		}
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
		prefs().edit().putString(PREF_PWD, password).commit();
	}

	public Map<String, User> getContactList() {
		if (contactList == null && getHXId() != null) {
			contactList = new UserDao(appContext).getContactList();
		}
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	/** Signs out of the chat service; the kept password and contacts go on success. */
	public void logout(final EMCallBack callback) {
		EMChatManager.getInstance().logout(new EMCallBack() {
			@Override
			public void onSuccess() {
				setPassword(null);
				contactList = null;
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onError(int code, String message) {
				if (callback != null) {
					callback.onError(code, message);
				}
			}

			@Override
			public void onProgress(int progress, String status) {
				if (callback != null) {
					callback.onProgress(progress, status);
				}
			}
		});
	}
}
