/*
 * Shows one of three people lists (friends, fans or followed users) in a ListView with a letter
 * sidebar, and opens a profile screen when a row is tapped. Each onResume starts GetFriendTask,
 * which loads the three lists in the background using the stored account id and turns each entry
 * into a User with a sidebar header. The task then keeps friends in application memory and
 * UserDao, and replaces the fan and followed tables with the new data. onResume also redraws at
 * once from data already stored, and the task's onPostExecute redraws again. Every redraw clears
 * and refills the shared contactList, which backs both the adapter and the row-click lookup.
 */
package ca.ixraren.jiamenkou.fragments.commication;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.commication.PeopleDataActivity;
import ca.ixraren.jiamenkou.adapter.commication.FansAdapter;
import ca.ixraren.jiamenkou.app.DemoApplication;
import ca.ixraren.jiamenkou.app.db.UserDao;
import ca.ixraren.jiamenkou.app.domain.User;
import ca.ixraren.jiamenkou.basefragments.BaseFragment;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.dao.AttentionDAO;
import ca.ixraren.jiamenkou.dao.FansDAO;
import ca.ixraren.jiamenkou.models.FriendsModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.views.SidebarFriends;

import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FansFragment extends BaseFragment {
	private Map<String, String> map;
	private List<Map<String, String>> list;
	private ListView listView;
	private FansAdapter adapter;
	private SidebarFriends sidebar;
	/** 显示与该sidebar对应的首字母 */
	private TextView mTvDialog;
	// 联系人列表
	private ArrayList<User> contactList;
	private Activity mActivity;
	private List<String> blackList;
	private ArrayList<FriendsModel> friendsList;
	/**
	 * These start empty so processContactsAndGroups has lists to read; GetFriendTask replaces them
	 * with the fetched results.
	 */
	private ArrayList<FriendsModel> friendsNewList = new ArrayList<FriendsModel>();
	private ArrayList<FriendsModel> attentionList = new ArrayList<FriendsModel>();
	private ArrayList<FriendsModel> fansList = new ArrayList<FriendsModel>();
	private FansDAO fansDAO;
	private AttentionDAO attentionDAO;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The DAOs built in setData need this context, so it is captured first.
		mActivity = getActivity();
		View mView = inflater.inflate(R.layout.fragment_fans, null);
		setData();
		initUI(mView);
		setUI();
		setListener();
		return mView;
	}

	@SuppressLint("NewApi")
	public void setData() {
		fansDAO = new FansDAO(mActivity);
		attentionDAO = new AttentionDAO(mActivity);
	}

	public void initUI(View view) {
		listView = (ListView) view.findViewById(R.id.listview);
		sidebar = (SidebarFriends) view.findViewById(R.id.sidebar);
		mTvDialog = (TextView) view.findViewById(R.id.dialog_index_tv);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Any exception while building the profile intent, such as a position beyond
				// contactList, is printed and the tap does nothing.
				try {
					Intent intent = new Intent();
					intent.setClass(mActivity, PeopleDataActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("nick_name", contactList.get(position)
							.getNick());
					bundle.putString("username", contactList.get(position)
							.getUsername());
					bundle.putString("userid", contactList.get(position)
							.getId());
					intent.putExtras(bundle);
					startActivity(intent);
					System.out.println("---"
							+ contactList.get(position).getUsername() + "-id--"
							+ contactList.get(position).getId());
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
			}
		});
	}

	/**
	 * Clears list and adds ten placeholder rows whose nickname prefix follows the CommicationFans
	 * preference; for example "粉丝" gives "粉丝昵称0" to "粉丝昵称9", and an unknown value gives "昵称0" to
	 * "昵称9".
	 */
	public void refresh1() {
		if (list.size() > 0) {
			list.clear();
		}
		for (int i = 0; i < 10; i++) {
			if ("关注".equals(SharedPreferencesUtility.getStringValue(mActivity,
					"jiamenkou_prefs", "CommicationFans"))) {
				map = new HashMap<String, String>();
				map.put("head_portrait", "drawable://2130837913");
				map.put("nick_name", "关注昵称" + i);
				list.add(map);
			} else if ("粉丝".equals(SharedPreferencesUtility.getStringValue(
					mActivity, "jiamenkou_prefs", "CommicationFans"))) {
				map = new HashMap<String, String>();
				map.put("head_portrait", "drawable://2130837913");
				map.put("nick_name", "粉丝昵称" + i);
				list.add(map);
			} else {
				map = new HashMap<String, String>();
				map.put("head_portrait", "drawable://2130837913");
				map.put("nick_name", "昵称" + i);
				list.add(map);
			}
		}
	}

	public void setUI() {

		sidebar.setListView(listView);
		// The blacklist is read once here, when the view is created; getContactList filters
		// against this copy.
		blackList = EMContactManager.getInstance().getBlackListUsernames();
		// contactList is created here, after the view exists, so the refresh methods called from
		// onResume find it ready.
		contactList = new ArrayList<User>();
	}

	public void setListener() {

	}

	@Override
	public void onPause() {

		super.onPause();

	}

	/**
	 * 好友listview
	 */
	public void refreshfriends() {
		try {
			// The list and adapter are swapped inside runOnUiThread because ListView must be
			// changed on the UI thread. If the fragment is detached, getActivity returns null and
			// the exception is printed.
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					contactList.clear();
					getContactList();
					// 设置adapter
					adapter = new FansAdapter(getActivity(),
							R.layout.fragment_fans_item, contactList);
					listView.setAdapter(adapter);
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 粉丝listview
	 */
	public void refreshfans() {
		try {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					contactList.clear();
					ArrayList<User> users = new ArrayList<User>(fansDAO
							.getFansList().values());
					contactList.addAll(users);
					// Only the upper-cased first pinyin letter of each username's first character
					// is compared. Users with the same letter tie, and Collections.sort is stable,
					// so they keep the order the DAO map gave them.
					Collections.sort(contactList, new Comparator<User>() {
						@Override
						public int compare(User arg0, User arg1) {
							String fromUserName = HanziToPinyin.getInstance()
									.get(arg0.getUsername().substring(0, 1))
									.get(0).target.substring(0, 1)
									.toUpperCase();
							String toUserName = HanziToPinyin.getInstance()
									.get(arg1.getUsername().substring(0, 1))
									.get(0).target.substring(0, 1)
									.toUpperCase();
							return fromUserName.compareTo(toUserName);
						}
					});
					// 设置adapter
					adapter = new FansAdapter(getActivity(),
							R.layout.fragment_fans_item, contactList);
					listView.setAdapter(adapter);
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关注listview
	 */
	public void refreshAttentions() {
		try {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					contactList.clear();
					ArrayList<User> users = new ArrayList<User>(attentionDAO
							.getAttentionList().values());
					contactList.addAll(users);
					Collections.sort(contactList, new Comparator<User>() {
						@Override
						public int compare(User arg0, User arg1) {
							String fromUserName = HanziToPinyin.getInstance()
									.get(arg0.getUsername().substring(0, 1))
									.get(0).target.substring(0, 1)
									.toUpperCase();
							String toUserName = HanziToPinyin.getInstance()
									.get(arg1.getUsername().substring(0, 1))
									.get(0).target.substring(0, 1)
									.toUpperCase();
							return fromUserName.compareTo(toUserName);
						}
					});
					// 设置adapter
					adapter = new FansAdapter(getActivity(),
							R.layout.fragment_fans_item, contactList);
					listView.setAdapter(adapter);
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		GetFriendTask mGetFriendTask = new GetFriendTask();
		// From API 11 the task runs on the thread pool, so it does not queue behind other
		// AsyncTasks on the default serial executor.
		if (Build.VERSION.SDK_INT >= 11) {
			mGetFriendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mGetFriendTask.execute();
		}
		// This first redraw uses data already stored in memory or the DAOs. The three values are
		// distinct, so at most one branch runs, and the task redraws again when it finishes.
		if ("好友".equals(SharedPreferencesUtility.getStringValue(mActivity,
				"jiamenkou_prefs", "CommicationFans"))) {
			refreshfriends();
		}
		if ("粉丝".equals(SharedPreferencesUtility.getStringValue(mActivity,
				"jiamenkou_prefs", "CommicationFans"))) {
			refreshfans();
		}
		if ("关注".equals(SharedPreferencesUtility.getStringValue(mActivity,
				"jiamenkou_prefs", "CommicationFans"))) {
			refreshAttentions();
		}
		super.onResume();
	}

	/**
	 * 获取联系人列表，并过滤掉黑名单和排序
	 */
	private void getContactList() {
		contactList.clear();
		// 获取设置contactlist
		Map<String, User> users = DemoApplication.getInstance()
				.getContactList();
		Iterator<Map.Entry<String, User>> iterator = users.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, User> entry = iterator.next();
			// The two special entries and blacklisted usernames are left out of sorting. The
			// special entries are then put back at the front: groups go in at index 0, then
			// new-friends goes in at 0, which gives new-friends, groups, then the sorted contacts.
			if (!entry.getKey().equals("item_new_friends")
					&& !entry.getKey().equals("item_groups")
					&& !blackList.contains(entry.getKey())) {
				contactList.add(entry.getValue());
			}
		}
		// 排序
		Collections.sort(contactList, new Comparator<User>() {
			@Override
			public int compare(User arg0, User arg1) {
				String fromUserName = HanziToPinyin.getInstance()
						.get(arg0.getUsername().substring(0, 1)).get(0).target
						.substring(0, 1).toUpperCase();
				String toUserName = HanziToPinyin.getInstance()
						.get(arg1.getUsername().substring(0, 1)).get(0).target
						.substring(0, 1).toUpperCase();
				return fromUserName.compareTo(toUserName);
			}
		});

		// 加入"群聊"
		if (users.get("item_groups") != null) {
			contactList.add(0, users.get("item_groups"));
		}
		// 把"item_new_friends"，与"item_groups"放在首位
		if (users.get("item_new_friends") != null) {
			contactList.add(0, users.get("item_new_friends"));
		}

	}

	/**
	 * 获取联系人、群组/群聊数据
	 * 
	 * @throws EaseMobException
	 */
	private void processContactsAndGroups() throws EaseMobException {
		// 获取好友列表
		List<String> usernames = EMContactManager.getInstance()
				.getContactUserNames();
		EMLog.d("roster", "contacts size: " + usernames.size());
		Map<String, User> userlist = new HashMap<String, User>();
		Map<String, User> fanlist = new HashMap<String, User>();
		Map<String, User> attentionlist = new HashMap<String, User>();
		// Each fetched entry becomes a User keyed by username, so if a username appears twice, the
		// later entry wins.
		if (friendsNewList != null) {
			for (int i = 0; i < friendsNewList.size(); i++) {
				String username = friendsNewList.get(i).getUserName();
				String nickName = friendsNewList.get(i).getNickname();
				String avatar = friendsNewList.get(i).getImagePath();
				String id = friendsNewList.get(i).getId();
				User user = new User();
				user.setUsername(username);
				user.setNick(nickName);
				user.setAvatar(avatar);
				user.setId(id);
				setUserHearder(username, user);
				userlist.put(username, user);
			}
		}
		if (fansList != null) {
			for (int i = 0; i < fansList.size(); i++) {
				String username = fansList.get(i).getUserName();
				String nickName = fansList.get(i).getNickname();
				String avatar = fansList.get(i).getImagePath();
				String id = fansList.get(i).getId();
				User user = new User();
				user.setUsername(username);
				user.setNick(nickName);
				user.setAvatar(avatar);
				user.setId(id);
				setUserHearder(username, user);
				fanlist.put(username, user);
			}
		}
		if (attentionList != null) {
			for (int i = 0; i < attentionList.size(); i++) {
				String username = attentionList.get(i).getUserName();
				String nickName = attentionList.get(i).getNickname();
				String avatar = attentionList.get(i).getImagePath();
				String id = attentionList.get(i).getId();
				User user = new User();
				user.setUsername(username);
				user.setNick(nickName);
				user.setAvatar(avatar);
				user.setId(id);
				setUserHearder(username, user);
				attentionlist.put(username, user);
			}
		}
		// 存入内存
		DemoApplication.getInstance().setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(mActivity);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
		// 获取黑名单列表
		List<String> blackList = EMContactManager.getInstance()
				.getBlackListUsernamesFromServer();
		EMContactManager.getInstance().saveBlackList(blackList);
		// 获取群聊列表
		EMGroupManager.getInstance().getGroupsFromServer();
		// Both tables are emptied before saving, so they hold only the latest fetch.
		fansDAO.deleteAll();// 清空粉丝
		attentionDAO.deleteAll();// 清空关注
		System.out.println("++++++++++" + fanlist.values().toString());
		List<User> fans = new ArrayList<User>(fanlist.values());
		fansDAO.saveFansList(fans);
		List<User> attention = new ArrayList<User>(attentionlist.values());
		attentionDAO.saveAttentionList(attention);
	}

	/**
	 * 设置hearder属性，方便通讯中对联系人按header分类显示，以及通过右侧ABCD...字母栏快速定位联系人
	 */
	protected void setUserHearder(String username, User user) {
		// Sets the header to "" for the item_new_friends entry and "#" for a username starting
		// with a digit; otherwise it uses the upper-cased first pinyin letter, replaced by "#" if
		// that letter is outside a to z. For example, "9lives" gets "#". An empty username makes
		// charAt(0) throw.
		String headerName = user.getUsername();
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			user.setHeader(HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target
					.substring(0, 1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
	}

	/**
	 * Fetches the three lists off the UI thread, saves them, then redraws the list chosen by
	 * CommicationFragment.FRAGMENT_TYPE.
	 */
	private class GetFriendTask extends AsyncTask<Void, Void, Void> {

		Dialog dialog = null;

		/**
		 * Set to 2 once onPostExecute has run.
		 */
		int ra = 1;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			// Type "U" takes the id from "userFile" and the user fan list; any other value takes
			// the id from "merchatFile" and the merchant fan list. The friend and idol calls are
			// the same for both.
			if (SharedPreferencesUtility.getStringValue(mActivity,
					"jiamenkou_prefs", "Type").equals("U")) {
				String id = SharedPreferencesUtility.getStringValue(mActivity,
						"userFile", "Id");
				friendsNewList = accessor.GetFriendList(mActivity, id);
				fansList = accessor.GetFanList(mActivity, id);
				attentionList = accessor.GetIdolList(mActivity, id);
			} else {
				String id = SharedPreferencesUtility.getStringValue(mActivity,
						"merchatFile", "Id");
				friendsNewList = accessor.GetFriendList(mActivity, id);
				fansList = accessor.GetMerchantFanList(mActivity, id);
				attentionList = accessor.GetIdolList(mActivity, id);
			}
			// Only EaseMobException is caught here; any other exception from the save step ends
			// the task without onPostExecute.
			try {
				processContactsAndGroups();
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (dialog != null) {
				dialog.dismiss();
			}
			ra = 2;
			// 4 redraws followed users, 5 redraws fans, 6 redraws friends, and any other value
			// falls back to followed users.
			switch (CommicationFragment.FRAGMENT_TYPE) {
			case 4:
				refreshAttentions();

				break;
			case 5:

				refreshfans();

				break;
			case 6:
				refreshfriends();

				break;
			default:
				refreshAttentions();
				break;
			}

		}
	}

}
