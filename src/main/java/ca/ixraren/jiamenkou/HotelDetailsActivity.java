/*
 * Shows the details of one hotel suite, using the suiteId passed in the launching intent's extras.
 * onCreate reads the id, binds the views and starts GetHotelSuiteInfoTask. onPause cancels and
 * drops the task, and onResume starts a new one only when no model has been loaded and no task is
 * held. When the response code is "1", the task stores the model and setUI(HotelDetailModel) fills
 * the room name, image, floor, area, services, description, validity and rules. Any other code
 * leaves the views as laid out.
 */
package ca.ixraren.jiamenkou;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.HotelDetailModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class HotelDetailsActivity extends BaseActivityController implements
		View.OnClickListener {
	private ImageView mIvBack;
	private TextView mTvTitle,mTvRoomName,mTvRoomFloor,mTvRoomArea,mTvRoomOther,
				mTvBedType,mTvFloor,mTvArea,mTvOther,mTvRoomIntro,mTvValid,
				mTvUseTime,mTvUseRule;
	private ImageView mIvRoomPicture;
	private Bundle mBundle;
	private String suiteId;
	private GetHotelSuiteInfoTask mGetHotelSuiteInfoTask;
	private HotelDetailModel mHotelDetailModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_details);
		initData();
		initUI();
		setUI();
		setListener();
		findViewById(R.id.iv_logo).setOnClickListener(mlogólistener);
	}
	
	private View.OnClickListener mlogólistener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};
	
	public void initData() {
		// Expects the launching intent to carry extras, and suiteId is the only value read from
		// them.
		mBundle = getIntent().getExtras();
		suiteId = mBundle.getString("suiteId");
		System.out.println("suiteId::"+suiteId);
	}
	
	public void initUI() {
		mIvBack=(ImageView)findViewById(R.id.iv_back);
		mTvTitle = (TextView)findViewById(R.id.tv_title);
		mTvRoomName = (TextView)findViewById(R.id.room_name_tv);
		mIvRoomPicture = (ImageView)findViewById(R.id.room_pictrue_iv);
		mTvRoomFloor = (TextView)findViewById(R.id.room_floor_content_tv);
		mTvRoomArea = (TextView)findViewById(R.id.room_area_content_tv);
		mTvRoomOther = (TextView)findViewById(R.id.room_other_content_tv);
		mTvBedType = (TextView)findViewById(R.id.bed_tv);
		mTvFloor = (TextView)findViewById(R.id.floor_tv);
		mTvArea = (TextView)findViewById(R.id.area_tv);
		mTvOther = (TextView)findViewById(R.id.other_tv);
		mTvRoomIntro = (TextView)findViewById(R.id.room_synopsis_content_tv);
		mTvValid = (TextView)findViewById(R.id.tv_notes_valid);
		mTvUseTime = (TextView)findViewById(R.id.tv_used_time);
		mTvUseRule = (TextView)findViewById(R.id.tv_used_rule);
		// The task starts here, so the onResume that follows onCreate finds it held and does not
		// start a second one.
		mGetHotelSuiteInfoTask = new GetHotelSuiteInfoTask();
		mGetHotelSuiteInfoTask.execute();
	}
	
	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("酒店详情");
	}
	
	public void setUI(HotelDetailModel hotel) {
		mTvRoomName.setText(hotel.getProductName());
		ImageLoaderWraper.getInstance(this.getApplicationContext()).displayImage(
				getResources().getString(R.string.base_image_url)+hotel.getOrigiPath(), mIvRoomPicture);
		mTvRoomFloor.setText(hotel.getFloor());
		mTvRoomArea.setText(hotel.getArea());
		mTvRoomOther.setText(hotel.getOthers());
		mTvBedType.setText("床型："+hotel.getBed());
		mTvFloor.setText("楼层："+hotel.getFloor());
		mTvArea.setText("面积："+hotel.getArea());
		mTvOther.setText("其他服务："+hotel.getOthers());
		try {
			// The description is URL-decoded as UTF-8, parsed as HTML and turned into plain text
			// with toString, which drops the markup. If decoding throws, the intro keeps its
			// layout text.
			mTvRoomIntro.setText(Html.fromHtml(URLDecoder.decode(hotel.getDescription(),"utf-8")).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mTvValid.setText(hotel.getExpiration());
		mTvUseTime.setText(hotel.getEffectTime());
		// The five rules are joined one per line.
		mTvUseRule.setText(hotel.getRule1()+"\n"+hotel.getRule2()+"\n"+hotel.getRule3()+"\n"+hotel.getRule4()+"\n"+hotel.getRule5());
	}
	
	public void setListener() {
		mIvBack.setOnClickListener(this);
		mTvTitle.setOnClickListener(this);
	}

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
	protected void onResume() {
		super.onResume();
		// A finished task stays held until onPause drops it. After a pause with no model yet,
		// whether from a cancelled load or a response other than "1", the next resume starts a new
		// fetch.
		if (mHotelDetailModel == null && mGetHotelSuiteInfoTask == null) {
			mGetHotelSuiteInfoTask = new GetHotelSuiteInfoTask();
			mGetHotelSuiteInfoTask.execute();
		}
	}

	@Override
	protected void onPause() {
		if (mGetHotelSuiteInfoTask != null) {
			mGetHotelSuiteInfoTask.cancel(true);
			mGetHotelSuiteInfoTask = null;
		}
		super.onPause();
	}
	
	public class GetHotelSuiteInfoTask extends AsyncTask<Void,Void,Void> {
		JsonResult mJsonResult;
	
		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			mJsonResult = mJsonAccessor.GetHotelSuiteInfo(getApplicationContext(), suiteId);
			return null;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Only response code "1" counts as success here; any other code leaves
			// mHotelDetailModel null.
			if ("1".equals(mJsonResult.getResponceCode())) {
				mHotelDetailModel = (HotelDetailModel)mJsonResult.getContent();
				setUI(mHotelDetailModel);
			}
		}
	}
}
