/*
 * Lists newly opened merchants near the saved location in a pull-to-refresh list, loaded page by
 * page. initData reads the stored coordinates. initUI attaches an adapter and starts
 * GetLatestMerchantListTask, which fetches page `page` of pageNum merchants through JsonAccessor.
 * A pull-down resets page to 1 so the result replaces dataList, and a pull-up increments page so
 * the result is appended. page, dataList and the single task reference are shared between the
 * listeners and the task, and tapping a row opens a detail screen chosen by the merchant's
 * industry code.
 */
package ca.ixraren.jiamenkou;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.activity.food.FoodDetailsActivity;
import ca.ixraren.jiamenkou.adapter.main.MainListViewAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.MerchantsShopModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class NewMerchantActivity extends BaseActivityController implements View.OnClickListener {

    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private MainListViewAdapter mMainListViewAdapter;
    /**
     * True while an empty placeholder adapter is showing instead of mMainListViewAdapter;
     * onPostExecute checks it to swap the real adapter in once rows exist.
     */
    private Boolean mAdapterNotAttached;
    private String lontitude;
    private String latitude;
    private GetLatestMerchantListTask mGetLatestMerchantListTask;
    private String address;
    private RelativeLayout rl_titlebar;
    private TextView tv_title;
    private ImageView iv_back;
    private String TAG = NewMerchantActivity.class.getSimpleName();
    /**
     * Holds every row loaded so far across pages, and row clicks index into it.
     */
    private ArrayList<MerchantsShopModel> dataList = new ArrayList<MerchantsShopModel>();
    /**
     * page is read by doInBackground and onPostExecute rather than handed to the task, so its
     * value at those moments decides which page is fetched and whether the list is cleared.
     */
    private int page = 1;                        //当前请求第几页
    private int pageNum = 10;                        //每页显示多少条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_merchant);
        initData();
        initUI();
        setUI();
        setListener();
        findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }

        });
    }

    private void setListener() {
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @SuppressLint("NewApi")
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 刷新数据
                page = 1;//下拉刷新清空数据，重新启动计算
                // Any running load is cancelled first so its older result cannot land after the
                // refresh; both branches then start a fresh task the same way.
                if (mGetLatestMerchantListTask != null) {
                    mGetLatestMerchantListTask.cancel(true);
                    mGetLatestMerchantListTask = null;
                    mGetLatestMerchantListTask = new GetLatestMerchantListTask();
                    if (android.os.Build.VERSION.SDK_INT >= 11) {
                        mGetLatestMerchantListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        mGetLatestMerchantListTask.execute();
                    }
                } else {
                    mGetLatestMerchantListTask = new GetLatestMerchantListTask();
                    if (android.os.Build.VERSION.SDK_INT >= 11) {
                        mGetLatestMerchantListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        mGetLatestMerchantListTask.execute();
                    }
                }
                // Both branches only log the SDK level.
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    System.out.println("SDK版本：" + android.os.Build.VERSION.SDK_INT);
                } else {
                    System.out.println("SDK版本：" + android.os.Build.VERSION.SDK_INT);
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 加载更多
                page = page + 1;
                if (mGetLatestMerchantListTask != null) {
                    mGetLatestMerchantListTask.cancel(true);
                    mGetLatestMerchantListTask = null;
                }
                mGetLatestMerchantListTask = new GetLatestMerchantListTask();
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    mGetLatestMerchantListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    mGetLatestMerchantListTask.execute();
                }
            }
        });
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long idd) {
                Bundle mBundle = new Bundle();
                // The refreshable ListView puts a header row ahead of the data, so the first
                // merchant arrives as position 1 and maps to index 0.
                MerchantsShopModel m = dataList.get(position - 1);
                String industry = m.getIndustry();
                System.out.println(industry);
                // Codes "1", "2", "4", "5" and "8" open FoodDetailsActivity with an int TypeName
                // of code minus one, so "4" gives 3. Code "3" opens HotelHouseActivity without a
                // TypeName, "6" and "7" open MovieHouseActivity with a string label, and any other
                // code opens nothing. industry must be non-null, since equals is called on it.
                if (industry.equals("1")) {
                    mBundle.putInt("TypeName", Integer.valueOf(industry) - 1);
                    mBundle.putString("MerchantName", m.getNickName());
                    mBundle.putString("merchant_id", m.getId());
                    gotoNewActivity(NewMerchantActivity.this, FoodDetailsActivity.class, mBundle, false, true);
                }
                if (industry.equals("2")) {
                    mBundle.putInt("TypeName", Integer.valueOf(industry) - 1);
                    mBundle.putString("MerchantName", m.getNickName());
                    mBundle.putString("merchant_id", m.getId());
                    gotoNewActivity(NewMerchantActivity.this, FoodDetailsActivity.class, mBundle, false, true);
                }
                if (industry.equals("3")) {
                    mBundle.putString("MerchantName", m.getNickName());
                    mBundle.putString("merchant_id", m.getId());
                    gotoNewActivity(NewMerchantActivity.this, HotelHouseActivity.class, mBundle, false, true);
                }
                if (industry.equals("4")) {
                    mBundle.putInt("TypeName", Integer.valueOf(industry) - 1);
                    mBundle.putString("MerchantName", m.getNickName());
                    mBundle.putString("merchant_id", m.getId());
                    gotoNewActivity(NewMerchantActivity.this, FoodDetailsActivity.class, mBundle, false, true);
                }
                if (industry.equals("5")) {
                    mBundle.putInt("TypeName", Integer.valueOf(industry) - 1);
                    mBundle.putString("MerchantName", m.getNickName());
                    mBundle.putString("merchant_id", m.getId());
                    gotoNewActivity(NewMerchantActivity.this, FoodDetailsActivity.class, mBundle, false, true);
                }

                if (industry.equals("6")) {
                    // For the movie screen TypeName is a string label, not the int used for the
                    // food screen.
                    mBundle.putString("TypeName", "看电影");
                    mBundle.putString("MerchantName", m.getNickName());
                    mBundle.putString("merchant_id", m.getId());
                    gotoNewActivity(NewMerchantActivity.this, MovieHouseActivity.class, mBundle, false, true);
                }
                if (industry.equals("7")) {
                    mBundle.putString("TypeName", "户外旅行");
                    mBundle.putString("MerchantName", m.getNickName());
                    mBundle.putString("merchant_id", m.getId());
                    gotoNewActivity(NewMerchantActivity.this, MovieHouseActivity.class, mBundle, false, true);
                }
                if (industry.equals("8")) {
                    mBundle.putInt("TypeName", Integer.valueOf(industry) - 1);
                    mBundle.putString("MerchantName", m.getNickName());
                    mBundle.putString("merchant_id", m.getId());
                    gotoNewActivity(NewMerchantActivity.this, FoodDetailsActivity.class, mBundle, false, true);
                }
            }
        });
    }

    private void setUI() {
        tv_title.setText("新开店铺");
        iv_back.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // Read once here, so a location saved later is not seen until the activity is created
        // again. The strings are passed to the request unchanged.
        latitude = SharedPreferencesUtility.getStringValue(this, "jiamenkou_prefs", "latitude");
        lontitude = SharedPreferencesUtility.getStringValue(this, "jiamenkou_prefs", "longitude");
        address = SharedPreferencesUtility.getStringValue(this, "jiamenkou_prefs", "address");
    }

    @SuppressLint("NewApi")
    private void initUI() {
        rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);
        iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        mListView = mPullToRefreshListView.getRefreshableView();
        // BOTH enables both pull directions: a pull at the top calls onPullDownToRefresh and a
        // pull at the bottom calls onPullUpToRefresh. getLoadingLayoutProxy(true, false) labels
        // the top header and (false, true) the bottom footer.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多...");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开后加载更多...");
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开后获取最新...");
        // dataList is empty on first creation, so the else branch attaches an empty adapter and
        // sets the flag.
        if (dataList.size() > 0) {
            mMainListViewAdapter = new MainListViewAdapter(this, dataList);
            mPullToRefreshListView.setAdapter(mMainListViewAdapter);
        } else {
            mAdapterNotAttached = true;
            mPullToRefreshListView.setAdapter(new MainListViewAdapter(this, new ArrayList<MerchantsShopModel>(0)));
        }
        // The initial load, with page still 1.
        mGetLatestMerchantListTask = new GetLatestMerchantListTask();
        if (Build.VERSION.SDK_INT >= 11) {
            mGetLatestMerchantListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            mGetLatestMerchantListTask.execute();
        }
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_back) {
            this.onBackPressed();
        }
    }

    private class GetLatestMerchantListTask extends AsyncTask<Void, Void, ArrayList<MerchantsShopModel>> {
        JsonResult mJsonResult;

        @Override
        protected ArrayList<MerchantsShopModel> doInBackground(Void... params) {
            System.out.println("task");
            JsonAccessor mJsonAccessor = new JsonAccessor();
            System.out.println("lontitude:" + lontitude + "\n latitude:" + latitude);
            // page and pageNum select the slice to fetch, and the trailing 0 is passed as given.
            ArrayList<MerchantsShopModel> loaded = mJsonAccessor.GetLatestMerchantList(NewMerchantActivity.this, lontitude, latitude, page, pageNum, 0);
            Log.e(TAG, "-------------------" + page + "-------------------");
            return loaded;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ArrayList<MerchantsShopModel> result) {
            super.onPostExecute(result);
            // Page 1 means a fresh list. With two pages of 10 loaded there are 20 rows; a
            // pull-down sets page to 1, and a 10-row result clears them and leaves 10, while later
            // pages append.
            if (page == 1) {
                dataList.clear();
            }
            // dataList is the same list the adapter wraps, so notifyDataSetChanged is enough
            // to show new items.
            dataList.addAll(result);
            if (dataList.size() > 0) {
                // The real adapter wraps dataList and is created lazily, the first time there are
                // rows.
                if (mMainListViewAdapter == null) {
                    mMainListViewAdapter = new MainListViewAdapter(NewMerchantActivity.this, dataList);
                }
                if (mAdapterNotAttached && mMainListViewAdapter != null) {
                    mAdapterNotAttached = false;
                    mPullToRefreshListView.setAdapter(mMainListViewAdapter);
                }
                mMainListViewAdapter.notifyDataSetChanged();
            } else {
                // With no rows in total, an empty placeholder is attached again and the flag is
                // set, so the next non-empty result reattaches the real adapter.
                mAdapterNotAttached = true;
                mPullToRefreshListView.setAdapter(new MainListViewAdapter(NewMerchantActivity.this, new ArrayList<MerchantsShopModel>(0)));
            }
            // onRefreshComplete ends the pull animation only when a pull started this load; the
            // initial load from initUI runs with no refresh in progress.
            if (mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled task never reaches onPostExecute; a load only stops when the screen goes.
        if (mGetLatestMerchantListTask != null) {
            mGetLatestMerchantListTask.cancel(true);
            mGetLatestMerchantListTask = null;
        }
    }

}
