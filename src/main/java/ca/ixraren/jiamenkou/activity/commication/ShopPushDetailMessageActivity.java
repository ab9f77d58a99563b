/*
 * Shows one merchant push message in detail, either from a push notification or from a message
 * picked on the list screen. onCreate runs setData first, then initUI, setUI and setListener.
 * setData decides the mode. In push mode it keeps the alert text and sets tag. Otherwise it takes
 * the serialized model and starts GetOnePushMessageTask, whose onPostExecute fills the views from
 * the model and the server response. onPause drops an unfinished task and onResume starts a new
 * one. The tv_shop button then uses the model's industry code to open the matching merchant
 * screen.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.HotelHouseActivity;
import ca.ixraren.jiamenkou.MovieHouseActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.food.FoodDetailsActivity;
import ca.ixraren.jiamenkou.app.utils.CommonUtils;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.MerchantPushMessagesModel;
import ca.ixraren.jiamenkou.tools.StrTools;

import cn.jpush.android.api.JPushInterface;

public class ShopPushDetailMessageActivity extends BaseActivityController implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvShop;
    /**
     * Alert text from the push extras, kept in a field because the views are not bound until
     * initUI, which runs after setData; setUI applies it.
     */
    private String content;
    /**
     * True only in push mode; model stays null then, so setUI shows content and onClick ignores
     * tv_shop.
     */
    private boolean tag = false;
    private TextView push_message_content_tv;
    private ImageView head_portrait_iv;
    private TextView nick_name_tv;
    private TextView fans_num_tv;
    private TextView push_message_title_tv;
    private ImageView push_message_picture_iv;
    /**
     * Set only in list mode from the extra keyed "ShopPushMessageActivity"; both the task and
     * intoShop read it, so they assume it is non-null.
     */
    private MerchantPushMessagesModel model;
    private GetOnePushMessageTask mGetOnePushMessageTask = null;
    /**
     * Set in onPause when a task was cut off before finishing, and consumed by onResume.
     */
    private boolean mRestartTaskOnResume = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_push_detail_message);
        // setData runs before initUI, so it must not touch views; the task it starts reports in
        // onPostExecute on the main thread, which cannot run until onCreate has returned and the
        // views are bound.
        setData();
        initUI();
        setUI();
        setListener();
    }

    public void initUI() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvShop = (TextView) findViewById(R.id.tv_shop);
        push_message_content_tv = (TextView) findViewById(R.id.push_message_content_tv);
        head_portrait_iv = (ImageView)findViewById(R.id.head_portrait_iv);
        nick_name_tv = (TextView)findViewById(R.id.nick_name_tv);
        fans_num_tv = (TextView)findViewById(R.id.fans_num_tv);
        push_message_title_tv = (TextView)findViewById(R.id.push_message_title_tv);
        push_message_picture_iv = (ImageView)findViewById(R.id.push_message_picture_iv);

    }

    @SuppressLint("NewApi")
    public void setData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Exact equality on the whole flags value, so an intent carrying this value plus any
            // other flag takes the list-mode branch and needs the serialized model extra.
            if (intent.getFlags() == 335544320) {
                // 从推送通知打开
                Bundle bundle = getIntent().getExtras();
                String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
                String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                content = bundle.getString(JPushInterface.EXTRA_ALERT);
                tag = true;
            } else {
                // Assumes the intent has extras; a missing Bundle or a different object under this
                // key fails here.
                model = (MerchantPushMessagesModel) getIntent().getExtras().getSerializable("ShopPushMessageActivity");
                // When offline only a toast is shown and no task starts, so the detail views keep
                // their layout defaults.
                if (!CommonUtils.isNetWorkConnected(this)) {
                    Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();

                } else {
                    // Cancels any earlier task reference before a new one is made, so at most one
                    // request is held at a time.
                    if (mGetOnePushMessageTask != null) {
                        mGetOnePushMessageTask.cancel(true);
                        mGetOnePushMessageTask = null;
                    }
                    mGetOnePushMessageTask = new GetOnePushMessageTask();
                    // From API 11 plain execute() runs tasks one after another on a shared serial
                    // queue; the thread pool lets this request run alongside other AsyncTasks.
                    if (Build.VERSION.SDK_INT >= 11)
                        mGetOnePushMessageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    else
                        mGetOnePushMessageTask.execute();
                }
            }
        }
    }

    public void setUI() {
        mTvShop.setVisibility(View.VISIBLE);
        mIvBack.setVisibility(View.VISIBLE);
        // In list mode the body text comes from the task instead, so it is left alone here.
        if (tag){
            push_message_content_tv.setText(content);
        }

    }

    public void setListener() {
        mIvBack.setOnClickListener(this);
        mTvShop.setOnClickListener(this);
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
                // In push mode model is null, so a tap on tv_shop does nothing rather than
                // reaching intoShop.
                if (!tag){
                    intoShop();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // A request still running when the screen pauses is dropped and started again in onResume.
        if (mGetOnePushMessageTask != null) {
            // A FINISHED task has already filled the views, so only a PENDING or RUNNING task sets
            // the flag; cancel(true) stops its onPostExecute from running.
            mRestartTaskOnResume = mGetOnePushMessageTask.getStatus() != AsyncTask.Status.FINISHED;
            mGetOnePushMessageTask.cancel(true);
            mGetOnePushMessageTask = null;
        }
        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        // The flag starts false, so the onResume that follows onCreate does not start a second
        // copy of the task from setData; the restarted task reads the same model field.
        if (mRestartTaskOnResume) {
            mRestartTaskOnResume = false;
            mGetOnePushMessageTask = new GetOnePushMessageTask();
            if (Build.VERSION.SDK_INT >= 11)
                mGetOnePushMessageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                mGetOnePushMessageTask.execute();
        }
    }

    private void intoShop() {
        Bundle mBundle = new Bundle();
        // The industry code selects the target; a null code would fail at the first equals, and a
        // code other than 1–8 opens nothing.
        String industry = model.getIndustry();
        String merchantName = model.getNickName();
        String merchantId = model.getMerchantId();

        System.out.println(industry);
        //按行业类型进入对应的商家页面
        if (industry.equals("1")) {
            // Food-type codes 1, 2, 4, 5 and 8 pass TypeName as the code minus one, e.g. "5" gives
            // 4, to FoodDetailsActivity.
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
            // Code 3 opens HotelHouseActivity with only name and id, without TypeName.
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
            // Codes 6 and 7 both open MovieHouseActivity and pass TypeName as a String, unlike the
            // int used for the food codes.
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

    //获取一条商家推送消息
    private class GetOnePushMessageTask extends AsyncTask<Void, Void, Void> {
        JsonResult mJsonResult = null;
        @Override
        protected Void doInBackground(Void... params) {
            JsonAccessor accessor = new JsonAccessor();
            // Sends the merchant id and suite id from the model; a null result is treated as a
            // failed request in onPostExecute.
            mJsonResult= accessor.GetOnePushMessage(getApplicationContext(),model.getMerchantId(),model.getSuiteId());
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            if(mJsonResult != null){
                // Image URLs are built by joining the base_image_url string resource and the
                // model's relative logo path.
                ImageLoaderWraper.getInstance(ShopPushDetailMessageActivity.this).displayImage(getResources().getString(R.string.base_image_url) + model.getLogoPath(), head_portrait_iv);
                mTvTitle.setText(model.getNickName());
                nick_name_tv.setText(model.getNickName());
                // Only the body text comes from the response, after StrTools.convertCode; title,
                // name, fans and images come from the model passed in.
                push_message_content_tv.setText(StrTools.convertCode(mJsonResult.getResponceData()));
                // A null or empty fan count is shown as "0".
                if (TextUtils.isEmpty(model.getFanNum())){
                    fans_num_tv.setText("0");
                }else {
                    fans_num_tv.setText(model.getFanNum());
                }
                push_message_title_tv.setText(model.getTitle());
                // The picture view is shown only when the model has an original image path, and
                // removed from layout (GONE) otherwise.
                if (!TextUtils.isEmpty(model.getOrigiPath())) {
                    push_message_picture_iv.setVisibility(View.VISIBLE);
                    ImageLoaderWraper.getInstance(ShopPushDetailMessageActivity.this).displayImage(getResources().getString(R.string.base_image_url) + model.getOrigiPath(), push_message_picture_iv);
                }else {
                    push_message_picture_iv.setVisibility(View.GONE);
                }
            }else {
                Toast.makeText(getApplicationContext(), "请检查您的网络！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
