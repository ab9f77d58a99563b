/*
 * Shows the reviews left for the current merchant as a paged list loaded from the server, and lets
 * the merchant reply to one of them. onCreate reads the merchant id, binds the views, starts the
 * first page load and then wires the listeners. Pulling up at the list end loads the next page and
 * appends it. Tapping reply on a row goes through the adapter callback RemarkListener, which
 * records the chosen review and shows the reply bar. The send button then starts AddReplyTask,
 * which posts the reply and, on success, writes it into the cached row.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.myhome.AssessmentAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.RemarkListModels;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the adapter's RemarkAdapterHelper so that rows can report which review the merchant
 * wants to answer.
 */
public class AssessmentActivity extends BaseActivityController implements View.OnClickListener, AssessmentAdapter.RemarkAdapterHelper{
	
	private PullToRefreshListView mPullToRefreshListView;
	private ListView lv;
	/**
	 * Every review loaded so far, across all pages; the adapter is given this same list, so
	 * changing it in place and calling notifyDataSetChanged updates the screen.
	 */
	private ArrayList<RemarkListModels> dataList = new ArrayList<RemarkListModels>();
	private AssessmentAdapter mAdapter;
	/**
	 * One-based page number sent with each load; it starts at 1 and is raised before every pull-up
	 * load.
	 */
	private int page = 1;
	private int pageNum = 20;
	private GetRemarkListForMerchantTask mGetRemarkListForMerchantTask;
	private AddReplyTask mAddReplyTask;
	private ImageView mIvBack;
	private TextView mTvTitle;
	private String merchantId;
	/**
	 * The last page returned by the server; it is assigned on the background thread in
	 * doInBackground.
	 */
	private ArrayList<RemarkListModels> pageData;

	private Dialog dialog;
	
	private String remark;
	
	private ImageView send_iv;
	private EditText et_remark;
	private RelativeLayout rl_remark;
	
	/**
	 * Set by RemarkListener and read later by AddReplyTask; it stays at the last chosen row until
	 * another row is chosen.
	 */
	private RemarkListModels remarks;
	private String remarkId;
	private int pos;

	private List<Map<String, Object>> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assessment);
		
		// setData must run first because the load started in setUI reads merchantId, and initUI
		// must run before setUI because setUI uses the bound views.
		setData();
		initUI();
		setUI();
		setListener();
	}

	/**
	 * 初始化
	 */
	public void initUI() {
		send_iv = (ImageView) findViewById(R.id.send_iv);
		rl_remark = (RelativeLayout) findViewById(R.id.rl_remark);
		et_remark = (EditText) findViewById(R.id.et_remark);
		
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		lv = mPullToRefreshListView.getRefreshableView();
	}

	/**
	 * 数据设置
	 */
	@SuppressLint("NewApi")
	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("查看评价");
		
		// Cancels any load still running, so at most one list request is in flight and a late
		// result cannot overwrite a newer one.
		if (mGetRemarkListForMerchantTask != null) {
			mGetRemarkListForMerchantTask.cancel(true);
			mGetRemarkListForMerchantTask = null;
		}
		
		mGetRemarkListForMerchantTask = new GetRemarkListForMerchantTask();
		
		// On API 11 and later the task goes to the shared thread pool, so it does not wait behind
		// other AsyncTasks on the default serial executor.
		if(Build.VERSION.SDK_INT >= 11) {
			mGetRemarkListForMerchantTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else {
			mGetRemarkListForMerchantTask.execute();
		}
		
		//上拉加载显示控制
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// The proxy with (false, true) changes only the loading footer at the list end, the only
		// direction enabled by PULL_FROM_END.
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");  
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入");  
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("");
	}

	/**
	 * 设置上拉下拉刷新事件
	 */
	@SuppressLint("NewApi")
	public void setListener() {
		send_iv.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		// Only the pull-up callback does work; pull-down stays empty because the mode allows only
		// pulling from the end.
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Raising page before the request means the first pull-up after the initial load
				// asks for page 2, which is the next 20 rows.
				page++;

				if (mGetRemarkListForMerchantTask != null) {
					mGetRemarkListForMerchantTask.cancel(true);
					mGetRemarkListForMerchantTask = null;
				}
				
				mGetRemarkListForMerchantTask = new GetRemarkListForMerchantTask();
				
				if(Build.VERSION.SDK_INT >= 11) {
					mGetRemarkListForMerchantTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}else {
					mGetRemarkListForMerchantTask.execute();
				}
			}
		});
	}
	
	/**
	 * 获取商家ID，为发起通信做准备
	 */
	public void setData() {
		// The id is read as a string from the preferences file "merchatFile" under the key "Id"
		// and is sent unchanged with each list request.
		merchantId = SharedPreferencesUtility.getStringValue(this, "merchatFile", "Id");
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_iv://发送回复信息
			// Trimming makes input that is only spaces count as empty, so it triggers the warning
			// toast.
			remark = et_remark.getText().toString().trim();
			if(remark==null||remark.length()==0){
				Toast.makeText(this, "请填写内容后再进行回复", Toast.LENGTH_LONG).show();
			}else{
				if (mAddReplyTask != null) {
					mAddReplyTask.cancel(true);
					mAddReplyTask = null;
				}
				mAddReplyTask = new AddReplyTask();
				if(Build.VERSION.SDK_INT >= 11) {
					mAddReplyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}else {
					mAddReplyTask.execute();
				}
				// The reply bar is hidden as soon as the task starts, before the server has
				// answered.
				rl_remark.setVisibility(View.GONE);
			}
			break;
		case R.id.iv_back:
			onBackPressed();
			break;
		}
	}

	@Override
	public void RemarkListener(int position) {
		// Keeps the row position, the model and its id, so AddReplyTask knows which review to
		// answer and which cached row to update.
		pos = position;
		remarks = dataList.get(position);
		remarkId = remarks.getId();
		rl_remark.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 商家回复评论
	 */
	private class AddReplyTask extends AsyncTask<Void, Void, Void> {

		JsonResult mJsonResult;
		
		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// Runs off the UI thread and sends the remarkId and remark field values as they are
			// when it runs.
			mJsonResult = mJsonAccessor.AddReply(AssessmentActivity.this, remarkId, remark);

			Log.e(TAG, "-------------------" + page + "-------------------");
			
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The loading dialog is shown before the request starts and is dismissed in
			// onPostExecute on either outcome.
			dialog = ProgressDialogTools.showLoadingDialog(AssessmentActivity.this, "", "正在处理。。。");
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			dialog.dismiss();
			// Response code "1" means success. The reply and its time are then written into the
			// cached model, so the row shows it without reloading the list.
			if("1".equals(mJsonResult.getResponceCode())) {
				remarks.setResponse(remark);
				// The reply time is the device's current time, formatted with the pattern
				// yyyy-MM-dd'T'HH:mm:ss.
				remarks.setUpdateTime1(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date()));
				dataList.set(pos, remarks);
				mAdapter.notifyDataSetChanged();
			}else {
				Toast.makeText(AssessmentActivity.this, mJsonResult.getResponceMessage(), Toast.LENGTH_LONG).show();
			}
			// Ends the pull-up spinner if a load was pulled while this reply was pending.
			if (mPullToRefreshListView.isRefreshing()) {  
	              mPullToRefreshListView.onRefreshComplete();  
	        } 
		}
	}
	
	/**
	 * 商家查看评论
	 */
	private class GetRemarkListForMerchantTask extends AsyncTask<Void, Void, ArrayList<RemarkListModels>> {

		JsonResult mJsonResult;
		
		@Override
		protected ArrayList<RemarkListModels> doInBackground(Void... params) {
			System.out.println("task");
			JsonAccessor mJsonAccessor = new JsonAccessor();
			pageData = mJsonAccessor.GetRemarkList(AssessmentActivity.this, new StringBuilder(String.valueOf(merchantId)).toString(), page, pageNum);
			Log.e(TAG, "-----------Asss--------" + pageData + "-------------------");
			return pageData;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ArrayList<RemarkListModels> result) {
			super.onPostExecute(result);
			
			// A result for page 1 replaces the list, while any later page is appended to the rows
			// already shown.
			if(page == 1) {
				dataList.clear();
			}
			dataList.addAll(result);
			if(dataList.size() > 0) {
				// The adapter is created once, on the first result that is not empty; later
				// results only trigger notifyDataSetChanged on the shared list.
				if(mAdapter == null) {
					mAdapter = new AssessmentAdapter(AssessmentActivity.this, dataList, AssessmentActivity.this);
					mPullToRefreshListView.setAdapter(mAdapter);
				}else {
					mAdapter.notifyDataSetChanged();
				}
			}
			else
				mPullToRefreshListView.setAdapter(new AssessmentAdapter(AssessmentActivity.this, 
						new ArrayList<RemarkListModels>(0),
						AssessmentActivity.this));
			// Stops the footer spinner that a pull-up started, so the user can pull again.
			if (mPullToRefreshListView.isRefreshing()) {  
	              mPullToRefreshListView.onRefreshComplete();  
	        } 
		}
	}
}
