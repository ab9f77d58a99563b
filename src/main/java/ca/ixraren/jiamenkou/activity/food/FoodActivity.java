/*
 * Shows a paged list of merchants for one industry category, chosen by the launching intent's
 * extras. A background task fetches each page through JsonAccessor, using the category,
 * sub-category, distance, sort order and stored location. Its results land in dataList, the list
 * the adapter displays: page 1 replaces the list, and later pages append to it. Pulling up loads
 * the next page, while the filter callbacks reset to page 1 and refetch; each new fetch cancels
 * the one still running. Header buttons open filter fragments in an overlay, back closes them, and
 * onPause and onResume stop and restart an unfinished fetch.
 */
package ca.ixraren.jiamenkou.activity.food;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.AroundMerchantsMapActivity;
import ca.ixraren.jiamenkou.MovieActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.SearchActivity;
import ca.ixraren.jiamenkou.adapter.food.FoodShopListViewAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.fragments.FastSearchFragment;
import ca.ixraren.jiamenkou.fragments.SelectionFragment;
import ca.ixraren.jiamenkou.fragments.SortFragment;
import ca.ixraren.jiamenkou.models.IndustryModel;
import ca.ixraren.jiamenkou.models.MerchantsShopModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.isFastClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/*
 * 美食列表
 */
@SuppressLint("NewApi")
public class FoodActivity extends BaseActivityController implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Intent extras, kept so setSelection can edit and forward them to MovieActivity.
	 */
	private Bundle mBundle;

	private ImageView mIvBack, mIvRight;
	private TextView mTvTitle, mTvFirst, mTvSecond, mTvThrid, mTvFourth;
	private PullToRefreshListView mPullToRefreshListView;
	private IndustryModel mIndustryModel;
	private RelativeLayout rl_location;
	private BaseAdapter foodShopListViewAdapter;
	/**
	 * Accumulates every loaded page and is the list handed to the adapter, which is notified after
	 * each change.
	 */
	private ArrayList<MerchantsShopModel> dataList = new ArrayList<MerchantsShopModel>();
	/**
	 * type_postion is the zero-based category index from the "TypeName" extra and type is the
	 * one-based industry id sent to the server; page is one-based with pageNum rows per page.
	 */
	private int type_postion, type, page = 1, pageNum = 10;
	private GetMerchantsListByFilter mGetMerchantsListByFilter;
	/**
	 * True while the list view still shows the empty placeholder adapter; the first non-empty
	 * result swaps in the real adapter.
	 */
	private Boolean b = false;
	private boolean mReloadOnResume;
	/**
	 * A value of -1 means the filter is unset; distance and orderBy are never both applied,
	 * because each setter clears the other.
	 */
	private int subIndustry, orderBy;
	private double distance;
	private String latitude, lontitude;
	private FrameLayout mFrameLayout;
	private SelectionFragment mSelectionFragment;
	private SortFragment mSortFragment;
	private FastSearchFragment mFastSearchFragment;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The movie list layout is reused, so its view ids serve this screen too.
		setContentView(R.layout.activity_movie);

		// The order matters: setUI starts a fetch that reads the fields initData fills and the
		// views initUI finds.
		initData();
		initUI();
		setUI();
		setListener();

	}

	/**
	 * Requires the launching intent to carry extras, because getExtras() is dereferenced directly.
	 */
	public void initData() {
		latitude = SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "latitude");
		lontitude = SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "longitude");

		mBundle = getIntent().getExtras();
		distance = mBundle.getDouble("distance", -1);
		orderBy = mBundle.getInt("orderBy", -1);
		subIndustry = mBundle.getInt("subIndustry", -1);
		// Bundle.getInt yields 0 when the key is absent. That 0 selects the "美域" category.
		type_postion = mBundle.getInt("TypeName");
		switch (type_postion) {
		case 0:
			System.out.println("美域");
			break;
		case 1:
			System.out.println("美食");
			break;
		case 3:
			System.out.println("零售");
			break;
		case 4:
			System.out.println("休闲娱乐");
			break;
		case 7:
			System.out.println("生活服务");
			break;
		default:
			break;
		}
		// For example, TypeName 1 gives type 2, which is the same industry id that setSelection
		// maps to the title "美食".
		type = type_postion + 1;

	}

	public void initUI() {
		mFragmentManager = getSupportFragmentManager();

		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mIvRight = (ImageView) findViewById(R.id.iv_login);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvFirst = (TextView) findViewById(R.id.first_tv);
		mTvSecond = (TextView) findViewById(R.id.second_tv);
		mTvThrid = (TextView) findViewById(R.id.third_tv);
		mTvFourth = (TextView) findViewById(R.id.fourth_tv);
		mFrameLayout = (FrameLayout) findViewById(R.id.choose_fl);

		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.movie_listview);

		// When called from onCreate nothing has been fetched yet, so the placeholder branch runs
		// and sets b.
		if (dataList.size() > 0) {
			foodShopListViewAdapter = new FoodShopListViewAdapter(getApplicationContext(), dataList);
			mPullToRefreshListView.setAdapter(foodShopListViewAdapter);
		} else {
			b = true;
			mPullToRefreshListView.setAdapter(new FoodShopListViewAdapter(getApplicationContext(),
					new ArrayList<MerchantsShopModel>(0)));
		}

		// Only pull-up paging is enabled; the pull-down handler below does nothing.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多...");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开后加载更多...");

		rl_location = (RelativeLayout) findViewById(R.id.location);

	}

	@SuppressLint("NewApi")
	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mIvRight.setVisibility(View.VISIBLE);
		rl_location.setVisibility(View.GONE);
		// The right icon becomes the map button, which onClick handles under iv_login.
		mIvRight.setBackgroundResource(R.drawable.movie_location);

		mGetMerchantsListByFilter = new GetMerchantsListByFilter();
		// From API 11 on, the task runs on the thread pool instead of the default serial executor,
		// so it is not queued behind other AsyncTasks.
		if (Build.VERSION.SDK_INT >= 11)
			mGetMerchantsListByFilter.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			mGetMerchantsListByFilter.execute();

		// Positions without a case leave the title as the layout sets it.
		switch (type_postion) {
		case 0:
			mTvTitle.setText("美域");
			break;
		case 1:
			mTvTitle.setText("美食");
			break;
		case 3:
			mTvTitle.setText("零售");
			break;
		case 4:
			mTvTitle.setText("休闲娱乐");
			break;
		case 7:
			mTvTitle.setText("生活服务");
			break;
		default:
			break;
		}

	}

	public void setListener() {
		mIvBack.setOnClickListener(this);
		mIvRight.setOnClickListener(this);
		mTvFirst.setOnClickListener(this);
		mTvSecond.setOnClickListener(this);
		mTvFirst.setOnClickListener(this);
		mTvThrid.setOnClickListener(this);
		mTvFourth.setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		mPullToRefreshListView.setOnItemClickListener(this);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			@SuppressLint("NewApi")
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			@SuppressLint("NewApi")
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// page is incremented before the task is built, because the task snapshots page
				// into mPage at construction.
				page++;
				if (mGetMerchantsListByFilter != null) {
					mGetMerchantsListByFilter.cancel(true);
					mGetMerchantsListByFilter = null;
				}
				mGetMerchantsListByFilter = new GetMerchantsListByFilter();
				if (Build.VERSION.SDK_INT >= 11)
					mGetMerchantsListByFilter.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					mGetMerchantsListByFilter.execute();

			}
		});
	}

	/**
	 * Called with the chosen industry. Industry ids are one above type_postion: id 2 gives
	 * type_postion 1, the title "美食" and a page-1 refetch. Ids 6 and 7 instead forward the extras
	 * to MovieActivity, with a string overwriting the int "TypeName". Other ids change neither the
	 * title nor the data, but they still set mIndustryModel and reset page.
	 */
	@Override
	public void setSelection(IndustryModel industryModel, String text) {
		super.setSelection(industryModel, text);
		page = 1;
		mIndustryModel = industryModel;
		Log.e(TAG, mIndustryModel.toString());
		type_postion = industryModel.getIndustryId() - 1;
		switch (industryModel.getIndustryId()) {
		case 1:
			mTvTitle.setText("美域");
			setDataByFilter();
			break;

		case 2:
			mTvTitle.setText("美食");
			setDataByFilter();
			break;

		case 4:
			mTvTitle.setText("零售");
			setDataByFilter();
			break;

		case 5:
			mTvTitle.setText("休闲娱乐");
			setDataByFilter();
			break;

		case 8:
			mTvTitle.setText("生活服务");
			setDataByFilter();
			break;
		case 6:
			mBundle.putInt("subIndustry", industryModel.getId());
			mBundle.putString("TypeName", "看电影");
			gotoNewActivity(FoodActivity.this, MovieActivity.class, mBundle, true, true);
			break;

		case 7:
			mBundle.putInt("subIndustry", industryModel.getId());
			mBundle.putString("TypeName", "户外旅行");
			gotoNewActivity(FoodActivity.this, MovieActivity.class, mBundle, true, true);
			break;
		}
	}

	/**
	 * Cancelling first means the old task's onPostExecute is not called, so stale results cannot
	 * overwrite the list the new filter produces.
	 */
	private void setDataByFilter() {
		if (mGetMerchantsListByFilter != null) {
			mGetMerchantsListByFilter.cancel(true);
			mGetMerchantsListByFilter = null;
		}
		mGetMerchantsListByFilter = new GetMerchantsListByFilter();
		if (Build.VERSION.SDK_INT >= 11)
			mGetMerchantsListByFilter.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			mGetMerchantsListByFilter.execute();
	}

	/**
	 * Runs the request in doInBackground and applies the result on the UI thread in onPostExecute.
	 */
	public class GetMerchantsListByFilter extends AsyncTask<Void, Void, Void> {
		/**
		 * Captured on the UI thread when the task is created; it decides whether the result
		 * replaces or extends dataList.
		 */
		private final int mPage = page;
		private ArrayList<MerchantsShopModel> pageData;

		@Override
		protected Void doInBackground(Void... arg0) {
			JsonAccessor mJsonAccessor = new JsonAccessor();

			// For example, a distance of 3000 is sent as "3000.0". Any value below 1.0, including
			// the unset -1, is sent as an empty string, and likewise orderBy below 1.
			String juli = distance + "";
			String paixu = orderBy + "";

			if (distance < 1.0) {
				juli = "";
			}
			if (orderBy < 1) {
				paixu = "";
			}

			Log.e(TAG, juli);
			Log.e(TAG, paixu);

			// A selected industry model takes priority. Otherwise the intent's category is used,
			// with the sub-category left empty when it is below 1; for example, type 2 with
			// subIndustry -1 sends "2" and "".
			if (mIndustryModel != null) {
				pageData = mJsonAccessor.GetMerchantListByFilter(getApplicationContext(), lontitude, latitude, page,
						pageNum, mIndustryModel.getIndustryId() + "", mIndustryModel.getId() + "", juli, paixu);
			} else {
				if (subIndustry < 1) {
					pageData = mJsonAccessor.GetMerchantListByFilter(getApplicationContext(), lontitude, latitude, page,
							pageNum, type + "", "", juli, paixu);
				} else {
					pageData = mJsonAccessor.GetMerchantListByFilter(getApplicationContext(), lontitude, latitude, page,
							pageNum, type + "", subIndustry + "", juli, paixu);
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A page-1 result replaces the list, while later pages append to it.
			if (mPage == 1) {
				dataList.clear();
			}

			dataList.addAll(pageData);
			if (dataList.size() > 0) {
				// Built lazily, so the first non-empty result creates the adapter over dataList.
				if (foodShopListViewAdapter == null)
					foodShopListViewAdapter = new FoodShopListViewAdapter(getApplicationContext(), dataList);
				if (b) {
					if (foodShopListViewAdapter != null) {
						b = false;
						mPullToRefreshListView.setAdapter(foodShopListViewAdapter);
					}
				}
				foodShopListViewAdapter.notifyDataSetChanged();
			} else if (foodShopListViewAdapter != null) {
				foodShopListViewAdapter.notifyDataSetChanged();
			}
			// Ends the pull-up spinner once its page has arrived.
			if (mPullToRefreshListView.isRefreshing()) {
				mPullToRefreshListView.onRefreshComplete();
			}
		}
	}

	/**
	 * Builds an outer list holding two empty label lists.
	 */
	public List<List<String>> setLabels() {
		List<List<String>> lables = new ArrayList<List<String>>();
		List<String> l1 = new ArrayList<String>();
		lables.add(l1);
		List<String> l2 = new ArrayList<String>();
		lables.add(l2);
		return lables;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		// Passes the loaded merchants to the map screen as Gson JSON, or as an empty string when
		// none are loaded. The local bundle shadows the field, so the intent extras stay
		// unchanged.
		case R.id.iv_login:
			String data = "";
			Gson g = new Gson();
			if (dataList.size() > 0) {
				data = g.toJson(dataList);
			}
			Bundle mBundle = new Bundle();
			mBundle.putString("data", data);
			gotoNewActivity(this, AroundMerchantsMapActivity.class, mBundle, false, true);
			break;
		// A fresh SelectionFragment replaces whatever the overlay currently shows.
		case R.id.first_tv:
			mFrameLayout.setVisibility(View.VISIBLE);
			mSelectionFragment = new SelectionFragment();
			mSelectionFragment.setTitle(mTvTitle.getText().toString());
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.replace(R.id.choose_fl, mSelectionFragment);
			mFragmentTransaction.commit();
			break;
		// Distance choices. The single SortFragment instance is reused for both the distance and
		// sort lists and receives the list and current title each time.
		case R.id.second_tv:
			List<String> l = new ArrayList<String>();
			l.add("1000米");
			l.add("2000米");
			l.add("3000米");
			l.add("4000米");
			l.add("5000米");
			l.add("全城");
			if (mFrameLayout.getVisibility() == View.GONE) {
				mFrameLayout.setVisibility(View.VISIBLE);
			}
			if (mSortFragment == null) {
				mSortFragment = new SortFragment();
				mFragmentTransaction = mFragmentManager.beginTransaction();
				mFragmentTransaction.replace(R.id.choose_fl, mSortFragment);
				mFragmentTransaction.commit();
			} else {
				mFragmentTransaction = mFragmentManager.beginTransaction();
				mFragmentTransaction.replace(R.id.choose_fl, mSortFragment);
				mFragmentTransaction.commit();
			}
			this.mSortFragment.setData(l, mTvTitle.getText().toString());
			break;
		case R.id.third_tv:
			List<String> l2 = new ArrayList<String>();
			l2.add("智能排序");
			l2.add("评价最高");
			l2.add("粉丝最多");
			l2.add("人均最低");
			l2.add("人均最高");
			l2.add("离我最近");
			if (mFrameLayout.getVisibility() == View.GONE) {
				mFrameLayout.setVisibility(View.VISIBLE);
			}
			if (mSortFragment == null) {
				mSortFragment = new SortFragment();
				mFragmentTransaction = mFragmentManager.beginTransaction();
				mFragmentTransaction.replace(R.id.choose_fl, mSortFragment);
				mFragmentTransaction.commit();
			} else {
				mFragmentTransaction = mFragmentManager.beginTransaction();
				mFragmentTransaction.replace(R.id.choose_fl, mSortFragment);
				mFragmentTransaction.commit();
			}
			this.mSortFragment.setData(l2, mTvTitle.getText().toString());
			break;
		case R.id.fourth_tv:
			// Ignores rapid repeat taps so SearchActivity is not launched twice.
			if (!isFastClick.isFastDoubleClick()) {
				gotoNewActivity(this, SearchActivity.class, null, false, true);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull-to-refresh list puts its own header at position 0, so adapter item n arrives as
		// position n+1.
		MerchantsShopModel m = dataList.get(position - 1);
		Bundle bundle = new Bundle();
		// 适配不同的种类
		bundle.putInt("TypeName", type_postion);
		bundle.putString("MerchantName", m.getNickName());
		bundle.putString("merchant_id", m.getId());
		bundle.putString("merchant_fan", m.getFanNum());
		bundle.putString("merchant_km", m.getDistance());
		bundle.putString("merchant_score", m.getScore());
		gotoNewActivity(getApplicationContext(), FoodDetailsActivity.class, bundle, false, true);
	}

	/**
	 * Back first closes any open filter fragment and stays on this screen; only when none is open
	 * does it leave.
	 */
	@Override
	public void onBackPressed() {
		if (mSelectionFragment == null && mSortFragment == null && mFastSearchFragment == null) {
			super.onBackPressed();
		} else {
			if (mSelectionFragment != null) {
				mFragmentTransaction = mFragmentManager.beginTransaction();
				mFragmentTransaction.remove(mSelectionFragment);
				mFragmentTransaction.commit();
				mSelectionFragment = null;
			}
			if (mSortFragment != null) {
				mFragmentTransaction = mFragmentManager.beginTransaction();
				mFragmentTransaction.remove(mSortFragment);
				mFragmentTransaction.commit();
				mSortFragment = null;
			}
			if (mFastSearchFragment != null) {
				mFragmentTransaction = mFragmentManager.beginTransaction();
				mFragmentTransaction.remove(mFastSearchFragment);
				mFragmentTransaction.commit();
				mFastSearchFragment = null;
			}
		}
	}

	/**
	 * Records whether a fetch was still unfinished, then cancels it; onResume restarts it with the
	 * current page and filters.
	 */
	@Override
	protected void onPause() {
		if (mGetMerchantsListByFilter != null) {
			mReloadOnResume = mGetMerchantsListByFilter.getStatus() != AsyncTask.Status.FINISHED;
			mGetMerchantsListByFilter.cancel(true);
			mGetMerchantsListByFilter = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mReloadOnResume) {
			mReloadOnResume = false;
			setDataByFilter();
		}
	}

	/**
	 * Sort and distance are exclusive, so choosing a sort clears distance and restarts at page 1;
	 * for example, orderBy 2 is sent as "2" with an empty distance.
	 */
	@Override
	public void setOrderBy(int orderBy) {
		super.setOrderBy(orderBy);
		page = 1;
		distance = -1;
		this.orderBy = orderBy;
		Log.e(TAG, this.orderBy + "=orderBy");
		setDataByFilter();
	}

	/**
	 * Choosing a distance clears the sort and restarts at page 1; for example, 3000 is sent as
	 * "3000.0" with an empty sort.
	 */
	@Override
	public void setDistance(double distance) {
		super.setDistance(distance);
		page = 1;
		orderBy = -1;
		this.distance = distance;
		Log.e(TAG, this.distance + "=distance");
		setDataByFilter();
	}
}
