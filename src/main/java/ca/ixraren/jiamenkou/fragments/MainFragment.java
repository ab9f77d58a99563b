/*
 * Shows the home screen: a pull-to-refresh list of nearby merchants under a header that holds a
 * banner, an eight-entry category grid and two shortcut panels. onCreateView reads the saved
 * coordinates and address from the "jiamenkou_prefs" preferences, builds the header and list, and
 * starts GetMerchatsTask. That task fetches banner images and one page of merchants in the
 * background, then merges them into dataList on the UI thread. Pulling down resets page to 1 and
 * reloads; pulling up advances page and appends; onPause cancels an unfinished load and onResume
 * restarts it. Taps on list rows, banner pages, grid entries and header views open other screens
 * through MainActivity.gotoNewActivity; rows and banner pages pick the target by the merchant's
 * industry code, the grid by its position.
 */
package ca.ixraren.jiamenkou.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.AroundMerchantsMapActivity;
import ca.ixraren.jiamenkou.ChooseAreaActivity;
import ca.ixraren.jiamenkou.FlyActivity;
import ca.ixraren.jiamenkou.HotelActivity;
import ca.ixraren.jiamenkou.HotelHouseActivity;
import ca.ixraren.jiamenkou.MainActivity;
import ca.ixraren.jiamenkou.MovieActivity;
import ca.ixraren.jiamenkou.MovieHouseActivity;
import ca.ixraren.jiamenkou.NewMerchantActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.SearchActivity;
import ca.ixraren.jiamenkou.activity.food.FoodActivity;
import ca.ixraren.jiamenkou.activity.food.FoodDetailsActivity;
import ca.ixraren.jiamenkou.adapter.main.MainGridViewAdapter;
import ca.ixraren.jiamenkou.adapter.main.MainListViewAdapter;
import ca.ixraren.jiamenkou.basefragments.BaseFragment;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.MainPageImage;
import ca.ixraren.jiamenkou.models.MerchantsShopModel;
import ca.ixraren.jiamenkou.tools.ConnectionCheck;
import ca.ixraren.jiamenkou.tools.LocationListenerTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.views.FlashView;
import ca.ixraren.jiamenkou.views.FlashViewListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for banner page taps (onClick(int)), view clicks
 * (onClick(View)) and category grid taps (onItemClick); merchant list rows use a separate
 * anonymous listener set in setListeners.
 */
@SuppressLint("NewApi")
public class MainFragment extends BaseFragment implements FlashViewListener, View.OnClickListener, AdapterView.OnItemClickListener {
	
	protected static final String TAG = MainFragment.class.getSimpleName();
	
	private View rootView;
	private Activity mActivity;
	/**
	 * Category entries built by setGridViewData; their order fixes the positions that onItemClick
	 * switches on.
	 */
	private List<Map<String, String>> gridData;
	private LocationListenerTools mLocationListenerTools;
	/**
	 * Filled from preferences only in setData, so a location saved later is not used until the
	 * view is created again; the background task reads these fields directly.
	 */
	private String latitude;
	private String lontitude;
	private String address;

    // UI
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private MainListViewAdapter mMainListViewAdapter;
    private MainGridViewAdapter mainGridViewAdapter;
    
    private TextView mTvCity;
    private TextView mTvSearch;
    private ImageView mIvLocation;
    private TextView mTvAddress;

    // headview
    private RelativeLayout headView;
    private RelativeLayout rl_newMerchant;
    private FlashView mFlashView;
    private GridView mGridView;
    
    private RelativeLayout fly;

    // Data
	private ArrayList<MainPageImage> mainPageImages;
	/**
	 * Every merchant loaded so far across all pages; the list adapter is built over this same
	 * list, which is cleared and filled in place rather than replaced.
	 */
	private ArrayList<MerchantsShopModel> dataList = new ArrayList<MerchantsShopModel>();
	private ArrayList<MerchantsShopModel> pageData;

	// Task
	private GetMerchatsTask mGetMerchatsTask;
	
	// Boolean Values
	private Boolean mNeedSetAdapter;
	// Set when onPause cancels a load that had not finished, so onResume runs it again.
	private boolean mReloadOnResume = false;
	
	// values
	private int page = 1;
	/**
	 * Page size sent to GetMerchantList together with page, which starts at 1, is reset to 1 by
	 * pull-down and is incremented by pull-up.
	 */
	private int pageNum = 20;

    public MainFragment() {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cached so the background task and click handlers can reach the host without calling
        // getActivity each time; the handlers cast it to MainActivity.
        mActivity = getActivity();
        rootView = inflater.inflate(R.layout.activity_main_fragment_main, null);
        // setData must run before initUI, because initUI can start the task that reads latitude
        // and lontitude; setListeners comes last because it wires views that initUI looks up.
        gridData = setGridViewData();
        setData();
        initUI(rootView, gridData);
        setListeners();
        return rootView;
    }
    
    public void setData() {
    	latitude = SharedPreferencesUtility.getStringValue(
				mActivity.getApplicationContext(),
				"jiamenkou_prefs", "latitude");
    	lontitude = SharedPreferencesUtility.getStringValue(
				mActivity.getApplicationContext(),
				"jiamenkou_prefs", "longitude");
		address = SharedPreferencesUtility.getStringValue(
				mActivity.getApplicationContext(),
				"jiamenkou_prefs", "address");
		
    }
    
    /**
     * Finds the top-bar views, attaches the header and list adapter, sets the pull labels, and
     * starts the first load when a connection is available.
     */
    public void initUI(View view, List<Map<String, String>> gridData2) {
    	
    	// Inti View
    	mTvCity = (TextView) view.findViewById(R.id.city);
        mTvSearch = (TextView) view.findViewById(R.id.search_tv);
        mIvLocation = (ImageView) view.findViewById(R.id.location);
    	mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listview);
    	// headView is created inside initHeadView, so this call has to come before addHeaderView.
    	initHeadView(gridData2);
    	mListView = mPullToRefreshListView.getRefreshableView();
    	mListView.addHeaderView(headView);
    	// BOTH turns on pull-down and pull-up; setListeners maps the first to a reload from page 1
    	// and the second to the next page.
    	mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    	// 下拉刷新
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多...");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开后加载更多...");
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开后获取最新...");
        
        // set Adapter
        if (dataList.size() > 0) {
			mMainListViewAdapter = new MainListViewAdapter(mActivity, dataList);
			mPullToRefreshListView.setAdapter(mMainListViewAdapter);
		} else {
			mNeedSetAdapter=true;
			mPullToRefreshListView.setAdapter(new MainListViewAdapter(mActivity,
					new ArrayList<MerchantsShopModel>(0)));
		}
        
        // Get Data
        if (ConnectionCheck.getInstance(mActivity).isConnectingToInternet()) {
        	mGetMerchatsTask = new GetMerchatsTask();
			// On API 11 and up the task runs on the shared thread pool instead of the default
			// serial executor, so it does not queue behind other AsyncTasks.
			if (Build.VERSION.SDK_INT >= 11) {
				mGetMerchatsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mGetMerchatsTask.execute();
			}
		} else {
			Toast.makeText(mActivity, "请检查您的网络", Toast.LENGTH_LONG).show();
		}
        
    }
    
    /**
     * Inflates the header layout and wires its banner, category grid and the two shortcut panels
     * to this fragment's listeners; mTvAddress is found here and filled after each load.
     */
    public void initHeadView(List<Map<String, String>> gridData2) {
    	
    	headView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.activity_main_fragment_main_listview_headerview, null);
    	rl_newMerchant = (RelativeLayout) headView.findViewById(R.id.rl_newMerchant);
    	fly = (RelativeLayout) headView.findViewById(R.id.fly);
    	
    	mFlashView = (FlashView) headView.findViewById(R.id.flashview);
    	mFlashView.setOnPageClickListener(this);
    	
    	mGridView = (GridView) headView.findViewById(R.id.gridview);
		mainGridViewAdapter = new MainGridViewAdapter(mActivity, gridData2);
		mGridView.setAdapter(mainGridViewAdapter);
		mGridView.setOnItemClickListener(this);
		rl_newMerchant.setOnClickListener(this);
		fly.setOnClickListener(this);
		mTvAddress = (TextView) headView.findViewById(R.id.listview_title_tv);
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	Log.v(TAG, "onStart");
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// The city label is reread from preferences on every resume, so a value saved while
    	// another screen was on top shows on return.
    	mTvCity.setText(SharedPreferencesUtility
				.getStringValue(getActivity(),
						"jiamenkou_prefs",
						"city"));
    	if (mReloadOnResume) {
    		mReloadOnResume = false;
    		// initUI may already have started a load when the view was rebuilt.
    		if (mGetMerchatsTask == null && ConnectionCheck.getInstance(mActivity).isConnectingToInternet()) {
    			mGetMerchatsTask = new GetMerchatsTask();
    			if (Build.VERSION.SDK_INT >= 11) {
    				mGetMerchatsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    			} else {
    				mGetMerchatsTask.execute();
    			}
    		}
    	}
    }
    
	/**
	 * Loads the banner images and one merchant page off the UI thread, then merges the page into
	 * dataList and updates the views in onPostExecute.
	 */
	private class GetMerchatsTask extends AsyncTask<Void, Void, ArrayList<MerchantsShopModel>> {
		/**
		 * Written in doInBackground and read in onPostExecute, carrying the banner response
		 * between the two threads.
		 */
		JsonResult mJsonResult;
		
		@Override
		protected ArrayList<MerchantsShopModel> doInBackground(Void... arg0) {
			System.out.println("task");
			JsonAccessor mJsonAccessor = new JsonAccessor();
			System.out.println("lontitude:" + lontitude + "\n latitude:" + latitude);
			// 获取首页滚动图片地址
			mJsonResult = mJsonAccessor.GetFirtPageImages(mActivity.getApplicationContext());
			// 获取该地区的商户信息
			ArrayList<MerchantsShopModel> merchants = mJsonAccessor.GetMerchantList(mActivity.getApplicationContext(), lontitude, latitude, page, pageNum, 0);
			pageData = merchants;
			Log.e(TAG, "-------------------" + page + "-------------------");
			return merchants;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ArrayList<MerchantsShopModel> result) {
			super.onPostExecute(result);
			// Page 1 means a fresh load or pull-down, so old rows are dropped; later pages append,
			// so after two pull-ups dataList holds pages 1 to 3.
			if (page == 1) {
				dataList.clear();
			}
			dataList.addAll(result);
			if (dataList.size() > 0) {
				// The adapter is created on the first non-empty result and reused afterwards, with
				// notifyDataSetChanged picking up the rows added to dataList.
				if (mMainListViewAdapter == null) {
					mMainListViewAdapter = new MainListViewAdapter(mActivity, dataList);
				}
				// Replaces the empty placeholder adapter once, then clears the flag so later loads
				// only notify.
				if (mNeedSetAdapter && mMainListViewAdapter != null) {
					mNeedSetAdapter = false;
					mPullToRefreshListView.setAdapter(mMainListViewAdapter);
				}
				mMainListViewAdapter.notifyDataSetChanged();
				
			} else {
				// An empty merged list puts the placeholder back and re-arms the flag, so the next
				// non-empty load installs the real adapter again.
				mNeedSetAdapter = true;
				mPullToRefreshListView.setAdapter(new MainListViewAdapter(mActivity,
						new ArrayList<MerchantsShopModel>(0)));
			}
			// Banner images are replaced only when the response code is "1"; on any other code the
			// banner keeps the images from the previous load.
			if ("1".equals(mJsonResult.getResponceCode())) {
				Gson gson = new Gson();
				try {
					// The response data is a JSON object whose "ds" array is converted by Gson
					// into MainPageImage entries; if parsing throws, the clear below is skipped
					// and the previous list stays.
					JSONArray jsonArray = new JSONObject(mJsonResult.getResponceData()).getJSONArray("ds");
					if (mainPageImages != null && mainPageImages.size() > 0) {
						mainPageImages.clear();
					}
					mainPageImages = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<MainPageImage>>() {}.getType());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// An empty or missing list leaves the banner untouched, so the placeholder branch
				// of setImageUrls is not reached from here.
				if (mainPageImages != null && mainPageImages.size() > 0) {
					mFlashView.setImageUris(setImageUrls(mainPageImages));
				}
			}
			// The first load is not started by a pull, so the indicator is only closed when a pull
			// is actually in progress.
			if (mPullToRefreshListView.isRefreshing()) {
				mPullToRefreshListView.onRefreshComplete();
			}
			mTvAddress.setText(address);
		}
    }

    /**
     * Builds one URI per banner image by appending its original path to the base_image_url string
     * resource; an empty list yields three drawable URIs of one local image.
     */
    public List<String> setImageUrls(List<MainPageImage> mImages) {
		List<String> list = new ArrayList<String>();
		if (mImages.size() > 0) {
			for (int i = 0; i < mImages.size(); i++) {
				list.add(getResources().getString(R.string.base_image_url) + mImages.get(i).getOrigiPath());
			}
		} else {
			list.add("drawable://" + R.drawable.qwejwili);
			list.add("drawable://" + R.drawable.qwejwili);
			list.add("drawable://" + R.drawable.qwejwili);
		}
		return list;
	}
    
    /**
     * Each entry maps "iv" to a drawable resource id written as a decimal string and "tv" to the
     * label; list position 0 to 7 is what onItemClick receives.
     */
    public List<Map<String, String>> setGridViewData() {
    	List<Map<String, String>> list = new ArrayList<Map<String,String>>();
    	Map<String, String> map1 = new HashMap<String,String>();
    	map1.put("iv", R.drawable.meiyu+"");
    	map1.put("tv", "美域");
    	list.add(map1);

    	Map<String, String> map8 = new HashMap<String,String>();
    	map8.put("iv", R.drawable.meishi+"");
    	map8.put("tv", "美食");
    	list.add(map8);
    	
    	Map<String, String> map2 = new HashMap<String,String>();
    	map2.put("iv", R.drawable.jiudian+"");
    	map2.put("tv", "酒店");
    	list.add(map2);
    	
    	Map<String, String> map3 = new HashMap<String,String>();
    	map3.put("iv", R.drawable.lingshou+"");
    	map3.put("tv", "零售");
    	list.add(map3);
    	
    	Map<String, String> map4 = new HashMap<String,String>();
    	map4.put("iv", R.drawable.xiuxian+"");
    	map4.put("tv", "休闲娱乐");
    	list.add(map4);
    	
    	Map<String, String> map5 = new HashMap<String,String>();
    	map5.put("iv", R.drawable.kandianying+"");
    	map5.put("tv", "看电影");
    	list.add(map5);
    	
    	Map<String, String> map6 = new HashMap<String,String>();
    	map6.put("iv", R.drawable.huwai+"");
    	map6.put("tv", "户外旅行");
    	list.add(map6);
    	
    	Map<String, String> map7 = new HashMap<String,String>();
    	map7.put("iv", R.drawable.shenghuo+"");
    	map7.put("tv", "生活服务");
    	list.add(map7);
    	
    	return list;
    }
    
    /**
     * 初始化监听
     */
    public void setListeners() {
    	// Wires the top-bar views to onClick(View), maps pull-down and pull-up to loads, and
    	// routes list rows to merchant detail screens.
    	mTvCity.setOnClickListener(this);
    	mTvSearch.setOnClickListener(this);
    	mIvLocation.setOnClickListener(this);
    	mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Set before the task starts, because doInBackground requests this page and
				// onPostExecute clears dataList only when it is 1.
				page = 1;
				
				// Both branches start a new task, since an AsyncTask can run only once; cancelling
				// the old one keeps its result out of dataList, as a cancelled task skips
				// onPostExecute.
				if (mGetMerchatsTask != null) {
					mGetMerchatsTask.cancel(true);
					mGetMerchatsTask = null;

					mGetMerchatsTask = new GetMerchatsTask();
					if (Build.VERSION.SDK_INT >= 11) {
						mGetMerchatsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						mGetMerchatsTask.execute();
					}
				} else {
					mGetMerchatsTask = new GetMerchatsTask();
					if (Build.VERSION.SDK_INT >= 11) {
						mGetMerchatsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						mGetMerchatsTask.execute();
					}
				}
				// Only logs the SDK level; both branches print the same line.
				int version = android.os.Build.VERSION.SDK_INT;
				if(version>=11)
					System.out.println("SDK版本：" +android.os.Build.VERSION.SDK_INT);
				else
					System.out.println("SDK版本：" +android.os.Build.VERSION.SDK_INT);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// page is advanced before the request, so a pull-up from page 2 loads page 3 and
				// onPostExecute appends it.
				page++;
				if (mGetMerchatsTask != null) {
					mGetMerchatsTask.cancel(true);
					mGetMerchatsTask = null;
				}
				mGetMerchatsTask = new GetMerchatsTask();
				if (Build.VERSION.SDK_INT >= 11) {
					mGetMerchatsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					mGetMerchatsTask.execute();
				}
			}
		});
    	mPullToRefreshListView
        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent,	View view, int position,long id) {
                    	// Opens the detail screen for the tapped merchant; the same industry
                    	// routing is used for banner taps in onClick(int).
                    	Bundle mBundle = new Bundle();
						// the refresh header and the head view take the first two positions
						int index = position - 2;
						if (index < 0 || index >= dataList.size()) {
							return;
						}
						MerchantsShopModel m = dataList.get(index);
						String industry = m.getIndustry();
						System.out.println(industry);
						// Industries "1", "2", "4", "5" and "8" open FoodDetailsActivity with
						// TypeName as the code minus one, so "2" sends 1, the value the grid's
						// onItemClick sends for its second entry; codes outside "1" to "8" open
						// nothing.
						if (industry.equals("1")) {
							mBundle.putInt("TypeName", Integer.valueOf(industry) -1);
							mBundle.putString("MerchantName", m.getNickName());
							mBundle.putString("merchant_id", m.getId());
							((MainActivity) mActivity).gotoNewActivity(mActivity, FoodDetailsActivity.class, mBundle, false, true);
						}
						if (industry.equals("2")) {
							mBundle.putInt("TypeName", Integer.valueOf(industry) -1);
							mBundle.putString("MerchantName", m.getNickName());
							mBundle.putString("merchant_id", m.getId());
							((MainActivity) mActivity).gotoNewActivity(mActivity, FoodDetailsActivity.class, mBundle, false, true);
						}
						// Industry "3" goes to the hotel screen without a TypeName.
						if (industry.equals("3")) {
							mBundle.putString("MerchantName", m.getNickName());
							mBundle.putString("merchant_id", m.getId());
							((MainActivity) mActivity).gotoNewActivity(mActivity, HotelHouseActivity.class, mBundle, false, true);
						}
						if (industry.equals("4")) {
							mBundle.putInt("TypeName", Integer.valueOf(industry) -1);
							mBundle.putString("MerchantName", m.getNickName());
							mBundle.putString("merchant_id", m.getId());
							((MainActivity) mActivity).gotoNewActivity(mActivity, FoodDetailsActivity.class, mBundle, false, true);
						}
						if (industry.equals("5")) {
							mBundle.putInt("TypeName", Integer.valueOf(industry) -1);
							mBundle.putString("MerchantName", m.getNickName());
							mBundle.putString("merchant_id", m.getId());
							((MainActivity) mActivity).gotoNewActivity(mActivity, FoodDetailsActivity.class, mBundle, false, true);
						}
						// Industries "6" and "7" send TypeName as a label string instead of an
						// int, matching what onItemClick sends to MovieActivity for grid positions
						// 5 and 6.
						if (industry.equals("6")) {
							mBundle.putString("TypeName", "看电影");
							mBundle.putString("MerchantName", m.getNickName());
							mBundle.putString("merchant_id", m.getId());
							((MainActivity) mActivity).gotoNewActivity(mActivity, MovieHouseActivity.class, mBundle, false, true);
						}
						if (industry.equals("7")) {
							mBundle.putString("TypeName", "户外旅行");
							mBundle.putString("MerchantName", m.getNickName());
							mBundle.putString("merchant_id", m.getId());
							((MainActivity) mActivity).gotoNewActivity(mActivity, MovieHouseActivity.class, mBundle, false, true);
						}
						if (industry.equals("8")) {
							mBundle.putInt("TypeName", Integer.valueOf(industry)-1);
							mBundle.putString("MerchantName", m.getNickName());
							mBundle.putString("merchant_id", m.getId());
							((MainActivity) mActivity).gotoNewActivity(mActivity, FoodDetailsActivity.class, mBundle, false, true);
						}
            }});
    }

	/**
	 * Banner tap: finds the loaded merchant whose id equals the tapped image's merchant id and
	 * routes it by industry as list rows do.
	 */
	@Override
	public void onClick(int position) {
		MerchantsShopModel m = null;
		// Returns without a toast when no merchants or banner images are loaded yet.
		if (dataList == null || dataList.isEmpty() || mainPageImages == null || mainPageImages.isEmpty()) {
			return;
		}
		// Only rows already in dataList are searched, so a banner merchant that sits on a page not
		// yet loaded ends in the toast below.
		for (MerchantsShopModel msm : dataList) {
			if (mainPageImages.get(position).getMerchantId().equals(msm.getId())) {
				m = msm;
				break;
			}
		}
		
		Bundle mBundle = new Bundle();
		if (m != null) {
			String industry = m.getIndustry();
			System.out.println(industry);
			if (industry.equals("1")) {
				mBundle.putInt("TypeName", Integer.valueOf(industry) -1);
				mBundle.putString("MerchantName", m.getNickName());
				mBundle.putString("merchant_id", m.getId());
				((MainActivity) mActivity).gotoNewActivity(mActivity, FoodDetailsActivity.class, mBundle, false, true);
			}
			if (industry.equals("2")) {
				mBundle.putInt("TypeName", Integer.valueOf(industry) -1);
				mBundle.putString("MerchantName", m.getNickName());
				mBundle.putString("merchant_id", m.getId());
				((MainActivity) mActivity).gotoNewActivity(mActivity, FoodDetailsActivity.class, mBundle, false, true);
			}
			if (industry.equals("3")) {
				mBundle.putString("MerchantName", m.getNickName());
				mBundle.putString("merchant_id", m.getId());
				((MainActivity) mActivity).gotoNewActivity(mActivity, HotelHouseActivity.class, mBundle, false, true);
			}
			if (industry.equals("4")) {
				mBundle.putInt("TypeName", Integer.valueOf(industry) -1);
				mBundle.putString("MerchantName", m.getNickName());
				mBundle.putString("merchant_id", m.getId());
				((MainActivity) mActivity).gotoNewActivity(mActivity, FoodDetailsActivity.class, mBundle, false, true);
			}
			if (industry.equals("5")) {
				mBundle.putInt("TypeName", Integer.valueOf(industry) -1);
				mBundle.putString("MerchantName", m.getNickName());
				mBundle.putString("merchant_id", m.getId());
				((MainActivity) mActivity).gotoNewActivity(mActivity, FoodDetailsActivity.class, mBundle, false, true);
			}
			if (industry.equals("6")) {
				mBundle.putString("TypeName", "看电影");
				mBundle.putString("MerchantName", m.getNickName());
				mBundle.putString("merchant_id", m.getId());
				((MainActivity) mActivity).gotoNewActivity(mActivity, MovieHouseActivity.class, mBundle, false, true);
			}
			if (industry.equals("7")) {
				mBundle.putString("TypeName", "户外旅行");
				mBundle.putString("MerchantName", m.getNickName());
				mBundle.putString("merchant_id", m.getId());
				((MainActivity) mActivity).gotoNewActivity(mActivity, MovieHouseActivity.class, mBundle, false, true);
			}
			if (industry.equals("8")) {
				mBundle.putInt("TypeName", Integer.valueOf(industry)-1);
				mBundle.putString("MerchantName", m.getNickName());
				mBundle.putString("merchant_id", m.getId());
				((MainActivity) mActivity).gotoNewActivity(mActivity, FoodDetailsActivity.class, mBundle, false, true);
			}
		} else {
			Toast.makeText(getActivity(), "未找到图片信息！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Routes top-bar and header clicks by view id; only the location icon passes data to the
		// opened screen.
		switch (v.getId()) {
		case R.id.location:
			// 跳转到周围商家地图; 把商家列表数据传递到新的Activity
			Gson g = new Gson();
			String data="";
			// The merchant list goes to the map screen as one JSON string under "data"; with no
			// merchants loaded the string is empty.
			if(dataList.size()>0){
				data = g.toJson(dataList);
			}
			Bundle mBundle = new Bundle();
			mBundle.putString("data", data);
			((MainActivity) mActivity).gotoNewActivity(mActivity, AroundMerchantsMapActivity.class, mBundle, false, true);
			break;
		case R.id.city:
			((MainActivity) mActivity).gotoNewActivity(mActivity, ChooseAreaActivity.class, null, false, true);
			break;
		case R.id.search_tv:
			((MainActivity) mActivity).gotoNewActivity(mActivity, SearchActivity.class, null, false, true);
			break;
		case R.id.rl_newMerchant:
			((MainActivity) mActivity).gotoNewActivity(mActivity, NewMerchantActivity.class, null, false, true);
			break;
		case R.id.fly:
			((MainActivity) mActivity).gotoNewActivity(mActivity, FlyActivity.class, null, false, true);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mLocationListenerTools != null) {
			mLocationListenerTools.stopLocation();
		}
	}
	@Override
	public void onPause() {
		// Cancelling here stops a task from touching the views after the fragment pauses. A load
		// that had not finished runs again on resume.
		if (mGetMerchatsTask != null) {
			if (mGetMerchatsTask.getStatus() != AsyncTask.Status.FINISHED) {
				mReloadOnResume = true;
			}
			mGetMerchatsTask.cancel(true);
			mGetMerchatsTask = null;
			// The cancelled task will not reach onPostExecute, so the pull indicator is closed
			// here or it would keep spinning.
			if (mPullToRefreshListView.isRefreshing()) {
				mPullToRefreshListView.onRefreshComplete();
			}
		}
		super.onPause();
	}
	/**
	 * Category grid tap; position is the index of the entry built by setGridViewData.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 5 and 6 both open MovieActivity and differ only in the TypeName label;
		// position 2 opens HotelActivity with TypeName 2.
		if(position==5){
			Bundle mBundle = new Bundle();
			mBundle.putString("TypeName","看电影");
			((MainActivity) mActivity).gotoNewActivity(mActivity, MovieActivity.class, mBundle, false, true);
		}
		
		if(position==2){
			Bundle mBundle = new Bundle();
			mBundle.putInt("TypeName", position);
			((MainActivity) mActivity).gotoNewActivity(mActivity, HotelActivity.class, mBundle, false, true);
		}
		if(position==6){
			Bundle mBundle = new Bundle();
			mBundle.putString("TypeName","户外旅行");
			((MainActivity) mActivity).gotoNewActivity(mActivity, MovieActivity.class, mBundle, false, true);
		}
		// Positions 2, 5 and 6 reach the default case, so each tap opens one screen; the other
		// five positions open FoodActivity with their position as TypeName.
		Bundle bundle = new Bundle();
		bundle.putInt("TypeName", position);
		switch (position) {
		case 0:
			((MainActivity) mActivity).gotoNewActivity(mActivity, FoodActivity.class, bundle, false, true);
		break;
		case 1:
			((MainActivity) mActivity).gotoNewActivity(mActivity, FoodActivity.class, bundle, false, true);
		break;
		case 3:
			((MainActivity) mActivity).gotoNewActivity(mActivity, FoodActivity.class, bundle, false, true);
		break;
		case 4:
			((MainActivity) mActivity).gotoNewActivity(mActivity, FoodActivity.class, bundle, false, true);
		break;
		case 7:
			((MainActivity) mActivity).gotoNewActivity(mActivity, FoodActivity.class, bundle, false, true);
		break;
		default:
			break;
		}
	}
}
