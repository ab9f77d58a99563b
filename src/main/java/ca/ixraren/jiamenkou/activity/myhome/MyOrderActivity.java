/*
 * Shows the signed-in user's orders in six swipeable tabs: all orders, then five buckets by order
 * status. onCreate builds the lists and fragments, wires the indicator pager and starts
 * GetOrderListTask, which fetches the list off the main thread. When the task finishes, its result
 * replaces dataList, initDataExc sorts it into the bucket lists, and each list reaches its
 * fragment through initData. That happens after a fetch, when a page is selected, and when tab
 * views are built. The static chooseTag edit flag is reset whenever the user moves to another page
 * or this activity is created. A fetch stopped by onPause is restarted in onResume.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.fragments.myhome.MyOrderAllFragment;
import ca.ixraren.jiamenkou.fragments.myhome.MyOrderHasEvaluationFragment;
import ca.ixraren.jiamenkou.fragments.myhome.MyOrderNoConsumptionFragment;
import ca.ixraren.jiamenkou.fragments.myhome.MyOrderNoEvaluationFragment;
import ca.ixraren.jiamenkou.fragments.myhome.MyOrderNoPaymentFragment;
import ca.ixraren.jiamenkou.fragments.myhome.MyOrderRefundFragment;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.OrderListModel;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.ViewPageIndicator;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the pager's page-change listener, so the edit button and bottom bar can be reset
 * on every tab switch.
 */
public class MyOrderActivity extends BaseActivityController implements View.OnClickListener,IndicatorViewPager.OnIndicatorPageChangeListener {

	protected String TAG = MyOrderActivity.class.getSimpleName();

	private ViewPageIndicator viewPager;
	private ScrollIndicatorView indicator;
	private IndicatorViewPager indicatorViewPager;
	private LayoutInflater inflate;

	/**
	 * Tab labels in display order; the adapter's tab count comes from this list's size.
	 */
	private ArrayList<String> tabNameList;
	private ArrayList<String> tabNum;
	/**
	 * Pages in display order. This must have the same length and order as tabNameList, because the
	 * adapter reads both lists with the same position.
	 */
	private ArrayList<Fragment> fragmentList;

	/**
	 * Static, so its value outlives any one activity instance; onCreate resets it to false for
	 * that reason.
	 */
	public static boolean chooseTag = false;// 用于判断是否显示多选框的标记

	private ArrayList<OrderListModel> dataList_no_payment;//未付款
	private ArrayList<OrderListModel> dataList_no_consumption;//未消费
	private ArrayList<OrderListModel> dataList_no_evaluation;//待评价
	private ArrayList<OrderListModel> dataList_has_evaluation;//已评价
	private ArrayList<OrderListModel> dataList_refund;//退款
	private ArrayList<OrderListModel> dataList_all;
	/**
	 * The full order list from the server. onPostExecute replaces this reference on each
	 * successful fetch, and the bucket lists above are rebuilt from it.
	 */
	private ArrayList<OrderListModel> dataList;
	
	private MyOrderAllFragment fragment1;
	private MyOrderNoPaymentFragment fragment2;
	private MyOrderNoConsumptionFragment fragment3;
	private MyOrderNoEvaluationFragment fragment4;
	private MyOrderHasEvaluationFragment fragment5;
	private MyOrderRefundFragment fragment6;

	private BaseAdapter mAdapter;// 订单数据适配器

	private GetOrderListTask mGetOrderListTask;// 后台获取订单信息的异步类

	/**
	 * Set in onPause when a fetch was still running at the time it was cancelled, so that onResume
	 * knows to start a new one.
	 */
	private boolean mReloadOnResume;

	private TextView tv_edit, tv_title;
	private ImageView iv_back;
	private RelativeLayout rl_bottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		
		// Clear any edit mode left over from an earlier instance, since the flag is static.
		chooseTag = false;

		// initData must run before initUI: the adapter set there reads tabNameList and
		// fragmentList, and the fetch started there later calls initData on these fragments.
		initData();
		initUI();
		setListeners();
		//返回
		this.findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();
			}});
		setUI();
		
	}

	// 初始化数据
	private void initData() {
		dataList_no_payment = new ArrayList<OrderListModel>();
		dataList_no_consumption = new ArrayList<OrderListModel>();
		dataList_no_evaluation = new ArrayList<OrderListModel>();
		dataList_has_evaluation = new ArrayList<OrderListModel>();
		dataList_refund = new ArrayList<OrderListModel>();
		dataList = new ArrayList<OrderListModel>();
		fragmentList = new ArrayList<Fragment>();

		// Each fragment's position in fragmentList fixes its tab, so fragment1 is the "全部" page,
		// fragment2 is "未付款", and so on through fragment6 as "退款".
		fragment1 = new MyOrderAllFragment();
		fragment2 = new MyOrderNoPaymentFragment();
		fragment3 = new MyOrderNoConsumptionFragment();
		fragment4 = new MyOrderNoEvaluationFragment();
		fragment5 = new MyOrderHasEvaluationFragment();
		fragment6 = new MyOrderRefundFragment();

		Bundle bundle1 = new Bundle();
		Bundle bundle2 = new Bundle();
		Bundle bundle3 = new Bundle();
		Bundle bundle4 = new Bundle();
		Bundle bundle5 = new Bundle();
		Bundle bundle6 = new Bundle();
		bundle1.putSerializable("all", dataList);
		bundle2.putSerializable("nopayment", dataList_no_payment);
		bundle3.putSerializable("noconsumption", dataList_no_consumption);
		bundle4.putSerializable("noevaluation", dataList_no_evaluation);
		bundle5.putSerializable("hasevaluation", dataList_has_evaluation);
		bundle6.putSerializable("refund", dataList_refund);
		fragment1.setArguments(bundle1);
		fragment2.setArguments(bundle2);
		fragment3.setArguments(bundle3);
		fragment4.setArguments(bundle4);
		fragment5.setArguments(bundle5);
		fragment6.setArguments(bundle6);

		fragmentList.add(fragment1);
		fragmentList.add(fragment2);
		fragmentList.add(fragment3);
		fragmentList.add(fragment4);
		fragmentList.add(fragment5);
		fragmentList.add(fragment6);

		tabNameList = new ArrayList<String>();
		tabNameList.add("全部");
		tabNameList.add("未付款");
		tabNameList.add("未消费");
		tabNameList.add("待评价");
		tabNameList.add("已评价");
		tabNameList.add("退款");

	}

	public void setChildData() {

	}

	@SuppressLint("NewApi")
	private void initUI() {

		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_edit = (TextView) findViewById(R.id.tv_edit);

		viewPager = (ViewPageIndicator) findViewById(R.id.moretab_viewPager);
		indicator = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);

		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		inflate = LayoutInflater.from(getApplicationContext());
		// Once this adapter is set, it asks for tab views and pages, so tabNameList and
		// fragmentList must already be filled.
		indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
		indicatorViewPager.setOnIndicatorPageChangeListener(this);
		
		//获取订单列表
        mGetOrderListTask = new GetOrderListTask();
        // executeOnExecutor exists only from API 11. The thread pool lets this fetch run alongside
        // other AsyncTasks instead of waiting in the default serial queue.
        if (Build.VERSION.SDK_INT >= 11) {
            mGetOrderListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else
        {
        	mGetOrderListTask.execute();
        }
		
	}
	
	private void setListeners(){
		iv_back.setOnClickListener(this);
		tv_title.setOnClickListener(this);
		tv_edit.setOnClickListener(this);
	}
    
    private void setUI()
    {
    	iv_back.setVisibility(View.VISIBLE);
    	tv_title.setVisibility(View.VISIBLE);
    	tv_edit.setVisibility(View.VISIBLE);
    	tv_title.setText("我的订单");
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.onBackPressed();
			break;

		case R.id.tv_edit:
			// Each tap on the edit button toggles between showing the bottom bar with the label
			// "取消" and hiding it with the label "编辑".
			chooseTag = !chooseTag;
			if(chooseTag)
			{
				tv_edit.setText("取消");
				rl_bottom.setVisibility(View.VISIBLE);
			}
			else
			{
				tv_edit.setText("编辑");
				rl_bottom.setVisibility(View.GONE);
			}
			break;
			
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	public void RefreshFromFragment() {
		// Cancels any fetch still in flight before starting a new one, so an older task cannot
		// finish after it and overwrite dataList.
		if (mGetOrderListTask != null) {
			mGetOrderListTask.cancel(true);
			mGetOrderListTask = null;
		}
		mGetOrderListTask = new GetOrderListTask();
		if (Build.VERSION.SDK_INT >= 11) {
			mGetOrderListTask
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mGetOrderListTask.execute();
		}

	}

	/**
	 * 初始化各订单数据
	 * 
	 * */
	private void initDataExc() {
		// Status codes map to tabs as 1 = no payment, 2/3 = refund, 4/5/6 = no consumption, 7 = no
		// evaluation, 8/9 = has evaluation. Each order lands in at most one bucket, and any other
		// code appears only under "all". For example, status "5" goes only to
		// dataList_no_consumption. When dataList is empty, the buckets are left empty.
		dataList_no_payment.clear();
		dataList_no_consumption.clear();
		dataList_no_evaluation.clear();
		dataList_has_evaluation.clear();
		dataList_refund.clear();
		if (dataList != null && dataList.size() > 0) {
			for (int i = 0; i < dataList.size(); i++) {
				if ("1".equals(dataList.get(i).getStatus())) {
					dataList_no_payment.add(dataList.get(i));
				}
				if ("4".equals(dataList.get(i).getStatus())
						|| "5".equals(dataList.get(i).getStatus())
						|| "6".equals(dataList.get(i).getStatus())) {
					dataList_no_consumption.add(dataList.get(i));
				}
				if ("7".equals(dataList.get(i).getStatus())) {
					dataList_no_evaluation.add(dataList.get(i));
				}
				if ("8".equals(dataList.get(i).getStatus())
						|| "9".equals(dataList.get(i).getStatus())) {
					dataList_has_evaluation.add(dataList.get(i));
				}
				if ("2".equals(dataList.get(i).getStatus())
						|| "3".equals(dataList.get(i).getStatus())) {
					dataList_refund.add(dataList.get(i));
				}
			}
		}
	}
	
	@Override
	public void onIndicatorPageChange(int preItem, int currentItem) {
		// Only the "all" page allows editing. The edit button shows there only when at least one
		// order is loaded, and every other page hides it along with the bottom bar. Each branch
		// also leaves edit mode and hands the matching list to its fragment.
		if (currentItem == 0)// 只有全部页面才编辑
		{
			chooseTag = false;
			tv_edit.setText("编辑");
			if (dataList.size() > 0)
				tv_edit.setVisibility(View.VISIBLE);
			else
				tv_edit.setVisibility(View.GONE);
			fragment1.initData(dataList);
		}
		if (currentItem == 1)
		{
			chooseTag = false;
			tv_edit.setText("编辑");
			tv_edit.setVisibility(View.GONE);
			rl_bottom.setVisibility(View.GONE);
			fragment2.initData(dataList_no_payment);
		}
		if (currentItem == 2)
		{
			chooseTag = false;
			tv_edit.setText("编辑");
			tv_edit.setVisibility(View.GONE);
			rl_bottom.setVisibility(View.GONE);
			fragment3.initData(dataList_no_consumption);
		}
		if (currentItem == 3)
		{
			chooseTag = false;
			tv_edit.setText("编辑");
			tv_edit.setVisibility(View.GONE);
			rl_bottom.setVisibility(View.GONE);
			fragment4.initData(dataList_no_evaluation);
		}
		if (currentItem == 4)
		{
			chooseTag = false;
			tv_edit.setText("编辑");
			tv_edit.setVisibility(View.GONE);
			rl_bottom.setVisibility(View.GONE);
			fragment5.initData(dataList_has_evaluation);
		}
		if (currentItem == 5)
		{
			chooseTag = false;
			tv_edit.setText("编辑");
			tv_edit.setVisibility(View.GONE);
			rl_bottom.setVisibility(View.GONE);
			fragment6.initData(dataList_refund);
		}
		 
	}
	
	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return tabNameList.size();
		}

		@Override
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			// Inflates a new tab view only when none can be reused. The item-count badge is always
			// hidden.
			if (convertView == null) {
				convertView = inflate.inflate(R.layout.tab_indicator,container, false);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.tv_tabText);
			TextView numTextView = (TextView) convertView.findViewById(R.id.tv_num);
			numTextView.setVisibility(View.GONE);
			
			textView.setText(tabNameList.get(position));
			// Tabs are matched by label text, so any label renamed in initData must also be
			// changed here, or that tab's fragment will no longer get its list. The "全部" tab is
			// skipped here; its fragment gets dataList from onPostExecute and from the page-change
			// callback.
			if(!tabNameList.get(position).equals("全部"))
			{
				if(tabNameList.get(position).equals("未付款"))
					fragment2.initData(dataList_no_payment);
				else if(tabNameList.get(position).equals("未消费"))
					fragment3.initData(dataList_no_consumption);
				else if(tabNameList.get(position).equals("待评价"))
					fragment4.initData(dataList_no_evaluation);
				else if(tabNameList.get(position).equals("已评价"))
					fragment5.initData(dataList_has_evaluation);
				else if(tabNameList.get(position).equals("退款"))
					fragment6.initData(dataList_refund);
			}
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// The position indexes fragmentList directly, so it must stay below its size of six.
			return fragmentList.get(position);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before refreshing, so a fetch runs once per interrupted load and not
		// on every resume.
		if (mReloadOnResume) {
			mReloadOnResume = false;
			RefreshFromFragment();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mGetOrderListTask != null) {
			// A task that has not finished is counted as interrupted. For example, pausing while
			// the loading dialog shows sets the flag to true, and onResume fetches again.
			mReloadOnResume = mGetOrderListTask.getStatus() != AsyncTask.Status.FINISHED;
			mGetOrderListTask.cancel(true);
			mGetOrderListTask = null;
		}
	}

	/**
	 * 异步获取订单信息的类
	 * 
	 * */
	public class GetOrderListTask extends AsyncTask<Void, Void, Void> {
		/**
		 * This is written on the background thread and read in onPostExecute. AsyncTask runs
		 * onPostExecute after doInBackground has returned.
		 */
		private JsonResult mJsonResult;
		private Dialog mLoadingDialog;

		@Override
		protected Void doInBackground(Void... arg0) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// Requests the order list for the user id stored in shared preferences under
			// "userFile"/"Id".
			mJsonResult = mJsonAccessor.GetOrderList(getApplicationContext(),
					SharedPreferencesUtility.getStringValue(getApplicationContext(), "userFile", "Id"), 100, 1);
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs when execute is called, before any cancel is possible, so this
			// task's dialog is set before onPostExecute or onCancelled can use it.
			mLoadingDialog = ProgressDialogTools.showLoadingDialog(
					MyOrderActivity.this, "正在获取订单信息", "请稍等");
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mLoadingDialog.dismiss();
			// A response code of "1" is the only case treated as success. Any other code shows a
			// network toast, and dataList is left unchanged.
			if ("1".equals(mJsonResult.getResponceCode()))// 判断是否连通后台服务器
			{
				Gson gson = new Gson();
				JSONArray jsonArray;
				try {
					// Orders are read from the "ds" array of the response data, and Gson maps each
					// element to an OrderListModel. If the JSON cannot be parsed, the exception is
					// printed and dataList keeps its earlier contents.
					jsonArray = new JSONObject(mJsonResult.getResponceData())
							.getJSONArray("ds");
					dataList = gson.fromJson(
							jsonArray.toString(),
							new TypeToken<ArrayList<OrderListModel>>() {
							}.getType());
					Log.e(TAG, dataList.size() + "");

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_SHORT)
						.show();
			}
			
			// The buckets are rebuilt whether or not the fetch succeeded. For example, if a fetch
			// returns orders with statuses "1", "7" and "5", the all page shows three orders and
			// the no-payment, no-evaluation and no-consumption buckets get one each. Only the all
			// and no-evaluation fragments are updated here; the other pages get their lists when
			// they are selected or their tabs are built.
			initDataExc();
			fragment1.initData(dataList);
			fragment4.initData(dataList_no_evaluation);

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// AsyncTask calls onCancelled instead of onPostExecute once cancel has been called, so
			// a cancelled task must dismiss its loading dialog here.
			mLoadingDialog.dismiss();
		}

	}
	
	/**
	 * A plain holder for six string fields describing one product line. It is static, so it can be
	 * created without an activity instance, and Serializable, so it can be stored in a Bundle.
	 */
	public static class ProductModel implements Serializable
	{
		private String name;
		private String pic;
		private String price;
		private String count;
		private String time;
		private String state;
		
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getPic() {
			return pic;
		}
		public void setPic(String pic) {
			this.pic = pic;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getCount() {
			return count;
		}
		public void setCount(String count) {
			this.count = count;
		}
		public String getTime() {
			return time;
		}
		public void setTime(String time) {
			this.time = time;
		}
		public String getState() {
			return state;
		}
		public void setState(String state) {
			this.state = state;
		}
		
		
		
	}

}
