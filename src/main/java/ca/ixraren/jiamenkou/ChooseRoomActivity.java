/*
 * Shows the hotel room packages of one merchant, whose id arrives in the intent extras. initData
 * reads the extras and initUI starts GetHotelSuiteListTask. The task's onPostExecute copies the
 * results into list and creates the adapter with a bundle carrying those extras. Fetches are
 * cancelled in onPause and restarted in onResume only while no adapter exists.
 */
package ca.ixraren.jiamenkou;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.adapter.main.ChooseHotelLvAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.models.HotelListModel;

import java.util.ArrayList;
import java.util.List;

//选择房间 activity
public class ChooseRoomActivity extends BaseActivityController implements
		OnClickListener {
	private ImageView mIvBack;// 返回 按钮
	private TextView mTvTitle;// 标题
	private ListView mListView;// listview

	/**
	 * Backing list handed to the adapter; setData replaces its contents with each fetch result.
	 */
	private List<HotelListModel> list = new ArrayList<HotelListModel>();
	private String merchantId;// 商户id
	private String levelId;// 会员等级id
	private ChooseHotelLvAdapter mChooseHotelLvAdapter;// 适配器

	private GetHotelSuiteListTask mGetHotelSuiteListTask;// 获取hotel套餐列表线程

	private Bundle mBundle;// 上期界面传过来的数据
	private String merchantName;
	private String levelName;
	private String discount;
	private String industryId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_room);
		initData();
		initUI();
		setUI();
		setListener();
		findViewById(R.id.iv_logo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	// 初始化数据
	@SuppressLint("NewApi")
	public void initData() {
		// merchant_id and MerchantName are read with no default, while the level, discount and
		// industry values fall back to "" when absent.
		mBundle = getIntent().getExtras();
		merchantId = mBundle.getString("merchant_id");
		merchantName = mBundle.getString("MerchantName");
		levelId = mBundle.getString("levelId", "");
		levelName = mBundle.getString("levelName", "");
		discount = mBundle.getString("discount",
				"");
		industryId = mBundle.getString("industryId", "");
	}

	// 设置hotel套餐数据
	public void setData(ArrayList<HotelListModel> models) {
		// Clears the list, then copies in the fetched models; no notify is needed because
		// onPostExecute creates the adapter after this call.
		if (list.size() > 0) {
			list.clear();
		}
		list.addAll(models);
	}

	// 初始化UI界面
	@SuppressLint("NewApi")
	public void initUI() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mListView = (ListView) findViewById(R.id.choose_room_lv);

		// 获取hotel套餐列表
		mGetHotelSuiteListTask = new GetHotelSuiteListTask();
		// Above SDK 11 the fetch runs on the shared thread pool instead of the default executor.
		if (Build.VERSION.SDK_INT > 11) {
			mGetHotelSuiteListTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
		} else {
			mGetHotelSuiteListTask.execute(new Void[] {});
		}
	}

	// 设置UI界面
	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);// 显示返回按钮
		mTvTitle.setText("选择房间");// 设置 title
	}

	// 监听事件
	public void setListener() {
		mIvBack.setOnClickListener(this);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back: // 返回
			onBackPressed();
			break;
		default:
			break;
		}

	}

	// 获取hotel套餐列表
	public class GetHotelSuiteListTask extends AsyncTask<Void, Void, Void> {

		ArrayList<HotelListModel> mHotelListModels;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// Fetches the hotel package list for merchantId on the background thread; the result
			// is read only in onPostExecute on the UI thread.
			mHotelListModels = mJsonAccessor.GetHotelSuiteList(
					getApplicationContext(), merchantId, 1, 10);
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Repackages the incoming extras so the adapter receives the same merchant, level,
			// discount and industry values this screen was opened with.
			Bundle bundle = new Bundle();
			bundle.putString("MerchantName", merchantName);
			bundle.putString("levelName", levelName);
			bundle.putString("levelId", levelId);
			bundle.putString("discount", discount);
			bundle.putString("industryId", industryId);
			bundle.putString("merchant_id", merchantId);

			setData(mHotelListModels);
			mChooseHotelLvAdapter = new ChooseHotelLvAdapter(
					ChooseRoomActivity.this, list, bundle);
			mListView.setAdapter(mChooseHotelLvAdapter);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 暂停时未完成的获取已取消，恢复时重新获取hotel套餐列表
		if (mGetHotelSuiteListTask == null && mChooseHotelLvAdapter == null) {
			// On first start the task from initUI is still set here, so the fetch is not started
			// twice.
			mGetHotelSuiteListTask = new GetHotelSuiteListTask();
			if (Build.VERSION.SDK_INT > 11) {
				mGetHotelSuiteListTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
			} else {
				mGetHotelSuiteListTask.execute(new Void[] {});
			}
		}
	}

	@Override
	protected void onPause() {
		// Cancels a running fetch and drops the reference, which lets onResume decide whether to
		// fetch again.
		if (mGetHotelSuiteListTask != null) {
			mGetHotelSuiteListTask.cancel(true);
			mGetHotelSuiteListTask = null;
		}
		super.onPause();
	}
}
