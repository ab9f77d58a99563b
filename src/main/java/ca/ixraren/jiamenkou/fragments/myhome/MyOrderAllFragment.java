/*
 * Lists all of the user's orders in a pull-to-refresh list with pulling disabled. The host
 * MyOrderActivity's edit button switches a selection mode in which checked orders are deleted
 * through DeleteOrderTask. chooseItems is index-aligned with dataList and shared with the adapter,
 * while the edit mode itself is the static MyOrderActivity.chooseTag. Tapping an order outside
 * edit mode, or the adapter's payment and lookup callbacks, first store orderId, merchantId and
 * orderStatus and then start GetOrderInfoTask. That task reads those fields and opens either the
 * online payment screen or the details screen, and the host must be a MyOrderActivity holding the
 * edit and delete views.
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
import android.util.Log;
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
import ca.ixraren.jiamenkou.adapter.myhome.MyOrderAllAdapter;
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
 * 全部订单
 * 
 */
@SuppressLint("NewApi")
public class MyOrderAllFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, MyOrderAllAdapter.MyOrderAllAdapterHelper {

	private Activity mActivity;
	private PullToRefreshListView lv_content;

	private RelativeLayout rl_bottom;
	private TextView tv_edit;// 编辑、取消
	private Button btn_delete;// 确认or删除

	private int orderStatus;// 进来的订单的状态 1-未付款
	public String merchantId, orderId;// 商家的id，订单的id

	private boolean[] chooseItems;

	private ArrayList<OrderListModel> dataList = new ArrayList<OrderListModel>();
	private ArrayList<OrderListModel> deleteList = new ArrayList<OrderListModel>();

	private BaseAdapter mAdapter;
	private DeleteOrderTask mDeleteOrderTask;
	private GetOrderInfoTask mGetOrderInfoTask;


	private boolean isItem = false;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_myorder_all, null);
		mActivity = getActivity();

		initUI(view);
		// Passing the field back in builds the adapter over the current list, which is empty at
		// first; initData does nothing until initUI has found lv_content.
		initData(dataList);
		setUI();

		initUI(view);
		setUI();

		return view;
	}

	/**
	 * The fragment keeps the caller's list itself, not a copy. For a null list, or before the view
	 * exists, chooseItems and the adapter stay as they were.
	 */
	public void initData(ArrayList<OrderListModel> models) {
		dataList = models;
		if (dataList != null && lv_content != null) {
			// A fresh all-false array sized to the list goes to the adapter, so nothing is checked
			// after new data arrives.
			chooseItems = new boolean[dataList.size()];
			for (int i = 0; i < dataList.size(); i++)
				chooseItems[i] = false;
			mAdapter = new MyOrderAllAdapter(mActivity, this, dataList,
					chooseItems);

			lv_content.setAdapter(mAdapter);
		}

	}

	private void initUI(View view) {
		// These three views are looked up in the activity rather than in the fragment's view, so
		// the activity's layout must already contain them.
		btn_delete = (Button) mActivity.findViewById(R.id.btn_delete);
		tv_edit = (TextView) mActivity.findViewById(R.id.tv_edit);
		rl_bottom = (RelativeLayout) mActivity.findViewById(R.id.rl_bottom);

		lv_content = (PullToRefreshListView) view
				.findViewById(R.id.lv_content);
		// With pulling disabled, gestures do not reach the two refresh handlers below, and the
		// blank labels apply only if a mode is enabled.
		lv_content.setMode(PullToRefreshBase.Mode.DISABLED);
		lv_content.getLoadingLayoutProxy(false, true).setPullLabel("");// 刚上拉时显示的提示
		lv_content.getLoadingLayoutProxy(false, true).setRefreshingLabel("");// 刷新时显示的提示
		lv_content.getLoadingLayoutProxy(false, true).setReleaseLabel("");// 上拉到一定程度，释放后显示的提示
		lv_content.getLoadingLayoutProxy(true, false).setPullLabel("");// 刚下拉时显示的提示
		lv_content.getLoadingLayoutProxy(true, false).setRefreshingLabel("");// 刷新时显示的提示
		lv_content.getLoadingLayoutProxy(true, false).setReleaseLabel("");// 下拉到一定程度，释放后显示的提示

		tv_edit.setOnClickListener(this);
		lv_content.setOnItemClickListener(this);
		btn_delete.setOnClickListener(this);
	}

	private void setUI() {
		// The edit button is hidden when there are no orders, since there is nothing to select.
		if (dataList.size() <= 0) {
			tv_edit.setVisibility(View.GONE);
		} else {
			tv_edit.setVisibility(View.VISIBLE);
		}

		btn_delete.setText("删除");
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_delete:// 确认删除

			// The list is rebuilt from the checked flags on every press; for example, flags
			// {false, true, true} collect the second and third orders.
			deleteList.clear();
			for (int i = 0; i < dataList.size(); i++) {
				if (chooseItems[i])
					deleteList.add(dataList.get(i));
			}

			Log.e("deleteOrder", deleteList.size() + "........");
			if (deleteList.size() == 0) {
				Toast.makeText(mActivity, "请选择要删除的订单",
						Toast.LENGTH_LONG).show();
			} else {
				// A previous delete that is still running is cancelled before the new task copies
				// deleteList.
				if (mDeleteOrderTask != null) {
					mDeleteOrderTask.cancel(true);
					mDeleteOrderTask = null;
				}
				mDeleteOrderTask = new DeleteOrderTask();
				// From Honeycomb on, plain execute runs tasks one at a time, so the thread pool
				// lets this request run beside other tasks.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					mDeleteOrderTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
				else
					mDeleteOrderTask.execute((Void[]) null);
			}
			break;
		case R.id.tv_edit:
			// The flag is static on MyOrderActivity, so the edit state is shared with everything
			// that reads it, and both directions clear every check so each session starts empty.
			MyOrderActivity.chooseTag = !MyOrderActivity.chooseTag;
			if (MyOrderActivity.chooseTag) {
				tv_edit.setText("取消");
				rl_bottom.setVisibility(View.VISIBLE);
			} else {
				tv_edit.setText("编辑");
				rl_bottom.setVisibility(View.GONE);
			}
			for (int i = 0; i < dataList.size(); i++)
				chooseItems[i] = false;

			mAdapter.notifyDataSetChanged();

			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (MyOrderActivity.chooseTag) {
			/**
			 * 编辑状态
			 */
			chooseItems[position - 1] = !chooseItems[position - 1] ? true : false;
			mAdapter.notifyDataSetChanged();
		} else {
			// Marks an item tap, which makes GetOrderInfoTask open the details screen even for an
			// unpaid order.
			isItem = true;
			OrderListModel orderItem = dataList.get(position - 1);
			// Integer.parseInt throws NumberFormatException for a status that is not a whole
			// number.
			orderStatus = Integer.parseInt(orderItem.getStatus());
			/**
			 * 订单Id
			 */
			orderId = orderItem.getId();
			/**
			 * 商家Id
			 */
			merchantId = orderItem.getMerchantId();

			// The fragment holds at most one lookup task, and the fields above must be set before
			// the new task starts because it reads them in the background.
			if (mGetOrderInfoTask != null) {
				mGetOrderInfoTask.cancel(true);
				mGetOrderInfoTask = null;
			}
			mGetOrderInfoTask = new GetOrderInfoTask();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				mGetOrderInfoTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
			else
				mGetOrderInfoTask.execute((Void[]) null);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新
		// 更新显示的label
		String label = DateUtils.formatDateTime(mActivity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Only the header's last-updated label changes; PullDownTask fetches nothing and just
		// completes the refresh after a one-second pause.
		new PullDownTask().execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上拉加载更多
		new PullUpTask().execute();
	}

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
			mAdapter.notifyDataSetChanged();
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
			lv_content.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

	/**
	 * 删除订单
	 */
	public class DeleteOrderTask extends AsyncTask<Void, Void, Void> {
		private JsonResult mJsonResult;
		private boolean mFailed = false;
		// Copied on the UI thread when the task is made, so a later tap cannot change it.
		private final ArrayList<OrderListModel> mOrders = new ArrayList<OrderListModel>(deleteList);

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// Orders are deleted one request at a time, and any rejected request is noted. The
			// activity is refreshed whatever the results were.
			for (int i = 0; i < mOrders.size(); i++) {
				// mJsonResult keeps only the last reply, but mFailed stays true once any order
				// fails; for example, with three orders and the second answering a code other than
				// "1", the third is still sent and one failure toast shows.
				mJsonResult = mJsonAccessor.DeleteOrder(mActivity,
						mOrders.get(i).getId());
				if (mJsonResult == null
						|| !"1".equals(mJsonResult.getResponceCode()))
					mFailed = true;
			}
			return null;
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// onPostExecute is skipped for a task cancelled in onPause, so in that case neither
			// the toast nor the activity refresh happens.
			if (mFailed)
				Toast.makeText(mActivity, "删除失败", Toast.LENGTH_LONG).show();
			((MyOrderActivity) mActivity).RefreshFromFragment();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// cancel(true) also interrupts a running background thread, but requests already sent are
		// not undone.
		if (mDeleteOrderTask != null) {
			mDeleteOrderTask.cancel(true);
			mDeleteOrderTask = null;
		}
		if (mGetOrderInfoTask != null) {
			mGetOrderInfoTask.cancel(true);
			mGetOrderInfoTask = null;
		}
	}

	@Override
	public void paymentListener(int poi) {
		// Clearing isItem sends an unpaid order to the payment screen; poi is already a data index
		// with no header offset.
		isItem = false;
		OrderListModel orderItem = dataList.get(poi);
		orderId = orderItem.getId();
		orderStatus = Integer.parseInt(orderItem.getStatus());
		merchantId = orderItem.getMerchantId();

		if (mGetOrderInfoTask != null) {
			mGetOrderInfoTask.cancel(true);
			mGetOrderInfoTask = null;
		}
		mGetOrderInfoTask = new GetOrderInfoTask();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			mGetOrderInfoTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
		else
			mGetOrderInfoTask.execute((Void[]) null);
	}

	@Override
	public void lookupListener(int poi) {
		// isItem is left as the last item tap or payment call set it, and that value chooses the
		// screen for an unpaid order.
		OrderListModel orderItem = dataList.get(poi);
		orderStatus = Integer.parseInt(orderItem.getStatus());
		orderId = orderItem.getId();
		merchantId = orderItem.getMerchantId();

		if (mGetOrderInfoTask != null) {
			mGetOrderInfoTask.cancel(true);
			mGetOrderInfoTask = null;
		}
		mGetOrderInfoTask = new GetOrderInfoTask();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			mGetOrderInfoTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
		else
			mGetOrderInfoTask.execute((Void[]) null);
	}

	public class GetOrderInfoTask extends AsyncTask<Void, Void, Void> {
		JsonResult mJsonResult;
		MemberLevelModel model;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			// The user id comes from the "userFile" preferences, and the two requests run one
			// after the other on the same background thread.
			String userId = SharedPreferencesUtility.getStringValue(mActivity,
					"userFile", "Id");
			mJsonResult = accessor.GetOrderInfo(mActivity, orderId);
			model = accessor.GetMemberLevel2Order(mActivity, merchantId, userId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The order reply must carry code "1" and a member level must be present; otherwise
			// only the failure toast shows.
			if ("1".equals(mJsonResult.getResponceCode()) && model != null) {
				Bundle mBundle = new Bundle();
				ReturnOrderModel rmodel = (ReturnOrderModel) mJsonResult
						.getContent();
				// Status 1 opens OnLinePaymentActivity only when the call did not come from an
				// item tap; for example, status 1 from paymentListener goes to payment, status 1
				// from an item tap goes to details, and any other status goes to details.
				if (orderStatus == 1 && !isItem) {
					Bundle mBundle2 = new Bundle();
					mBundle2.putSerializable("ReturnOrderModel", rmodel);
					mBundle2.putString("where", "MyOrderAllFragment");
					mBundle2.putSerializable("MemberLevelModel", model);
					((MyOrderActivity) mActivity).gotoNewActivity(mActivity,
							OnLinePaymentActivity.class, mBundle2, false, true);
				} else {
					mBundle.putSerializable("ReturnOrderModel", rmodel);
					mBundle.putString("where", "MyOrderAllFragment");
					mBundle.putSerializable("MemberLevelModel", model);
					((MyOrderActivity) mActivity).gotoNewActivity(mActivity,
							MyOrderDetailsActivity.class, mBundle, false, true);
				}
			} else {
				Toast.makeText(mActivity, "查询失败", 1000).show();
			}
		}
	}

}
