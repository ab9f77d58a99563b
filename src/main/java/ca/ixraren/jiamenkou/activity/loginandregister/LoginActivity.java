/*
 * Handles sign-in: onClick checks the trimmed account and password, then LoginTask hashes the
 * password off the UI thread and sends it to the app server through JsonAccessor.Login. When the
 * response code is "1", it starts JpushTask and logs into the Easemob chat server with the same
 * hash through loginIM. It then writes isLogin "true" to the preferences, opens MainActivity and
 * finishes. GetFriendTask fetches friend, fan and idol lists into the three list fields, and
 * processContactsAndGroups turns them into User maps for DemoApplication and the local DAOs. The
 * "Type" preference ("U" or not) selects whether ids and names are read from userFile or
 * merchatFile, and mProgressDialog is shared by both tasks and the chat error callback.
 */
package ca.ixraren.jiamenkou.activity.loginandregister;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.MainActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.app.DemoApplication;
import ca.ixraren.jiamenkou.app.db.UserDao;
import ca.ixraren.jiamenkou.app.domain.User;
import ca.ixraren.jiamenkou.app.utils.CommonUtils;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.dao.AttentionDAO;
import ca.ixraren.jiamenkou.dao.FansDAO;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.FriendsModel;
import ca.ixraren.jiamenkou.receiver.MyReceiver;
import ca.ixraren.jiamenkou.tools.InputCheck;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.String2MD5;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.google.gson.JsonSyntaxException;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivityController implements
		View.OnClickListener {

	/** 输入用户名 */
	private EditText et_account;
	/** 输入密码 */
	private EditText et_password;
	/** 注册 */
	private TextView tv_register;
	/** 忘记密码 */
	private TextView tv_forgetpw;
	/** 登录 */
	private Button btn_login;
	/** 用户名 */
	private String account;
	/** 密码 */
	private String password;
	/** MD5加密后的密码 */
	private String pwdMd5;
	/**"_TAG"*/
	protected static final String TAG = LoginActivity.class.getSimpleName();
	/**进度对话框*/
	private ProgressDialog mProgressDialog;
	/**标题栏*/
	private RelativeLayout rl_titlebar;
	/**返回图标*/
	private ImageView iv_back;
	/**标题*/
	private TextView tv_title;
	
	/**个人用户的朋友列表*/
	private ArrayList<FriendsModel> friendsList = new ArrayList<FriendsModel>();
	/**个人用户的粉丝列表*/
	private ArrayList<FriendsModel> fansList = new ArrayList<FriendsModel>();
	/**个人用户的关注列表*/
	private ArrayList<FriendsModel> attentionList = new ArrayList<FriendsModel>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// initUI must run before setUI, because setUI uses tv_title and iv_back, which stay null
		// until initUI looks them up.
		initUI();
		setUI();
	}

	
	/**
	 * 设置UI
	 */
	private void setUI() {
		tv_title.setText("登录");
		iv_back.setVisibility(View.VISIBLE);

	}


	/**
	 * 初始化UI
	 */
	private void initUI() {
		rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		// The title and back icon are looked up inside the title bar layout rather than the whole
		// window, so their ids only need to be unique within that layout.
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);
		iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);
		et_account = (EditText) findViewById(R.id.et_account);
		et_password = (EditText) findViewById(R.id.et_password);
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_forgetpw = (TextView) findViewById(R.id.tv_forgetpw);
		btn_login = (Button) findViewById(R.id.btn_login);
		iv_back.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		tv_forgetpw.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		// Tapping the logo behaves like the back button.
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
				
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// The checks are separate ifs rather than else-ifs, but each compares against a different
		// view, so at most one branch matches a click.
		if (v == iv_back)
			onBackPressed();
		// 注册
		if (v == tv_register) {
			gotoNewActivity(this, RegisterActivity.class, null, false, true);
		}
		// 忘记密码
		if (v == tv_forgetpw) {
			gotoNewActivity(this, ResetpasswordActivity.class, null, false,
					true);
		}
		// 登录
		if (v == btn_login) {
			// Both inputs are trimmed before validation and hashing, so " abc123 " is checked and
			// sent as "abc123".
			account = et_account.getText().toString().trim();
			password = et_password.getText().toString().trim();
			// The account fails when it is empty or when InputCheck.isValidspecial returns true;
			// the password must also pass that check and be at least 6 characters, so "12345" is
			// rejected.
			if (account.length() == 0 || InputCheck.isValidspecial(account)) {
				//输出提示框
				Toast.makeText(this, "用户名输入有误", Toast.LENGTH_SHORT).show();
				
				// 密码不符合要求
			} else if (password.length() < 6 ||InputCheck.isValidspecial(password)) {
				//输出提示框
				Toast.makeText(this, "密码输入有误", Toast.LENGTH_SHORT).show();
			} else {
				// Connectivity is checked only after the inputs pass, so input errors are reported
				// even offline; returning here starts no task and shows no dialog.
				if (!CommonUtils.isNetWorkConnected(this)) {
					Toast.makeText(this, R.string.network_isnot_available,
							Toast.LENGTH_SHORT).show();
					return;
				}
				LoginTask mLoginTask = new LoginTask();
				// On SDK 12 and above the task runs on the shared thread pool; on SDK 11 and below
				// it uses plain execute().
				if (Build.VERSION.SDK_INT > 11)
					mLoginTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
				else
					mLoginTask.execute();
			}
		}

	}
	

	/**
	 * 通过环信登录
	 * @param currentUsername 用户名
	 * @param currentPassword 密码
	 */
	@SuppressLint("NewApi")
	private void loginIM(final String currentUsername,
			final String currentPassword) {

		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(currentUsername, currentPassword,
				new EMCallBack() {

					// On success, the chat name and password are stored in DemoApplication before
					// groups and conversations are loaded.
					@Override
					public void onSuccess() {
						// 保存用户id和密码
						DemoApplication.getInstance().setUserName(
								currentUsername);
						DemoApplication.getInstance().setPassword(
								currentPassword);

						LoginActivity.this.runOnUiThread(new Runnable() {
							public void run() {
							}
						});


						// If loading groups or conversations throws, DemoApplication.logout(null)
						// runs on the UI thread and the method returns before the nickname update.
						try {
							// 加载群组和会话
							EMGroupManager.getInstance().loadAllGroups();
							EMChatManager.getInstance().loadAllConversations();
						} catch (Exception e) {
							e.printStackTrace();
							// 加载失败时退出登录
							runOnUiThread(new Runnable() {
								public void run() {
									DemoApplication.getInstance().logout(null);
								}
							});
							return;
						}
						// 更新当前用户的nickname
						boolean updatenick = EMChatManager.getInstance()
								.updateCurrentUserNick(
										DemoApplication.currentUserNick.trim());
						// A failed nickname update is only logged, and the chat login stays in
						// place.
						if (!updatenick) {
							Log.e("LoginActivity", "update current user nick fail");
						}
					}


					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, final String message) {
						mProgressDialog.dismiss();
						System.out.println(code+"---+++"+message);
						runOnUiThread(new Runnable() {
							public void run() {
								// The chat login finishes after LoginTask.onPostExecute has
								// already written isLogin "true", so this failure path writes it
								// back to "false". The toast appends the SDK's message to the
								// Login_failed text.
								SharedPreferencesUtility.setStringValue(getApplicationContext(), "jiamenkou_prefs", "isLogin", "false");
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.Login_failed)
												+ message, Toast.LENGTH_SHORT)
										.show();
							}
						});
					}
				});
	}
	
	/**
	 * 处理好友和群组
	 */
	private void processContactsAndGroups() throws EaseMobException {
		// 获取好友列表
		List<String> usernames = EMContactManager.getInstance()
				.getContactUserNames();
		// The contact names fetched from the chat server are only used for this size log; the maps
		// below are built from the three list fields.
		EMLog.d("roster", "contacts size: " + usernames.size());

		Map<String, User> userlist = new HashMap<String, User>();
		Map<String, User> fanlist = new HashMap<String, User>();
		Map<String, User> attentionlist = new HashMap<String, User>();

		// The three loops are identical apart from their source list and target map. Each builds a
		// User with name, nick, avatar, id and index header, keyed by username, so a duplicate
		// name within one list keeps its last entry.
		int i = 0;
		if (friendsList != null) {
			for (i = 0; i < friendsList.size(); i++) {
				String username = friendsList.get(i).getUserName();
				String nickName = friendsList.get(i).getNickname();
				String avatar = friendsList.get(i).getImagePath();
				String id = friendsList.get(i).getId();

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
			for (i = 0; i < fansList.size(); i++) {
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
			for (i = 0; i < attentionList.size(); i++) {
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
		
		// Only the friends map becomes the app's contact list and is saved through UserDao; fans
		// go to FansDAO and idols to AttentionDAO further down.
		DemoApplication.getInstance().setContactList(userlist);

		System.out.println("----------------" + userlist.values().toString());
		// 保存好友列表
		UserDao dao = new UserDao(LoginActivity.this);
		List<User> users = new ArrayList<User>(userlist.values());
		
		dao.saveContactList(users);
		
		// The blacklist and then the group list are fetched from the chat server between the two
		// saves; any EaseMobException propagates to GetFriendTask.
		List<String> blackList = EMContactManager.getInstance().getBlackListUsernamesFromServer();
		
		EMContactManager.getInstance().saveBlackList(blackList);

		// 从服务器获取群聊列表
		EMGroupManager.getInstance().getGroupsFromServer();

		 FansDAO fansDAO = new FansDAO(this);
		 System.out.println("++++++++++"+fanlist.values().toString());
		 List<User> fans = new ArrayList<User>(fanlist.values());
		 fansDAO.saveFansList(fans);
		
		 AttentionDAO attentionDAO = new AttentionDAO(this);
		 System.out.println("++++++++++"+attentionlist.values().toString());
		 List<User> attention = new ArrayList<User>(attentionlist.values());
		 attentionDAO.saveAttentionList(attention);
	}

	/**
	 * Picks the index letter from user.getUsername(), which callers set to the same name just
	 * before. "item_new_friends" gets "", a leading digit gets "#", otherwise it takes the first
	 * letter of the pinyin of the first character, uppercased. So "7up" gives "#" and "bob" gives
	 * "B", and any letter outside a–z gives "#". An empty name throws at charAt(0).
	 */
	protected void setUserHearder(String username, User user) {
		String headerName = user.getUsername();
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			user.setHeader(HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target.substring(0,
					1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	//获取好友列表的异步任务类
	private class GetFriendTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			try {
				// Reuses the dialog created by LoginTask if one exists, so this task and LoginTask
				// share one dialog; an exception while showing it is only printed.
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(LoginActivity.this);
				}
				mProgressDialog.setMessage("获取中...");
				Looper.prepare();
				mProgressDialog.show();
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}


		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			String userId;
			// For type "U" the id comes from userFile and fans from GetFanList; otherwise the id
			// comes from merchatFile and fans from GetMerchantFanList. Friends and idols are
			// fetched the same way in both cases.
			if(SharedPreferencesUtility.getStringValue(LoginActivity.this, "jiamenkou_prefs", "Type").equals("U")){
				userId = SharedPreferencesUtility.getStringValue(getApplicationContext(), "userFile", "Id");
				friendsList = accessor.GetFriendList(getApplicationContext(),
						userId);
				fansList = accessor.GetFanList(getApplicationContext(),
						userId);
				attentionList = accessor.GetIdolList(getApplicationContext(),
						userId);
			} else{
				userId = SharedPreferencesUtility.getStringValue(getApplicationContext(), "merchatFile", "Id");
				friendsList = accessor.GetFriendList(getApplicationContext(),
						userId);
				fansList = accessor.GetMerchantFanList(getApplicationContext(),
						userId);
				attentionList = accessor.GetIdolList(getApplicationContext(),
						userId);
			}

			// processContactsAndGroups reads all three lists on every call, so it runs once for
			// each non-empty list. With all three non-empty, it rebuilds and saves the same data
			// three times. A null list is replaced with an empty one.
			try {
				if(friendsList!= null){
					if(friendsList.size()>0){
						// 处理好友和群组
						processContactsAndGroups();
					} else{
						System.out.println("朋友列表为空");
					}
				}else{
					friendsList = new ArrayList<FriendsModel>();
					System.out.println("此处报错·················friendsList");
				}

				if(fansList!= null){
					if(fansList.size()>0){
						// 处理好友和群组
						processContactsAndGroups();
					} else{
						System.out.println("粉丝列表为空");
					}
				} else{
					fansList = new ArrayList<FriendsModel>();
					System.out.println("此处报错·················fansList");
				}

				if(attentionList!= null){
					if(attentionList.size()>0){
						// 处理好友和群组
						processContactsAndGroups();
					} else{
						System.out.println("关注列表为空");
					}
				} else{
					attentionList = new ArrayList<FriendsModel>();
					System.out.println("此处报错·················attentionList");
				}
			} catch (EaseMobException e) {
				// An EaseMobException is only printed, so onPostExecute still marks the user
				// logged in and moves on.
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			SharedPreferencesUtility.setStringValue(getApplicationContext(), "jiamenkou_prefs", "isLogin", "true");
			mProgressDialog.dismiss();
			// finish() removes this screen so Back from MainActivity does not return to login.
			startActivity(new Intent(LoginActivity.this, MainActivity.class));
			finish();
		}
		
	}

	/**
	 * 将登录信息发送jpush的异步任务类
	 */
	private class JpushTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// The bound id is always read from userFile, whatever the Type preference is, and is
			// paired with MyReceiver.reID.
			mJsonAccessor.JpushBind(LoginActivity.this, SharedPreferencesUtility
					.getStringValue(getApplicationContext(), "userFile", "Id"), MyReceiver.reID);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * 登录的异步任务类
	 */
	public class LoginTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Stays null if Login throws JsonSyntaxException; onPostExecute then fails on
		 * getResponceCode, and its catch shows Login_failed.
		 */
		JsonResult mJsonResult;

		@Override
		protected Void doInBackground(Void... params) {

			JsonAccessor mJsonAccessor = new JsonAccessor();

			try {
				// Keeps characters 8 through 23 (16 characters) of the MD5 string of the trimmed
				// password. This same value is sent to the server and used as the chat password.
				// If MD5 is unavailable, pwdMd5 keeps its previous value, which is null on the
				// first attempt.
				pwdMd5 = String2MD5.getMD5(password).substring(8, 24);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}

			try {
				mJsonResult = mJsonAccessor.Login(LoginActivity.this, account, pwdMd5);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground and creates a new non-cancelable dialog
			// for each attempt, blocking input while the request runs.
			mProgressDialog = new ProgressDialog(LoginActivity.this);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setMessage("正在登录...");
			mProgressDialog.show();
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// Only the code "1" counts as success; any other code shows the wrong account or
				// password message.
				if (mJsonResult.getResponceCode().equals("1")) {
					// 提交登录消息到jpush
					JpushTask mJpushTask = new JpushTask();
					// The push binding runs on its own, and nothing waits for its result.
					if (Build.VERSION.SDK_INT >= 11)
						mJpushTask.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
					else
						mJpushTask.execute();

					// 发送登录信息到环信
					if(SharedPreferencesUtility.getStringValue(LoginActivity.this, "jiamenkou_prefs", "Type").equals("U")){
						// The chat name is UserName from userFile for type "U" and NickName from
						// merchatFile otherwise; the password is the same pwdMd5 sent to the
						// server.
						String imUserName = SharedPreferencesUtility.getStringValue(LoginActivity.this, "userFile", "UserName");
						loginIM(imUserName, pwdMd5);
					} else{
						String imUserName = SharedPreferencesUtility.getStringValue(LoginActivity.this, "merchatFile", "NickName");
						loginIM(imUserName, pwdMd5);
					}
					
					mProgressDialog.dismiss();
					// This is written before the chat login reports back; its onError may later
					// reset it to "false".
					SharedPreferencesUtility.setStringValue(getApplicationContext(), "jiamenkou_prefs", "isLogin", "true");

					mProgressDialog.dismiss();
					startActivity(new Intent(LoginActivity.this,
							MainActivity.class));
					finish();
				} else {
					// 登录失败时提示
					mProgressDialog.dismiss();
					Toast.makeText(
							getApplicationContext(),
							"账号或密码输入错误！", Toast.LENGTH_SHORT)
							.show();

				}
			} catch (Exception e) {
				mProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(),
						getString(R.string.Login_failed), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
