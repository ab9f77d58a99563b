/*
 * Fans view of UserTableDAO. Saving replaces rows by username and reading returns a map keyed by
 * username, both through the shared methods.
 */
package ca.ixraren.jiamenkou.dao;

import android.content.Context;

import ca.ixraren.jiamenkou.app.domain.User;
import ca.ixraren.jiamenkou.database.JMKSQLiteOpenHelper;

import java.util.List;
import java.util.Map;

/** The signed-in user's fans, kept in tb_fans. */
public class FansDAO extends UserTableDAO {

	public FansDAO(Context context) {
		super(context, JMKSQLiteOpenHelper.TB_FANS);
	}

	public void saveFansList(List<User> fans) {
		saveUsers(fans);
	}

	public Map<String, User> getFansList() {
		return getUsers();
	}
}
