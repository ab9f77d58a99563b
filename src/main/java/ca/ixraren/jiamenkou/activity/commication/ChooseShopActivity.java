/*
 * Lists merchants for a category passed by the caller, using the location stored in preferences,
 * ten per page, and loads the next page when the user pulls up from the bottom. The user picks one
 * merchant, which is sent as JSON to ChooseTimeActivity together with the incoming extras.
 * GetMerchantsListByFilter fetches the current page and then, on the UI thread, appends to
 * dataList and to a matching isCheck list that the adapter shares. onPause cancels any unfinished
 * load and records that it is pending, and onResume starts it again.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.commication.ChooseShopAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.models.MerchantsShopModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择商铺
 */
public class ChooseShopActivity extends BaseActivityController implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView mIvBack;
	private TextView mTvTitle;
	private PullToRefreshListView mPullToRefreshListView;
	private ChooseShopAdapter mChooseShopAdapter;
	private TextView mTvChoose;
	private Button mBtnNext;
	private LinearLayout mLinearLayout;
	private TextView mTvSearch;
	private Bundle mBundle;
    private String latitude;
    private String lontitude;

    private GetMerchantsListByFilter mGetMerchantsListByFilter;
    /**
     * The page last received, copied from the task's result in onPostExecute.
     */
    private ArrayList<MerchantsShopModel> pageData;
    /**
     * Every merchant loaded so far, across all pages. The adapter is built on this list and on
     * isCheck, so both must grow together.
     */
    private ArrayList<MerchantsShopModel> dataList = new ArrayList<MerchantsShopModel>();
	/**
	 * The merchant picked by the most recent tap. It is serialised into the bundle for the next
	 * screen.
	 */
	private MerchantsShopModel m = null;
	/**
	 * Holds one flag per dataList entry, in the same order.
	 */
	private ArrayList<Boolean> isCheck = new ArrayList<Boolean>();

	private List<Map<String, String>> list;
	/**
	 * 页码与每页数量
	 */
	private int page = 1;
	private int pageNum = 10;
	private Map<String, String> map;
	/**
	 * True while the list shows the empty placeholder adapter. The first non-empty result swaps in
	 * the real adapter and clears this flag.
	 */
	private Boolean b = false;
	/**
	 * The category from the TypeName extra, or -1 when it is missing. It is sent as text, so 3
	 * becomes "3".
	 */
	private int categery = -1;
	/**
	 * True when a load was cancelled by onPause and must run again in onResume.
	 */
	private boolean mLoadPending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_shop);
		setData();
		initUI();
		setUI();
		setListener();
	}

	/**
	 *  设置数据
	 */
	public void setData() {
		mBundle = getIntent().getExtras();
		categery = mBundle.getInt("TypeName", -1);
		
		// The coordinates are read as strings and passed unchanged to the merchant query.
		latitude = SharedPreferencesUtility.getStringValue(getApplicationContext(),
				"jiamenkou_prefs", "latitude");
		lontitude = SharedPreferencesUtility.getStringValue(getApplicationContext(),
				"jiamenkou_prefs", "longitude");
	}

	/**
	 * 初始化控件
	 */
	public void initUI() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvSearch = (TextView) findViewById(R.id.tv_search);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		mTvChoose = (TextView) findViewById(R.id.tv_choose);
		mBtnNext = (Button) findViewById(R.id.btn_submit_order);
		mLinearLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		
		if (dataList.size() > 0) {
			mChooseShopAdapter = new ChooseShopAdapter(this, dataList, isCheck);
			mPullToRefreshListView.setAdapter(mChooseShopAdapter);
		} else {
			// Marks that the placeholder below must later be replaced by the real adapter in
			// onPostExecute.
			b = true;
			mPullToRefreshListView.setAdapter(new ChooseShopAdapter(getApplicationContext(), new ArrayList<MerchantsShopModel>(0), new ArrayList<Boolean>(0)));
		}
		
		// Only pulling from the bottom is enabled, so onPullUpToRefresh is the only callback that
		// loads anything.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// The arguments (false, true) select only the bottom loading layout for these labels.
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多...");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开后加载更多...");
	}

	/**
	 * 初始化Ui
	 */
	@SuppressLint("NewApi")
	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("选择商铺");
		
		// The first load fetches page 1, which clears the lists before it fills them.
		mGetMerchantsListByFilter = new GetMerchantsListByFilter();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mGetMerchantsListByFilter
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mGetMerchantsListByFilter.execute();
		}
	}

	/**
	 * 设置监听事件
	 */
	public void setListener() {
		mIvBack.setOnClickListener(this);
		mTvSearch.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
		
		findViewById(R.id.iv_logo).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
		mPullToRefreshListView.setOnItemClickListener(this);
		
		// 设置拉动刷新listener
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					// 下拉刷新
					@SuppressLint("NewApi")
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
	
					}

					// 上拉加载
					@SuppressLint("NewApi")
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page advances before the task starts, so the task reads the new
						// number. After the first page, a pull requests page 2, and onPostExecute
						// appends to the lists instead of clearing them.
						page++;
						// Any running load is cancelled first. Its onPostExecute then never runs,
						// so only the newest result is applied.
						if(mGetMerchantsListByFilter != null){
							mGetMerchantsListByFilter.cancel(true);
							mGetMerchantsListByFilter = null;
						}
						
						mGetMerchantsListByFilter = new GetMerchantsListByFilter();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							mGetMerchantsListByFilter
									.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						} else {
							mGetMerchantsListByFilter.execute();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;

		case R.id.tv_search:
			Toast.makeText(this, "搜索", 1000).show();
			break;

		case R.id.btn_submit_order:
			Toast.makeText(this, "下一步", 1000).show();
			Gson g = new Gson();
			String merchant = g.toJson(m);
			// Adds the merchant JSON to the bundle read in setData, so that bundle's other extras,
			// such as TypeName, also go to ChooseTimeActivity.
			mBundle.putString("merchant", merchant);
			gotoNewActivity(this, ChooseTimeActivity.class, mBundle, false, true);
			break;

		default:		
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 1 is treated as the first merchant, so one is subtracted for both dataList and
		// the adapter.
		m = dataList.get(position - 1);
		mLinearLayout.setVisibility(View.VISIBLE);
		mChooseShopAdapter.setChoose(position - 1);
		mTvChoose.setText("已选择 " + dataList.get(position - 1).getNickName());

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(mGetMerchantsListByFilter != null){
			// Records whether the load was still pending or running. A finished load needs no
			// rerun, but a cancelled one would lose its page because onPostExecute is skipped.
			mLoadPending = mGetMerchantsListByFilter.getStatus() != AsyncTask.Status.FINISHED;
			mGetMerchantsListByFilter.cancel(true);
			mGetMerchantsListByFilter = null;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// The rerun uses the current page value, so a cancelled load of page 3 fetches page 3
		// again instead of moving on to page 4.
		if (mLoadPending) {
			mLoadPending = false;
			mGetMerchantsListByFilter = new GetMerchantsListByFilter();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mGetMerchantsListByFilter
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mGetMerchantsListByFilter.execute();
			}
		}
	}

	/**
	 * @类说明：根据查找条件获取商铺信息
	 */
	public class GetMerchantsListByFilter extends
			AsyncTask<Void, Void, Void> {

		/**
		 * Filled on the worker thread and copied to pageData only on the UI thread in
		 * onPostExecute.
		 */
		private ArrayList<MerchantsShopModel> mResult;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			
			// Longitude is passed before latitude, and the page number and size come from the
			// activity fields. The trailing empty strings fill the remaining filter arguments.
			mResult = mJsonAccessor.GetMerchantListByFilter(getApplicationContext(), lontitude, latitude, page, pageNum, categery+"", "", "", "");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pageData = mResult;
			
			// Page 1 replaces both lists and later pages append to them. Adding one false per new
			// merchant keeps isCheck as long as dataList: two pages of 10 give 20 entries in each.
			if(page == 1){
				dataList.clear();
				isCheck.clear();
			}
			
			dataList.addAll(pageData);
			for(int i = 0; i < pageData.size(); i++){
				isCheck.add(false);
			}
			
			// When nothing has loaded yet, the placeholder adapter stays in place.
			if (dataList.size() > 0) {
				if(mChooseShopAdapter == null){
					mChooseShopAdapter = 
							new ChooseShopAdapter(getApplicationContext(), dataList, isCheck);				
				}
				
				// The real adapter is attached only once, replacing the placeholder set in initUI.
				if(b && mChooseShopAdapter != null){
					b = false;
					mPullToRefreshListView.setAdapter(mChooseShopAdapter);
				}
				
				// The adapter already holds dataList and isCheck, so appended pages only need this
				// refresh.
				mChooseShopAdapter.notifyDataSetChanged();
			}
			
			// Ends the pull-up footer animation whether or not the page brought any merchants.
			if (mPullToRefreshListView.isRefreshing()) {
				mPullToRefreshListView.onRefreshComplete();
			}
		}
	}
}
