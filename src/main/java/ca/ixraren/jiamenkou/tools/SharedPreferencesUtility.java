/*
 * Wraps SharedPreferences reads and writes against a preferences file named on each call, for
 * booleans, strings, ints, removal, clearing, and a fixed ten-slot string list. Every write opens
 * an editor and commits synchronously. Every read falls back to a default, so callers cannot tell
 * a missing key from a stored default.
 */
package ca.ixraren.jiamenkou.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesUtility {

	/**
	 * 
	 * @Title: setBooleanValue
	 * @Description: 保存状态值
	 * @param prefKey 键名
	 * @param prefValue 键值
	 * @param context
	 * @return void
	 */
	public static void setBooleanValue(Context context, String PREFS_NAME,
			String prefKey, boolean prefValue) {
		// Mode 0 is Context.MODE_PRIVATE, the same mode every method here uses.
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(prefKey, prefValue);
		// Save the value
		editor.commit();
	}

	/**
	 * 
	 * @Title: getBooleanValue
	 * @Description: 读取状态值
	 * @param prefKey 键名
	 * @param context
	 * @return boolean
	 */
	public static boolean getBooleanValue(Context context, String PREFS_NAME,
			String prefKey, boolean defVal) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		boolean prefValue = settings.getBoolean(prefKey, defVal);
		return prefValue;
	}

	
	public static void setStringValue(Context context, String PREFS_NAME,
			String prefKey, String prefValue) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(prefKey, prefValue);
		// Save the value
		editor.commit();
	}

	public static String getStringValue(Context context, String PREFS_NAME,
			String prefKey) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		// A missing key and a stored empty string both come back as "".
		String prefValue = settings.getString(prefKey, "");
		return prefValue;
	}

	public static void deleteStringValue(Context context, String PREFS_NAME,
			String prefKey) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(prefKey);
		// Save the value
		editor.commit();
	}
	
	public static void setIntValue(Context context, String PREFS_NAME, String prefKey, int prefValue){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(prefKey, prefValue);
		editor.commit();
	}

	public static int getIntValue(Context context, String PREFS_NAME, String prefKey) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		// An absent key reads as -1, so it cannot be told apart from a stored -1.
		int prefValue = settings.getInt(prefKey, -1);
		return prefValue;
	}
	
	public static void clearAll(Context context, String PREFS_NAME) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		// Removes every key in that file, not just the ones written through this class.
		settings.edit().clear().commit();

	}

	/**
	 * Writes prefKey0 to prefKey9. For ["a","b"] under searchHistory it stores searchHistory0=a
	 * and searchHistory1=b, and blanks searchHistory2 to 9. Items past the tenth are dropped, a
	 * null list throws at size, and each slot is a separate commit.
	 */
	public static void setSearchListValue(Context context, String PREFS_NAME,
			String prefKey, List<String> prefValues) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		for (int i = 0; i < 10; i++) {
			SharedPreferences.Editor editor = settings.edit();
			if (i < prefValues.size()) {
				editor.putString(prefKey + i, prefValues.get(i));
				// Save the value
				editor.commit();
				System.out.println("SET::"+prefKey + i+"****"+prefValues.get(i));
			}else{				
				editor.putString(prefKey + i, "");
				// Save the value
				editor.commit();
			}
		}
	}

	/**
	 * Always returns ten entries in slot order, with unset or blanked slots as empty strings, so
	 * callers must skip blanks themselves.
	 */
	public static List<String> getSearchListValue(Context context, String PREFS_NAME, String prefKey) {
		List<String> mList = new ArrayList<String>();
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,0);
		for (int i = 0; i < 10; i++) {
			String prefValue = settings.getString(prefKey + i, "");
			System.out.println("Get::"+prefKey + i+"****"+prefValue);
			mList.add(prefValue);
		}
		return mList;
	}

}
