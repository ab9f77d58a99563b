/*
 * Shows a paged, pull-to-refresh list of fresh-news posts: the signed-in user's own, another
 * user's when the launching intent carries an "id" extra, or a merchant's bulletins, chosen by a
 * stored account type. onCreate reads the extra, builds the views and an adapter bound to
 * friendFreshListAll, and starts the first load. Each load runs GetMyFreshListTask, which fetches
 * page `page` of pageNum items off the UI thread, then appends them and advances `page` on the UI
 * thread. Pull-down and every resume after the first clear the list and restart at page 1, while
 * pull-up fetches the next page. onPause cancels any running task and dismisses its loading
 * dialog.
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
import ca.ixraren.jiamenkou.adapter.freshnews.FreshNewsAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.models.FreshRemarksModel;
import ca.ixraren.jiamenkou.models.FriendFreshModel;
import ca.ixraren.jiamenkou.tools.ConnectionCheck;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen listing fresh-news posts; it is its own click listener, adapter helper and
 * pull-to-refresh listener.
 */
@SuppressLint("NewApi")
public class MyFreshNewsActivity extends BaseActivityController implements
		View.OnClickListener, FreshNewsAdapter.FreshNewsAdapterHelper,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	/** 我发布 */
	public static final int MY_FLAG = 4;

	private ImageView mIvBack;
	private ImageView mIvAdd;
	private TextView mTvTitle;
	private TextView mTvMy;
	private PullToRefreshListView mPullToRefreshListView;
	private FreshNewsAdapter mFreshNewsAdapter;

	private List<Map<String, String>> freshNewsList;
	private List<List<String>> imageUrlsList;
	private List<List<Map<String, String>>> reviewList;

	private String id;

	private GetMyFreshListTask mGetMyFreshListTask;
	/**
	 * The one list the adapter displays; every load appends to it and every refresh clears it in
	 * place rather than replacing it, so the adapter keeps the same reference.
	 */
	private ArrayList<FriendFreshModel> friendFreshListAll = new ArrayList<FriendFreshModel>();
	/**
	 * Written inside doInBackground from the stored user or merchant id before each request.
	 */
	private String userId = null;
	/**
	 * 1-based page of the next request. It advances only after a non-empty result, so a failed or
	 * empty-handed load asks for the same page again.
	 */
	private int page = 1;
	/**
	 * Page size sent with every request.
	 */
	private int pageNum = 10;
	/**
	 * Lets the first onResume skip reloading, since initUI has already started the initial load.
	 */
	private boolean isFirst = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setData must run before initUI, because initUI starts a load whose background step reads
		// `id`; setUI and setListener need the views found in initUI.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_fresh_news);
		setData();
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
		// The adapter gets this activity twice, as context and as the helper that receives its
		// item callbacks.
		mFreshNewsAdapter = new FreshNewsAdapter(this,this, friendFreshListAll,MY_FLAG);
		mPullToRefreshListView.setAdapter(mFreshNewsAdapter);
		// BOTH enables pull-down refresh and pull-up paging; getLoadingLayoutProxy(false, true)
		// labels the bottom loading layout and (true, false) the top one.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setPullLabel("上拉加载");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("正在载入");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setReleaseLabel("松开加载");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false)
				.setPullLabel("下拉刷新");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel("正在刷新");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false)
				.setReleaseLabel("松开刷新");
		// Initial load of page 1.
		requestFreshMy();
	}

	/**
	 * Reads the optional "id" extra: null means the current user's own posts, otherwise the posts
	 * of the user with that id; the rest fills in-memory sample lists with fixed values.
	 */
	public void setData() {
		id = getIntent().getStringExtra("id");
		freshNewsList = new ArrayList<Map<String, String>>();
		imageUrlsList = new ArrayList<List<String>>();
		reviewList = new ArrayList<List<Map<String, String>>>();
		for (int i = 0; i < 6; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("head_protrait",
					"http://img.article.pchome.net/00/38/83/88/pic_lib/s960x639/last.fm2s960x639.JPG");
			map.put("rating", i + "");
			map.put("nick_name", "小马哥");
			map.put("sex", "0");
			map.put("age", "2" + i);
			map.put("time", "1" + i + ":00");
			map.put("fresh_note", "新鲜事，你说新鲜不新鲜！" + i + "新鲜事，你说新鲜不新鲜！" + i
					+ "新鲜事，你说新鲜不新鲜！" + i + "新鲜事，你说新鲜不新鲜！" + i + "新鲜事，你说新鲜不新鲜！" + i);
			map.put("distance", "2." + i + "km");
			map.put("praise", i + "");
			map.put("review", i + "");
			freshNewsList.add(map);
		}

		List<String> imgeList = new ArrayList<String>();
		imgeList.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437937_800x600.jpg");
		imgeList.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437940_800x600.jpg");
		imgeList.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437942_800x600.jpg");
		imgeList.add("http://c.hiphotos.baidu.com/image/pic/item/279759ee3d6d55fb78942a2c6f224f4a20a4dd6e.jpg");
		imgeList.add("http://a.hiphotos.baidu.com/image/pic/item/a044ad345982b2b71009a1cd33adcbef76099b21.jpg");
		imgeList.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437936_800x600.jpg");
		imageUrlsList.add(imgeList);
		List<String> imgeList1 = new ArrayList<String>();
		imgeList1.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437937_800x600.jpg");
		imgeList1.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437940_800x600.jpg");
		imgeList1.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437942_800x600.jpg");
		imgeList1.add("http://c.hiphotos.baidu.com/image/pic/item/279759ee3d6d55fb78942a2c6f224f4a20a4dd6e.jpg");
		imgeList1.add("http://a.hiphotos.baidu.com/image/pic/item/a044ad345982b2b71009a1cd33adcbef76099b21.jpg");
		imageUrlsList.add(imgeList1);
		List<String> imgeList2 = new ArrayList<String>();
		imgeList2.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437937_800x600.jpg");
		imgeList2.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437940_800x600.jpg");
		imgeList2.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437942_800x600.jpg");
		imgeList2.add("http://c.hiphotos.baidu.com/image/pic/item/279759ee3d6d55fb78942a2c6f224f4a20a4dd6e.jpg");
		imageUrlsList.add(imgeList2);
		List<String> imgeList3 = new ArrayList<String>();
		imgeList3.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437937_800x600.jpg");
		imgeList3.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437940_800x600.jpg");
		imgeList3.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437942_800x600.jpg");
		imageUrlsList.add(imgeList3);
		List<String> imgeList4 = new ArrayList<String>();
		imgeList4.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437937_800x600.jpg");
		imgeList4.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437940_800x600.jpg");
		imageUrlsList.add(imgeList4);
		List<String> imgeList5 = new ArrayList<String>();
		imgeList5.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437937_800x600.jpg");
		imageUrlsList.add(imgeList5);
		List<String> imgeList6 = new ArrayList<String>();
		imageUrlsList.add(imgeList6);

		List<Map<String, String>> rvList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 6; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("frist_nick", "九城" + i);
			map.put("second_nick", "天宇" + i);
			map.put("content", "双人回复系列");
			rvList.add(map);
		}
		reviewList.add(rvList);
		rvList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 5; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("frist_nick", "天宇" + i);
			map.put("second_nick", "");
			map.put("content", "单人回复系列");
			rvList.add(map);
		}
		reviewList.add(rvList);
		rvList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 4; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("frist_nick", "天人" + i);
			map.put("second_nick", "");
			map.put("content", "单人回复系列");
			rvList.add(map);
		}
		reviewList.add(rvList);
		rvList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 3; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("frist_nick", "三天" + i);
			map.put("second_nick", "");
			map.put("content", "单人回复系列");
			rvList.add(map);
		}
		reviewList.add(rvList);
		List<Map<String, String>> rvList1 = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("frist_nick", "泗洪");
		map.put("second_nick", "");
		map.put("content", "单人回复系列多少道发送到发大水发大水似懂非懂是否");
		rvList1.add(map);
		reviewList.add(rvList1);
		List<Map<String, String>> rvList2 = new ArrayList<Map<String, String>>();
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("frist_nick", "小马");
		map1.put("second_nick", "");
		map1.put("content", "单人回复系列多少道发送到发大水发大水发文惹我");
		rvList2.add(map1);
		reviewList.add(rvList2);
	}

	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mTvMy.setVisibility(View.GONE);
		// Title follows the same null-id rule as the request: own posts versus another user's.
		if (id == null) {
			mTvTitle.setText("我的新鲜事");
		} else {
			mTvTitle.setText("他的新鲜事");
		}
	}

	public void setListener() {
		mIvBack.setOnClickListener(this);
		mIvAdd.setOnClickListener(this);
		mPullToRefreshListView.setOnRefreshListener(this);
		// The logo acts as a second back button.
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.add_iv:
			Toast.makeText(this, "发布新鲜事", 1000).show();
			// Opens the screen for publishing a new post; on return, onResume reloads the list
			// from page 1.
			gotoNewActivity(this, ReleaseFreshNewsActivity.class, null, false,
					true);
			break;

		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 以当前时间作为最近更新时间
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		friendFreshListAll.clear();
		mFreshNewsAdapter.notifyDataSetChanged();
		page = 1;
		requestFreshMy();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestFreshMy();
	}

	/**
	 * At most one task runs: any earlier one is cancelled before a new one starts, so two results
	 * cannot both be appended. On API 11 and up the task runs on the thread pool executor; below
	 * that, plain execute is used.
	 */
	private void requestFreshMy() {
		if (ConnectionCheck.getInstance(getApplicationContext())
				.isConnectingToInternet()) {
			if (mGetMyFreshListTask != null) {
				mGetMyFreshListTask.cancel(true);
				mGetMyFreshListTask = null;
			}
			mGetMyFreshListTask = new GetMyFreshListTask();
			if (Build.VERSION.SDK_INT >= 11) {
				mGetMyFreshListTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			} else {
				mGetMyFreshListTask.execute(new Void[0]);
			}
		} else {
			// Offline: onRefreshComplete is still called so the pull indicator stops spinning.
			Toast.makeText(getApplicationContext(), "你目前处于断网状态下，无法获取数据！",
					1000).show();
			mPullToRefreshListView.onRefreshComplete();
		}
	}
	/**
	 * Same reset as pull-down, without updating the last-updated label.
	 */
	private void refreshFreshMy(){
		friendFreshListAll.clear();
		mFreshNewsAdapter.notifyDataSetChanged();
		page = 1;
		requestFreshMy();
	}
	@Override
	protected void onPause() {
		// A cancelled AsyncTask does not reach onPostExecute, so its loading dialog is dismissed
		// here or it would stay on screen.
		if (mGetMyFreshListTask != null) {
			mGetMyFreshListTask.cancel(true);
			if (mGetMyFreshListTask.dialog != null) {
				mGetMyFreshListTask.dialog.dismiss();
			}
			mGetMyFreshListTask = null;
		}
		super.onPause();
	}
	@Override
	protected void onResume() {
		// Resumes after the first, such as returning from the publish or detail screen, reload
		// from page 1 to pick up changes made meanwhile.
		if (!isFirst) {
			refreshFreshMy();
		}
		isFirst = false;
		super.onResume();
	}

	/**
	 * Loads one page into tempList in the background; onPostExecute on the UI thread merges it
	 * into the shared list and advances `page`.
	 */
	private class GetMyFreshListTask extends AsyncTask<Void, Void, Void> {
		Dialog dialog;
		/**
		 * Set when tempList is null or empty, which counts as "no more".
		 */
		boolean flag = false;// 标志是否没有数据返回
		ArrayList<FriendFreshModel> tempList = null;// 当前请求的数据

		@Override
		protected void onPreExecute() {
			// Dialog shown before the request and dismissed in onPostExecute or in onPause.
			dialog = ProgressDialogTools.showLoadingDialog(
					MyFreshNewsActivity.this, "", "正在加载！");
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			if (SharedPreferencesUtility.getStringValue(MyFreshNewsActivity.this,
					"jiamenkou_prefs", "Type").equals("U")) {
				if (id == null) {// 用户获取自己的
					userId = SharedPreferencesUtility.getStringValue(
							getApplicationContext(), "userFile", "Id");
					tempList = accessor.GetMyFreshList(
							getApplicationContext(), userId, page, pageNum);
				} else {// 用户获取别人的
					tempList = accessor.GetMyFreshList(
							getApplicationContext(), id, page, pageNum);
				}
			} else {// 商家获取
				userId = SharedPreferencesUtility.getStringValue(
						getApplicationContext(), "merchatFile", "Id");
				tempList = accessor.GetMerchantBulletinList(
						getApplicationContext(), userId, page, pageNum);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			if (tempList != null && tempList.size() > 0) {
				flag = false;
				friendFreshListAll.addAll(tempList);
				page++;
			} else {
				flag = true;
			}
			if (flag) {
				Toast.makeText(getApplicationContext(), "没有更多了！！",
						Toast.LENGTH_SHORT).show();
			}
			mFreshNewsAdapter.notifyDataSetChanged();
			mPullToRefreshListView.onRefreshComplete();
		}

	}

	@Override
	public void replyOnItemClick(FreshRemarksModel model, boolean ismyself,
			int position) {
	}

	@Override
	public void reviewOnClickItem(ImageView iv, int position) {
		FriendFreshModel ffModel = friendFreshListAll.get(position);
		Intent intent = new Intent(MyFreshNewsActivity.this,
				OneFreshDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("FreshNewsFragment", ffModel);
		bundle.putInt("Flag", MY_FLAG);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
