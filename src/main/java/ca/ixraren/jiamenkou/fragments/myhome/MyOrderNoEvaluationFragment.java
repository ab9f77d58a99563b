/*
 * Shows an order list handed over by the host through initData, in a pull-to-refresh list with
 * pulling disabled. onResume calls back into MyOrderActivity each time the fragment resumes. Each
 * initData call rebuilds the adapter with fresh all-false selection flags. The two refresh tasks
 * wait a second on a worker thread and then redraw from the current adapter.
 */
package ca.ixraren.jiamenkou.fragments.myhome;

import android.app.Activity;
import android.os.AsyncTask;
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

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.myhome.MyOrderActivity;
import ca.ixraren.jiamenkou.adapter.myhome.MyOrderNoEvaluationAdapter;
import ca.ixraren.jiamenkou.models.OrderListModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MyOrderNoEvaluationFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView lv_content;// ListView对象
	private Activity mActivity;
	private TextView tv_edit;
	private BaseAdapter mAdapter;// 对应的Adapter
	private ArrayList<OrderListModel> dataList;
	private RelativeLayout rl_bottom;
	private Button btn_delete;
	private boolean[] chooseItems;// 记录已经选中的项目布尔值

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myorder_all, null);
		// Cached for initUI, initData and the cast in onResume, which requires the host to be
		// MyOrderActivity.
		mActivity = this.getActivity();
		initUI(view);
		return view;
	}

	@Override
	public void onResume() {
		// The superclass call comes first; then the host is asked to refresh each time this
		// fragment resumes, including the first time.
		super.onResume();
		((MyOrderActivity)mActivity).RefreshFromFragment();
	}

	/**
	 * Binds to lv_content. Before onCreateView has run there is no list yet and it returns early:
	 * the tab's onResume then reloads. A null list also returns early and leaves any earlier
	 * adapter in place.
	 */
	public void initData(ArrayList<OrderListModel> models) {
		dataList = models;
		if (dataList == null || lv_content == null) {// 如果列表数据为空，则直接返回
			return;
		}
		// One false flag per order, indexed like dataList; 4 orders give four false entries.
		chooseItems = new boolean[dataList.size()];// 初始化记录已经选中的项目布尔值
		for (int i = 0; i < dataList.size(); i++) {
			chooseItems[i] = false;
		}
		mAdapter = new MyOrderNoEvaluationAdapter(mActivity, dataList,
				chooseItems);
		lv_content.setAdapter(mAdapter);
	}

	private void initUI(View view) {
		// Taken from the host activity's layout, not from this fragment's view.
		btn_delete = (Button) mActivity.findViewById(R.id.btn_delete);
		rl_bottom = (RelativeLayout) mActivity.findViewById(R.id.rl_bottom);
		lv_content = (PullToRefreshListView) view
				.findViewById(R.id.lv_content);
		// Pulling is off, and all header (true, false) and footer (false, true) labels are blank.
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

	}

	// 下拉刷新的操作
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Abbreviated date and time of the pull, shown as the header's last-updated text.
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

	private class PullDownTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Only waits one second; no data is fetched.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Needs the adapter from initData; redraws the same data before ending the refresh.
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
			// Same redraw as PullDownTask, ending the footer refresh.
			mAdapter.notifyDataSetChanged();
			// 上拉刷新完成，这个方法必须调用
			lv_content.onRefreshComplete();
			super.onPostExecute(result);
		}

	}
}
