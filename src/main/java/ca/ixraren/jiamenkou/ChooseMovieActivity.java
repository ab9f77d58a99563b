/*
 * Shows the film packages of one merchant, whose id arrives in the intent extras. initData reads
 * the extras and initUI starts GetFilmSuiteListTask. The task's onPostExecute copies the results
 * into list and builds the adapter, passing it a bundle that carries the same extras. onPause
 * cancels an unfinished fetch, and onResume starts a new one only while no adapter has been built.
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

import ca.ixraren.jiamenkou.adapter.main.ChooseMovieLvAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.models.MovieListModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import java.util.ArrayList;
import java.util.List;

//选择电影 activity
public class ChooseMovieActivity extends BaseActivityController implements
		OnClickListener {
	private ImageView mIvBack;// 返回 按钮
	private TextView mTvTitle;// 标题
	private ListView mListView;// listview

	/**
	 * Backing list handed to the adapter; setData replaces its contents with each fetch result.
	 */
	private List<MovieListModel> list = new ArrayList<MovieListModel>();
	private String merchantId;// 商户id
	private String levelId;// 会员等级id
	private ChooseMovieLvAdapter mChooseMovieLvAdapter;// 适配器

	private GetFilmSuiteListTask mGetFilmSuiteListTask;// 获取 电影 列表线程

	private Bundle mBundle;// 上期界面传过来的数据
	private String merchantName;
	private String levelName;
	private String discount;
	private String industryId;
	private String user_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_movie);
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
		user_type = SharedPreferencesUtility.getStringValue(
				getApplicationContext(), "jiamenkou_prefs",
				"Type");
	}

	// 设置电影列表数据
	public void setData(ArrayList<MovieListModel> models) {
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
		mListView = (ListView) findViewById(R.id.choose_movie_lv);

		// 获取电影套餐列表
		mGetFilmSuiteListTask = new GetFilmSuiteListTask();
		// Above SDK 11 the fetch runs on the shared thread pool instead of the default executor.
		if (Build.VERSION.SDK_INT > 11) {
			mGetFilmSuiteListTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
		} else {
			mGetFilmSuiteListTask.execute(new Void[] {});
		}
	}

	// 设置UI界面
	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);// 显示返回按钮
		mTvTitle.setText("选择电影");// 设置 title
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

	// 获取电影列表
	public class GetFilmSuiteListTask extends AsyncTask<Void, Void, Void> {

		ArrayList<MovieListModel> movieListModels;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// Fetches the package list for merchantId on the background thread; the result is read
			// only in onPostExecute on the UI thread.
			movieListModels = mJsonAccessor.GetFilmSuiteList(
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

			setData(movieListModels);
			mChooseMovieLvAdapter = new ChooseMovieLvAdapter(
					ChooseMovieActivity.this, list, bundle);
			mListView.setAdapter(mChooseMovieLvAdapter);
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// Both fields are null only when onPause cancelled the fetch before any adapter was built;
		// on first start the task from initUI is still set, so no second fetch begins.
		if (mGetFilmSuiteListTask == null && mChooseMovieLvAdapter == null) {
			mGetFilmSuiteListTask = new GetFilmSuiteListTask();
			if (Build.VERSION.SDK_INT > 11) {
				mGetFilmSuiteListTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
			} else {
				mGetFilmSuiteListTask.execute(new Void[] {});
			}
		}
	}

	@Override
	protected void onPause() {
		// Cancels a running fetch and drops the reference, which lets onResume decide whether to
		// fetch again.
		if (mGetFilmSuiteListTask != null) {
			mGetFilmSuiteListTask.cancel(true);
			mGetFilmSuiteListTask = null;
		}
		super.onPause();
	}
}
