/*
 * Shows the refund orders handed in through initData in a pull-to-refresh list, and opens the
 * order details screen for a tapped row. onItemClick stores the tapped order's orderId and
 * merchantId in fields and starts GetOrderInfoTask. That task fetches the order and the member
 * level in the background and, on the main thread, opens the details screen or shows a failure
 * toast. At most one lookup runs at a time: a new tap or onPause cancels the previous one. The
 * pull tasks only wait and then redraw the rows already held.
 */
package ca.ixraren.jiamenkou.fragments.myhome;

import android.annotation.SuppressLint;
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
import ca.ixraren.jiamenkou.adapter.myhome.MyOrderRefundAdapter;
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
 * @description 退款
 */
@SuppressLint("NewApi")
public class MyOrderRefundFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Host activity, captured in onCreateView; used by initUI, the adapter, the toasts and the
     * tasks, and cast to MyOrderActivity before navigating.
     */
    private Activity mActivity;

    // UI references
    private TextView tv_edit;
    /**
     * Looked up in the activity's layout, not this fragment's view, so it is null if the activity
     * has no view with this id.
     */
    private Button btn_delete;
    private RelativeLayout rl_bottom;
    private PullToRefreshListView lv_content;
    private BaseAdapter mAdapter;

    /**
     * The single lookup in flight, if any; replaced on each tap and cleared on pause.
     */
    private GetOrderInfoTask mGetOrderInfoTask;
    /**
     * Set on the main thread by onItemClick and read by GetOrderInfoTask's background work.
     */
    public String orderId, merchantId;

    // Data
    private ArrayList<OrderListModel> dataList;
    /**
     * One flag per row, sized to dataList and shared with the adapter.
     */
    private boolean[] chooseItems;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myorder_all, null);
        // Needed before initUI, which finds two views through the activity.
        mActivity = getActivity();
        initUI(view);
        return view;
    }

    /**
     * A null or empty list clears the shown rows and returns early, leaving any earlier flags in place.
     */
    public void initData(ArrayList<OrderListModel> models) {
        // Stored first, so the click handler always indexes the latest list passed in.
        dataList = models;
        if (dataList == null || dataList.size() == 0) {
            // The null check covers a call made before onCreateView, when the list view does not
            // exist yet.
            if (lv_content != null) lv_content.setAdapter(null);
            return;
        }
        chooseItems = new boolean[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            chooseItems[i] = false;
        }

        // This adapter takes no helper, so the refund tab has no payment action.
        mAdapter = new MyOrderRefundAdapter(mActivity,  dataList, chooseItems);
        lv_content.setAdapter(mAdapter);
    }

    private void initUI(View view) {
        btn_delete = (Button) mActivity.findViewById(R.id.btn_delete);
        rl_bottom = (RelativeLayout) mActivity.findViewById(R.id.rl_bottom);
        lv_content = (PullToRefreshListView) view.findViewById(R.id.lv_content);

        // DISABLED turns off both pull gestures, so these labels only matter if the mode is
        // changed later.
        lv_content.setMode(PullToRefreshBase.Mode.DISABLED); //先禁用

        // (false, true) picks the footer used for pull-up; (true, false) below picks the header
        // used for pull-down.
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
        // position is offset by one because of the pull-to-refresh header
        OrderListModel orderItem = dataList.get(position-1);
        // With the header in front, the first order arrives as position 1 and reads dataList index
        // 0.
        orderId= orderItem.getId();
        merchantId= orderItem.getMerchantId();
        // Cancelling the older task keeps its result from opening details after a newer tap; a
        // cancelled AsyncTask skips onPostExecute.
        if (mGetOrderInfoTask != null) {
            mGetOrderInfoTask.cancel(true);
            mGetOrderInfoTask = null;
        }
        // An AsyncTask can execute only once, so every tap needs a new instance.
        mGetOrderInfoTask = new GetOrderInfoTask();
        // From Honeycomb on, execute() queues tasks on one thread; the thread pool lets this
        // lookup start at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            mGetOrderInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            mGetOrderInfoTask.execute();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Current date and time in abbreviated form, shown as the last-updated text.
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
        // Prevents a pending lookup from opening details after the fragment is no longer in the
        // foreground.
        if (mGetOrderInfoTask != null) {
            mGetOrderInfoTask.cancel(true);
            mGetOrderInfoTask = null;
        }
        super.onPause();
    }


    /**
     * Both blocking calls run off the main thread; their results are kept in fields for
     * onPostExecute on the main thread.
     */
    public class GetOrderInfoTask extends AsyncTask<Void, Void, Void> {
        JsonResult mJsonResult;
        MemberLevelModel model;

        @Override
        protected Void doInBackground(Void... params) {
            JsonAccessor accessor = new JsonAccessor();
            // The current user's id comes from the "userFile" preferences under the key "Id".
            String userId= SharedPreferencesUtility.getStringValue(mActivity,"userFile", "Id");
            mJsonResult = accessor.GetOrderInfo(mActivity,orderId);
            model = accessor.GetMemberLevel2Order(mActivity, merchantId, userId);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Details open only when the order lookup returns code "1" and a member level came
            // back; otherwise the toast shows.
            if ("1".equals(mJsonResult.getResponceCode()) && model != null) {
                Bundle mBundle = new Bundle();
                // The cast assumes that a successful order lookup carries a ReturnOrderModel as
                // its content.
                ReturnOrderModel rmodel = (ReturnOrderModel)mJsonResult.getContent();
                mBundle.putSerializable("ReturnOrderModel", rmodel);
                mBundle.putString("where", "MyOrderAllFragment");
                mBundle.putSerializable("MemberLevelModel", model);
                ((MyOrderActivity) mActivity).gotoNewActivity(mActivity, MyOrderDetailsActivity.class, mBundle, false, true);
            }else {
                Toast.makeText(mActivity, "查询失败", 1000).show();
            }
        }
    }
    /**
     * Waits one second in the background, then redraws the current rows and stops the refresh
     * animation; no new data is loaded.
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
            // mAdapter is set only by initData with a non-empty list, so this relies on that call
            // having happened.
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
