/*
 * Shows one fresh-news item from the launching intent in a one-row list and lets the user comment
 * on it or reply to one of its remarks. The int extra "Flag" picks which of three lists and
 * adapters holds the item: 1 is near-shop, 2 and 4 are friend, and 3 and 5 are shop. Adapter
 * callbacks open the input bar and record the target in tempModel or tempShopModel. The send
 * button then starts an AsyncTask that posts the text through JsonAccessor and, on success, swaps
 * the returned item into the list. A callback must run before each send, because every task reads
 * its target and then clears it.
 */
package ca.ixraren.jiamenkou.activity.freshnews;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.freshnews.FreshNewsAdapter;
import ca.ixraren.jiamenkou.adapter.freshnews.FreshNewsDetailAdapter;
import ca.ixraren.jiamenkou.adapter.freshnews.FreshNewsNearShopAdapter;
import ca.ixraren.jiamenkou.adapter.freshnews.FreshNewsShopAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.BulletinRemarksModel;
import ca.ixraren.jiamenkou.models.FreshRemarksModel;
import ca.ixraren.jiamenkou.models.FriendFreshModel;
import ca.ixraren.jiamenkou.tools.ConnectionCheck;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import java.util.ArrayList;

/**
 * Serves as the callback helper for all four adapter interfaces; the two detail-adapter callbacks
 * are left empty.
 */
@SuppressLint("NewApi")
public class OneFreshDetailActivity extends BaseActivityController implements
		View.OnClickListener, FreshNewsDetailAdapter.FreshNewsDetailAdapterHelper,
		FreshNewsAdapter.FreshNewsAdapterHelper,
		FreshNewsShopAdapter.FreshNewsShopAdapterHelper,
		FreshNewsNearShopAdapter.FreshNewsNearShopAdapterHelper {
	private EditText chat_content_edt;
	private ListView lv_content;
	private ImageView iv_back, send_iv, add_iv;
	private TextView my_tv;
	private FreshNewsDetailAdapter mAdapter;
	private FreshNewsAdapter mFreshNewsAdapter;
	private FreshNewsShopAdapter mFreshNewsShopAdapter;
	private FreshNewsNearShopAdapter mFreshNewsNearShopAdapter;
	/**
	 * Holds only the single item passed in, which initData then copies into whichever list the
	 * flag selects.
	 */
	private ArrayList<FriendFreshModel> dataList = new ArrayList<FriendFreshModel>();
	private ArrayList<FriendFreshModel> friendFreshListAll = new ArrayList<FriendFreshModel>();
	private ArrayList<FriendFreshModel> friendFreshShopListAll = new ArrayList<FriendFreshModel>();
	private ArrayList<FriendFreshModel> friendFreshNearShopListAll = new ArrayList<FriendFreshModel>();
	private ArrayList<FriendFreshModel> myFreshListAll = new ArrayList<FriendFreshModel>();
	private FriendFreshModel model;
	/**
	 * Stays -1 until initData reads "Flag"; any value outside 1 to 5 leaves every list empty and
	 * attaches no adapter.
	 */
	private int flag_change = -1;
	private RelativeLayout chat_rl_rl;
	/**
	 * Passed to each adapter as its mode argument when the adapters are built in setUI.
	 */
	public static final int ONE_FLAG = 5; // 单页面详情
	/**
	 * Current user's id, read once at start and used as userId1 when replying to a remark.
	 */
	private String tempuserId1 = "";
	/**
	 * Trimmed input text, set on send and read by either task from its background thread.
	 */
	private String strContent;
	/**
	 * Target of a friend comment, filled by reviewOnClickItem or replyOnItemClick and set to null
	 * by AddFreshRemarkTask once read.
	 */
	private TempModel tempModel; // 暂存model
	/**
	 * Shared by the shop and near-shop callbacks, so AddFreshRemarkShopTask serves both kinds of
	 * item.
	 */
	private TempModel tempShopModel; // 商家暂存model
	private TempModel tempNearShopModel; // 附近商家暂存model
	/**
	 * At most one task of each kind is kept; starting a new one cancels the previous one.
	 */
	private AddFreshRemarkTask mAddFreshRemarkTask;
	private AddFreshRemarkShopTask mAddFreshRemarkShopTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_one_fresh_detail);
		// initData must run before setUI, because setUI switches on flag_change and builds the
		// adapters over the lists that initData fills.
		initData();
		initUI();
		setListeners();
		setUI();
	}

	private void initData() {
		tempuserId1 = SharedPreferencesUtility.getStringValue(this, "userFile",
				"Id");
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry both "Flag" and the serialized item under
		// "FreshNewsFragment", since the extras bundle is used without a null check.
		flag_change = bundle.getInt("Flag");
		model = (FriendFreshModel) bundle.getSerializable("FreshNewsFragment");
		dataList.add(model);
		// For example, Flag 4 puts the item in friendFreshListAll, exactly as Flag 2 does, and
		// Flag 5 matches Flag 3.
		switch (flag_change) {
		case 1:
			friendFreshNearShopListAll.addAll(dataList);
			break;
		case 2:
			friendFreshListAll.addAll(dataList);
			break;
		case 3:
			friendFreshShopListAll.addAll(dataList);
			break;
		case 4:
			friendFreshListAll.addAll(dataList);
			break;
		case 5:
			friendFreshShopListAll.addAll(dataList);
			break;
		}
	}

	private void initUI() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		my_tv = (TextView) findViewById(R.id.my_tv);
		add_iv = (ImageView) findViewById(R.id.add_iv);
		lv_content = (ListView) findViewById(R.id.lv_content);
		chat_rl_rl = (RelativeLayout) findViewById(R.id.chat_rl_rl);
		send_iv = (ImageView) findViewById(R.id.send_iv);
		chat_content_edt = (EditText) findViewById(R.id.chat_content_edt);
	}

	private void setListeners() {
		iv_back.setOnClickListener(this);
		send_iv.setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	private void setUI() {
		iv_back.setVisibility(View.VISIBLE);
		my_tv.setVisibility(View.GONE);
		add_iv.setVisibility(View.GONE);

		// All three adapters are always built, but only the one matching the flag is attached; the
		// tasks call notifyDataSetChanged on that same adapter.
		mFreshNewsAdapter = new FreshNewsAdapter(this, this,
				friendFreshListAll, ONE_FLAG);
		mFreshNewsShopAdapter = new FreshNewsShopAdapter(this, this,
				friendFreshShopListAll, ONE_FLAG);
		mFreshNewsNearShopAdapter = new FreshNewsNearShopAdapter(this, this,
				friendFreshNearShopListAll, ONE_FLAG);
		switch (flag_change) {
		case 1:
			lv_content.setAdapter(mFreshNewsNearShopAdapter);
			// The input bar starts hidden in every case; only the review and reply callbacks show
			// it.
			chat_rl_rl.setVisibility(View.GONE);
			break;
		case 2:
			lv_content.setAdapter(mFreshNewsAdapter);
			chat_rl_rl.setVisibility(View.GONE);
			break;
		case 3:
			lv_content.setAdapter(mFreshNewsShopAdapter);
			chat_rl_rl.setVisibility(View.GONE);
			break;
		case 4:
			lv_content.setAdapter(mFreshNewsAdapter);
			chat_rl_rl.setVisibility(View.GONE);
			break;
		case 5:
			lv_content.setAdapter(mFreshNewsShopAdapter);
			chat_rl_rl.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_iv:
			// The bar is hidden before the text is read; the text itself stays in the field until
			// a successful post clears it.
			chat_rl_rl.setVisibility(View.GONE);
			strContent = chat_content_edt.getText().toString().trim();
			// Flags 1, 3 and 5 post a bulletin remark using tempShopModel; flags 2 and 4 post a
			// fresh remark using tempModel.
			switch (flag_change) {
			case 1:
				addFreshRemarkShop();
				break;
			case 2:
				addFreshRemark();
				break;
			case 3:
				addFreshRemarkShop();
				break;
			case 4:
				addFreshRemark();
				break;
			case 5:
				addFreshRemarkShop();
				break;
			}
			break;
		case R.id.iv_back:
			onBackPressed();
			break;
		}
	}

	@Override
	public void reviewDetailOnClickItem(ImageView iv, int position) {
	}

	@Override
	public void replyDetailOnItemClick(FreshRemarksModel model,
                                       boolean ismyself, int position) {
	}

	@Override
	public void reviewOnClickItem(ImageView iv, int position) {
		// Shows the bar, focuses the field and toggles the soft keyboard so the user can type at
		// once.
		chat_rl_rl.setVisibility(View.VISIBLE);
		chat_content_edt.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, 2);
		chat_content_edt.setFocusableInTouchMode(true);
		// The position indexes friendFreshListAll, which holds only the passed item.
		FriendFreshModel ffm = friendFreshListAll.get(position);
		tempModel = new TempModel();
		String userId1 = SharedPreferencesUtility.getStringValue(this,
				"userFile", "Id");
		tempModel.setUserId1(userId1);
		tempModel.setUserId2(ffm.getUserId());
		tempModel.setFreshId(ffm.getId());
		// Flag "0" is set on this item-level path, while the reply callbacks set "1"; the value is
		// sent to the server unchanged.
		tempModel.setFlag("0");
		tempModel.setPosition(position);
	}

	@Override
	public void replyOnItemClick(FreshRemarksModel model, boolean ismyself, int position) {
		// Tapping one's own remark only hides the bar and leaves tempModel as it was.
		if (ismyself) {
			chat_rl_rl.setVisibility(View.GONE);
		} else {
			chat_rl_rl.setVisibility(View.VISIBLE);
			chat_content_edt.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, 2);
			tempModel = new TempModel();
			tempModel.setUserId1(tempuserId1);
			// A reply is addressed to the remark's userId1 and stays under the same fresh id.
			tempModel.setUserId2(model.getUserId1());
			tempModel.setFreshId(model.getFreshId());
			tempModel.setFlag("1");
			tempModel.setPosition(position);
		}
	}

	@Override
	public void shopReviewOnClickItem(ImageView iv, int position) {
		chat_rl_rl.setVisibility(View.VISIBLE);
		chat_content_edt.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, 2);
		chat_content_edt.setFocusableInTouchMode(true);
		FriendFreshModel ffm = friendFreshShopListAll.get(position);
		tempShopModel = new TempModel();
		String userId1 = SharedPreferencesUtility.getStringValue(this,
				"userFile", "Id");
		tempShopModel.setUserId1(userId1);
		// For shop items the merchant id is the addressee, and the item id goes into bulletinId
		// rather than freshId.
		tempShopModel.setUserId2(ffm.getMerchantId());
		tempShopModel.setBulletinId(ffm.getId());
		tempShopModel.setFlag("0");
		tempShopModel.setPosition(position);
	}

	@Override
	public void shopReplyOnItemClick(BulletinRemarksModel model,
                                     boolean ismyself, int position) {
		if (ismyself) {
			chat_rl_rl.setVisibility(View.GONE);
		} else {
			chat_rl_rl.setVisibility(View.VISIBLE);
			chat_content_edt.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, 2);
			tempShopModel = new TempModel();
			tempShopModel.setUserId1(tempuserId1);
			tempShopModel.setUserId2(model.getUserId1());
			tempShopModel.setBulletinId(model.getBulletinId());
			tempShopModel.setFlag("1");
			tempShopModel.setPosition(position);
		}
	}

	@Override
	public void nearShopReviewOnClickItem(ImageView iv, int position) {
		chat_rl_rl.setVisibility(View.VISIBLE);
		chat_content_edt.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, 2);
		chat_content_edt.setFocusableInTouchMode(true);
		FriendFreshModel ffm = friendFreshNearShopListAll.get(position);
		// This writes tempShopModel, not tempNearShopModel, so the shop task reads what this
		// callback stored.
		tempShopModel = new TempModel();
		String userId1 = SharedPreferencesUtility.getStringValue(this,
				"userFile", "Id");
		tempShopModel.setUserId1(userId1);
		tempShopModel.setUserId2(ffm.getMerchantId());
		tempShopModel.setBulletinId(ffm.getId());
		tempShopModel.setFlag("0");
		tempShopModel.setPosition(position);
	}

	@Override
	public void nearShopReplyOnItemClick(BulletinRemarksModel model,
                                         boolean ismyself, int position) {
		if (ismyself) {
			chat_rl_rl.setVisibility(View.GONE);
		} else {
			chat_rl_rl.setVisibility(View.VISIBLE);
			chat_content_edt.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, 2);
			tempShopModel = new TempModel();
			tempShopModel.setUserId1(tempuserId1);
			tempShopModel.setUserId2(model.getUserId1());
			tempShopModel.setBulletinId(model.getBulletinId());
			tempShopModel.setFlag("1");
			tempShopModel.setPosition(position);
		}
	}

	/**
	 * 增加评论(朋友)
	 */
	private void addFreshRemark() {
		// When offline, only a toast is shown; no task starts and the stored target is kept for a
		// later send.
		if (ConnectionCheck.getInstance(this).isConnectingToInternet()) {
			if (mAddFreshRemarkTask != null) {
				// After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the old
				// task never updates the list.
				mAddFreshRemarkTask.cancel(true);
				mAddFreshRemarkTask = null;
			}
			mAddFreshRemarkTask = new AddFreshRemarkTask();
			// From API 11 onward the task runs on the shared thread pool, so it does not wait
			// behind other serial AsyncTasks.
			if (Build.VERSION.SDK_INT >= 11) {
				mAddFreshRemarkTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			} else {
				mAddFreshRemarkTask.execute(new Void[0]);
			}
		} else {
			Toast.makeText(this, "你目前处于断网状态下，无法获取数据！", 1000).show();
		}
	}

	/**
	 * 增加评论(商家)
	 */
	private void addFreshRemarkShop() {
		if (ConnectionCheck.getInstance(this).isConnectingToInternet()) {
			if (mAddFreshRemarkShopTask != null) {
				mAddFreshRemarkShopTask.cancel(true);
				mAddFreshRemarkShopTask = null;
			}
			mAddFreshRemarkShopTask = new AddFreshRemarkShopTask();
			if (Build.VERSION.SDK_INT >= 11) {
				mAddFreshRemarkShopTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			} else {
				mAddFreshRemarkShopTask.execute(new Void[0]);
			}
		} else {
			Toast.makeText(this, "你目前处于断网状态下，无法获取数据！", 1000).show();
		}
	}

	private class AddFreshRemarkTask extends
			AsyncTask<Void, Void, Void> {
		/**
		 * The result model and the row position are set in doInBackground and read in
		 * onPostExecute on the UI thread.
		 */
		JsonResult mJsonResult = null;
		FriendFreshModel mFriendFreshModel = null;
		int tempPosition = -1;

		public AddFreshRemarkTask() {
		}

		@Override
		protected Void doInBackground(Void... urls) {
			JsonAccessor accessor = new JsonAccessor();
			String userId1 = tempModel.getUserId1();
			String userId2 = tempModel.getUserId2();
			String freshId = tempModel.getFreshId();
			String comment = strContent;
			String flag = tempModel.getFlag();
			// The position is copied before tempModel is cleared, so onPostExecute still knows
			// which row to replace.
			tempPosition = tempModel.getPosition();
			// Clearing the target means every send needs a fresh review or reply callback to
			// refill tempModel.
			tempModel = null;
			mFriendFreshModel = accessor.AddFreshRemark(
					OneFreshDetailActivity.this, userId1, userId2, freshId,
					comment, flag);
			return null;
		}

		@Override
		@SuppressLint("NewApi")
		protected void onPostExecute(Void result) {
			if (mFriendFreshModel != null && mFriendFreshModel.getId() != null) {
				Toast.makeText(OneFreshDetailActivity.this, "评论成功",
						Toast.LENGTH_SHORT).show();
				// The input is cleared only on success, so a failed comment stays in the field and
				// can be sent again.
				chat_content_edt.setText("");
				// The server call returns the whole updated item, and it replaces the old one at
				// the remembered position. A failure returns a model without an id.
				friendFreshListAll.set(tempPosition, mFriendFreshModel);
				mFreshNewsAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(OneFreshDetailActivity.this, "评论失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private class AddFreshRemarkShopTask extends
			AsyncTask<Void, Void, Void> {
		JsonResult mJsonResult = null;
		FriendFreshModel mFriendFreshModel = null;
		int tempPosition = -1;

		public AddFreshRemarkShopTask() {
		}

		@Override
		protected Void doInBackground(Void... urls) {
			JsonAccessor accessor = new JsonAccessor();
			String userId1 = tempShopModel.getUserId1();
			String userId2 = tempShopModel.getUserId2();
			// The bulletin id is passed in the freshId argument of AddBulletinRemark.
			String freshId = tempShopModel.getBulletinId();
			String comment = strContent;
			String flag = tempShopModel.getFlag();
			tempPosition = tempShopModel.getPosition();
			// Clearing the shared target means the next shop or near-shop send needs a new
			// callback first.
			tempShopModel = null;
			mFriendFreshModel = accessor.AddBulletinRemark(
					OneFreshDetailActivity.this, userId1, userId2, freshId,
					comment, flag);
			return null;
		}

		@Override
		@SuppressLint("NewApi")
		protected void onPostExecute(Void result) {
			// The same success test as the friend task: a returned model that has an id.
			if (mFriendFreshModel != null && mFriendFreshModel.getId() != null) {
				Toast.makeText(OneFreshDetailActivity.this, "评论成功",
						Toast.LENGTH_SHORT).show();
				chat_content_edt.setText("");
				// Flag 1 replaces the near-shop item, and flags 3 and 5 the shop item, which both
				// show in the shop list.
				if (flag_change == 1) {
					friendFreshNearShopListAll
							.set(tempPosition, mFriendFreshModel);
					mFreshNewsNearShopAdapter.notifyDataSetChanged();
				} else if (flag_change == 3 || flag_change == 5) {
					friendFreshShopListAll.set(tempPosition, mFriendFreshModel);
					mFreshNewsShopAdapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(OneFreshDetailActivity.this, "评论失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Holds one pending comment target: who sends it, who receives it, which item, the flag and
	 * the row. The friend path fills freshId, and the shop paths fill bulletinId.
	 */
	private class TempModel {
		private String userId1;
		private String userId2;
		private String freshId;
		private String bulletinId;
		private String comment;
		private String flag;
		private int position;

		public String getUserId1() {
			return userId1;
		}

		public void setUserId1(String userId1) {
			this.userId1 = userId1;
		}

		public String getUserId2() {
			return userId2;
		}

		public void setUserId2(String userId2) {
			this.userId2 = userId2;
		}

		public String getFreshId() {
			return freshId;
		}

		public void setFreshId(String freshId) {
			this.freshId = freshId;
		}

		public String getBulletinId() {
			return bulletinId;
		}

		public void setBulletinId(String bulletinId) {
			this.bulletinId = bulletinId;
		}

		public String getComment() {
			return comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public String getFlag() {
			return flag;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}
	}
}
