/*
 * Loads a merchant's route list in the background and shows it in a list with an adapter. onCreate
 * runs initUI to find the views, then setUI, which reads the intent extras and starts
 * GetOutdoorSuiteListTask. The task fetches the routes off the UI thread. On the UI thread,
 * onPostExecute flattens them through setData into two parallel lists and hands both to
 * ChooseRouteAdapter with a bundle of the merchant and level extras. mBundle is set in setUI and
 * later read by the background task, so setUI must run first.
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

import ca.ixraren.jiamenkou.adapter.main.ChooseRouteAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.models.RouteDetailsModel;
import ca.ixraren.jiamenkou.models.RouteListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseRouteActivity extends BaseActivityController implements
		OnClickListener {
	private ImageView mIvBack;
	private TextView mTvTitle;
	
	/**
	 * One map of display strings per route, keyed by the names the adapter reads; entry i
	 * describes the same route as subList entry i.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	/**
	 * Itinerary list of each route, kept in the same order as list.
	 */
	private List<List<RouteDetailsModel>> subList = new ArrayList<List<RouteDetailsModel>>();
	private ListView mListView;
	private ChooseRouteAdapter mChooseRouteAdapter;
	private Bundle mBundle;
	private GetOutdoorSuiteListTask mGetOutdoorSuiteListTask;//get list
	private String merchantName;
	private String merchantId;
	private String levelName;
	private String levelId;
	private String discount;
	private String industryId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_route);
		// initUI has to come first, because setUI and setListener use the views it looks up.
		this.initUI();
		this.setUI();
		this.setListener();
		
		findViewById(R.id.iv_logo).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Clears list and subList, then adds one entry to each per model in order, so a repeated call
	 * replaces rather than appends; three models give both lists a size of three.
	 */
	public void setData(ArrayList<RouteListModel> models) {
		if (list.size() > 0) {
			list.clear();
		}
		if (subList.size() > 0) {
			subList.clear();
		}
		
		for (int i = 0; i < models.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("suiteId", models.get(i).getId());
			map.put("iv", models.get(i).getOrigiPath());
			map.put("name", models.get(i).getProductName());
			map.put("category", models.get(i).getCategory());
			map.put("time", models.get(i).getDepartTime());
			map.put("address", models.get(i).getDepartLocation());
			map.put("duration", models.get(i).getTotalDay());
			map.put("old_price", models.get(i).getOriginalPrice());
			map.put("now_price", models.get(i).getMemberPrice());
			map.put("visa", models.get(i).getVisa());
			map.put("fee", models.get(i).getFee());
			map.put("note", models.get(i).getNote());
			map.put("EffectTime", models.get(i).getEffectTime());
			map.put("valid", models.get(i).getExpiration());
			// Four newline separators join the five rule fields into one multi-line string.
			String rule = models.get(i).getRule1() + "\n"
					+ models.get(i).getRule2() + "\n"
					+ models.get(i).getRule3() + "\n"
					+ models.get(i).getRule4() + "\n"
					+ models.get(i).getRule5();
			map.put("rule",rule);
			list.add(map);
			ArrayList<RouteDetailsModel> mRouteDetailsModel = models.get(i).getItineraries();
			this.subList.add(mRouteDetailsModel);
			
		}
	}
	
	

	public void initUI() {
		mIvBack = (ImageView) this.findViewById(R.id.iv_back);
		mTvTitle = (TextView) this.findViewById(R.id.tv_title);
		mListView = (ListView) this.findViewById(R.id.listview);
	}

	@SuppressLint("NewApi")
	public void setUI() {
		// getExtras is dereferenced at once, so the screen must be started with extras;
		// merchant_id and MerchantName become null when absent, while the other four fall back to
		// an empty string.
		mBundle = this.getIntent().getExtras();
		merchantId = mBundle.getString("merchant_id");
		merchantName = mBundle.getString("MerchantName");
		levelId = mBundle.getString("levelId","");
		levelName = mBundle.getString("levelName","");
		discount = mBundle.getString("discount","");
		industryId = mBundle.getString("industryId","");
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("选择路线");
		// get data
		mGetOutdoorSuiteListTask = new GetOutdoorSuiteListTask();
		// Above API 11 the task runs on the shared thread pool, so it does not queue behind other
		// AsyncTasks; otherwise plain execute is used.
		if (Build.VERSION.SDK_INT > 11) {
			mGetOutdoorSuiteListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else{
			mGetOutdoorSuiteListTask.execute();
		}
	}

	public class GetOutdoorSuiteListTask extends AsyncTask<Void, Void, Void> {
		ArrayList<RouteListModel> mRouteListModels;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// Asks for page 1 with up to 20 routes for the merchant id from the extras, and keeps
			// the result for onPostExecute.
			mRouteListModels = mJsonAccessor.GetOutdoorSuiteList(getApplicationContext(), mBundle.getString("merchant_id"), 1, 20);
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The adapter is built only when at least one route came back; an empty result leaves
			// the list without an adapter.
			if (mRouteListModels.size() > 0) {
				Bundle bundle = new Bundle();
				bundle.putString("MerchantName", merchantName);
				bundle.putString("levelName", levelName);
				bundle.putString("levelId", levelId);
				bundle.putString("discount", discount);
				bundle.putString("industryId", industryId);
				bundle.putString("merchant_id", merchantId);
				// setData fills list and subList before the adapter is created with them.
				setData(mRouteListModels);
				mChooseRouteAdapter = new ChooseRouteAdapter(ChooseRouteActivity.this, list, subList, bundle);
				mListView.setAdapter(mChooseRouteAdapter);
			}
		}

	}

	public void setListener() {
		// Only the back arrow is wired here; the logo gets its own listener in onCreate.
		mIvBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// A cancelled task skips onPostExecute, and the fetch starts only in onCreate, so it is
		// cancelled only when the screen is destroyed.
		if (mGetOutdoorSuiteListTask != null) {
			mGetOutdoorSuiteListTask.cancel(true);
			mGetOutdoorSuiteListTask = null;
		}
		super.onDestroy();
	}

}
