/*
 * Lists orders and opens a tapped order's detail screen. The host hands over the list through
 * initData once the view exists. onItemClick stores the order id and merchant id in public fields
 * and starts GetOrderInfoTask. That task reads them on a worker thread, fetches the order and the
 * member level, and on success passes both to MyOrderActivity to open MyOrderDetailsActivity. One
 * lookup is kept at a time and onPause cancels it, while the refresh tasks only wait and redraw.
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
import ca.ixraren.jiamenkou.adapter.myhome.MyOrderHasEvaluationAdapter;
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
 * Silences lint's API check for executeOnExecutor, which needs API 11; onItemClick guards that
 * call with an SDK_INT check.
 */
@SuppressLint("NewApi")
public class MyOrderHasEvaluationFragment extends Fragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView lv_content;// ListView对象
	private Activity mActivity;
	private TextView tv_edit;
	private BaseAdapter mAdapter;// 对应的Adapter
	private ArrayList<OrderListModel> dataList;
	private RelativeLayout rl_bottom;
	private Button btn_delete;
	private GetOrderInfoTask mGetOrderInfoTask;
	/**
	 * Set on the UI thread by onItemClick and read by GetOrderInfoTask on its worker thread,
	 * together with merchantId.
	 */
	public String orderId;// 选中的订单的orderId
	private boolean[] chooseItems;// 记录已经选中的项目布尔值
	public String merchantId;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myorder_all, null);
		mActivity = this.getActivity();
		initUI(view);
		return view;
	}

	/**
	 * Called by the host with the order list. onCreateView must have run first, because this binds
	 * to lv_content; before that, or for a null list, it returns early and leaves any earlier
	 * adapter on the list.
	 */
	public void initData(ArrayList<OrderListModel> models) {
		dataList = models;
		if (dataList == null || lv_content == null) {// 如果列表数据为空，则直接返回
			return;
		}
		// One flag per order, indexed like dataList; for 3 orders this is {false, false, false},
		// and building a new adapter on each call resets every flag.
		chooseItems = new boolean[dataList.size()];// 初始化记录已经选中的项目布尔值
		for (int i = 0; i < dataList.size(); i++) {
			chooseItems[i] = false;
		}
		mAdapter = new MyOrderHasEvaluationAdapter(mActivity, dataList,
				chooseItems);
		lv_content.setAdapter(mAdapter);
	}

	private void initUI(View view) {
		// Looked up in the host activity's layout, not in this fragment's view.
		btn_delete = (Button) mActivity.findViewById(R.id.btn_delete);
		rl_bottom = (RelativeLayout) mActivity.findViewById(R.id.rl_bottom);
		lv_content = (PullToRefreshListView) view
				.findViewById(R.id.lv_content);
		// Pulling is off, and the empty labels below blank the text of the footer (false, true)
		// and header (true, false) loading layouts.
		lv_content.setMode(PullToRefreshBase.Mode.DISABLED);
		lv_content.getLoadingLayoutProxy(false, true).setPullLabel("");
		lv_content.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
		lv_content.getLoadingLayoutProxy(false, true).setReleaseLabel("");
		lv_content.getLoadingLayoutProxy(true, false).setPullLabel("");
		lv_content.getLoadingLayoutProxy(true, false).setRefreshingLabel("");
		lv_content.getLoadingLayoutProxy(true, false).setReleaseLabel("");
		lv_content.setOnItemClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_delete:
			break;
		default:
			break;
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Row positions run one above data indexes, so row 1 reads dataList index 0; initData must
		// have set dataList before any row is tapped.
		OrderListModel orderItem = dataList.get(position - 1);
		orderId = orderItem.getId();
		merchantId = orderItem.getMerchantId();
		// Cancelling the earlier lookup means only the latest tap can open a screen.
		if (mGetOrderInfoTask != null) {
			mGetOrderInfoTask.cancel(true);
			mGetOrderInfoTask = null;
		}
		mGetOrderInfoTask = new GetOrderInfoTask();
		// From API 11 the task runs on the shared thread pool, so it does not queue behind other
		// AsyncTasks on the serial default executor.
		if (Build.VERSION.SDK_INT >= 11) {
			mGetOrderInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else
			mGetOrderInfoTask.execute();

	}

	@Override
	public void onPause() {
		// A cancelled AsyncTask skips onPostExecute, so no detail screen or toast appears after
		// the fragment pauses.
		if (mGetOrderInfoTask != null) {
			mGetOrderInfoTask.cancel(true);
			mGetOrderInfoTask = null;
		}
		super.onPause();
	}

	// 下拉刷新的操作
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(mActivity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// 更新时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// 做下拉刷新的操作
		new PullDownTask().execute();
	}

	// 上拉加载更多的操作
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		new PullUpTask().execute();
	}

	// 获取订单信息
	public class GetOrderInfoTask extends AsyncTask<Void, Void, Void> {
		JsonResult mJsonResult;
		MemberLevelModel model;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			String userId = SharedPreferencesUtility.getStringValue(mActivity,
					"userFile", "Id");
			// The two requests run one after the other on this thread; userId comes from the
			// userFile preferences under key Id.
			mJsonResult = accessor.GetOrderInfo(mActivity, orderId);
			model = accessor.GetMemberLevel2Order(mActivity, merchantId,
					userId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Opens the details only for response code "1" together with a non-null member level;
			// otherwise the failure toast shows.
			if ("1".equals(mJsonResult.getResponceCode()) && model != null) {
				Bundle mBundle = new Bundle();
				ReturnOrderModel rmodel = (ReturnOrderModel) mJsonResult
						.getContent();
				// The content is cast to ReturnOrderModel, and the host is cast to MyOrderActivity
				// below, so this fragment needs that activity as its host.
				mBundle.putSerializable("ReturnOrderModel", rmodel);
				mBundle.putString("where", "MyOrderAllFragment");
				mBundle.putSerializable("MemberLevelModel", model);
				((MyOrderActivity) mActivity).gotoNewActivity(mActivity,
						MyOrderDetailsActivity.class, mBundle, false, true);
			} else {
				Toast.makeText(mActivity, "查询失败", 1000).show();
			}
		}

	}

	private class PullDownTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Only waits one second; nothing is loaded, so onPostExecute redraws the same
				// data.
				Thread.sleep(1000);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mAdapter.notifyDataSetChanged();
			// 下拉刷新完成，这个方法必须调用
			lv_content.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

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
			// Needs the adapter that initData creates; same redraw and finish as PullDownTask.
			mAdapter.notifyDataSetChanged();
			// 上拉刷新完成，这个方法必须调用
			lv_content.onRefreshComplete();
			super.onPostExecute(result);
		}

	}
}
