/*
 * Shows a merchant's unconsumed orders as coupon entries, with a search box to filter them. The
 * merchant Id comes from shared preferences. Each load clears the shown list, then
 * GetRemarkListForMerchantTask fetches orders for that Id and the current search text off the UI
 * thread. It parses the "ds" array of the response with Gson and copies the result into
 * couponlist, the list the adapter displays. The search button starts a new load, and the back and
 * logo views close the screen.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.myhome.CouponCodeAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.CouponListItemModel;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.isFastClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponCodeActivity extends BaseActivityController implements
		View.OnClickListener{

	private ImageView mIvBack;
	private PullToRefreshListView mPullToRefreshListView;
	private TextView mTvTitle;//标题	
	private CouponCodeAdapter mCouponCodeAdapter;
	private Dialog dialog;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private String merchantId;
	/**
	 * Backing list handed to the adapter in setUI. It is only changed in place (clear/addAll), so
	 * the adapter keeps seeing the same instance.
	 */
	private List<CouponListItemModel> couponlist = new ArrayList<CouponListItemModel>();
	private EditText mEdtSearch;
	private TextView mTvSearch;
	/**
	 * Search text sent with every request. It is set only by the search button, so it persists
	 * across loads until the next search.
	 */
	private String content = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_code);
		// setData must run before setUI, because setUI calls getData, whose task reads merchantId.
		// initUI must also precede setUI, which uses the views it finds.
		setData();// 设置数据
		initUI();// 初始化控件
		setUI();// 设置UI
		setListener();
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	// 初始化控件
	public void initUI() {
		mIvBack = (ImageView) this.findViewById(R.id.iv_back);
		mTvTitle = (TextView) this.findViewById(R.id.tv_title);
		mPullToRefreshListView = (PullToRefreshListView) this.findViewById(R.id.listview);
		mEdtSearch = (EditText) this.findViewById(R.id.search_edt);
		mTvSearch = (TextView) this.findViewById(R.id.tv_search);
	}

	// 设置界面视图
	@SuppressLint("NewApi")
	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		// 设置标题名称
		mTvTitle.setText("券码验证");
		
		mCouponCodeAdapter = new CouponCodeAdapter(this, couponlist);
		mPullToRefreshListView.setAdapter(mCouponCodeAdapter);
		// With the mode disabled the list cannot be pulled, so the refresh listener below is not
		// triggered by gestures; the labels set next apply only to the end (pull-up) loading
		// layout.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(
				"");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在载入");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setReleaseLabel("");
		
		// 初始化UI数据
		getData();
	}
	/**
	 * 获取数据
	 */
	@SuppressLint("NewApi")
	public void getData() {
		// This is also the adapter's list, so it is cleared and the adapter told at once. The task
		// replaces its contents on the UI thread when it finishes.
		couponlist.clear();
		mCouponCodeAdapter.notifyDataSetChanged();
		GetRemarkListForMerchantTask getDataTask = new GetRemarkListForMerchantTask();
		// From API 11 the pool executor lets tasks run in parallel. Several quick searches can
		// overlap, and whichever finishes last fills couponlist.
		if (Build.VERSION.SDK_INT >= 11) {
			getDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			getDataTask.execute();
		}
	}
	// 设置监听器
		public void setListener() {			
			mIvBack.setOnClickListener(this);
			mTvSearch.setOnClickListener(this);
			
			mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Current date and time, abbreviated, shown as the last-updated label.
					String label = DateUtils.formatDateTime(CouponCodeActivity.this,
							System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

					// Clears the search box and re-reads merchantId, but starts no request;
					// content keeps the previous search text.
					mEdtSearch.setText("");
					list.clear();
					setData();// 设置数据
					mCouponCodeAdapter.notifyDataSetChanged();
					
					mPullToRefreshListView.onRefreshComplete();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					mPullToRefreshListView.onRefreshComplete();
				}
			});

		}
	// 设置数据
	public void setData() {	
		merchantId = (String) SharedPreferencesUtility.getStringValue(this, "merchatFile",
				"Id");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search:
			// Only the search action is debounced; back goes through at once.
			if (!isFastClick.isFastDoubleClick()) {
				// Trimmed text is stored in the field that the task reads on its worker thread, so
				// it must be set before getData starts the task.
				content = mEdtSearch.getText().toString().trim();
				getData();
			}
			break;
		case R.id.iv_back:
			onBackPressed();
			break;
		}
	}
	
	/**
	 * 获取未消费订单列表
	 * 
	 */
	private class GetRemarkListForMerchantTask extends AsyncTask<Void, Void, List<CouponListItemModel>> {
		JsonResult mJsonResult;

		@Override
		protected List<CouponListItemModel> doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// merchantId and content are read here at run time, not when the task was created.
			mJsonResult = mJsonAccessor.GetUnconsumedOrderList(CouponCodeActivity.this,merchantId,content);
			// "1" marks success. Comparing from the literal side yields false rather than an
			// exception when the code is null.
			if ("1".equals(mJsonResult.getResponceCode())) {
				List<CouponListItemModel> listTmp = new ArrayList<>();
				Gson mGson = new Gson();
				try {
					JSONObject jsonObject = new JSONObject(mJsonResult.getResponceData());
					JSONArray jsonArray = jsonObject.getJSONArray("ds");
					// The TypeToken keeps the generic element type so Gson builds
					// CouponListItemModel objects instead of maps.
					listTmp = mGson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<CouponListItemModel>>() {
					}.getType());
				} catch (JSONException e) {
					e.printStackTrace();
					listTmp = new ArrayList<>();
				}
				return listTmp;
			} 
			// Any other code gives an empty result. onPostExecute copies the result into
			// couponlist.
			return new ArrayList<CouponListItemModel>();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Stored in the activity field so onPostExecute can dismiss it; shown on the UI thread
			// before the background work starts.
			dialog = ProgressDialogTools.showLoadingDialog(CouponCodeActivity.this, "", "正在处理。。。");
		}

		@Override
		protected void onPostExecute(List<CouponListItemModel> result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// result is a separate list from couponlist, so clearing couponlist first does not
			// lose the new data.
			couponlist.clear();
			couponlist.addAll(result);
			// Both branches rebind and refresh the adapter; only an empty result adds the "no
			// data" toast.
			if(couponlist.size()>0){
				
				mCouponCodeAdapter.setList(couponlist);
				mCouponCodeAdapter.notifyDataSetChanged();
			}else{				
				mCouponCodeAdapter.setList(couponlist);
				mCouponCodeAdapter.notifyDataSetChanged();
				Toast.makeText(CouponCodeActivity.this, "数据为空", 1000).show();
			}
		}
	}
}
