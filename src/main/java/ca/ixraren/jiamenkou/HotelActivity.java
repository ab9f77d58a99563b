/*
 * Shows a paged list of hotel merchants near the stored location and lets the user narrow it, sort
 * it or leave it through overlay panels. onCreate reads the coordinates, binds the views, installs
 * an empty placeholder adapter and starts the first GetMerchantsListByFilter load. Pull-up, sort,
 * distance and category callbacks each cancel the running task and start a new one. The task reads
 * the fields page, orderBy, distance and mIndustryModel, and page decides in onPostExecute whether
 * dataList is replaced or extended. Tab clicks put one fragment into the choose_fl frame and clear
 * isTouch so the frame takes touches, and onBackPressed removes those fragments before it leaves
 * the screen.
 */
package ca.ixraren.jiamenkou;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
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
import ca.ixraren.jiamenkou.fragments.CalendarFragment;
import ca.ixraren.jiamenkou.fragments.HotelScreenFragment;
import ca.ixraren.jiamenkou.fragments.SelectionFragment;
import ca.ixraren.jiamenkou.fragments.SortFragment;
import ca.ixraren.jiamenkou.models.IndustryModel;
import ca.ixraren.jiamenkou.models.MerchantsShopModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HotelActivity extends BaseActivityController implements
		View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener,
		CalendarFragment.CalendarFragmentHelper {
	private ImageView mIvBack, mIvRight;
	private TextView mTvTitle, mTvFirst, mTvSecond, mTvThrid, mTvFourth;
	private FrameLayout mFrameLayout;
	private PullToRefreshListView mPullToRefreshListView;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;
	private Bundle mBundle;
	private HotelScreenFragment mHotelScreenFragment;
	private IndustryModel mIndustryModel;
	private SortFragment mSortFragment;
	private SelectionFragment mSelectionFragment;
	private CalendarFragment mCalendarFragment;
	/**
	 * Rows shown in the list: onPostExecute clears it on page 1 and appends each later page, and
	 * onItemClick and the map button read from it.
	 */
	private ArrayList<MerchantsShopModel> dataList = new ArrayList<MerchantsShopModel>();
	private MovieShopListViewAdapter movieShopListViewAdapter;
	/**
	 * False while a selection, calendar or sort panel is open. onTouch returns its negation, and
	 * onBackPressed sets it back to true when it removes a panel.
	 */
	private boolean isTouch = true;
	/**
	 * Set when setUI had no rows and installed a zero-length placeholder adapter. The first
	 * non-empty result then installs movieShopListViewAdapter and clears the flag.
	 */
	private Boolean mAdapterPending = false;
	private GetMerchantsListByFilter mGetMerchantsListByFilter;
	private String latitude, lontitude;
	/**
	 * page starts at 1 and every filter change resets it to 1. pageNum is sent with it on each
	 * request.
	 */
	private int page = 1, pageNum = 10;
	/**
	 * Set by setDistance and setOrderBy. The task sends a distance below 1.0 or an orderBy below 1
	 * as an empty string.
	 */
	private double distance;
	private int orderBy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel);
		// initData must run before setUI, because setUI starts the first load and that load reads
		// the coordinates.
		initData();
		initUI();
		setUI();
		setListener();
		// The logo goes through onBackPressed, so it closes any open panel before it leaves the
		// screen.
		findViewById(R.id.iv_logo).setOnClickListener(mlogólistener);
	}
	
	private View.OnClickListener mlogólistener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};

	/**
	 * Reads the stored latitude and longitude strings from the jiamenkou_prefs file, and they are
	 * passed unchanged to every request.
	 */
	public void initData() {
		latitude = SharedPreferencesUtility.getStringValue(
				this.getApplicationContext(), "jiamenkou_prefs", "latitude");
		lontitude = SharedPreferencesUtility.getStringValue(
				this.getApplicationContext(), "jiamenkou_prefs", "longitude");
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
		mTvFourth.setText("快找");
		mFrameLayout = (FrameLayout) findViewById(R.id.choose_fl);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.hotel_listview);
	}

	@SuppressLint("NewApi")
	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mIvRight.setVisibility(View.VISIBLE);
		mIvRight.setBackgroundResource(R.drawable.movie_location);
		mTvTitle.setText("酒店");
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setPullLabel("加载更多...");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("正在载入...");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setReleaseLabel("放开后加载更多...");
		// On first creation dataList is still empty, so the else branch runs: a placeholder
		// adapter is set and mAdapterPending marks it for replacement.
		if (dataList.size() > 0) {
			movieShopListViewAdapter = new MovieShopListViewAdapter(
					getApplicationContext(), dataList);
			mPullToRefreshListView.setAdapter(movieShopListViewAdapter);
		} else {
			mAdapterPending = true;
			mPullToRefreshListView.setAdapter(new MovieShopListViewAdapter(
					getApplicationContext(), new ArrayList<MerchantsShopModel>(
							0)));
		}

		// The first load runs with page 1, no industry model, and distance and orderBy at 0. It
		// therefore asks for industry "3" with empty filter strings.
		mGetMerchantsListByFilter = new GetMerchantsListByFilter();
		if (android.os.Build.VERSION.SDK_INT > 11) {
			mGetMerchantsListByFilter.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
		} else {
			mGetMerchantsListByFilter.execute();
		}
	}

	/* POP screen选择的事件 (condition) */
	public void setSelection(IndustryModel mIndystryModelParent, String values) {
		// page is reset to 1 before any branch, so a reload here replaces dataList instead of
		// appending. Only industry id 3 stays on this screen and reloads with the chosen
		// sub-industry. Ids 1, 2, 4, 5 and 8 open FoodActivity with an int TypeName of 0, 1, 3, 4
		// and 7, and ids 6 and 7 open MovieActivity with a text TypeName. Any other id only stores
		// the model.
		super.setSelection(mIndystryModelParent, values);
		page = 1;
		mBundle = new Bundle();
		mIndustryModel = mIndystryModelParent;
		Log.e(TAG, mIndustryModel.toString());
		switch (mIndystryModelParent.getIndustryId()) {
		case 1:
			mBundle.putInt("TypeName", 0);
			mBundle.putInt("subIndustry", mIndystryModelParent.getId());
			gotoNewActivity(HotelActivity.this, FoodActivity.class, mBundle,
					true, true);
			break;
		case 2:
			mBundle.putInt("subIndustry", mIndystryModelParent.getId());
			mBundle.putInt("TypeName", 1);
			gotoNewActivity(HotelActivity.this, FoodActivity.class, mBundle,
					true, true);
			break;
		case 3:
			/* POP screen数据刷新 */
			setDataByFilter();
			break;
		case 4:
			 mBundle.putInt("subIndustry", mIndystryModelParent.getId());
			 mBundle.putInt("TypeName", 3);
			 gotoNewActivity(HotelActivity.this, FoodActivity.class, mBundle,
					true, true);
			break;
		case 5:
			 mBundle.putInt("subIndustry", mIndystryModelParent.getId());
			 mBundle.putInt("TypeName", 4);
			 gotoNewActivity(HotelActivity.this, FoodActivity.class, mBundle,
					true, true);
			break;
		case 6:
			 mBundle.putInt("subIndustry", mIndystryModelParent.getId());
			 mBundle.putString("TypeName", "看电影");
			 gotoNewActivity(HotelActivity.this, MovieActivity.class,
			 mBundle, true, true);
			break;
		case 7:
			 mBundle.putInt("subIndustry", mIndystryModelParent.getId());
			 mBundle.putString("TypeName", "户外旅行");
			 gotoNewActivity(HotelActivity.this, MovieActivity.class,
			 mBundle, true, true);
			break;
		case 8:
			 mBundle.putInt("subIndustry", mIndystryModelParent.getId());
			 mBundle.putInt("TypeName", 7);
			 gotoNewActivity(HotelActivity.this, FoodActivity.class, mBundle,
					true, true);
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
		mFrameLayout.setOnTouchListener(this);
		mPullToRefreshListView.setOnItemClickListener(this);
		// setUI enables only pull-from-end, so all the loading work sits in onPullUpToRefresh.
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					@SuppressLint("NewApi")
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}

					@Override
					@SuppressLint("NewApi")
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// page is advanced before the new task starts, because the task reads it.
						// From page 1 a pull requests page 2, and onPostExecute then appends
						// instead of clearing. Cancelling the running task first means its
						// onPostExecute is skipped.
						page++;
						if (mGetMerchantsListByFilter != null) {
							mGetMerchantsListByFilter.cancel(true);
							mGetMerchantsListByFilter = null;
						}
						mGetMerchantsListByFilter = new GetMerchantsListByFilter();
						if (android.os.Build.VERSION.SDK_INT >= 11) {
							mGetMerchantsListByFilter.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
						} else {
							mGetMerchantsListByFilter.execute();
						}
					}
				});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;

		case R.id.iv_login: {
			Gson g = new Gson();
			String data = "";
			// An empty list sends an empty string rather than a JSON array to the map screen.
			if (dataList.size() > 0) {
				data = g.toJson(dataList);
			}
			Bundle mBundle = new Bundle();
			mBundle.putString("data", data);
			gotoNewActivity(HotelActivity.this,
					AroundMerchantsMapActivity.class, mBundle, false, true);
			break;
		}
		case R.id.first_tv:
			// first_tv always shows the frame, while the other tabs show it only when it is GONE,
			// so each path ends with the frame visible.
			mFrameLayout.setVisibility(View.VISIBLE);
			mSelectionFragment = new SelectionFragment();
			mSelectionFragment.setTitle(mTvTitle.getText().toString());
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.replace(R.id.choose_fl, mSelectionFragment);
			mFragmentTransaction.commit();
			isTouch = false;
			break;
		case R.id.second_tv:
			if (mFrameLayout.getVisibility() == View.GONE) {
				mFrameLayout.setVisibility(View.VISIBLE);
			}
			mCalendarFragment = new CalendarFragment();
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.replace(R.id.choose_fl, mCalendarFragment);
			mFragmentTransaction.commit();
			isTouch = false;
			break;
		case R.id.third_tv:
			// These six labels go to SortFragment in this order, together with the screen title.
			List<String> list1 = new ArrayList<String>();
			list1.add("智能排序");
			list1.add("评价最高");
			list1.add("粉丝最多");
			list1.add("人均最低");
			list1.add("人均最高");
			list1.add("离我最近");
			if (mFrameLayout.getVisibility() == View.GONE) {
				mFrameLayout.setVisibility(View.VISIBLE);
			}
			mSortFragment = new SortFragment();
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.replace(R.id.choose_fl, mSortFragment);
			mFragmentTransaction.commit();
			// commit only schedules the transaction on the main thread, so setData reaches the
			// fragment before it is attached.
			mSortFragment.setData(list1, mTvTitle.getText().toString());
			isTouch = false;
			break;
		case R.id.fourth_tv:
			gotoNewActivity(HotelActivity.this, SearchActivity.class, null,
					false, true);
			break;
		default:
			break;
		}
	}

	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
        // Subtracts one from the list position to reach dataList, so position 1 opens the first
        // merchant.
        MerchantsShopModel m = dataList.get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putString("MerchantName", m.getNickName());
        bundle.putString("merchant_id", m.getId());
        bundle.putString("merchant_fan", m.getFanNum());
        bundle.putString("merchant_km", m.getDistance());
        bundle.putString("merchant_score", m.getScore());
        
        gotoNewActivity(getApplicationContext(),
        		HotelHouseActivity.class, bundle, false, true);
	}
	
	@Override
	public void onBackPressed() {
		// Back leaves the activity only when no panel fragment is held. Otherwise one press
		// removes every held panel, restores isTouch and stays on this screen.
		if (mSelectionFragment == null && mSortFragment == null
				&& mCalendarFragment == null && mHotelScreenFragment == null) {
            super.onBackPressed();
        } else {
            if (mSelectionFragment != null) {
				mFragmentTransaction = mFragmentManager.beginTransaction();
				mFragmentTransaction.remove(mSelectionFragment);
				mFragmentTransaction.commit();
				mSelectionFragment = null;
				isTouch = true;
			}
			if (mSortFragment != null) {
				mFragmentTransaction = mFragmentManager.beginTransaction();
				mFragmentTransaction.remove(mSortFragment);
				mFragmentTransaction.commit();
				mSortFragment = null;
				isTouch = true;
			}
            if (mCalendarFragment != null) {
				mFragmentTransaction = mFragmentManager.beginTransaction();
				mFragmentTransaction.remove(mCalendarFragment);
				mFragmentTransaction.commit();
				mCalendarFragment = null;
				isTouch = true;
			}
			if (mHotelScreenFragment != null) {
				mFragmentTransaction = mFragmentManager.beginTransaction();
				mFragmentTransaction.remove(mHotelScreenFragment);
				mFragmentTransaction.commit();
				mHotelScreenFragment = null;
				isTouch = true;
			}
        }
	}
	
	@Override
	public void showDuration(String duration) {
		mTvSecond.setText(duration);
	}

	/**
	 * Returning true consumes touches on the overlay frame while a panel is open. When isTouch is
	 * true it returns false and leaves the frame to handle the touch normally.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		return !isTouch;
	}

	@Override
	protected void onDestroy() {
		// A cancelled AsyncTask skips onPostExecute, so the list is not touched after the activity
		// is destroyed.
		if(mGetMerchantsListByFilter != null) {
			mGetMerchantsListByFilter.cancel(true);
			mGetMerchantsListByFilter = null;
		}
		super.onDestroy();
	}
	
	
	@Override
	public void setOrderBy(int orderby) {
		super.setOrderBy(orderby);
		// Resetting page to 1 makes the reload replace dataList instead of appending to the pages
		// already shown.
		page = 1;
		orderBy = orderby;
		setDataByFilter();
	}

	@Override
	public void setDistance(double Distance) {
		super.setDistance(Distance);
		page = 1;
		distance = Distance;
		setDataByFilter();
	}

	@SuppressLint("NewApi")
	private void setDataByFilter() {
		// Cancelling first means only the newest task reaches onPostExecute, so rows from an older
		// filter are never added.
		if (mGetMerchantsListByFilter != null) {
			mGetMerchantsListByFilter.cancel(true);
			mGetMerchantsListByFilter = null;
		}
		mGetMerchantsListByFilter = new GetMerchantsListByFilter();
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			mGetMerchantsListByFilter.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
		} else {
			mGetMerchantsListByFilter.execute();
		}
	}

	public class GetMerchantsListByFilter extends AsyncTask<Void, Void, Void> {
		// Each task keeps its own page, so a cancelled one cannot hand its rows to a newer one.
		private ArrayList<MerchantsShopModel> pageData;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// A value below its threshold goes out as an empty string: distance 0.0 sends "" and
			// 2.5 sends "2.5", while orderBy 0 sends "" and 3 sends "3".
			String juli = HotelActivity.this.distance + "";
			String paixu = HotelActivity.this.orderBy + "";
			if (HotelActivity.this.distance < 1.0)
				juli = "";
			if (HotelActivity.this.orderBy < 1)
				paixu = "";
			// With a chosen category the request uses its industry id and sub-id. Without one it
			// asks for industry "3", the id setSelection keeps on this screen, with an empty
			// sub-id.
			if (mIndustryModel != null) {
				pageData = mJsonAccessor.GetMerchantListByFilter(getApplicationContext(), 
						HotelActivity.this.lontitude, 
						HotelActivity.this.latitude, 
						HotelActivity.this.page, 
						HotelActivity.this.pageNum,
						mIndustryModel.getIndustryId() + "",
						mIndustryModel.getId() + "", 
						juli, 
						paixu);
			} else {
				pageData = mJsonAccessor.GetMerchantListByFilter(getApplicationContext(), 
						HotelActivity.this.lontitude, 
						HotelActivity.this.latitude, 
						HotelActivity.this.page, 
						HotelActivity.this.pageNum, 
						"3", "", juli, paixu);
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.v(TAG, "onPreExecute");
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// page is read when the result arrives: 1 replaces the list, and any higher page
			// appends pageData after the rows already shown.
			if (page == 1) {
				dataList.clear();
			}
			dataList.addAll(pageData);
			// An empty result still notifies an installed adapter, and the refresh indicator is
			// cleared below.
			if (dataList.size() > 0) {
				// The adapter is built on the first non-empty result, using dataList.
				if (movieShopListViewAdapter == null) {
					movieShopListViewAdapter = new MovieShopListViewAdapter(
							getApplicationContext(), dataList);
				}
				// Swaps the placeholder adapter from setUI for the real one, once.
				if (mAdapterPending && movieShopListViewAdapter != null) { // if no data was loaded.
					mAdapterPending = false;
					mPullToRefreshListView
							.setAdapter(movieShopListViewAdapter);
				}
				movieShopListViewAdapter.notifyDataSetChanged();
			} else if (movieShopListViewAdapter != null) {
				movieShopListViewAdapter.notifyDataSetChanged();
			}
			if (mPullToRefreshListView.isRefreshing()) {
				mPullToRefreshListView.onRefreshComplete();
			}
		}

	}

}
