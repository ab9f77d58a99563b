/*
 * Runs a merchant search for the text handed over as "searchStr", using the latitude and longitude
 * stored in preferences, and lists the results in a pull-to-refresh list with pulling switched
 * off. SearchMerchantsTask shows a progress dialog, fetches on a background thread and, when done,
 * replaces the shared list and sets a new adapter, or else shows a toast and an empty list.
 * Tapping search cancels any running task and searches again with the edited text. onPause cancels
 * the task and remembers an unfinished search, which onResume restarts, and tapping a row opens a
 * detail screen chosen by the merchant's industry code.
 */
package ca.ixraren.jiamenkou;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.activity.food.FoodDetailsActivity;
import ca.ixraren.jiamenkou.adapter.main.MainListViewAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.models.MerchantsShopModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.isFastClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SearchResultActivity extends BaseActivityController implements
		View.OnClickListener {

	private EditText mEdtSearch;
	private TextView mTvSearch;
	private ImageView mIvBack;
	private ImageView mIvSearchBack;
	private RelativeLayout mRLTitleBar;
	private String searchStr;
	private Bundle mBundle;

	private BaseAdapter mSearchResultListViewAdapter;
	/**
	 * Neither value is changed in this class, so every search asks for page 1 with 10 entries.
	 */
	private int page = 1;
	private int pageNum = 10;
	private List<MerchantsShopModel> list = new ArrayList<MerchantsShopModel>();

	private String mLongitude;
	private String mLatitude;

	private PullToRefreshListView mPullToRefreshListView;

	private SearchMerchantsTask mSearchMerchantsTask;
	/**
	 * Set by onPause when it cancels an unfinished search and cleared by onResume as it restarts
	 * it. It stays false on first launch, so the search started in setUI is not doubled.
	 */
	private boolean mSearchPending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		setData();
		initUI();
		setUI();
		setListener();
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	public void setData() {
		mBundle = getIntent().getExtras();
		// Extras must be present, because getExtras returning null would make this line throw. A
		// missing key gives "", which keeps setSelection in setUI at position 0.
		searchStr = mBundle.getString("searchStr", "");
		// Both coordinates are read as strings from the "jiamenkou_prefs" store and passed to the
		// search as is.
		mLatitude = SharedPreferencesUtility.getStringValue(
				getApplicationContext(), "jiamenkou_prefs", "latitude");
		mLongitude = SharedPreferencesUtility.getStringValue(
				getApplicationContext(), "jiamenkou_prefs", "longitude");
	}

	public void initUI() {
		mRLTitleBar = (RelativeLayout) findViewById(R.id.titlebar);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mIvSearchBack = (ImageView) findViewById(R.id.iv_logo);
		mEdtSearch = (EditText) findViewById(R.id.search_edt);
		mTvSearch = (TextView) findViewById(R.id.tv_search);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.search_result_listview);
		// With pulling disabled the list never triggers a refresh, so the results change only
		// through a new search.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@SuppressLint("NewApi")
	public void setUI() {
		mIvBack.setBackgroundResource(R.drawable.titlebar_back_icon);
		mRLTitleBar.setBackgroundResource(R.drawable.search_titlebar_bg);
		mEdtSearch.setBackgroundResource(R.drawable.login_input);
		Drawable search = getResources().getDrawable(R.drawable.search_search_icon);
		// setCompoundDrawables draws with the drawable's current bounds, so the bounds are set to
		// its minimum size first; otherwise they would be empty and the icon would not show.
		search.setBounds(0, 0, search.getMinimumWidth(),
				search.getMinimumHeight());
		mEdtSearch.setCompoundDrawables(search, null, null, null);
		mEdtSearch.setText(searchStr);
		// Puts the cursor after the pre-filled text, e.g. after 4 characters for a 4-character
		// query.
		mEdtSearch.setSelection(searchStr.length());
		
		mIvSearchBack.setVisibility(View.INVISIBLE);
		
		// First search for the handed-over text. From API level 11 on it runs on the shared thread
		// pool, otherwise through execute().
		mSearchMerchantsTask = new SearchMerchantsTask();
		if (Build.VERSION.SDK_INT >= 11) {
			mSearchMerchantsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else {
			mSearchMerchantsTask.execute();
		}
		
	}

	public void setListener() {
		mIvBack.setOnClickListener(this);
		mTvSearch.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle mBundle = new Bundle();
				// the list view's header takes the first position
				MerchantsShopModel m = list.get(position - 1);
				// Codes "1", "2", "4", "5" and "8" open FoodDetailsActivity with TypeName set to
				// the code minus one (e.g. "4" gives 3). "3" opens HotelHouseActivity without a
				// TypeName, "6" and "7" open MovieHouseActivity with a text TypeName, and any
				// other code opens nothing. Every screen opened gets the merchant's nickname and
				// id.
				String industry = m.getIndustry();
				System.out.println(industry);

				if (industry.equals("1")) {
					mBundle.putInt("TypeName",
							Integer.valueOf(industry).intValue() - 1);
					mBundle.putString("MerchantName", m.getNickName());
					mBundle.putString("merchant_id", m.getId());
					gotoNewActivity(SearchResultActivity.this,
							FoodDetailsActivity.class, mBundle, false, true);
				}
				if (industry.equals("2")) {
					mBundle.putInt("TypeName",
							Integer.valueOf(industry).intValue() - 1);
					mBundle.putString("MerchantName", m.getNickName());
					mBundle.putString("merchant_id", m.getId());
					gotoNewActivity(SearchResultActivity.this,
							FoodDetailsActivity.class, mBundle, false, true);
				}
				if (industry.equals("3")) {
					mBundle.putString("MerchantName", m.getNickName());
					mBundle.putString("merchant_id", m.getId());
					gotoNewActivity(SearchResultActivity.this,
							HotelHouseActivity.class, mBundle, false, true);
				}
				if (industry.equals("4")) {
					mBundle.putInt("TypeName",
							Integer.valueOf(industry).intValue() - 1);
					mBundle.putString("MerchantName", m.getNickName());
					mBundle.putString("merchant_id", m.getId());
					gotoNewActivity(SearchResultActivity.this,
							FoodDetailsActivity.class, mBundle, false, true);
				}
				if (industry.equals("5")) {
					mBundle.putInt("TypeName",
							Integer.valueOf(industry).intValue() - 1);
					mBundle.putString("MerchantName", m.getNickName());
					mBundle.putString("merchant_id", m.getId());
					gotoNewActivity(SearchResultActivity.this,
							FoodDetailsActivity.class, mBundle, false, true);
				}
				if (industry.equals("6")) {
					mBundle.putString("TypeName", "看电影");
					mBundle.putString("MerchantName", m.getNickName());
					mBundle.putString("merchant_id", m.getId());
					gotoNewActivity(SearchResultActivity.this,
							MovieHouseActivity.class, mBundle, false, true);
				}
				if (industry.equals("7")) {
					mBundle.putString("TypeName", "户外旅行");
					mBundle.putString("MerchantName", m.getNickName());
					mBundle.putString("merchant_id", m.getId());
					gotoNewActivity(SearchResultActivity.this,
							MovieHouseActivity.class, mBundle, false, true);
				}
				if (industry.equals("8")) {
					mBundle.putInt("TypeName",
							Integer.valueOf(industry).intValue() - 1);
					mBundle.putString("MerchantName", m.getNickName());
					mBundle.putString("merchant_id", m.getId());
					gotoNewActivity(SearchResultActivity.this,
							FoodDetailsActivity.class, mBundle, false, true);
				}

			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search:
			if (isFastClick.isFastDoubleClick()) {

			} else {
				// The edited text is used as typed, without trimming. Cancelling first means only
				// the newest search can reach onPostExecute, since a cancelled AsyncTask never
				// does.
				searchStr = mEdtSearch.getText().toString();
				if (mSearchMerchantsTask != null) {
					mSearchMerchantsTask.cancel(true);
					mSearchMerchantsTask = null;
				}
				mSearchMerchantsTask = new SearchMerchantsTask();
				if (Build.VERSION.SDK_INT >= 11) {
					mSearchMerchantsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}else {
					mSearchMerchantsTask.execute();
				}

			}
			break;

		case R.id.iv_back:
			if (isFastClick.isFastDoubleClick()) {
			} else {

				onBackPressed();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		if (mSearchMerchantsTask != null) {
			// onPostExecute will not run for a cancelled task, so its dialog is dismissed here.
			// The dialog exists because onPreExecute runs on the UI thread when the task is
			// started, and a finished task has already dismissed it, so that task is only dropped.
			if (mSearchMerchantsTask.getStatus() != AsyncTask.Status.FINISHED) {
				mSearchPending = true;
				mSearchMerchantsTask.mProgressDialog.dismiss();
			}
			mSearchMerchantsTask.cancel(true);
			mSearchMerchantsTask = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts with the current searchStr, which is the last text submitted through the search
		// button.
		if (mSearchPending) {
			mSearchPending = false;
			mSearchMerchantsTask = new SearchMerchantsTask();
			if (Build.VERSION.SDK_INT >= 11) {
				mSearchMerchantsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mSearchMerchantsTask.execute();
			}
		}
	}

	private class SearchMerchantsTask extends AsyncTask<Void, Void, String> {
		ProgressDialog mProgressDialog;
		ArrayList<MerchantsShopModel> mMerchantsShopModels;

		/**
		 * The returned string is only printed in onPostExecute; the results travel in
		 * mMerchantsShopModels.
		 */
		@Override
		protected String doInBackground(Void... params) {
			System.out.println("ZHXIING");
			JsonAccessor mJsonAccessor = new JsonAccessor();
			mMerchantsShopModels = mJsonAccessor.SearchMerchants(
					SearchResultActivity.this, searchStr, mLongitude, mLatitude,
					page, pageNum);
			return "HHH";
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			System.out.println("ZHXIING1111");

			mProgressDialog = new ProgressDialog(SearchResultActivity.this);
			mProgressDialog.setMessage("正在搜索中...");
			mProgressDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println(result + ":::");
			mProgressDialog.dismiss();
			// Both branches clear the shared list that the item click handler indexes into and set
			// a fresh adapter over it, so old rows never stay visible after a search with no hits.
			if (mMerchantsShopModels.size()>0) {
				list.clear();
				list.addAll(mMerchantsShopModels);
				mSearchResultListViewAdapter = new MainListViewAdapter(
						getApplicationContext(),list);
				mPullToRefreshListView.setAdapter(mSearchResultListViewAdapter);
			}else {
				Toast.makeText(SearchResultActivity.this, "没有查询到相应的结果，建议你替换现有的关键字，然后再进行查询！", 1000).show();
				list.clear();
				mSearchResultListViewAdapter = new MainListViewAdapter(
						getApplicationContext(),list);
				mPullToRefreshListView.setAdapter(mSearchResultListViewAdapter);
			}
		}
	}
}
