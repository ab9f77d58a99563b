/*
 * Lets the user pick friends to blacklist from the sorted local contact list, leaving out two
 * special entries and anyone already blacklisted. Tapping rows toggles flags in a boolean array
 * that runs parallel to that list, and the finish button shows how many are picked. The finish
 * button starts UpdateFriendTask, which sends one server update per picked contact. For each
 * success it calls moveToBlacklist, which adds the user to the chat blacklist on its own thread
 * and then reloads the list and adapter through refresh.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.myhome.BlacklistAddAdapter;
import ca.ixraren.jiamenkou.app.DemoApplication;
import ca.ixraren.jiamenkou.app.domain.User;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @function 黑名单添加页
 * @category ui
 */
public class BlacklistAddActivity extends BaseActivityController implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	// 日志用Tag
	protected static final String TAG = BlacklistAddActivity.class
			.getSimpleName();
	private RelativeLayout rl_titlebar;// 标题
	private ImageView iv_back;// 返回按钮
	private TextView tv_title, tv_finish;// 完成
	private ListView lv_content;// 内容列表
	private ArrayList<String> dataList;
	private BaseAdapter mAdapter;// 适配器
	/**
	 * Usernames on the chat server's blacklist; getContactList reads it to drop those users, so it
	 * must be loaded first.
	 */
	private List<String> blackList;
	/**
	 * Selection flags indexed like contactList: blackChooses[i] belongs to contactList.get(i).
	 * Both are rebuilt together so their sizes always match.
	 */
	private boolean[] blackChooses;
	private UpdateFriendTask mUpdateFriendTask;
	private ArrayList<User> contactList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blacklist_add);
		// initData must run before initUI, because the adapter is built from contactList and
		// blackChooses.
		initData();
		initUI();
		setUI();

		
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	private void initData() {
		// 获取远程黑名单
		blackList = EMContactManager.getInstance().getBlackListUsernames();
		contactList = new ArrayList<User>();
		getContactList();
		// 初始化黑名单选择状态
		blackChooses = new boolean[contactList.size()];
		for (int i = 0; i < contactList.size(); i++) {
			blackChooses[i] = false;
		}
	}

	/**
	 * @function 设置UI内容
	 */
	private void setUI() {
		tv_title.setText("黑名单");
		iv_back.setVisibility(View.VISIBLE);// 显示后退按钮
		tv_finish.setVisibility(View.GONE);// 完成
	}

	/**
	 * @function 初始化界面UI
	 */
	private void initUI() {
		// 初始化标题栏
		rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);
		// 初始化listview
		lv_content = (ListView) findViewById(R.id.list);
		// 初始化完成
		tv_finish = (TextView) findViewById(R.id.tv_ok);

		// 将数据适配器加载到内容列表中
		mAdapter = new BlacklistAddAdapter(this, contactList, blackChooses);
		lv_content.setAdapter(mAdapter);

		// 将点击事件设置为此界面
		iv_back.setOnClickListener(this);
		lv_content.setOnItemClickListener(this);
		tv_finish.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	public void onClick(View v) {
		// 返回按钮
		if (v == iv_back) {
			onBackPressed();
		}
		// 完成按钮
		if (v == tv_finish) {
			// 提交选中的联系人
			mUpdateFriendTask = new UpdateFriendTask();
			if (Build.VERSION.SDK_INT >= 11) {
				mUpdateFriendTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			} else {
				mUpdateFriendTask.execute(new Void[0]);
			}
			// 隐藏完成按钮
			tv_finish.setVisibility(View.GONE);
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example: with three contacts, tapping rows 0 and 2 gives count 2 and the button reads
		// "完成（2）". Tapping row 0 again drops the count to 1. Tapping row 2 then brings it to 0 and
		// hides the button.
		blackChooses[position] = !blackChooses[position];
		mAdapter.notifyDataSetChanged();
		int count = 0;
		for (int i = 0; i < blackChooses.length; i++) {
			if (blackChooses[i]) {
				count++;
			}
		}
		if (count > 0) {
			tv_finish.setVisibility(View.VISIBLE);
			tv_finish.setText("完成（" + count + "）");
		} else {
			tv_finish.setVisibility(View.GONE);
		}

	}

	// 获取联系人列表，并过滤掉黑名单和排序
	private void getContactList() {
		contactList.clear();
		Map<String, User> users = DemoApplication.getInstance().getContactList();
		Iterator<Map.Entry<String, User>> iterator = users.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, User> entry = iterator.next();
			// Drops the two placeholder keys and any username already on the blacklist.
			if (!entry.getKey().equals("item_new_friends")
					&& !entry.getKey().equals("item_groups")
					&& !blackList.contains(entry.getKey()))
				contactList.add(entry.getValue());
		}

		// 排序
		Collections.sort(contactList, new Comparator<User>() {

			@Override
			public int compare(User lhs, User rhs) {
				// String.compareTo is case-sensitive, so "Bob" sorts before "alice".
				return lhs.getUsername().compareTo(rhs.getUsername());
			}
		});
	}

	// 移到黑名单
	private void moveToBlacklist(final String username) {
		final String st1 = getResources().getString(
				R.string.Is_moved_into_blacklist);
		final String st2 = getResources().getString(
				R.string.Move_into_blacklist_success);
		final String st3 = getResources().getString(
				R.string.Move_into_blacklist_failure);
		// Runs the blocking chat-server call off the UI thread; Toast and refresh are posted back
		// with runOnUiThread. One thread starts per contact the server accepted.
		new Thread(new Runnable() {
			public void run() {
				try {
					// 加入到黑名单
					EMContactManager.getInstance().addUserToBlackList(username,
							false);
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(BlacklistAddActivity.this, st2,
									Toast.LENGTH_SHORT).show();
							// Reloads the blacklist, so the user just moved drops out of the list
							// and every selection is cleared.
							refresh();
						}
					});
				} catch (EaseMobException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(BlacklistAddActivity.this, st3,
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();

	}

	// 刷新ui
	private void refresh() {
		// 隐藏原来的数据
		contactList.clear();
		// 获取远程黑名单
		blackList = EMContactManager.getInstance().getBlackListUsernames();
		// Replaces both the list and the flag array with new objects. A running UpdateFriendTask
		// keeps working on its own copies, so its indexes stay valid.
		contactList = new ArrayList<User>();
		getContactList();
		// 初始化黑名单选择状态
		blackChooses = new boolean[contactList.size()];
		for (int i = 0; i < contactList.size(); i++) {
			blackChooses[i] = false;
		}
		// 显示新的数据
		// 将数据适配器加载到内容列表中
		mAdapter = new BlacklistAddAdapter(this, contactList, blackChooses);
		lv_content.setAdapter(mAdapter);
	}

	@Override
	protected void onPause() {
		// Cancels the task, but threads that moveToBlacklist has already started keep running.
		if (mUpdateFriendTask != null) {
			mUpdateFriendTask.cancel(true);
			mUpdateFriendTask = null;
		}
		super.onPause();
	}

	/**
	 * @function 更新友情
	 */
	public class UpdateFriendTask extends AsyncTask<Void, Void, Void> {
		JsonResult result;
		private boolean[] chooses;
		private List<User> contacts;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Copies the selection before the work begins, because refresh may replace
			// blackChooses and contactList while doInBackground is still looping.
			chooses = blackChooses.clone();
			contacts = new ArrayList<User>(contactList);
		}

		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			for (int i = 0; i < chooses.length; i++) {
				if (chooses[i]) {
					// Sends one request per picked contact, with the logged-in user's Id from the
					// "userFile" preferences, the contact's Id and the code "2".
					result = accessor.UpdateFriend(getApplicationContext(),
							SharedPreferencesUtility.getStringValue(
									getApplicationContext(), "userFile", "Id"),
							contacts.get(i).getId(), "2");

					// Only response code "1" moves the contact into the chat blacklist; any other
					// result skips it silently.
					if ("1".equals(result.getResponceCode())) {
						moveToBlacklist(contacts.get(i).getUsername());
					}
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
}
