/*
 * Contacts view of UserTableDAO. Both methods only forward to the shared save and read, so
 * contacts are replaced by username and returned in a map keyed by username.
 */
package ca.ixraren.jiamenkou.app.db;

import android.content.Context;

import ca.ixraren.jiamenkou.app.domain.User;
import ca.ixraren.jiamenkou.dao.UserTableDAO;
import ca.ixraren.jiamenkou.database.JMKSQLiteOpenHelper;

import java.util.List;
import java.util.Map;

/** The chat contacts (friends), kept in tb_contacts. */
public class UserDao extends UserTableDAO {

	public UserDao(Context context) {
		super(context, JMKSQLiteOpenHelper.TB_CONTACTS);
	}

	public void saveContactList(List<User> contactList) {
		saveUsers(contactList);
	}

	public Map<String, User> getContactList() {
		return getUsers();
	}
}
