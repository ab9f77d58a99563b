/*
 * Shows the user's bills in an expandable list. onCreate binds the views, then starts a background
 * fetch if a network connection is reported, and the fetch task refills the shared dataList that
 * the adapter reads. dataList starts empty, so initUI always installs an empty placeholder adapter
 * and sets adapterPending. onPostExecute then attaches the real adapter once rows arrive.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.myhome.ExpandableListViewAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.MonthBillListModels;
import ca.ixraren.jiamenkou.tools.ConnectionCheck;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：我的账单
 */
public class MyWalletOrderActivity extends BaseActivityController implements
		View.OnClickListener {

	protected final static String TAG = MyWalletOrderActivity.class
			.getSimpleName();

	// #####UI变量
	private RelativeLayout rl_titlebar;
	private TextView tv_title;
	private ImageView iv_back;
	private ImageView iv_search;

	/**
	 * UI变量
	 */
	private ExpandableListViewAdapter adapter;
	private ExpandableListView elv;

	private ArrayList<MonthBillListModels> pageData;
	/**
	 * This is the one list instance given to the adapter, so the fetch refills it in place and
	 * notifyDataSetChanged shows the new rows.
	 */
	private ArrayList<MonthBillListModels> dataList = new ArrayList<MonthBillListModels>();

	private GetMonthBillListTask mGetMonthBillListTask;
	
	/**
	 * Set to true when the placeholder adapter is installed. onPostExecute checks it to learn that
	 * the list still shows the placeholder and needs the real adapter attached.
	 */
	private Boolean adapterPending;

	private List<String> groupList;// 组列表
	private List<Map<Integer, String>> childList;// 子列表

	// #######生命周期*****
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet_order);
		initData();
		initUI();

		findViewById(R.id.iv_logo).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						onBackPressed();
					}
				});

		setUI();
	}

	/**
	 * Builds three group labels and one child map per group, keyed from 0 upward with 3, 4 and 5
	 * entries, so child map i pairs with group label i.
	 */
	private void initData() {
		groupList = new ArrayList<String>();
		groupList.add("10月");
		groupList.add("9月");
		groupList.add("8月");
		childList = new ArrayList<Map<Integer, String>>();
		Map<Integer, String> clist1 = new HashMap<Integer, String>();
		clist1.put(0, "三个字");
		clist1.put(1, "三个字");
		clist1.put(2, "三个字");
		childList.add(clist1);
		Map<Integer, String> clist2 = new HashMap<Integer, String>();
		clist2.put(0, "这四个字");
		clist2.put(1, "这四个字");
		clist2.put(2, "这四个字");
		clist2.put(3, "这四个字");
		childList.add(clist2);
		Map<Integer, String> clist3 = new HashMap<Integer, String>();
		clist3.put(0, "不知道多少个字");
		clist3.put(1, "不知道多少个字");
		clist3.put(2, "不知道多少个字");
		clist3.put(3, "不知道多少个字");
		clist3.put(4, "不知道多少个字");
		childList.add(clist3);
	}

	/**
	 * UI设置在这个方法里面
	 */
	private void setUI() {
		tv_title.setText("我的账单");// 设置标题
		iv_back.setVisibility(View.VISIBLE);
	}

	@SuppressLint("NewApi")
	private void initUI() {
		rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);
		iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);
		elv = (ExpandableListView) findViewById(R.id.elv);
		// Passing null removes the default expand/collapse arrow drawn beside each group.
		elv.setGroupIndicator(null);

		// initUI runs only from onCreate, while dataList is still the fresh empty list, so this
		// check fails there and the placeholder branch runs.
		if (dataList.size() > 0) {
			adapter = new ExpandableListViewAdapter(this, dataList);
			elv.setAdapter(adapter);
		} else {
			adapterPending = true;
			elv.setAdapter(new ExpandableListViewAdapter(this,new ArrayList<MonthBillListModels>(0)));
		}

		if (ConnectionCheck.getInstance(MyWalletOrderActivity.this)
				.isConnectingToInternet()) {
			mGetMonthBillListTask = (GetMonthBillListTask) new GetMonthBillListTask();
			// Above API 11 the task goes to the thread pool executor, so it runs alongside other
			// AsyncTasks instead of queueing on the default serial executor. Otherwise plain
			// execute is used.
			if (Build.VERSION.SDK_INT > 11) {
				mGetMonthBillListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mGetMonthBillListTask.execute();
			}
		} else {
			// With no connection nothing is fetched, and the placeholder adapter stays attached.
			Toast.makeText(MyWalletOrderActivity.this, "请检查您的网络", Toast.LENGTH_LONG).show();
		}

		// 添加监听
		iv_back.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		if (v == iv_back) {
			onBackPressed();
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling with interruption stops a fetch still running when the activity is destroyed,
		// and AsyncTask then skips onPostExecute. Nulling the field drops the reference to the task.
		if (mGetMonthBillListTask != null) {
			mGetMonthBillListTask.cancel(true);
			mGetMonthBillListTask = null;
		}
	}
	
	/**
	 * 异步任务：获取月账单列表
	 */
	@SuppressLint("NewApi")
	public class GetMonthBillListTask extends AsyncTask<Void, Void, Void> {

		private JsonResult mJsonResult;

		/*
		 * 请求网络数据
		 * 
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// Runs off the main thread; the user id stored under key Id in the userFile
			// preferences selects whose monthly bills are requested.
			pageData = mJsonAccessor.GetMonthBillList(
					getApplicationContext(),
					SharedPreferencesUtility.getStringValue(
							MyWalletOrderActivity.this, "userFile", "Id"));
			// Clearing before addAll makes the list hold only the latest fetch, so a repeat fetch
			// does not append duplicate rows.
			if (dataList.size() > 0) {
				dataList.clear();
			}
			dataList.addAll(pageData);
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/*
		 * 请求网络之后的操作
		 * 
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (dataList != null) {
				if (dataList.size() > 0) {
					// Built here on the first successful fetch, because initUI never created it
					// while dataList was empty.
					if (adapter == null) {
						adapter = new ExpandableListViewAdapter(
								MyWalletOrderActivity.this, dataList);
					}
					// The list still shows the empty placeholder, so the real adapter is attached
					// once and the flag is cleared; later results only notify.
					if (adapterPending) {
						//挂起的，且数据提取成功
						if (adapter != null) {
							adapterPending = false;
							elv.setAdapter(adapter);
						}
					}
					adapter.notifyDataSetChanged();
				} else {
					// An empty result replaces whatever adapter is attached with a new empty one,
					// so the list shows no groups.
					elv.setAdapter(new ExpandableListViewAdapter(MyWalletOrderActivity.this,new ArrayList<MonthBillListModels>(0)));
				}
			}
		}
	}

}
