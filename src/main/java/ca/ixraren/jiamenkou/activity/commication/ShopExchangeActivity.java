/*
 * Reads the merchant's details from the intent, then fetches the merchant's fan list on a
 * background task and shows it in a grid. Tapping a fan starts a second task that looks up that
 * user with the logged-in user's name and opens their profile. The three text buttons open group
 * chat, one-to-one chat or the merchant's news after a connectivity check. merchantFanList is
 * shared between the fan task, which refills it on the UI thread, and the grid's click handler,
 * which indexes it by position. onPause cancels a running fetch, and mFanTaskPaused tells onResume
 * to run setUI again.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.freshnews.MyShopFreshNewsActivity;
import ca.ixraren.jiamenkou.adapter.commication.ShopExchangeAdapter;
import ca.ixraren.jiamenkou.app.utils.CommonUtils;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.models.FriendsModel;
import ca.ixraren.jiamenkou.tools.ConnectionCheck;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.views.CustomGridView;

import java.util.ArrayList;

/**
 * Shop exchange circle. It shows a merchant's fans in a grid and opens group chat, one-to-one chat
 * with the merchant, or the merchant's fresh news. The extras merchantId, merchantUserName,
 * groupId, nickName and industry are expected.
 */
@SuppressLint("NewApi")
public class ShopExchangeActivity extends BaseActivityController implements View.OnClickListener, AdapterView.OnItemClickListener {
	// 定义控件
	private ImageView iv_back;
	private TextView tv_title;
	private TextView tv_group;
	private TextView tv_freshnew;
	private TextView tv_contact_shop;
	private CustomGridView gv_header_image;
	private String merchantId;
	private String merchantUserName;
	private String groupId;
	/**
	 * Filled from the nickName extra and sent to group chat as merchantName.
	 */
	private String niceName;
	private String industry;
	
	// 请求商家粉丝信息的task
	private GetMerchantFanTask mGetMerchantFanTask;
	private ArrayList<FriendsModel> merchantFanList = new ArrayList<FriendsModel>();

	private ShopExchangeAdapter mAdapter;
	private String friendName;
	/**
	 * Set in onPause when a fetch had not finished, and cleared in onResume when that fetch is
	 * started again.
	 */
	private boolean mFanTaskPaused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_exchange);
		// 初始化数据
		initData();
		// 初始化页面控件
		initUI();
		// 设置事件监听
		setListeners();
		// 重置页面控件内容
		setUI();
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		// A missing key leaves its field null; the contact and group buttons test their fields
		// with TextUtils.isEmpty before use.
		merchantId = bundle.getString("merchantId");
		merchantUserName = bundle.getString("merchantUserName");
		groupId = bundle.getString("groupId");
		niceName = bundle.getString("nickName");
		industry = bundle.getString("industry");
	}

	// 初始化页面控件
	private void initUI() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_group = (TextView) findViewById(R.id.group_tv);
		tv_freshnew = (TextView) findViewById(R.id.freshnew_tv);
		tv_contact_shop = (TextView) findViewById(R.id.contact_shop_tv);
		gv_header_image = (CustomGridView) findViewById(R.id.gv_header_image);
	}

	// 重置页面控件内容
	private void setUI() {
		iv_back.setVisibility(View.VISIBLE);
		tv_title.setText("店铺交流圈");

		// 检查网络连接
		if (!ConnectionCheck.getInstance(getApplicationContext()).isConnectingToInternet()) {
			Toast.makeText(getApplicationContext(), "请联网后，再进行操作", 1000).show();
		} else {
			// 获取商家粉丝列表
			if (mGetMerchantFanTask != null) {
				mGetMerchantFanTask.cancel(true);
				mGetMerchantFanTask = null;
			}
			mGetMerchantFanTask = new GetMerchantFanTask();
			// From API 11 the plain execute runs tasks one after another; the thread pool lets
			// this fetch run alongside other AsyncTasks.
			if (Build.VERSION.SDK_INT >= 11) {
				mGetMerchantFanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
			} else {
				mGetMerchantFanTask.execute(new Void[] {});
			}
		}
	}

	/**
	 * cancel(true) stops onPostExecute from running, so the grid is not filled by a cancelled
	 * task. A fetch cancelled before it finished is started again in onResume.
	 */
	@Override
	protected void onPause() {
		// 结束获取商家粉丝线程
		if (mGetMerchantFanTask != null) {
			// True for a PENDING or RUNNING task. For example, leaving the screen mid-fetch sets
			// it, while leaving after the grid is filled leaves it false.
			mFanTaskPaused = mGetMerchantFanTask.getStatus() != AsyncTask.Status.FINISHED;
			mGetMerchantFanTask.cancel(true);
			mGetMerchantFanTask = null;
		}
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mFanTaskPaused) {
			// Cleared before setUI so the next onPause decides afresh from the new task's status.
			mFanTaskPaused = false;
			setUI();
		}
	}

	// 设置事件监听
	private void setListeners() {
		iv_back.setOnClickListener(this);
		tv_group.setOnClickListener(this);
		tv_freshnew.setOnClickListener(this);
		tv_contact_shop.setOnClickListener(this);
		gv_header_image.setOnItemClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) { onBackPressed(); }
        });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
		case R.id.iv_back:
			// 返回上一个页面
			onBackPressed();
			break;

		case R.id.contact_shop_tv:
			// 检查网络连接
			if (!ConnectionCheck.getInstance(getApplicationContext()).isConnectingToInternet()) {
				Toast.makeText(getApplicationContext(), "请联网后，再进行操作", 1000).show();
			} else {
				// The merchant's user name is passed as userId to open a one-to-one chat; a null
				// or empty name means the merchant has no chat account.
				if (!TextUtils.isEmpty(merchantUserName)) {
					Intent intent = new Intent(this, ChatActivity.class);
					intent.putExtra("userId", merchantUserName);
					startActivity(intent);
				}else{
					Toast.makeText(this, "该商家还没有注册聊天系统", 0).show();
				}
			}
			break;

		case R.id.freshnew_tv:
			// 检查网络连接
			if (!ConnectionCheck.getInstance(getApplicationContext()).isConnectingToInternet()) {
				Toast.makeText(getApplicationContext(), "请联网后，再进行操作", 1000).show();
			} else {
				// 跳转商家最新消息页面
				Intent intentNew = new Intent(this, MyShopFreshNewsActivity.class);
				intentNew.putExtra("merchantId", merchantId);
				startActivity(intentNew);
			}
			break;

		case R.id.group_tv:
			// 检查网络连接
			if (!ConnectionCheck.getInstance(getApplicationContext()).isConnectingToInternet()) {
				Toast.makeText(getApplicationContext(), "请联网后，再进行操作", 1000).show();
			} else {
				if (!TextUtils.isEmpty(groupId)) {
					// chatType 2 together with the group id, industry, nickname and merchant id
					// opens the group conversation.
					Intent intent = new Intent(this, ChatActivity.class);
					intent.putExtra("chatType", 2);//群
					intent.putExtra("groupId", groupId);
					intent.putExtra("industry", industry);
					intent.putExtra("merchantName", niceName);
					intent.putExtra("merchantId", merchantId);

					startActivity(intent);
					
				}else{
					Toast.makeText(this, "该商家还没有注册聊天系统", 0).show();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position indexes merchantFanList directly, which matches the grid because the adapter is
		// built on this same list.
		if (TextUtils.isEmpty(merchantFanList.get(position).getUserName())) {
			Toast.makeText(getApplicationContext(), "不存在该用户名", 0).show();
		} else {
			// friendName is copied by the background task when it is created, so a second tap
			// does not change the name an earlier task uses.
			friendName = merchantFanList.get(position).getUserName();

			// This path checks the network with CommonUtils, while the buttons use
			// ConnectionCheck.
			if (!CommonUtils.isNetWorkConnected(this)) {
				Toast.makeText(this, R.string.network_isnot_available, 0).show();
			} else {
				// 获取用户详细信息
				GetFriendInfoByUserNameTask mFriendInfoByUserNameTask = new GetFriendInfoByUserNameTask();
				if (Build.VERSION.SDK_INT >= 11) {
					mFriendInfoByUserNameTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
				} else {
					mFriendInfoByUserNameTask.execute(new Void[] {});
				}
			}
		}
	}

	/**
	 * 获取商家粉丝列表
	 */
	private class GetMerchantFanTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Written on the background thread and read in onPostExecute; null when the request gives
		 * no list.
		 */
		ArrayList<FriendsModel> tempList = null;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			// merchantId is read here off the UI thread; it is set once in initData and not
			// changed afterwards.
			tempList = accessor.GetMerchantFanList(getApplicationContext(), merchantId);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// 获取正确的粉丝列表
			merchantFanList.clear();
			if (tempList != null) {
				merchantFanList.addAll(tempList);
			}

			// 重置页面控件内容
			mAdapter = new ShopExchangeAdapter(getApplicationContext(), merchantFanList);
			gv_header_image.setAdapter(mAdapter);
		}
	}

	/**
	 * 获取用户详细信息
	 */
	private class GetFriendInfoByUserNameTask extends AsyncTask<Void, Void, Void> {
		FriendsModel model;
		private final String friendName = ShopExchangeActivity.this.friendName;

		@Override
		protected Void doInBackground(Void... paras) {
			JsonAccessor accessor = new JsonAccessor();
			// The logged-in user's name is read from the userFile preferences and sent along with
			// the tapped fan's name.
			String myName = SharedPreferencesUtility.getStringValue(getApplicationContext(), "userFile", "UserName");
			model = accessor.GetFriendInfoByUserName(getApplicationContext(), myName, friendName);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A null model covers any failed lookup and is reported to the user as a network
			// problem.
			if (model != null) {
				Intent intent = new Intent(ShopExchangeActivity.this, PeopleDataActivity.class);
				Bundle nowBundle = new Bundle();
				nowBundle.putString("nick_name", model.getNickName());
				nowBundle.putString("username", model.getUserName());
				nowBundle.putString("userid", model.getId());
				nowBundle.putString("relation", model.getRelation());
				intent.putExtras(nowBundle);
				startActivity(intent);
			} else {
				Toast.makeText(getApplicationContext(), "请检查网络！！", 0).show();
			}
		}
	}
}
