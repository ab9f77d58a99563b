/*
 * Loads the logged-in user's friends in the background, lets the user tick any number of them, and
 * sends an invitation naming a merchant and date that arrive as intent extras. GetFriendTask fills
 * friendsList and creates an isCheck array of the same length, and the adapter is given that
 * array. The invite button walks both by index to collect friend ids, serialises a SharingModel to
 * JSON in the sharing field, and starts AddSharingTask to post it. onPause cancels the friend load
 * and onResume restarts it only if no list has been shown yet. Only onDestroy drops the invite
 * task.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.MainActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.commication.ChooseFriendAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.FriendsModel;
import ca.ixraren.jiamenkou.models.MerchantsShopModel;
import ca.ixraren.jiamenkou.models.SharingModel;
import ca.ixraren.jiamenkou.models.UserIdModel;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.utils.TheDoorManager;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 选择好友
 */
public class ChooseFriendActivity extends BaseActivityController implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView mIvBack;
	private TextView mTvTitle;
	private EditText mEdtSeatch;
	private PullToRefreshListView mPullToRefreshListView;
	private ChooseFriendAdapter mChooseFriendAdapter;
	/**
	 * Holds one flag per friend, in the same order as friendsList. The adapter is built with this
	 * array, and the invite loop reads it by index against friendsList.
	 */
	private boolean[] isCheck;
	private TextView mTvChoose;
	private Button mBtnInvite;
	private LinearLayout mLinearLayout;
	private Bundle mBundle;
	private String date;
	private MerchantsShopModel m;
	private String userId;
	/**
	 * onClick sets this JSON body before it starts AddSharingTask, which reads it on its worker
	 * thread.
	 */
	private String sharing;
	private AddSharingTask mAddSharingTask;
	private GetFriendTask mGetFriendTask;
	private String merchant;
	/**
	 * GetFriendTask writes this off the UI thread. onPostExecute and the invite loop read it on
	 * the UI thread.
	 */
	private ArrayList<FriendsModel> friendsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_friend);
		setData();
		initUI();
		setUI();
		setListener();
	}

	/**
	 *  设置数据
	 */
	@SuppressLint("NewApi")
	public void setData() {
		mBundle = getIntent().getExtras();
		// The two-argument getString supplies the empty defaults. It needs API 12, which is why
		// this method carries the NewApi suppression.
		date = mBundle.getString("date", "");
		merchant = mBundle.getString("merchant", "");
		Gson g = new Gson();
		// The merchant arrives as JSON and is parsed back into a model. Its id is the first field
		// of the invitation.
		m = g.fromJson(merchant, MerchantsShopModel.class);
		// The logged-in user id from the userFile preferences. It is used both for the friend
		// query and as the inviter.
		userId = SharedPreferencesUtility.getStringValue(this, "userFile", "Id");
	}

	/**
	 * 初始化控件
	 */
	public void initUI() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		mTvChoose = (TextView) findViewById(R.id.tv_choose);
		mBtnInvite = (Button) findViewById(R.id.btn_submit_order);
		mLinearLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		// Pulling is turned off because the friend list loads once and has no paging.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	/***
	 * 初始化Ui
	 */
	@SuppressLint("NewApi")
	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("选择好友");
		mGetFriendTask = new GetFriendTask();
		// From Honeycomb on, plain execute() runs tasks one after another. The thread pool lets
		// this load run alongside other tasks, and older releases fall back to execute().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mGetFriendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mGetFriendTask.execute();
		}
	}

	/**
	 * 设置监听事件
	 */
	public void setListener() {
		mIvBack.setOnClickListener(this);
		mBtnInvite.setOnClickListener(this);
		mPullToRefreshListView.setOnItemClickListener(this);
		
		findViewById(R.id.iv_logo).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;

		case R.id.btn_submit_order:
			// A null adapter means the friend list never loaded or came back empty. A count of
			// zero means nothing is ticked.
			if (mChooseFriendAdapter == null || mChooseFriendAdapter.getChooseCount() <= 0) {
				Toast.makeText(this, "请选择要邀请的好友", Toast.LENGTH_SHORT).show();
				break;
			}
			ArrayList<UserIdModel> shareMem = new ArrayList<UserIdModel>();
			// Reads isCheck and friendsList in step. For example, flags {false, true, true} send
			// the ids of the second and third friends.
			for (int i = 0; i < isCheck.length; i++) {
				if (isCheck[i]) {
					UserIdModel uId = new UserIdModel(friendsList.get(i).getId());
					shareMem.add(uId);
				}
			}
			// The same text is passed for all three message fields of the invitation.
			SharingModel s = new SharingModel(m.getId(), userId, date, "你有一条新的拼单消息",
					"你有一条新的拼单消息", "你有一条新的拼单消息", shareMem);
			Gson g = new Gson();
			sharing = g.toJson(s);
			// An earlier invite task is cancelled before a new one starts, so only the latest task
			// is tracked and cleaned up in onDestroy.
			if (mAddSharingTask != null) {
				mAddSharingTask.cancel(true);
				mAddSharingTask = null;
			}
			mAddSharingTask = new AddSharingTask();
			// 11 is Honeycomb, the first level that has executeOnExecutor.
			if (Build.VERSION.SDK_INT >= 11) {
				mAddSharingTask
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mAddSharingTask.execute();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The code treats list position 1 as the first friend, so it subtracts one to get the
		// adapter index: tapping position 1 selects friend 0.
		mChooseFriendAdapter.setChoose(position - 1);
		// The bottom bar with the count and the invite button appears on the first tap and then
		// stays visible.
		if (mLinearLayout.getVisibility() == View.GONE) {
			mLinearLayout.setVisibility(View.VISIBLE);
		}
		mTvChoose.setText("已选择 " + mChooseFriendAdapter.getChooseCount() + "个好友");
	}

	/**
	 * A cancelled AsyncTask skips onPostExecute, so the friend list is not touched after the
	 * screen pauses; onResume loads it again. The invite is only dropped when the screen goes.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mGetFriendTask != null) {
			// The loading dialog is closed here because a cancelled task never reaches
			// onPostExecute, where it would normally be dismissed.
			if (mGetFriendTask.dialog != null) {
				mGetFriendTask.dialog.dismiss();
			}
			mGetFriendTask.cancel(true);
			mGetFriendTask = null;
		}
	}

	@Override
	protected void onDestroy() {
		if (mAddSharingTask != null) {
			if (mAddSharingTask.dialog != null) {
				mAddSharingTask.dialog.dismiss();
			}
			mAddSharingTask.cancel(true);
			mAddSharingTask = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onCreate already started a load, so the first onResume finds the task set and does
		// nothing. A later resume reloads only when onPause dropped the load before any adapter
		// was created.
		if (mGetFriendTask == null && mChooseFriendAdapter == null) {
			setUI();
		}
	}

	/***
	 * 获取好友的异步任务
	 * 
	 */
	private class GetFriendTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Kept as a field so onPause can close it from outside the task.
		 */
		Dialog dialog = null;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialogTools.showLoadingDialog(
					ChooseFriendActivity.this, "", "正在加载！！");
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			friendsList = accessor.GetFriendList(ChooseFriendActivity.this,
					userId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			// A null or empty result leaves the list with no adapter, so the invite button then
			// reports that nothing is chosen.
			if (friendsList != null && friendsList.size() > 0) {
				// Each load creates a fresh array of false flags sized to the new list.
				isCheck = new boolean[friendsList.size()];
				mChooseFriendAdapter = new ChooseFriendAdapter(
						ChooseFriendActivity.this, friendsList, isCheck);
				mPullToRefreshListView.setAdapter(mChooseFriendAdapter);
			}
		}
	}

	/***
	 * 加入拼单的异步任务
	 * 
	 */
	private class AddSharingTask extends AsyncTask<Void, Void, Void> {
		Dialog dialog = null;
		JsonResult jsonResult;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialogTools.showLoadingDialog(
					ChooseFriendActivity.this, "", "正在邀请！！");
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			jsonResult = accessor.AddSharing(ChooseFriendActivity.this,
					sharing);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			// Only the code "1" takes the success branch. Calling equals on the literal also
			// covers a null code. Any other code shows the server's message.
			if ("1".equals(jsonResult.getResponceCode())) {
				// Asks the shared TheDoorManager to pop every activity except MainActivity.
				TheDoorManager.getTheDoorManager().popAllActivityExceptOne(MainActivity.class);
				Toast.makeText(ChooseFriendActivity.this,
						"邀请成功", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(ChooseFriendActivity.this,
						jsonResult.getResponceMessage(), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
