/*
 * Lists all push messages from one merchant. setData reads the merchant model from the intent
 * extras and, when online, starts GetOneMerchantPushMessagesTask. The task shows a loading dialog,
 * refills dataList from JsonAccessor in the background, then binds a new ShopPushMessageAdapter to
 * the ListView. setUI puts the merchant's nickname in the title. The tv_shop button opens a
 * merchant screen chosen by industry code. onDestroy cancels the task and closes its dialog.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.HotelHouseActivity;
import ca.ixraren.jiamenkou.MovieHouseActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.food.FoodDetailsActivity;
import ca.ixraren.jiamenkou.adapter.commication.ShopPushMessageAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.models.MerchantPushMessagesModel;
import ca.ixraren.jiamenkou.tools.ConnectionCheck;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopPushMessageActivity extends BaseActivityController implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvShop;
    /**
     * Cleared and refilled in doInBackground, then handed to the adapter built in onPostExecute.
     */
    private List<MerchantPushMessagesModel> dataList = new ArrayList<MerchantPushMessagesModel>();
    private List<Map<String, String>> list;
    private Map<String, String> map;
    private ShopPushMessageAdapter mShopPushMessageAdapter;
    private ListView mPullToRefreshListView;
    private MerchantPushMessagesModel model;
    private Bundle mBundle;
    /**
     * Kept so onDestroy can cancel the task and reach its dialog.
     */
    private GetOneMerchantPushMessagesTask mGetOneMerchantPushMessagesTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_push_message);
        setData();
        initUI();
        setUI();
        setListener();
    }

    public void initUI() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvShop = (TextView) findViewById(R.id.tv_shop);
        mPullToRefreshListView = (ListView) findViewById(R.id.listview);
    }

    @SuppressLint("NewApi")
    public void setData() {
        // Requires extras with a serialized model under "MerchantPushMessagesModel"; setUI, the
        // task and intoShop all read this model.
        mBundle = getIntent().getExtras();
        model = (MerchantPushMessagesModel) mBundle.getSerializable("MerchantPushMessagesModel");
        // When offline only a toast appears; no adapter is ever set, so the list stays empty.
        if (ConnectionCheck.getInstance(getApplicationContext()).isConnectingToInternet()) {
            // Drops any earlier task before starting one, so only one load is tracked.
            if (mGetOneMerchantPushMessagesTask != null) {
                mGetOneMerchantPushMessagesTask.cancel(true);
                mGetOneMerchantPushMessagesTask = null;
            }
            mGetOneMerchantPushMessagesTask = new GetOneMerchantPushMessagesTask();
            // From API 11 the thread pool runs this load alongside other AsyncTasks instead of on
            // the default serial queue.
            if (Build.VERSION.SDK_INT >= 11)
                mGetOneMerchantPushMessagesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                mGetOneMerchantPushMessagesTask.execute();
        }else {
            Toast.makeText(getApplicationContext(),"你目前处于断网状态下，无法获取数据！",1000).show();
        }
    }

    public void setUI() {
        mTvShop.setVisibility(View.VISIBLE);
        mIvBack.setVisibility(View.VISIBLE);
        // Works because setData has already set model before setUI runs in onCreate.
        mTvTitle.setText(model.getNickName());

    }

    public void setListener() {
        mIvBack.setOnClickListener(this);
        mTvShop.setOnClickListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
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
            case R.id.tv_shop:
                intoShop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private void intoShop() {
        Bundle mBundle = new Bundle();
        // Codes 1, 2, 4, 5 and 8 open FoodDetailsActivity with an int TypeName of code minus one,
        // e.g. "2" gives 1; 3 opens HotelHouseActivity; 6 and 7 open MovieHouseActivity with a
        // String TypeName; any other code opens nothing.
        String industry = model.getIndustry();
        String merchantName = model.getNickName();
        String merchantId = model.getMerchantId();

        System.out.println(industry);
        //按行业类型进入对应的商家页面
        if (industry.equals("1")) {
            mBundle.putInt("TypeName", (Integer.valueOf(industry) - 1));
            mBundle.putString("MerchantName", merchantName);
            mBundle.putString("merchant_id", merchantId);
            gotoNewActivity(this, FoodDetailsActivity.class, mBundle, true, true);
        }
        if (industry.equals("2")) {
            mBundle.putInt("TypeName", (Integer.valueOf(industry) - 1));
            mBundle.putString("MerchantName", merchantName);
            mBundle.putString("merchant_id", merchantId);
            gotoNewActivity(this, FoodDetailsActivity.class, mBundle, true, true);
        }
        //旅馆
        if (industry.equals("3")) {
            mBundle.putString("MerchantName", merchantName);
            mBundle.putString("merchant_id", merchantId);
            gotoNewActivity(this, HotelHouseActivity.class, mBundle, true, true);
        }
        if (industry.equals("4")) {
            mBundle.putInt("TypeName", (Integer.valueOf(industry) - 1));
            mBundle.putString("MerchantName", merchantName);
            mBundle.putString("merchant_id", merchantId);
            gotoNewActivity(this, FoodDetailsActivity.class, mBundle, true, true);


        }
        if (industry.equals("5")) {
            mBundle.putInt("TypeName", (Integer.valueOf(industry) - 1));
            mBundle.putString("MerchantName", merchantName);
            mBundle.putString("merchant_id", merchantId);
            gotoNewActivity(this, FoodDetailsActivity.class, mBundle, true, true);

        }
        //电影院
        if (industry.equals("6")) {
            mBundle.putString("TypeName", "看电影");
            mBundle.putString("MerchantName", merchantName);
            mBundle.putString("merchant_id", merchantId);
            gotoNewActivity(this, MovieHouseActivity.class, mBundle, true, true);
        }
        //户外旅行
        if (industry.equals("7")) {
            mBundle.putString("TypeName", "户外旅行");
            mBundle.putString("MerchantName", merchantName);
            mBundle.putString("merchant_id", merchantId);
            gotoNewActivity(this, MovieHouseActivity.class, mBundle, true, true);

        }
        if (industry.equals("8")) {
            mBundle.putInt("TypeName", (Integer.valueOf(industry) - 1));
            mBundle.putString("MerchantName", merchantName);
            mBundle.putString("merchant_id", merchantId);
            gotoNewActivity(this, FoodDetailsActivity.class, mBundle, true, true);
        }
    }

    @Override
    protected void onDestroy() {
        // After cancel(true) AsyncTask skips onPostExecute, so the dialog would never be dismissed
        // there; it is closed here instead.
        if (mGetOneMerchantPushMessagesTask != null) {
            mGetOneMerchantPushMessagesTask.cancel(true);
            Dialog dialog = mGetOneMerchantPushMessagesTask.dialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            mGetOneMerchantPushMessagesTask = null;
        }
        super.onDestroy();
    }

    //获取一个商家的推送消息
    private class GetOneMerchantPushMessagesTask extends AsyncTask<Void, Void, Void> {
        /**
         * Created in onPreExecute; onPostExecute and onDestroy dismiss it.
         */
        Dialog dialog = null;
        @Override
        protected void onPreExecute() {//在要执行耗时操作之前调用
            // Runs on the main thread before doInBackground, so the dialog is up for the whole
            // request.
            dialog = ProgressDialogTools.showLoadingDialog(ShopPushMessageActivity.this, "", "正在加载！");
            dialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Cleared and refilled on the background thread; no adapter holds the list until
            // onPostExecute creates one.
            dataList.clear();
            JsonAccessor accessor = new JsonAccessor();
            // The returned list is passed to addAll, so the accessor must return a list, even an
            // empty one, not null.
            ArrayList<MerchantPushMessagesModel> tempList = accessor.GetOneMerchantPushMessages(ShopPushMessageActivity.this,model.getMerchantId());
            dataList.addAll(tempList);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // Each completed load builds a new adapter over dataList instead of notifying the old
            // one.
            dialog.dismiss();
            mShopPushMessageAdapter = new ShopPushMessageAdapter(ShopPushMessageActivity.this, dataList);
            mPullToRefreshListView.setAdapter(mShopPushMessageAdapter);
        }
    }
}
