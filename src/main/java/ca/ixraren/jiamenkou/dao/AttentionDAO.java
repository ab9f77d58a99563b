/*
 * Followed-users view of UserTableDAO. Saving replaces rows by username and reading returns a map
 * keyed by username, both by forwarding to the shared methods.
 */
package ca.ixraren.jiamenkou.dao;

import android.content.Context;

import ca.ixraren.jiamenkou.app.domain.User;
import ca.ixraren.jiamenkou.database.JMKSQLiteOpenHelper;

import java.util.List;
import java.util.Map;

/** The users the signed-in user follows, kept in tb_attention. */
public class AttentionDAO extends UserTableDAO {

	public AttentionDAO(Context context) {
		super(context, JMKSQLiteOpenHelper.TB_ATTENTION);
	}

	public void saveAttentionList(List<User> attention) {
		saveUsers(attention);
	}

	public Map<String, User> getAttentionList() {
		return getUsers();
	}
}
