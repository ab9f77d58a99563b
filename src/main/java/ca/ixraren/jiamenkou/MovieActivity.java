/*
 * Lists cinema or outdoor trip merchants near the stored coordinates, starting from an empty
 * placeholder list and loading one page per request. Each load runs in GetMerchantsListByFilter,
 * which reads the shared filter state (page, type, mIndustryModel, subIndustry, distance, orderBy)
 * when it runs. Its onPostExecute replaces or extends dataList and swaps in the real adapter. The
 * filter bar opens popups in choose_fl, and changes come back through setSelection, setDistance
 * and setOrderBy, each of which resets page to 1 and restarts the load. Pulling up advances the
 * page instead. setDataByFilter keeps at most one task running; onPause cancels it and onResume
 * reruns a load that was cut off.
 */
package ca.ixraren.jiamenkou;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.activity.food.FoodActivity;
import ca.ixraren.jiamenkou.adapter.main.MovieShopListViewAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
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

/**
 * Lists cinema (看电影, industry 6) or outdoor trip (户外旅行, industry 7) merchants near the stored
 * location, one page at a time. The title is the TypeName text, which SelectionFragment and
 * SortFragment read to find this host.
 */
@SuppressLint("NewApi")
public class MovieActivity extends BaseActivityController implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private Bundle mBundle;
	private ImageView mIvBack, mIvRight;
	private TextView mTvTitle, mTvFirst, mTvSecond, mTvThrid, mTvFourth;
	private FrameLayout mFrameLayout;
	private PullToRefreshListView mPullToRefreshListView;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;
	private SelectionFragment mSelectionFragment;
	private SortFragment mSortFragment;
	private IndustryModel mIndustryModel;
	private ArrayList<MerchantsShopModel> dataList = new ArrayList<MerchantsShopModel>();
	private MovieShopListViewAdapter movieShopListViewAdapter;
	/**
	 * True while the list still shows the empty placeholder adapter; cleared by the first load
	 * that yields rows.
	 */
	private boolean mAdapterPending = false;
	/**
	 * Set by onPause when it cancels a task that had not finished, so onResume knows to run the
	 * load again.
	 */
	private boolean mLoadInterrupted = false;
	private GetMerchantsListByFilter mGetMerchantsListByFilter;
	/**
	 * Coordinates from preferences, passed to the request as the stored strings.
	 */
	private String latitude, lontitude, typeName;
	/**
	 * page is 1-based and pageNum is the row count asked for per request; orderBy and subIndustry
	 * use -1 for "not set".
	 */
	private int type, subIndustry, orderBy, page = 1, pageNum = 10;
	private double distance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie);
		initData();
		initUI();
		setUI();
		setListener();
	}

	public void initData() {
		latitude = SharedPreferencesUtility.getStringValue(
				getApplicationContext(), "jiamenkou_prefs", "latitude");
		lontitude = SharedPreferencesUtility.getStringValue(
				getApplicationContext(), "jiamenkou_prefs", "longitude");
		mBundle = getIntent().getExtras();
		// -1 marks a filter that the caller did not set.
		distance = mBundle.getDouble("distance", -1);
		orderBy = mBundle.getInt("orderBy", -1);
		subIndustry = mBundle.getInt("subIndustry", -1);
		typeName = mBundle.getString("TypeName");
		// Any other TypeName, including a missing one, gives cinema type 6.
		type = "户外旅行".equals(typeName) ? 7 : 6;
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
	}

	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mIvRight.setVisibility(View.VISIBLE);
		mIvRight.setBackgroundResource(R.drawable.movie_location);
		mTvTitle.setText(typeName);
		// Only pulling from the end is enabled, so the empty onPullDownToRefresh is never reached.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多...");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开后加载更多...");
		// The list starts on an empty placeholder; the first non-empty load swaps in the adapter
		// over dataList.
		mAdapterPending = true;
		// The throwaway adapter has its own empty list, so nothing is shown until rows arrive.
		mPullToRefreshListView.setAdapter(new MovieShopListViewAdapter(
				getApplicationContext(), new ArrayList<MerchantsShopModel>(0)));
		setDataByFilter();
	}

	public void setListener() {
		mIvBack.setOnClickListener(this);
		mIvRight.setOnClickListener(this);
		mTvFirst.setOnClickListener(this);
		mTvSecond.setOnClickListener(this);
		mTvThrid.setOnClickListener(this);
		mTvFourth.setOnClickListener(this);
		mPullToRefreshListView.setOnItemClickListener(this);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						// The page advances before the request, which reads it when it runs.
						page++;
						setDataByFilter();
					}
				});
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
		case R.id.iv_login:
			// The map screen gets the loaded rows as JSON, or "" when none are loaded.
			String data = "";
			if (dataList.size() > 0) {
				data = new Gson().toJson(dataList);
			}
			Bundle bundle = new Bundle();
			bundle.putString("data", data);
			gotoNewActivity(this, AroundMerchantsMapActivity.class, bundle, false, true);
			break;
		case R.id.first_tv:
			mFrameLayout.setVisibility(View.VISIBLE);
			// A new popup is built on each tap, and it is given the current title.
			mSelectionFragment = new SelectionFragment();
			mSelectionFragment.setTitle(mTvTitle.getText().toString());
			mFragmentTransaction = mFragmentManager.beginTransaction();
			// replace keeps at most one popup in choose_fl; onBackPressed is what removes it.
			mFragmentTransaction.replace(R.id.choose_fl, mSelectionFragment);
			mFragmentTransaction.commit();
			break;
		case R.id.second_tv:
			List<String> l = new ArrayList<String>();
			l.add("1000米");
			l.add("2000米");
			l.add("3000米");
			l.add("4000米");
			l.add("5000米");
			l.add("全城");
			showSortFragment(l);
			break;
		case R.id.third_tv:
			List<String> l2 = new ArrayList<String>();
			l2.add("智能排序");
			l2.add("评价最高");
			l2.add("粉丝最多");
			l2.add("人均最低");
			l2.add("人均最高");
			l2.add("离我最近");
			showSortFragment(l2);
			break;
		case R.id.fourth_tv:
			// The double-click guard stops two SearchActivity launches from one quick double tap.
			if (!isFastClick.isFastDoubleClick()) {
				gotoNewActivity(this, SearchActivity.class, null, false, true);
			}
			break;
		default:
			break;
		}
	}

	private void showSortFragment(List<String> l) {
		mFrameLayout.setVisibility(View.VISIBLE);
		mSortFragment = new SortFragment();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		mFragmentTransaction.replace(R.id.choose_fl, mSortFragment);
		mFragmentTransaction.commit();
		// commit only schedules the transaction, so the labels and title reach the fragment before
		// it is attached.
		mSortFragment.setData(l, mTvTitle.getText().toString());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row positions run one ahead of dataList because of the list's header row.
		MerchantsShopModel m = dataList.get(position - 1);
		Bundle bundle = new Bundle();
		bundle.putString("TypeName", typeName);
		bundle.putString("MerchantName", m.getNickName());
		bundle.putString("merchant_id", m.getId());
		bundle.putString("merchant_fan", m.getFanNum());
		bundle.putString("merchant_km", m.getDistance());
		bundle.putString("merchant_score", m.getScore());
		gotoNewActivity(getApplicationContext(), MovieHouseActivity.class, bundle, false, true);
	}

	/* POP screen选择的事件 */
	@Override
	public void setSelection(IndustryModel industryModel, String values) {
		super.setSelection(industryModel, values);
		// page is reset before the branch, so it is also 1 when the screen hands off to
		// FoodActivity.
		page = 1;
		// Cinemas and outdoor trips reload here; the other industries leave for FoodActivity.
		switch (industryModel.getIndustryId()) {
		case 6:
		case 7:
			// Once stored, this model's id becomes the sub filter for every later request, in
			// place of the intent's subIndustry.
			mIndustryModel = industryModel;
			type = industryModel.getIndustryId();
			typeName = type == 6 ? "看电影" : "户外旅行";
			mTvTitle.setText(typeName);
			setDataByFilter();
			break;
		case 1:
		case 2:
		case 4:
		case 5:
		case 8:
			Bundle bundle = new Bundle();
			// For example, industry 4 goes out as TypeName 3, with the chosen model's id as
			// subIndustry.
			bundle.putInt("TypeName", industryModel.getIndustryId() - 1);
			bundle.putInt("subIndustry", industryModel.getId());
			gotoNewActivity(this, FoodActivity.class, bundle, true, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void setDistance(double distance) {
		super.setDistance(distance);
		// Distance and ordering are exclusive, as in FoodActivity.
		page = 1;
		// For example, picking a distance after an ordering sends the ordering as "" on the next
		// request.
		orderBy = -1;
		this.distance = distance;
		setDataByFilter();
	}

	@Override
	public void setOrderBy(int orderBy) {
		super.setOrderBy(orderBy);
		page = 1;
		distance = -1;
		this.orderBy = orderBy;
		setDataByFilter();
	}

	private void setDataByFilter() {
		// Only the newest request delivers rows.
		if (mGetMerchantsListByFilter != null) {
			// An AsyncTask cancelled before it finishes does not get onPostExecute, so a stale
			// page never reaches dataList.
			mGetMerchantsListByFilter.cancel(true);
			mGetMerchantsListByFilter = null;
		}
		mGetMerchantsListByFilter = new GetMerchantsListByFilter();
		// The thread pool executor lets the request run without queuing behind other AsyncTasks on
		// the serial executor.
		mGetMerchantsListByFilter.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open popup; only with none open does it leave.
		if (mSelectionFragment == null && mSortFragment == null) {
			super.onBackPressed();
		} else {
			// One transaction removes both popups and clears their fields, so a second back press
			// leaves the screen.
			mFragmentTransaction = mFragmentManager.beginTransaction();
			if (mSelectionFragment != null) {
				mFragmentTransaction.remove(mSelectionFragment);
				mSelectionFragment = null;
			}
			if (mSortFragment != null) {
				mFragmentTransaction.remove(mSortFragment);
				mSortFragment = null;
			}
			mFragmentTransaction.commit();
		}
	}

	@Override
	protected void onPause() {
		if (mGetMerchantsListByFilter != null) {
			// Only a task that had not finished needs to run again, so a finished one leaves the
			// flag alone.
			if (mGetMerchantsListByFilter.getStatus() != AsyncTask.Status.FINISHED) {
				mLoadInterrupted = true;
			}
			mGetMerchantsListByFilter.cancel(true);
			mGetMerchantsListByFilter = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The rerun uses the current page, so an interrupted page 3 load asks for page 3 again.
		if (mLoadInterrupted) {
			mLoadInterrupted = false;
			setDataByFilter();
		}
	}

	/**
	 * Fetches the current page with the current filters. Page 1 replaces the rows, later pages
	 * are appended.
	 */
	public class GetMerchantsListByFilter extends AsyncTask<Void, Void, Void> {
		private ArrayList<MerchantsShopModel> pageData;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// Filters below their lowest valid value are sent as "" (no filter).
			String juli = distance < 1.0 ? "" : distance + "";
			String paixu = orderBy < 1 ? "" : orderBy + "";
			String sub = "";
			if (mIndustryModel != null) {
				// A model chosen in the popup wins over the intent's subIndustry; with neither
				// set, the sub filter is "".
				sub = mIndustryModel.getId() + "";
			} else if (subIndustry >= 1) {
				sub = subIndustry + "";
			}
			pageData = mJsonAccessor.GetMerchantListByFilter(getApplicationContext(),
					lontitude, latitude, page, pageNum, type + "", sub, juli, paixu);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The rows change here on the main thread, where the list reads them.
			if (page == 1) {
				dataList.clear();
			}
			dataList.addAll(pageData);
			// The adapter is built once over dataList itself, so later pages only need
			// notifyDataSetChanged.
			if (movieShopListViewAdapter == null) {
				movieShopListViewAdapter = new MovieShopListViewAdapter(
						getApplicationContext(), dataList);
			}
			// If the first load is empty, the placeholder stays and the swap waits for a later
			// non-empty load.
			if (mAdapterPending && dataList.size() > 0) {
				mAdapterPending = false;
				mPullToRefreshListView.setAdapter(movieShopListViewAdapter);
			}
			movieShopListViewAdapter.notifyDataSetChanged();
			// This ends the pull-up spinner when the load came from a pull rather than a filter
			// change.
			if (mPullToRefreshListView.isRefreshing()) {
				mPullToRefreshListView.onRefreshComplete();
			}
		}
	}
}
