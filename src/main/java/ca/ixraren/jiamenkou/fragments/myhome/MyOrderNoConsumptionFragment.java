/*
 * Lists orders, opens a tapped order's details, and updates an order's status from a row. initData
 * passes this fragment to the adapter. okListener, the ReminderDialogHelper callback, takes a row
 * position and that row's status TextView. okListener changes the label at once and stores the old
 * text and visibility on UpdateOrderStatusTask, which restores them if the server does not answer
 * "1". Row taps start GetOrderInfoTask, which fetches the order and member level and then has
 * MyOrderActivity open MyOrderDetailsActivity. onPause cancels both tasks.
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
import ca.ixraren.jiamenkou.adapter.myhome.MyOrderNoConsumptionAdapter;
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
 * Lint's API check is silenced for the two executeOnExecutor calls, each of which sits behind an
 * SDK_INT check.
 */
@SuppressLint("NewApi")
public class MyOrderNoConsumptionFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>,
		ReminderDialog.ReminderDialogHelper {
	private PullToRefreshListView lv_content;// ListView对象
	private Activity mActivity;
	private TextView tv_edit;
	private BaseAdapter mAdapter;// 对应的Adapter
	private ArrayList<OrderListModel> dataList;
	private RelativeLayout rl_bottom;
	private Button btn_delete;
	private GetOrderInfoTask mGetOrderInfoTask;
	public String orderId;// 选中的订单的orderId
	private boolean[] chooseItems;// 记录已经选中的项目布尔值
	public String merchantId;
	public int tempposition;
	public UpdateOrderStatusTask mUpdateOrderStatusTask;
	/**
	 * okListener sets this and tempposition before starting UpdateOrderStatusTask, which reads
	 * this id on its worker thread.
	 */
	public String oneOrderId;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myorder_all, null);
		mActivity = this.getActivity();
		initUI(view);
		return view;
	}

	/**
	 * Before onCreateView has run, or for a null list, this returns early and keeps any earlier
	 * adapter.
	 */
	public void initData(ArrayList<OrderListModel> models) {
		dataList = models;
		if (dataList == null || lv_content == null) {// 如果列表数据为空，则直接返回
			return;
		}
		// One false flag per order, indexed like dataList; 2 orders give {false, false}.
		chooseItems = new boolean[dataList.size()];// 初始化记录已经选中的项目布尔值
		for (int i = 0; i < dataList.size(); i++) {
			chooseItems[i] = false;
		}
		// The adapter also receives this fragment, which implements ReminderDialogHelper.
		mAdapter = new MyOrderNoConsumptionAdapter(mActivity, this, dataList,
				chooseItems);
		lv_content.setAdapter(mAdapter);
	}

	private void initUI(View view) {
		btn_delete = (Button) mActivity.findViewById(R.id.btn_delete);
		rl_bottom = (RelativeLayout) mActivity.findViewById(R.id.rl_bottom);
		lv_content = (PullToRefreshListView) view
				.findViewById(R.id.lv_content);
		// Pulling is disabled even though the header (true, false) and footer (false, true)
		// loading layouts get pull, refreshing and release labels.
		lv_content.setMode(PullToRefreshBase.Mode.DISABLED);
		lv_content.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		lv_content.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入");
		lv_content.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"松开加载");
		lv_content.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		lv_content.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		lv_content.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"松开刷新");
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

		// Row positions are one above data indexes: row 1 reads dataList index 0.
		OrderListModel orderItem = dataList.get(position - 1);
		orderId = orderItem.getId();
		merchantId = orderItem.getMerchantId();
		if (mGetOrderInfoTask != null) {
			mGetOrderInfoTask.cancel(true);
			mGetOrderInfoTask = null;
		}
		mGetOrderInfoTask = new GetOrderInfoTask();
		// From API 11 the lookup runs on the shared thread pool instead of the serial default
		// executor.
		if (Build.VERSION.SDK_INT >= 11) {
			mGetOrderInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else
			mGetOrderInfoTask.execute();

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
			// The order and member-level requests run one after the other; userId is read from the
			// userFile preferences under key Id.
			mJsonResult = accessor.GetOrderInfo(mActivity, orderId);
			model = accessor.GetMemberLevel2Order(mActivity, merchantId,
					userId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Details open only for response code "1" with a non-null member level; the host must
			// be MyOrderActivity for the cast below.
			if ("1".equals(mJsonResult.getResponceCode()) && model != null) {
				Bundle mBundle = new Bundle();
				ReturnOrderModel rmodel = (ReturnOrderModel) mJsonResult
						.getContent();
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
				// Waits one second and loads nothing; onPostExecute redraws from the adapter
				// initData built.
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
			mAdapter.notifyDataSetChanged();
			// 上拉刷新完成，这个方法必须调用
			lv_content.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

	@Override
	public void onPause() {
		// Cancelling both tasks stops their onPostExecute, so no screen change, toast or label
		// restore happens after pause.
		if (mGetOrderInfoTask != null) {
			mGetOrderInfoTask.cancel(true);
			mGetOrderInfoTask = null;
		}
		if (mUpdateOrderStatusTask != null) {
			mUpdateOrderStatusTask.cancel(true);
			mUpdateOrderStatusTask = null;
		}
		super.onPause();
	}

	// 更新所点订单的状态
	@Override
	public void okListener(int position, final TextView tv) {
		// Here position indexes dataList directly, with no shift as in onItemClick.
		oneOrderId = dataList.get(position).getId();
		tempposition = position;
		// Text and visibility are saved before any change, so a failed update can put the row back
		// as it was.
		final CharSequence oldText = tv.getText();
		final int oldVisibility = tv.getVisibility();
		// Status "5" shows the new label at once, before the server replies; status "6" and any
		// other status leave the TextView as it is.
		if (dataList.get(position).getStatus().equals("5")) {
			tv.setVisibility(View.VISIBLE);
			tv.setText("开始做菜");
		} else if (dataList.get(position).getStatus().equals("6")) {

		}
		// A cancelled pending update skips its onPostExecute and so restores nothing; only the
		// newest task's result reaches a TextView.
		if (mUpdateOrderStatusTask != null) {
			mUpdateOrderStatusTask.cancel(true);
			mUpdateOrderStatusTask = null;
		}
		mUpdateOrderStatusTask = new UpdateOrderStatusTask();
		// The saved state travels on the task itself, so each task restores the view it was given.
		mUpdateOrderStatusTask.statusView = tv;
		mUpdateOrderStatusTask.oldText = oldText;
		mUpdateOrderStatusTask.oldVisibility = oldVisibility;
		if (Build.VERSION.SDK_INT >= 11) {
			mUpdateOrderStatusTask
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else
			mUpdateOrderStatusTask.execute();
	}

	private class UpdateOrderStatusTask extends AsyncTask<Void, Void, Void> {
		JsonResult jsonResult;
		TextView statusView;
		CharSequence oldText;
		int oldVisibility;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			// Sends the id that okListener stored in oneOrderId before starting this task.
			jsonResult = accessor.UpdateOrderStatus(mActivity, oneOrderId);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Code "1" keeps the label already shown; any other code restores the saved text and
			// visibility and shows a toast.
			if ("1".equals(jsonResult.getResponceCode())) {

			} else {
				statusView.setText(oldText);
				statusView.setVisibility(oldVisibility);
				Toast.makeText(mActivity, "更新失败", Toast.LENGTH_SHORT).show();
			}
		}

	}
}
