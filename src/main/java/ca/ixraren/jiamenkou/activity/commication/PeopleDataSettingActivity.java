/*
 * Shows a user profile screen, either the signed-in user's own or another user's, chosen by the
 * intent extra "id". The screen is built in two stages. Cached fields are read once from the
 * "userFile" preferences and written into the views. Two AsyncTasks then fetch the friend record
 * (sex, nickname, birthday) and the first page of fresh-news items, and fill in the rest on the UI
 * thread. Tapping an editable row opens ChangePeopleDataActivity with a field key and a request
 * code, and onActivityResult writes the returned text back into the matching view. onDestroy
 * cancels both tasks.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.ChangePeopleDataActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.freshnews.MyFreshNewsActivity;
import ca.ixraren.jiamenkou.adapter.commication.ChatPictureAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.dialog.BlackDialog;
import ca.ixraren.jiamenkou.dialog.ChooseDialog;
import ca.ixraren.jiamenkou.dialog.InformDialog;
import ca.ixraren.jiamenkou.dialog.NoticeDialog;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.FriendFreshModel;
import ca.ixraren.jiamenkou.models.FriendsModel;
import ca.ixraren.jiamenkou.tools.ConnectionCheck;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.views.NoScrollGridView;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class PeopleDataSettingActivity extends BaseActivityController implements
		 View.OnClickListener {
	private TextView mTvTitle, mTvNotice, mTvInform, mTvChat;
	private LinearLayout bottom_btn_rl;
	private ImageView mIvBack, mIvNotice;

	private RelativeLayout nick_name_rl, sex_rl, birthday_rl, area_rl,
			habit_rl, personality_sign_rl,fresh_news_rl;
	private ScrollView mScrollView;
	private NoScrollGridView mNoScrollGridView;
	private TextView nick_name_content_tv, sex_content_tv,
			birthday_content_tv, area_content_tv, habit_content_tv,
			personality_sign_content_tv, fresh_news_num_tv,age_tv,woman_age_tv,
			fresh_news_content_tv;

	private ChooseDialog mChooseDialog;
	private InformDialog mInformDialog;
	private NoticeDialog mNoticeDialog;
	private BlackDialog mBlackDialog;
	private ChatPictureAdapter mChatPictureAdapter;
	/**
	 * Image URLs handed to ChatPictureAdapter; setUI empties it and adds exactly one entry before
	 * attaching the adapter to the grid.
	 */
	private List<String> list = new ArrayList<String>();
	/**
	 * Assigned on the GetFriendInfo worker thread in doInBackground and read afterwards in its
	 * onPostExecute on the UI thread.
	 */
	private FriendsModel model;
	/**
	 * id is the profile owner taken from the intent, and null means the signed-in user; userId is
	 * the stored own Id, which the fresh-list task uses when id is null.
	 */
	private String id, userId = null;
	private GetFriendInfo mGetFriendInfo;
	private GetMyFreshListTask mGetMyFreshListTask;
	/**
	 * Passed unchanged to every GetMyFreshList call, so each request asks for the same page with
	 * the same size.
	 */
	private int page = 1, pageNum = 10;
	/**
	 * Receives every successfully loaded fresh-news batch; only its first element is ever
	 * displayed.
	 */
	ArrayList<FriendFreshModel> fList;
	private ImageView iv_freshnews;
	private String userName, nickName, sex, region, hobby, signature,
			freshcount, freshcontent, age;
	private String imagepath;
	private Bitmap bitmap;
	private Bundle mBundle;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_data);
		// Created before setUI starts the fresh-list task, whose onPostExecute appends to it.
		fList = new ArrayList<FriendFreshModel>();
		id = getIntent().getStringExtra("id");
		// The order matters: setData fills the adapter and string fields that setUI reads, and
		// initUI binds the views that setUI and setListener dereference.
		setData();
		initUI();
		setUI();
		setListener();

	}

	/**
	 * Reads each cached profile string once from the "userFile" preferences, so later preference
	 * changes are not shown until the activity is created again.
	 */
	public void setData() {
		mChatPictureAdapter = new ChatPictureAdapter(this, list);
		userName = SharedPreferencesUtility.getStringValue(
				getApplicationContext(), "userFile",
				"UserName");
		nickName = SharedPreferencesUtility.getStringValue(
				getApplicationContext(), "userFile",
				"NickName");
		sex = SharedPreferencesUtility.getStringValue(getApplicationContext(),
				"userFile", "Sex");
		region = SharedPreferencesUtility.getStringValue(
				getApplicationContext(), "userFile",
				"Region");
		hobby = SharedPreferencesUtility.getStringValue(
				getApplicationContext(), "userFile",
				"Hobby");
		signature = SharedPreferencesUtility.getStringValue(
				getApplicationContext(), "userFile",
				"Signature");
		freshcount = SharedPreferencesUtility.getStringValue(
				getApplicationContext(), "userFile",
				"FreshCount");
		freshcontent = SharedPreferencesUtility.getStringValue(
				getApplicationContext(), "userFile",
				"FreshContent");
		age = SharedPreferencesUtility.getStringValue(
				getApplicationContext(), "userFile",
				"Age");
		imagepath = SharedPreferencesUtility.getStringValue(
				getApplicationContext(), "userFile",
				"ImagePath");
		userId = SharedPreferencesUtility.getStringValue(
				getApplicationContext(), "userFile",
				"Id");
		}

	public void initUI() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mIvNotice = (ImageView) findViewById(R.id.iv_login);

		mTvChat = (TextView) findViewById(R.id.chat_chat_tv);
		mTvNotice = (TextView) findViewById(R.id.notice_tv);
		mTvInform = (TextView) findViewById(R.id.inform_tv);
		bottom_btn_rl = (LinearLayout) findViewById(R.id.bottom_btn_rl);
		mNoScrollGridView = (NoScrollGridView) findViewById(R.id.gridview);
		mScrollView = (ScrollView) findViewById(R.id.scrollview);

		sex_content_tv = (TextView) findViewById(R.id.sex_content_tv);
		nick_name_content_tv = (TextView) findViewById(R.id.nick_name_content_tv);
		birthday_content_tv = (TextView) findViewById(R.id.birthday_content_tv);
		area_content_tv = (TextView) findViewById(R.id.area_content_tv);
		age_tv =	(TextView) findViewById(R.id.age_tv);
		woman_age_tv =	(TextView) findViewById(R.id.woman_age_tv);
		habit_content_tv = (TextView) findViewById(R.id.habit_content_tv);
		personality_sign_content_tv = (TextView) findViewById(R.id.personality_sign_content_tv);
		fresh_news_num_tv = (TextView) findViewById(R.id.fresh_news_num_tv);
		fresh_news_content_tv = (TextView) findViewById(R.id.fresh_news_content_tv);
		fresh_news_rl = (RelativeLayout) findViewById(R.id.fresh_news_rl);
		fresh_news_rl.setOnClickListener(this);
		nick_name_rl = (RelativeLayout) findViewById(R.id.nick_name_rl);
		sex_rl = (RelativeLayout) findViewById(R.id.sex_rl);
		habit_rl = (RelativeLayout) findViewById(R.id.habit_rl);
		personality_sign_rl = (RelativeLayout) findViewById(R.id.personality_sign_rl);
		area_rl = (RelativeLayout) findViewById(R.id.area_rl);
		birthday_rl = (RelativeLayout) findViewById(R.id.birthday_rl);
		iv_freshnews = (ImageView) findViewById(R.id.fresh_news_picture_iv);
	}

	/**
	 * Writes the cached values into the views, then starts both background loads.
	 */
	@SuppressLint("NewApi")
	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		// A null id means the viewer is looking at their own profile, so the bottom action bar and
		// the notice icon are hidden.
		if (id == null) {
			bottom_btn_rl.setVisibility(View.GONE);
			mIvNotice.setVisibility(View.GONE);
		} else {
			bottom_btn_rl.setVisibility(View.VISIBLE);
			mIvNotice.setVisibility(View.VISIBLE);
		}
		// TextUtils.isEmpty covers both a missing (null) and an empty preference value.
		if (TextUtils.isEmpty(userName)) {
			mTvTitle.setText("");
		} else {
			mTvTitle.setText(userName);
		}
		if (TextUtils.isEmpty(region)) {
			area_content_tv.setText("");
		} else {
			area_content_tv.setText(region);
		}
		if (TextUtils.isEmpty(age)) {
			age_tv.setText("");
			woman_age_tv.setText("");
		} else {
			age_tv.setText(age);
			woman_age_tv.setText(age);
		}
		if (TextUtils.isEmpty(hobby)) {
			habit_content_tv.setText("");
		} else {
			habit_content_tv.setText(hobby);
		}
		if (TextUtils.isEmpty(signature)) {
			personality_sign_content_tv.setText("");
		} else {
			personality_sign_content_tv.setText(signature);
		}
		if (TextUtils.isEmpty(freshcount)) {
			fresh_news_num_tv.setText("");
		} else {
			fresh_news_num_tv.setText(freshcount);
		}
		if (TextUtils.isEmpty(freshcontent)) {
			fresh_news_content_tv.setText("");
		} else {
			fresh_news_content_tv.setText(freshcontent);
		}
		// With no stored image path the grid shows a single fixed drawable URI. Otherwise the
		// base_image_url resource is prepended, so a base of "B/" and a path of "p.jpg" give
		// "B/p.jpg".
		if (TextUtils.isEmpty(imagepath)) {
			list.clear();
			list.add("drawable://2130837621");
		} else {
			list.clear();
			list.add(getResources().getString(R.string.base_image_url)+ imagepath);
		}
		mNoScrollGridView.setAdapter(mChatPictureAdapter);
		// An AsyncTask instance can run only once, so any earlier task is cancelled and a new
		// instance is created.
		if (mGetFriendInfo != null) {
			mGetFriendInfo.cancel(true);
			mGetFriendInfo = null;
		}
		mGetFriendInfo = new GetFriendInfo();
		// From API 11 the thread-pool executor is used, so this task and the fresh-list task run
		// in parallel instead of queuing one after the other on the default serial executor.
		if (Build.VERSION.SDK_INT >= 11) {
			// honey commb
			mGetFriendInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			// pre-honey commb
			mGetFriendInfo.execute();
		}
		requestFreshMy();
	}

	public void setListener() {
		mIvBack.setOnClickListener(this);
		mTvChat.setOnClickListener(this);
		mTvNotice.setOnClickListener(this);
		mTvInform.setOnClickListener(this);
		mIvNotice.setOnClickListener(this);
		nick_name_rl.setOnClickListener(this);
		sex_rl.setOnClickListener(this);
		habit_rl.setOnClickListener(this);
		personality_sign_rl.setOnClickListener(this);
		area_rl.setOnClickListener(this);
		birthday_rl.setOnClickListener(this);
		// The logo acts as a second back button.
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
		// The intent and bundle are built on every click but are used only by the four edit rows.
		Intent intent = new Intent(this, ChangePeopleDataActivity.class);
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		// Only swaps the icon background; nothing switches it back.
		case R.id.iv_login:
			mIvNotice.setBackgroundResource(R.drawable.choosemovie_open);
			break;
		case R.id.chat_chat_tv:
			System.out.println("TTTTTTTTTTTTTTTTTTTTTTTT");
			// Chats with the "nickname" extra when the caller supplied one, otherwise with id.
			startActivity(new Intent(this, ChatActivity.class).putExtra(
					"userId", getIntent().getStringExtra("nickname") == null ? id : getIntent().getStringExtra("nickname")));
			break;
		case R.id.nick_name_rl:
			// Each edit row sends its field key under "PeopleDataSettingActivity" with its own
			// code: nickname 2, habit 4, sign 5, area 6. onActivityResult branches on these same
			// numbers as the result code.
			bundle.putString("PeopleDataSettingActivity", "nickname");
			intent.putExtras(bundle);
			startActivityForResult(intent, 2);
			break;
		case R.id.area_rl:
			bundle.putString("PeopleDataSettingActivity", "area");
			intent.putExtras(bundle);
			startActivityForResult(intent, 6);
			break;
		case R.id.habit_rl:
			bundle.putString("PeopleDataSettingActivity", "habit");
			intent.putExtras(bundle);
			startActivityForResult(intent, 4);
			break;
		case R.id.personality_sign_rl:
			bundle.putString("PeopleDataSettingActivity", "sign");
			intent.putExtras(bundle);
			startActivityForResult(intent, 5);
			break;
		case R.id.fresh_news_rl:
			// Opens the fresh-news list without passing id along.
			Intent intent1 = new Intent(this, MyFreshNewsActivity.class);
			startActivity(intent1);
			break;
		}
	}

	/**
	 * Adds the given user to the chat SDK blacklist. The blocking SDK call runs on a new thread.
	 * The progress dialog and the toast are touched only inside runOnUiThread, because views must
	 * be changed on the UI thread.
	 */
	private void moveToBlacklist(final String username) {
		final ProgressDialog pd = new ProgressDialog(this);
		final String inMsg = getResources().getString(
				R.string.Is_moved_into_blacklist);
		final String successMsg = getResources().getString(
				R.string.Move_into_blacklist_success);
		final String failMsg = getResources().getString(
				R.string.Move_into_blacklist_failure);
		pd.setMessage(inMsg);
		// Keeps the dialog up until the call finishes; an outside tap cannot dismiss it.
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new Runnable() {
			public void run() {
				try {
					EMContactManager.getInstance().addUserToBlackList(username,
							false);
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(PeopleDataSettingActivity.this,
									successMsg, Toast.LENGTH_SHORT).show();
						}
					});
				} catch (final EaseMobException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(PeopleDataSettingActivity.this,
									failMsg, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();

	}

	@Override
	protected void onDestroy() {
		// Cancelled tasks do not run onPostExecute, so no view is updated after the screen is
		// gone; a load left running through a pause still fills the screen.
		if (mGetFriendInfo != null) {
			mGetFriendInfo.cancel(true);
			mGetFriendInfo = null;
		}
		if (mGetMyFreshListTask != null) {
			mGetMyFreshListTask.cancel(true);
			mGetMyFreshListTask = null;
		}
		super.onDestroy();
	}

	/**
	 * Loads the full friend record for the profile owner, passing the stored own Id as the first
	 * argument in both cases.
	 */
	private class GetFriendInfo extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			String myId = SharedPreferencesUtility.getStringValue(
					getApplicationContext(), "userFile",
					"Id");
			// A null id means the user's own profile, so the own Id is used as both the viewer and
			// the target.
			if (id == null) {
				model = accessor.GetFriendInfo(getApplicationContext(), myId,
						myId);
			} else {
				model = accessor.GetFriendInfo(getApplicationContext(), myId,
						id);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Sex "0" shows the first label; any other value shows the second.
			if (model.getSex().equals("0")) {
				sex_content_tv.setText("男");
			} else {
				sex_content_tv.setText("女");
			}
			if (TextUtils.isEmpty(model.getNickName())) {
				nick_name_content_tv.setText("");
			} else {
				nick_name_content_tv.setText(model.getNickName());
			}
			if (TextUtils.isEmpty(model.getBirthday())) {
				birthday_content_tv.setText("");
			} else {
				// Keeps the text before the first "T", so "YYYY-MM-DDThh:mm:ss" becomes
				// "YYYY-MM-DD". A value without "T" is shown whole.
				String bri = model.getBirthday().split("T")[0];
				birthday_content_tv.setText(bri);
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// content stays "" when there is no data intent or its "content" extra is empty, so such a
		// result blanks the matching field.
		String content = "";
		if (data != null) {
			if (!TextUtils.isEmpty(data.getStringExtra("content"))) {
				content = data.getStringExtra("content");
			}
		}
		// Matches on resultCode, not requestCode, so the editing screen must set the result code
		// to the field's number; other codes change nothing.
		switch (resultCode) {
		case 2:
			nick_name_content_tv.setText(content);
			break;
		case 4:
			habit_content_tv.setText(content);
			break;
		case 5:
			personality_sign_content_tv.setText(content);
			break;
		case 6:
			area_content_tv.setText(content);
			break;

		}

	}

	/**
	 * Fetches the fresh-news list for the profile owner behind a loading dialog. The dialog is
	 * opened in onPreExecute and closed in either onCancelled or onPostExecute, whichever runs.
	 */
	private class GetMyFreshListTask extends AsyncTask<Void, Void, Void> {
		Dialog dialog;
		boolean flag = false;
		ArrayList<FriendFreshModel> tempList = null;
		private String imgpath = "";

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialogTools.showLoadingDialog(
					PeopleDataSettingActivity.this, "", "正在加载！");
			dialog.show();
		}

		@Override
		protected void onCancelled() {
			dialog.dismiss();
		}

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			// With no id the stored own Id is queried instead.
			if (id == null) {
				tempList = accessor.GetMyFreshList(getApplicationContext(),
						userId, page, pageNum);
			} else {
				tempList = accessor.GetMyFreshList(getApplicationContext(), id,
						page, pageNum);
			}
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			// A null or empty result leaves the fresh-news views as setUI filled them from
			// preferences.
			if (tempList != null && !tempList.isEmpty()) {
				fList.addAll(tempList);
				fresh_news_content_tv.setText(fList.get(0).getContent());
				// Only an exactly empty image1 clears the picture; any other value is prefixed
				// with base_image_url and loaded into the view.
				if ("".equals(fList.get(0).getImage1())) {
					iv_freshnews.setBackground(null);
				} else {
					imgpath = getResources()
							.getString(R.string.base_image_url)
							+ fList.get(0).getImage1();
					ImageLoaderWraper.getInstance(PeopleDataSettingActivity.this).displayImage(imgpath,
							iv_freshnews);
				}
			}
		}
	}
	/**
	 * Replaces any running fresh-list task with a new one, but only when connected. Offline it
	 * shows a toast and starts nothing, so the cached fresh-news text remains.
	 */
	@SuppressLint("NewApi")
	private void requestFreshMy() {
		if (ConnectionCheck.getInstance(getApplicationContext())
				.isConnectingToInternet()) {
			if (mGetMyFreshListTask != null) {
				mGetMyFreshListTask.cancel(true);
				mGetMyFreshListTask = null;
			}
			mGetMyFreshListTask = new GetMyFreshListTask();
			if (Build.VERSION.SDK_INT >= 11) {
				// honey commb
				mGetMyFreshListTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				// pre-honey commb
				mGetMyFreshListTask.execute();
			}

		} else {
			Toast.makeText(getApplicationContext(), "你目前处于断网状态下，无法获取数据！",
					1000).show();
		}
	}
	
}
