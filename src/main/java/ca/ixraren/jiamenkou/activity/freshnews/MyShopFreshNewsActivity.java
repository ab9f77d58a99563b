/*
 * Shows a merchant's bulletins as a paged list with pull-to-refresh in both directions. onCreate
 * reads merchantId from the intent, builds the views and sends the first request from initUI. When
 * online, each request cancels any running task and starts a background task that fetches page
 * `page` of up to pageNum items. Its onPostExecute appends them to friendFreshListAll, the list
 * the adapter reads, and advances page. A pull-down and every onResume after the first clear the
 * list and restart from page 1, and tapping an item opens its detail screen.
 */
package ca.ixraren.jiamenkou.activity.freshnews;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.freshnews.FreshNewsItemShopAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.models.BulletinRemarksModel;
import ca.ixraren.jiamenkou.models.FriendFreshModel;
import ca.ixraren.jiamenkou.tools.ConnectionCheck;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class MyShopFreshNewsActivity extends BaseActivityController  implements
		View.OnClickListener, FreshNewsItemShopAdapter.FreshNewsItemShopAdapterHelper,PullToRefreshBase.OnRefreshListener2<ListView> {
	public static final int MY_SHOP_FLAG=4;
	private ImageView mIvBack;
	private ImageView mIvAdd;
	private TextView mTvMy;
	private TextView mTvTitle;
	private FreshNewsItemShopAdapter mFreshNewsAdapter;
	//用户获取所有数据，用于放到 adapter 中
	private ArrayList<FriendFreshModel> friendFreshListAll= new ArrayList<FriendFreshModel>();
	private String userId=null;// 用户 Id
	private String merchantId = null;//店铺 ID 通过 Bundle 在前一个 Activity 传递过来
	private int page=1;//当前需要加载的页面 默认 一页
	private int pageNum=10;//每次最多加载10条
	/**
	 * Holds at most one running task, because requestFreshMyShop and onPause cancel the previous
	 * one before dropping the reference.
	 */
	private GetMyShopFreshListTask  mMyShopFreshListTask;
	private PullToRefreshListView mPullToRefreshListView;
	//判断是否是第一次进入  OnResume
		private boolean isFirst = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_fresh_news);
		// setData must run before initUI, because initUI already sends the first request, which
		// reads merchantId.
		setData();//获取 MergantId  从intent
		initUI();
		setUI();
		setListener();
	}
	public void initUI() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvMy = (TextView) findViewById(R.id.my_tv);
		mIvAdd = (ImageView) findViewById(R.id.add_iv);
		 mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		//adapter 
		mFreshNewsAdapter = new FreshNewsItemShopAdapter(this, this,friendFreshListAll);
		mPullToRefreshListView.setAdapter(mFreshNewsAdapter);
		// BOTH turns on both onPullDownToRefresh and onPullUpToRefresh.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 上拉加载标签
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
		// 下拉刷新标签
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");
		// The first load happens here rather than in onResume, because isFirst makes the first
		// onResume skip its reload.
		requestFreshMyShop();
	}
	// 获取数据
	public void setData() {
		// The launching intent must carry extras, or getExtras() returns null and this call
		// throws.
		merchantId = getIntent().getExtras().getString("merchantId");
		//获取 USerId
		userId = SharedPreferencesUtility.getStringValue(
				getApplicationContext(), "userFile", "Id");
	}
	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mTvMy.setVisibility(View.GONE);
		mIvAdd.setVisibility(View.GONE);
		mTvTitle.setText("店铺的新鲜事");
	}
	public void setListener() {
		mIvBack.setOnClickListener(this);
		mIvAdd.setOnClickListener(this);
		mPullToRefreshListView.setOnRefreshListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MyShopFreshNewsActivity.this.onBackPressed();
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:// 返回
			onBackPressed();
			break;
		case R.id.add_iv: // 添加
			Toast.makeText(this, "发布新鲜事", 1000).show();
			gotoNewActivity(this, ReleaseFreshNewsActivity.class, null, false,
					true);
			break;
		default:
			break;
		}
	}
	/**
	 * 下面为PullToRefresh 下拉刷新
	 * @param refreshView 
	 * 
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The current time, formatted with date and abbreviated time, becomes the "last updated"
        // text shown in the header.
        String label = DateUtils.formatDateTime(getApplicationContext(),
                System.currentTimeMillis(), 
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Clearing the list and resetting page makes the reply replace the list instead of
        // appending to it. The adapter is told about the clear here and about new rows in onPostExecute.
        friendFreshListAll.clear();
        mFreshNewsAdapter.notifyDataSetChanged();
        page=1;
        requestFreshMyShop();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		 // This reuses the current page, which advances only after a non-empty result. A pull after
		 // "no more" asks for the same page again.
		 requestFreshMyShop();
	}
	//request to get MyShop Bulletin List
	private void requestFreshMyShop() {
		if (ConnectionCheck.getInstance(getApplicationContext())
				.isConnectingToInternet()) {
			// cancel(true) makes the old task finish through onCancelled, which dismisses its
			// dialog, instead of onPostExecute. A late reply therefore can't append stale rows to
			// a list that was just cleared.
			if (mMyShopFreshListTask != null) {
				mMyShopFreshListTask.cancel(true);
				mMyShopFreshListTask = null;
			}
			// 请求新鲜事信息
			mMyShopFreshListTask = new GetMyShopFreshListTask();
			// From API 11 a plain execute() runs tasks one at a time. executeOnExecutor puts this
			// task on the shared thread pool instead.
			if (Build.VERSION.SDK_INT >= 11) {
				mMyShopFreshListTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mMyShopFreshListTask.execute();
			}
		} else {
			Toast.makeText(getApplicationContext(), "你目前处于断网状态下，无法获取数据！",
					1000).show();
			// Even with no network the pull indicator has to be released here, since no task will
			// reach onPostExecute.
			mPullToRefreshListView.onRefreshComplete();
		}
	}
	// refresh 
	private void refreshFreshMy(){
		// This does the same reset as onPullDownToRefresh, without updating the timestamp label.
		friendFreshListAll.clear();
		mFreshNewsAdapter.notifyDataSetChanged();
	    page=1;
	    requestFreshMyShop();
	}
	@Override
	protected void onPause() {
		// Cancelling here keeps a finishing task from showing its dialog or touching the list
		// while the screen is paused. onResume then reloads from page 1.
		if (mMyShopFreshListTask != null) {
			mMyShopFreshListTask.cancel(true);
			mMyShopFreshListTask = null;
		}
		super.onPause();
	}
	@Override
	protected void onResume() {
		// The first resume right after onCreate is skipped because initUI has already asked for
		// page 1. Later resumes, such as returning from the detail screen, reload the list from
		// page 1.
		if(!isFirst){
			refreshFreshMy();
		}
		isFirst=false;
		super.onResume();
	}
	/**
	 * 获取新鲜事列表任务
	 */
	private class GetMyShopFreshListTask extends
			AsyncTask<Void, Void, Void> {
		Dialog dialog;
		boolean flag=false;
		ArrayList<FriendFreshModel> tempList=null;

		@Override
		protected void onPreExecute() {
			// The loading dialog is shown on the UI thread before the background call, and it is
			// dismissed in both onCancelled and onPostExecute.
			dialog = ProgressDialogTools.showLoadingDialog(
					MyShopFreshNewsActivity.this, "", "正在加载！");
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			// merchantId and page are read from the activity at the moment the task runs, not when
			// it was created.
			tempList= accessor
					.GetMerchantBulletinList(getApplicationContext(), merchantId,page,pageNum);
			return null;
		}

		@Override
		protected void onCancelled() {
			dialog.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			// A null or empty result counts as "no more". page then stays where it is, e.g. at 3 after
			// pages 1 and 2 loaded.
			if(tempList!=null && tempList.size()>0){
				flag=false;
				// 添加到 All 中再添加到 adapter list 中
				friendFreshListAll.addAll(tempList);
				page++;
			}else {
				flag=true;
			}
			if(flag){
				Toast.makeText(getApplicationContext(), "没有更多了！！", 0).show();
			}
			//数据集发生变化，通知数据更新
			mFreshNewsAdapter.notifyDataSetChanged();
			//刷新完毕后执行该方法，取消刷新动画
			mPullToRefreshListView.onRefreshComplete();
		}
	}
	/**
	 * 评论回复的每一个条目的回调方法  MyShop Activity 不执行此方法  
	 */
	@Override
	public void itemShopReplyOnItemClick(BulletinRemarksModel model,
			boolean ismyself, int position) {
		
	}
	/**
	 * 每一个新鲜事Item 点击查看入口 
	 */
	@Override
	public void itemShopReviewOnClickItem(ImageView iv, int position) {
		// position indexes friendFreshListAll, the same list the adapter shows, so row and model
		// stay matched.
		FriendFreshModel ffModel = friendFreshListAll.get(position);
		Intent intent = new Intent(this, OneFreshDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("FreshNewsFragment", ffModel);
		bundle.putInt("Flag", 5);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
