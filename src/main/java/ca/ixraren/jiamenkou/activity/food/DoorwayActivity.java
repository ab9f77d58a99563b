/*
 * Serves two modes on one screen, picked by the "flag" extra: "0" lists the merchant's environment
 * pictures passed in the intent, and anything else, including a missing flag read as "", loads the
 * merchant's discounts from the server. Environment items are copied into SuiteDiscountListModels
 * so one DoorwayAdapter renders both modes. onCreate reads the extras, then initUI either fills
 * the list at once or starts GetSuiteDiscountListTask, whose onPostExecute attaches the adapter,
 * and onDestroy cancels that task.
 */
package ca.ixraren.jiamenkou.activity.food;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.food.DoorwayAdapter;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.Environment;
import ca.ixraren.jiamenkou.models.SuiteDiscountListModels;
import ca.ixraren.jiamenkou.tools.StrTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 门口优惠/环境展示
 * 
 */
public class DoorwayActivity extends Activity implements View.OnClickListener {

	private ImageView iv_back;
	private TextView tv_title;
	private TextView tv_introduction;
	private TextView tv_door;
	private ListView lv_doorway_discount;
	private ArrayList<SuiteDiscountListModels> dataList = new ArrayList<SuiteDiscountListModels>();
	private BaseAdapter mAdapter;
	private Bundle mBundle;
	private String merchantId;//门店
	private String category;
	private GetSuiteDiscountListTask mGetSuiteDiscountListTask;
	private String introduction;
	private String flag = "";
	private List<Environment> eList = new ArrayList<Environment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doorway);
		initData();
		initUI();
		setUI();
	}

	/**
	 * Bundle.getString with a default value needs API 12, hence the NewApi suppression; the
	 * defaults keep these strings non-null.
	 */
	@SuppressLint("NewApi")
	private void initData() {
		mBundle = getIntent().getExtras();
		introduction = "";
		merchantId = "";
		category = "";
		introduction = StrTools.convertCode(mBundle.getString("introduction", ""));
		flag = mBundle.getString("flag", "");
		merchantId = mBundle.getString("merchantId", "");
		Log.e("merchantId", merchantId);
		category = mBundle.getString("category", "");
		Log.e("category", category);
		// The environment extra holds a list whose first element is itself the list of Environment
		// items; without the extra, eList stays the empty list from its field initialiser.
		ArrayList list = mBundle.getParcelableArrayList("environment");
		if (list != null) {
			eList = (List) list.get(0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The fetch is started only from onCreate, so it is left to finish through a pause and
		// only cancelled when the screen goes.
		if (mGetSuiteDiscountListTask != null) {
			mGetSuiteDiscountListTask.cancel(true);
			mGetSuiteDiscountListTask = null;
		}
	}

	@SuppressLint("NewApi")
	private void initUI() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_introduction = (TextView) findViewById(R.id.tv_introduction);
		tv_door = (TextView) findViewById(R.id.tv_door);
		lv_doorway_discount = (ListView) findViewById(R.id.lv_doorway_discount);
		if ("0".equals(flag)) {
			tv_door.setText("环境展示");
			tv_introduction.setVisibility(View.VISIBLE);
			dataList.clear();
			ArrayList<SuiteDiscountListModels> mSuiteDiscountListModels = new ArrayList<SuiteDiscountListModels>();
			if (eList != null) {
				// Only the description and picture path carry over from each Environment.
				for (int i = 0; i < eList.size(); i++) {
					SuiteDiscountListModels sm = new SuiteDiscountListModels();
					sm.setDescription(eList.get(i).getDescription());
					sm.setOrigiPath(eList.get(i).getOrigiPath());
					mSuiteDiscountListModels.add(sm);
				}
			}
			dataList.addAll(mSuiteDiscountListModels);
			// With no environment items no adapter is set, and the list stays empty.
			if (dataList.size() > 0) {
				mAdapter = new DoorwayAdapter(this, dataList);
				lv_doorway_discount.setAdapter(mAdapter);
			}
		} else {
			tv_door.setText("门口优惠");
			tv_introduction.setVisibility(View.GONE);
			// In discount mode the fetch starts only here, once per creation; no pull or refresh
			// starts it again.
			mGetSuiteDiscountListTask = new GetSuiteDiscountListTask();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mGetSuiteDiscountListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mGetSuiteDiscountListTask.execute();
			}
		}
		iv_back.setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	private void setUI() {
		// The introduction text is set in both modes but is visible only in environment mode.
		tv_introduction.setText(introduction);
		iv_back.setVisibility(View.VISIBLE);
		tv_title.setText("商家详情");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.onBackPressed();
			break;
		}
	}
	
	public class GetSuiteDiscountListTask extends AsyncTask<Void, Void, Void> {

		JsonResult mJsonResult, mJsonMemberLevel;
		ArrayList<SuiteDiscountListModels> mSuiteDiscountListModels;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// merchantId and category come from the extras and default to empty strings.
			mSuiteDiscountListModels = mJsonAccessor.GetSuiteDiscountList(DoorwayActivity.this, merchantId, category);
			// The previous contents are replaced rather than appended to, so the list shows only
			// the latest result.
			if (dataList.size() > 0) {
				dataList.clear();
			}
			dataList.addAll(mSuiteDiscountListModels);
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// An empty result leaves the list without an adapter; otherwise a new adapter is built
			// over dataList on each run.
			if(dataList.size()>0){
			mAdapter = new DoorwayAdapter(DoorwayActivity.this, dataList);
			lv_doorway_discount.setAdapter(mAdapter);
			}  
		}
	}
}
