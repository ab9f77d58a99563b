/*
 * Reads and writes one SQLite table of users, whose name the subclass supplies, through the shared
 * open helper taken from the application context. Writes run in a single transaction. Reads build
 * fresh User objects on each call, so callers never share instances.
 */
package ca.ixraren.jiamenkou.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ca.ixraren.jiamenkou.app.domain.User;
import ca.ixraren.jiamenkou.database.JMKSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One table of users (nick, userid, avatar, username as primary key): fans, followed users and
 * contacts share this shape.
 */
public class UserTableDAO {

	private final JMKSQLiteOpenHelper mJMKSQLiteOpenHelper;
	private final String table;

	public UserTableDAO(Context context, String table) {
		mJMKSQLiteOpenHelper = JMKSQLiteOpenHelper.getInstance(context.getApplicationContext());
		this.table = table;
	}

	/** Inserts each user, replacing the row of the same username. */
	public void saveUsers(List<User> users) {
		SQLiteDatabase db = mJMKSQLiteOpenHelper.getWritableDatabase();
		// All replaces run in one transaction. If anything in the loop throws, endTransaction in
		// the finally block rolls back every row written so far, because setTransactionSuccessful
		// was never reached.
		db.beginTransaction();
		try {
			for (User user : users) {
				ContentValues values = new ContentValues();
				values.put("nick", user.getNick());
				values.put("userid", user.getId());
				values.put("avatar", user.getAvatar());
				values.put("username", user.getUsername());
				// Replace deletes any row with the same username before inserting, so saving a
				// user twice keeps one row holding the latest values.
				db.replace(table, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** All users, keyed by username. */
	public Map<String, User> getUsers() {
		Map<String, User> users = new HashMap<String, User>();
		Cursor cursor = mJMKSQLiteOpenHelper.getReadableDatabase().query(table, null, null, null,
				null, null, null);
		while (cursor.moveToNext()) {
			User user = new User(cursor.getString(cursor.getColumnIndex("username")));
			user.setNick(cursor.getString(cursor.getColumnIndex("nick")));
			user.setId(cursor.getString(cursor.getColumnIndex("userid")));
			user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
			// Keys are usernames. The header field is not stored, so it stays null on every
			// returned user.
			users.put(user.getUsername(), user);
		}
		cursor.close();
		return users;
	}

	public void deleteAll() {
		mJMKSQLiteOpenHelper.getWritableDatabase().delete(table, null, null);
	}

	/** The user's avatar path, or "-1" when no row has that username. */
	public String selectPhotoByName(String username) {
		Cursor cursor = mJMKSQLiteOpenHelper.getReadableDatabase().query(table,
				new String[] { "avatar" }, "username=?", new String[] { username }, null, null, null);
		// A matching row whose avatar column is null returns null, not "-1".
		String avatar = "-1";
		if (cursor.moveToFirst()) {
			avatar = cursor.getString(0);
		}
		cursor.close();
		return avatar;
	}
}
