/*
 * Shows a merchant's rating summary in a list header and pages customer remarks beneath it in a
 * pull-to-refresh list. onCreate reads the merchant extras, inflates and attaches the header, then
 * setUI fills it and starts the first fetch; pulling up from the end advances page and fetches
 * again. GetRemarkListTask shows a loading dialog, reads one page into pagelist off the UI thread,
 * then merges it into list on the UI thread, so page, pagelist, list and mAdapter are shared
 * between the activity and the task.
 */
package ca.ixraren.jiamenkou.activity.food;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.food.CheckEvaluationAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.models.RemarkListModels;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.tools.StrTools;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 查看评价
 * 
 */
public class CheckEvaluationActivity extends BaseActivityController implements View.OnClickListener, View.OnTouchListener {

	private ImageView iv_back;
	private TextView tv_title;
	private PullToRefreshListView lv_check_evaluation;
	private LinearLayout ll_headerview;
	private TextView tv_check_shop_name;// 商家名称
	private TextView tv_fans_count;// 人气
	private TextView tv_distance;// 与商家距离
	private RatingBar rb_check;
	private ListView lv_content;
	private ArrayList<String> dataList_pic;
	private ArrayList<String> dataList;
	private BaseAdapter mAdapter;
	/**
	 * Holds the remarks from every page loaded so far; the adapter is built over this same
	 * instance, so appending and calling notifyDataSetChanged is enough to show a new page.
	 */
	private ArrayList<RemarkListModels> list = new ArrayList<RemarkListModels>();
	private ArrayList<RemarkListModels> pagelist = new ArrayList<RemarkListModels>();
	private GetRemarkListTask mGetRemarkListTask;

	private String merchantId;
	private String Score;// 得分
	private String merchantName;
	private String distance;// 距离
	private String fansNum;// 人气
	/**
	 * Page 1 is the only value that clears list before appending; pageNum is sent unchanged with
	 * every request.
	 */
	private int page = 1;// 评论页面
	private int pageNum = 10;// 评论数量
	private Bundle mBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_evaluation);
		initData();
		initUI();
		setUI();
		setListener();
	}

	@SuppressLint("NewApi")
	private void setListener() {
		iv_back.setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		lv_check_evaluation.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page advances before fetching, so after the first page (page 1, size 10) one
				// pull requests page 2 with the same size of 10.
				page++;
				// Any earlier fetch is cancelled before the next starts, so its onPostExecute does
				// not run and cannot merge a stale page.
				if (mGetRemarkListTask != null) {
					mGetRemarkListTask.cancel(true);
					mGetRemarkListTask = null;
				}
				mGetRemarkListTask = new GetRemarkListTask();
				// From Honeycomb, plain execute runs tasks one after another on a single thread,
				// so the thread pool executor is chosen explicitly there.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					mGetRemarkListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					mGetRemarkListTask.execute();
				}
			}

		});
	}

	private void initData() {
		mBundle = getIntent().getExtras();
		merchantName = mBundle.getString("MerchantName");
		Score = mBundle.getString("merchant_score");
		fansNum = mBundle.getString("merchant_fan");
		distance = mBundle.getString("merchant_km");
		merchantId = mBundle.getString("merchant_id");
	}

	private void initUI() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);

		lv_check_evaluation = (PullToRefreshListView) findViewById(R.id.lv_check_evaluation);
		initheaderview();
		lv_content = lv_check_evaluation.getRefreshableView();
		// The header is added before any adapter is set; the adapter is attached only when the
		// first page returns, which keeps the order older ListView versions require.
		lv_content.addHeaderView(ll_headerview);
		// Only pulling from the bottom is enabled, so onPullUpToRefresh is the callback that loads
		// more.
		lv_check_evaluation.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
	}

	@SuppressLint("NewApi")
	private void setUI() {
		iv_back.setVisibility(View.VISIBLE);
		tv_title.setText("查看评价");
		tv_check_shop_name.setText(merchantName);
		if (!TextUtils.isEmpty(fansNum)) {
			tv_fans_count.setText(fansNum);
		} else {
			tv_fans_count.setText("0");
		}
		if (distance != null && !"".equals(distance)) {
			tv_distance.setText(StrTools.subDistance(distance) + "km");
		} else {
			tv_distance.setText("0.0km");
		}
		// A missing or "0" score shows three stars; any other value is parsed, so "4.5" sets a
		// rating of 4.5.
		if (TextUtils.isEmpty(Score) || Score.equals("0")) {
			rb_check.setRating(3);
		} else {
			rb_check.setRating(Float.parseFloat(Score));
		}

		if (mGetRemarkListTask != null) {
			mGetRemarkListTask.cancel(true);
			mGetRemarkListTask = null;
		}
		mGetRemarkListTask = new GetRemarkListTask();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mGetRemarkListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mGetRemarkListTask.execute();
		}
	}

	private void initheaderview() {
		ll_headerview = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_check_evaluation_listview_header, null);
		tv_check_shop_name = (TextView) ll_headerview.findViewById(R.id.tv_check_shop_name);
		tv_fans_count = (TextView) ll_headerview.findViewById(R.id.tv_fans_count);
		tv_distance = (TextView) ll_headerview.findViewById(R.id.tv_distance);
		rb_check = (RatingBar) ll_headerview.findViewById(R.id.rb_check);
		rb_check.setOnTouchListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.onBackPressed();
			break;
		}
	}

	/**
	 * Returning true consumes every touch on the rating bar, so it only displays the score and the
	 * user cannot change it.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return true;
	}

	private class GetRemarkListTask extends AsyncTask<Void, Void, Void> {
		Dialog dialog = null;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialogTools.showLoadingDialog(CheckEvaluationActivity.this, "", "正在加载！！");
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			pagelist = accessor.GetRemarkList(CheckEvaluationActivity.this, merchantId, page, pageNum);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			// A first page replaces earlier content and later pages append, so ten remarks from
			// page 1 plus six from page 2 give sixteen rows.
			if (page == 1) {
				list.clear();
			}
			list.addAll(pagelist);
			// The size check is on the accumulated list, so an empty later page keeps the existing
			// rows and only refreshes; the empty adapter and toast appear only when nothing has
			// loaded at all.
			if (list.size() > 0) {
				if (mAdapter == null) {
					mAdapter = new CheckEvaluationAdapter(CheckEvaluationActivity.this, list);
					lv_check_evaluation.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
			} else {
				lv_check_evaluation.setAdapter(new CheckEvaluationAdapter(CheckEvaluationActivity.this, new ArrayList<RemarkListModels>(0)));
				Toast.makeText(CheckEvaluationActivity.this, "暂时没有评论", Toast.LENGTH_SHORT).show();
			}
			// The pull indicator is reset only when the load came from a pull, not from the
			// initial fetch in setUI.
			if (lv_check_evaluation.isRefreshing()) {
				lv_check_evaluation.onRefreshComplete();
			}
		}
	}
}
