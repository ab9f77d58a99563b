/*
 * Shows the awaiting-payment orders handed in through initData in a pull-to-refresh list, and
 * opens either the order details screen or the online payment screen for one of them. A row tap
 * goes through onItemClick, and the adapter's payment callback goes through paymentListener. Both
 * store orderId, merchantId and isItem in fields and then start GetOrderInfoTask. That task
 * fetches the order and the member level in the background and, on the main thread, picks the
 * screen from isItem. At most one lookup runs at a time: a new tap or onPause cancels the previous
 * one. initData only shows rows once onCreateView has built the list.
 */
package ca.ixraren.jiamenkou.fragments.myhome;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.myhome.MyOrderActivity;
import ca.ixraren.jiamenkou.activity.myhome.MyOrderDetailsActivity;
import ca.ixraren.jiamenkou.activity.myhome.OnLinePaymentActivity;
import ca.ixraren.jiamenkou.adapter.myhome.MyOrderNoPaymentAdapter;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.MemberLevelModel;
import ca.ixraren.jiamenkou.models.OrderListModel;
import ca.ixraren.jiamenkou.models.ReturnOrderModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * @description 待付款
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyOrderNoPaymentFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, MyOrderNoPaymentAdapter.MyOrderNoPaymentAdapterHelper {
    /**
     * Host activity, captured in onCreateView; initUI, the adapter, the toasts and the tasks all
     * use it, and onPostExecute casts it to MyOrderActivity.
     */
    private Activity mActivity;

    // UI references
    private TextView tv_edit;
    /**
     * Looked up in the host activity's layout rather than this fragment's view, so it is null if
     * the activity has no view with this id.
     */
    private Button btn_delete;
    private RelativeLayout rl_bottom;
    private PullToRefreshListView lv_content;
    private BaseAdapter mAdapter;

    /**
     * The single lookup in flight, if any; it is replaced on every tap or payment action and
     * cleared on pause.
     */
    private GetOrderInfoTask mGetOrderInfoTask;
    /**
     * Written on the main thread by the click handlers and read when GetOrderInfoTask's background
     * work runs.
     */
    public String orderId, merchantId;

    // Data
    private ArrayList<OrderListModel> dataList;
    /**
     * One flag per row, sized to dataList and shared with the adapter; for example, three orders
     * give three false flags.
     */
    private boolean[] chooseItems;
    /**
     * True when a row tap started the lookup (open details), false when the payment callback did
     * (open payment).
     */
    private boolean isItem = false;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myorder_all, null);
        // Must be set before initUI, which looks up two views through the activity.
        mActivity = getActivity();
        initUI(view);
        return view;
    }

    /**
     * On a null list, or before the view exists, this returns early, so any earlier adapter and selection flags stay
     * as they were.
     */
    public void initData(ArrayList<OrderListModel> models) {
        // The list is stored before the check, so the click handlers index this list even when the
        // adapter is not replaced.
        dataList = models;
        if (dataList == null || lv_content == null) {
            return;
        }
        chooseItems = new boolean[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            chooseItems[i] = false;
        }

        // Passing this fragment as the helper lets the adapter's payment action call back into
        // paymentListener.
        mAdapter = new MyOrderNoPaymentAdapter(mActivity,this, dataList, chooseItems);
        lv_content.setAdapter(mAdapter);
    }

    private void initUI(View view) {
        btn_delete = (Button) mActivity.findViewById(R.id.btn_delete);
        rl_bottom = (RelativeLayout) mActivity.findViewById(R.id.rl_bottom);
        lv_content = (PullToRefreshListView) view.findViewById(R.id.lv_content);

        // DISABLED turns off both pull gestures, so the labels below are shown only if the mode is
        // switched later.
        lv_content.setMode(PullToRefreshBase.Mode.DISABLED); //先禁用

        // The flags (false, true) pick the footer layout used for pull-up; (true, false) below
        // picks the header used for pull-down.
        lv_content.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        lv_content.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入");
        lv_content.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");

        lv_content.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        lv_content.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        lv_content.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");

        lv_content.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With the list header in front, the first order arrives as position 1 and reads dataList
        // index 0.
        isItem = true;
        // position is offset by one because of the pull-to-refresh header
        OrderListModel orderItem = dataList.get(position-1);
        orderId= orderItem.getId();
        merchantId= orderItem.getMerchantId();
        // Cancelling the older task keeps its result from opening a screen after a newer tap; a
        // cancelled AsyncTask skips onPostExecute.
        if (mGetOrderInfoTask != null) {
            mGetOrderInfoTask.cancel(true);
            mGetOrderInfoTask = null;
        }
        // An AsyncTask instance can execute only once, so each lookup needs a fresh one.
        mGetOrderInfoTask = new GetOrderInfoTask();
        // From Honeycomb on, plain execute() runs tasks one after another on a single thread; the
        // thread pool lets this lookup run without waiting behind other tasks.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            mGetOrderInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            mGetOrderInfoTask.execute();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Builds an abbreviated current date and time to show as the last-updated text.
        String label = DateUtils.formatDateTime(
                mActivity, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        new PullDownTask().execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        new PullUpTask().execute();
    }

    @Override
    public void onPause() {
        // Stops a pending lookup so that no new screen opens after the fragment has left the
        // foreground.
        if (mGetOrderInfoTask != null) {
            mGetOrderInfoTask.cancel(true);
            mGetOrderInfoTask = null;
        }
        super.onPause();
    }

    @Override
    public void paymentListener(int position) {
        // The adapter reports a plain data index, so unlike onItemClick no header offset is
        // subtracted.
        isItem = false;
        OrderListModel orderItem = dataList.get(position);
        orderId= orderItem.getId();
        merchantId= orderItem.getMerchantId();
        if (mGetOrderInfoTask != null) {
            mGetOrderInfoTask.cancel(true);
            mGetOrderInfoTask = null;
        }
        mGetOrderInfoTask = new GetOrderInfoTask();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            mGetOrderInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            mGetOrderInfoTask.execute();
        }
    }
    /**
     * Both blocking calls run off the main thread; the results are kept in fields and read in
     * onPostExecute on the main thread.
     */
    public class GetOrderInfoTask extends AsyncTask<Void, Void, Void> {
        JsonResult mJsonResult;
        MemberLevelModel model;

        @Override
        protected Void doInBackground(Void... params) {
            JsonAccessor accessor = new JsonAccessor();
            // The current user's id is read from the "userFile" preferences under the key "Id".
            String userId= SharedPreferencesUtility.getStringValue(mActivity,"userFile", "Id");
            mJsonResult = accessor.GetOrderInfo(mActivity,orderId);
            // Kept in this task until onPostExecute. It needs this value and a response code of
            // "1" before it will navigate.
            model = accessor.GetMemberLevel2Order(mActivity, merchantId, userId);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A screen opens only when the order lookup returns code "1" and a member level came
            // back; any other code or a null model shows the toast instead.
            if ("1".equals(mJsonResult.getResponceCode()) && model != null) {
                Bundle mBundle = new Bundle();
                // The cast assumes that a successful order lookup carries a ReturnOrderModel as
                // its content.
                ReturnOrderModel rmodel = (ReturnOrderModel)mJsonResult.getContent();
                // The payment path, taken when paymentListener started the lookup.
                if(!isItem){
                    Bundle mBundle2 = new Bundle();
                    mBundle2.putSerializable("ReturnOrderModel", rmodel);
                    mBundle2.putString("where", "MyOrderAllFragment");
                    mBundle2.putSerializable("MemberLevelModel", model);
                    ((MyOrderActivity) mActivity).gotoNewActivity(mActivity, OnLinePaymentActivity.class, mBundle2, false, true);
                }else{
                    mBundle.putSerializable("ReturnOrderModel", rmodel);
                    mBundle.putString("where", "MyOrderAllFragment");

                    mBundle.putSerializable("MemberLevelModel", model);
                    ((MyOrderActivity) mActivity).gotoNewActivity(mActivity, MyOrderDetailsActivity.class, mBundle, false, true);
                }
            }else {
                // The toast shows when either lookup fails.
                Toast.makeText(mActivity, "查询失败", 1000).show();
            }
        }
    }
    /**
     * Waits one second in the background, then redraws the current rows and ends the refresh
     * animation; no new data is fetched.
     */
    private class PullDownTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // mAdapter is created only by initData, so this relies on initData having run with a
            // list.
            mAdapter.notifyDataSetChanged();
            lv_content.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Same as PullDownTask, for the pull-up gesture.
     */
    private class PullUpTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mAdapter.notifyDataSetChanged();
            lv_content.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
}
