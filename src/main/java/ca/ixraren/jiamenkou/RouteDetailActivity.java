/*
 * Shows one outdoor route. The suite id from the launching intent drives a background task that
 * fetches the suite's details and the first page of its itinerary, then fills the header views and
 * the itinerary list on the UI thread. onCreate reads the id, binds the views and starts the task
 * in initUI, then sets the title and listeners. onPause cancels an unfinished task and clears the
 * field, and onResume starts a fresh task only when that field is null, so the first onResume
 * after onCreate does not start a second load.
 */
package ca.ixraren.jiamenkou;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.adapter.main.RouteDetailAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.RouteDetailsModel;
import ca.ixraren.jiamenkou.models.TravelDetailModel;
import ca.ixraren.jiamenkou.tools.StrTools;
import ca.ixraren.jiamenkou.views.MyListView;

import java.util.ArrayList;

public class RouteDetailActivity extends BaseActivityController implements View.OnClickListener {
	
	private ImageView mIvBack;
	private TextView mTvTitle;
	private MyListView mListView;

	private ImageView mIvHeadProtrait;
	private TextView mTvName;
	private TextView mTvCategory;
	private TextView mTvDepartTime;
	private TextView mTvDepartLocation;
	private TextView mTvTotalDay;
	private TextView mTvSign;
	private TextView mTvFee;
	private TextView mTvNote;

	private RouteDetailAdapter mRouteDetailAdapter;
	private Bundle mBundle;
	private String suiteId;

	private GetOutdoorSuiteInfoAndItineraryListTask mGetOutdoorSuiteInfoAndItineraryListTask;
	private TravelDetailModel mTravelDetailModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route_detail);
		initData();
		initUI();
		setUI();
		setListener();
		//logo页面跳转，返回
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	/**
	 * Expects the intent to carry extras with a "suiteId" string. If getExtras returned null, the
	 * next line would throw, and a missing key leaves suiteId null, which is passed on to both
	 * fetches as is.
	 */
	public void initData() {
		mBundle = getIntent().getExtras();
		suiteId = mBundle.getString("suiteId");
		System.out.println("suiteId::"+suiteId);
	}

	@SuppressLint("NewApi")
	public void initUI() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		
		mIvHeadProtrait = (ImageView) findViewById(R.id.route_pictrue_iv);
		mTvName = (TextView) findViewById(R.id.route_name_tv);
		mTvCategory = (TextView) findViewById(R.id.route_type_content_tv);
		mTvDepartTime = (TextView) findViewById(R.id.route_time_content_tv);
		mTvDepartLocation = (TextView) findViewById(R.id.route_address_content_tv);
		mTvTotalDay = (TextView) findViewById(R.id.route_duration_content_tv);
		mListView = (MyListView) findViewById(R.id.route_introduce_lv);
		mTvSign = (TextView) findViewById(R.id.sign_message_content_tv);
		mTvFee = (TextView) findViewById(R.id.fee_explain_content_tv);
		mTvNote = (TextView) findViewById(R.id.travel_information_content_tv);

		// The task is started here, so the field is non-null by the time onResume runs and
		// onResume leaves it running. Above API level 11 the task runs on the shared thread pool,
		// otherwise through execute().
		mGetOutdoorSuiteInfoAndItineraryListTask = new GetOutdoorSuiteInfoAndItineraryListTask();
		if (Build.VERSION.SDK_INT > 11) {
			mGetOutdoorSuiteInfoAndItineraryListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mGetOutdoorSuiteInfoAndItineraryListTask.execute();
		}

	}

	public void setUI() {
		mTvTitle.setText("路线详情");
		mIvBack.setVisibility(View.VISIBLE);
	}

	/**
	 * Fills the header from a fetched model. The image URL is the base_image_url string resource
	 * followed by the model's origiPath, and the visa, fee and note texts go through
	 * StrTools.convertCode before display, while the other fields are shown unchanged.
	 */
	public void setUI(TravelDetailModel travelDetailModel) {
		ImageLoaderWraper.getInstance(getApplicationContext()).displayImage(
				getResources().getString(R.string.base_image_url)
						+ travelDetailModel.getOrigiPath(), mIvHeadProtrait);

		mTvName.setText(travelDetailModel.getProductName());
		mTvCategory.setText(travelDetailModel.getCategory());
		mTvDepartTime.setText(travelDetailModel.getDepartTime());
		mTvDepartLocation.setText(travelDetailModel.getDepartLocation());
		mTvTotalDay.setText(travelDetailModel.getTotalDay());
		mTvSign.setText(StrTools.convertCode(travelDetailModel.getVisa()));
		mTvFee.setText(StrTools.convertCode(travelDetailModel.getFee()));
		mTvNote.setText(StrTools.convertCode(travelDetailModel.getNote()));
		
	}

	public void setListener() {
		mIvBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	
	@Override
	protected void onPause() {
		// Only an unfinished task is cancelled and dropped; a finished one stays in the field, so
		// returning to the screen does not fetch the data again.
		if (mGetOutdoorSuiteInfoAndItineraryListTask != null
				&& mGetOutdoorSuiteInfoAndItineraryListTask.getStatus() != AsyncTask.Status.FINISHED) {
			mGetOutdoorSuiteInfoAndItineraryListTask.cancel(true);
			mGetOutdoorSuiteInfoAndItineraryListTask = null;
		}
		super.onPause();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// A load cancelled in onPause is started again here.
		if (mGetOutdoorSuiteInfoAndItineraryListTask == null) {
			mGetOutdoorSuiteInfoAndItineraryListTask = new GetOutdoorSuiteInfoAndItineraryListTask();
			if (Build.VERSION.SDK_INT > 11) {
				mGetOutdoorSuiteInfoAndItineraryListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mGetOutdoorSuiteInfoAndItineraryListTask.execute();
			}
		}
	}

	/**
	 * Runs both fetches one after the other on a background thread and keeps the results in its
	 * own fields for onPostExecute, which the framework skips once cancel has been called.
	 */
	public class GetOutdoorSuiteInfoAndItineraryListTask extends
			AsyncTask<Void, Void, Void> {
		JsonResult mJsonResult;
		ArrayList<RouteDetailsModel> mRouteDetailsModels;
		@Override
		protected Void doInBackground(Void... arg0) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			mJsonResult = mJsonAccessor.GetOutdoorSuiteInfo(
					getApplicationContext(), suiteId);
			// Requests with the fixed arguments 1 and 20; this screen fetches no other page.
			mRouteDetailsModels = mJsonAccessor.GetOutdoorItineraryList(
					getApplicationContext(), suiteId, 1, 20);
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The header is filled only when the response code is the string "1" and the content
			// is non-null; otherwise the header views keep their layout defaults.
			if ("1".equals(mJsonResult.getResponceCode())) {
				mTravelDetailModel = (TravelDetailModel) mJsonResult
						.getContent();
				if (mTravelDetailModel!=null) {
					setUI(mTravelDetailModel);
				}
			}
			// An empty itinerary leaves the list without an adapter instead of setting an empty
			// one.
			if (mRouteDetailsModels.size() > 0) {
				mRouteDetailAdapter = new RouteDetailAdapter(
						RouteDetailActivity.this, mRouteDetailsModels);
				mListView.setAdapter(mRouteDetailAdapter);
			}
		}
	}
}
