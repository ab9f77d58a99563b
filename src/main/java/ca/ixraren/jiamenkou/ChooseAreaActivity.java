/*
 * Lets the user drill down from province to city to county and saves the picked place as the
 * stored address. setUI loads provinces in a background task. Each row click in onItemClick reads
 * the stage held in Tag, records the chosen id, extends the area label and starts the next task.
 * That task's onPostExecute refills the list of id/name maps and sets the next stage. When a city
 * has no counties, or a county is clicked, the label text is written to the "address" preference
 * and the screen closes.
 */
package ca.ixraren.jiamenkou;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.adapter.main.ChooseAreaAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.dao.AreaDAO;
import ca.ixraren.jiamenkou.models.CityModel;
import ca.ixraren.jiamenkou.models.CountyModel;
import ca.ixraren.jiamenkou.models.ProvinceModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//选择地区 acitvity
public class ChooseAreaActivity extends BaseActivityController implements
		OnClickListener, OnItemClickListener {
	private TextView tv;// 当前位置
	private ImageView mIvBack;// 返回 按钮
	private TextView mTvTitle;// 标题
	private TextView mTvArea;// 地区
	private TextView mTvLine;// 分割线
	private ListView mListView;// ListView

	/**
	 * Rows shown in the list, each a map with "id" and "name" keys; the three set...Data methods
	 * rebuild it, and onItemClick reads the clicked row from it by position.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private String provinceId;// 省份id
	private String cityId;// 城市id
	private String area = " ";// 地区
	private ChooseAreaAdapter mChooseAreaAdapter;// 适配器
	/**
	 * Current selection stage: "province", "city" or "county" picks the branch in onItemClick,
	 * while "" matches no branch, so row clicks do nothing while a fetch is running.
	 */
	private String Tag = "province";

	private GetProvincesTask mGetProvincesTask;// 获取省份线程

	private GetCityTask mGetCityTask;// 获取城市线程

	private GetCountyTask mGetCountyTask;// 获取地区线程

	private AreaDAO mAreaDAO;// 地区访问DAO

	private String county;// 城镇

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_area);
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

	// 设置省份数据
	public void setProvinceData(ArrayList<ProvinceModel> models) {
		// The adapter was constructed with this list object, so the list is cleared and refilled
		// in place before notifyDataSetChanged rather than being replaced.
		if (list.size() > 0) {
			list.clear();
		}

		for (int i = 0; i < models.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", models.get(i).getId());
			map.put("name", models.get(i).getProvinceName());
			list.add(map);
		}
		mChooseAreaAdapter.notifyDataSetChanged();
	}

	// 设置城市数据
	public void setCityData(ArrayList<CityModel> models) {
		if (list.size() > 0) {
			list.clear();
		}

		for (int i = 0; i < models.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", models.get(i).getId());
			map.put("name", models.get(i).getCityName());
			list.add(map);
		}
		mChooseAreaAdapter.notifyDataSetChanged();
	}

	// 设置地区数据
	public void setCountyData(ArrayList<CountyModel> models) {
		if (list.size() > 0) {
			list.clear();
		}
		for (int i = 0; i < models.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", models.get(i).getId());
			map.put("name", models.get(i).getCountyName());
			list.add(map);
		}
		mChooseAreaAdapter.notifyDataSetChanged();
	}

	// 初始化UI
	public void initUI() {
		tv = (TextView) findViewById(R.id.tv);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvArea = (TextView) findViewById(R.id.tv_area);
		mTvLine = (TextView) findViewById(R.id.tv_line);
		mListView = (ListView) findViewById(R.id.lv_choose_area);
	}

	// 设置UI
	@SuppressLint("NewApi")
	public void setUI() {

		// Appends the address saved by an earlier selection to the current-location label.
		tv.append(SharedPreferencesUtility.getStringValue(
				getApplicationContext(), "jiamenkou_prefs",
				"address"));
		mIvBack.setVisibility(View.VISIBLE);// 显示返回按钮
		mTvTitle.setText("选择地区");// 设置标题
		mChooseAreaAdapter = new ChooseAreaAdapter(getApplicationContext(),
				list);
		mListView.setAdapter(mChooseAreaAdapter);
		mGetProvincesTask = new GetProvincesTask();
		// Above SDK 11 the task runs on the shared thread pool instead of the default executor;
		// every task start in this class uses the same check.
		if (Build.VERSION.SDK_INT > 11) {
			mGetProvincesTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
		} else {
			mGetProvincesTask.execute(new Void[] {});
		}
	}

	// 监听事件
	public void setListener() {
		mIvBack.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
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

	// 点击listitem
	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (Tag.equals("province")) { // 从省份进来
			provinceId = list.get(position).get("id");
			// Clears the stage until GetCityTask finishes; its onPostExecute then sets "city", or
			// returns to "province" when no cities come back.
			Tag = "";
			// setText replaces any earlier label, so picking a new province after an empty city
			// result starts the label over.
			mTvArea.setText(list.get(position).get("name"));
			// Cancels a city fetch still held from an earlier click before starting a new one for
			// this provinceId.
			if (mGetCityTask != null) {
				mGetCityTask.cancel(true);
				mGetCityTask = null;
			}
			mGetCityTask = new GetCityTask();
			if (Build.VERSION.SDK_INT > 11) {
				mGetCityTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new Void[] {});
			} else {
				mGetCityTask.execute(new Void[] {});
			}
		} else if (Tag.equals("city")) {
			cityId = list.get(position).get("id");
			Tag = "";
			// City and county names are appended with no separator: province "A", then city "B",
			// then county "C" gives the label "ABC".
			mTvArea.append(list.get(position).get("name"));
			// The city name alone is stored under the "city" key, apart from the full address.
			SharedPreferencesUtility.setStringValue(getApplicationContext(),
					"jiamenkou_prefs", "city", list
							.get(position).get("name"));

			if (mGetCountyTask != null) {
				mGetCountyTask.cancel(true);
				mGetCountyTask = null;
			}
			mGetCountyTask = new GetCountyTask();
			if (Build.VERSION.SDK_INT > 11) {
				mGetCountyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new Void[] {});
			} else {
				mGetCountyTask.execute(new Void[] {});
			}
		} else if (Tag.equals("county")) {
			county = list.get(position).get("id");
			mTvArea.append(list.get(position).get("name"));
			// Stores the whole label, trimmed, as the address that setUI shows on the next visit,
			// then leaves the screen.
			SharedPreferencesUtility.setStringValue(getApplicationContext(),
					"jiamenkou_prefs", "address",
					mTvArea.getText().toString().trim());
			onBackPressed();
		}
	}

	// 获取省份信息线程
	public class GetProvincesTask extends AsyncTask<Void, Void, Void> {
		ArrayList<ProvinceModel> mProvinceModels;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			mProvinceModels = mJsonAccessor.GetProvinces(
					getApplicationContext(), "1", "100");
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Only a non-empty result fills the list; Tag keeps its initial "province" value
			// either way.
			if (mProvinceModels.size() > 0) {
				setProvinceData(mProvinceModels);
			}
		}
	}

	// 获取城市信息线程
	public class GetCityTask extends AsyncTask<Void, Void, Void> {

		ArrayList<CityModel> mCityModels;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			mCityModels = mJsonAccessor.GetCities(getApplicationContext(),
					provinceId, "1", "100");
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mCityModels.size() > 0) {
				Tag = "city";
				setCityData(mCityModels);
			} else {
				// No cities: restores the province stage so another province can be picked from
				// the list still shown.
				Tag = "province";
				Toast.makeText(ChooseAreaActivity.this, "暂时该地区没有更多了",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	// 获取地区信息线程
	public class GetCountyTask extends AsyncTask<Void, Void, Void> {

		ArrayList<CountyModel> mCountyModels;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			mCountyModels = mJsonAccessor.GetCounties(getApplicationContext(),
					cityId, "1", "100");
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mCountyModels.size() > 0) {
				Tag = "county";
				setCountyData(mCountyModels);
			} else {
				// No counties: the label so far, province plus city, is saved as the address and
				// the screen closes without a county step.
				SharedPreferencesUtility.setStringValue(
						getApplicationContext(), "jiamenkou_prefs",
						"address", mTvArea.getText()
								.toString().trim());
				onBackPressed();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels each fetch still referenced, so that none of their onPostExecute calls run after
		// the activity is destroyed.
		if (mGetProvincesTask != null) {
			mGetProvincesTask.cancel(true);
			mGetProvincesTask = null;
		}

		if (mGetCityTask != null) {
			mGetCityTask.cancel(true);
			mGetCityTask = null;
		}

		if (mGetCountyTask != null) {
			mGetCountyTask.cancel(true);
			mGetCountyTask = null;
		}

		super.onDestroy();
	}
}
