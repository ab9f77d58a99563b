/*
 * Builds a merchant menu screen with five icon-and-label rows, a back control and an online-state
 * label. initUI fills the rows from two parallel arrays and registers the activity as the click
 * listener for the rows, the back icon and the state text. onClick chooses a branch by view id.
 * Every branch first calls isFastClick.isFastDoubleClick, so a tap that comes too soon after the
 * last one is ignored, and then opens another screen or the state popup. The state text is read
 * from the "jiamenkou_prefs" store under "onlineState" when the screen is built, and setState
 * writes the shown text back to that same key, so the value persists between launches.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.chart.SRChartActivity;
import ca.ixraren.jiamenkou.popupwindow.OnlineStatePopupWindow;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.isFastClick;

public class ShopUseActivity extends BaseActivityController implements View.OnClickListener {
	private ImageView mIvBack;
	private TextView mTvState;
	private RelativeLayout mRLIncome, mRLScanReview, mRLCouponCode, mRLFansManage, mRLFlyTicket;
	private String state;
	private OnlineStatePopupWindow mOnlineStatePopupWindow;
	/**
	 * columnImg and columnStr are parallel arrays: the icon at index i goes with the label at
	 * index i. initUI reads indices 0 to 4, so both arrays need at least five entries, and
	 * reordering one means reordering the other.
	 */
	private int columnImg[] = { R.drawable.main_playplane,
			R.drawable.merchants_income_icon, R.drawable.merchants_evaluation_icon,
			R.drawable.merchants_validation_icon, R.drawable.merchants_fans_icon};
	private String columnStr[] = { "发放飞机券", "收入", "查看评价", "券码验证", "粉丝管理" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_use);
		initUI();
		// A tap on iv_logo goes back at once, without the fast-double-click check that the iv_back
		// branch in onClick applies.
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	@SuppressLint("NewApi") 
	public void initUI() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvState = (TextView) findViewById(R.id.tv_state);
		mRLIncome = (RelativeLayout) findViewById(R.id.shop_use_income);
		mRLScanReview = (RelativeLayout) findViewById(R.id.shop_use_scan_review);
		mRLCouponCode = (RelativeLayout) findViewById(R.id.shop_use_coupon_code);
		mRLFansManage = (RelativeLayout) findViewById(R.id.shop_use_fan_manage);
		mRLFlyTicket = (RelativeLayout) findViewById(R.id.shop_fly_ticket);
		
		// setItem expects each row layout to contain child views with ids tv and iv. The icon and
		// label indices must stay paired, for example columnImg[1] with columnStr[1] for the
		// income row.
		setItem(mRLFlyTicket, columnImg[0], columnStr[0]);
		setItem(mRLIncome, columnImg[1], columnStr[1]);
		setItem(mRLScanReview, columnImg[2], columnStr[2]);
		setItem(mRLCouponCode, columnImg[3], columnStr[3]);
		setItem(mRLFansManage, columnImg[4], columnStr[4]);
		
		mRLIncome.setOnClickListener(this);
		mRLScanReview.setOnClickListener(this);
		mRLCouponCode.setOnClickListener(this);
		mRLFansManage.setOnClickListener(this);
		mRLFlyTicket.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		mTvState.setOnClickListener(this);
		//取出SharedPreferences里面的状态
		state = SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "onlineState");
		// An empty stored value falls back to the default label. Any other value, including one
		// saved earlier by setState, is shown as it is.
		if(state.isEmpty()){
			mTvState.setText("在线");
		}else{
			mTvState.setText(state);
		}
	}
	//设置显示状态，并放入到SharedPreferences中
	public void setState(String state){
		// The label and the stored preference get the same string, so the next initUI shows what
		// was last set here.
		mTvState.setText(state);
		SharedPreferencesUtility.setStringValue(getApplicationContext(), "jiamenkou_prefs", "onlineState", state);
	}
	//为每一个option设置文字和图片
	public void setItem(RelativeLayout rl,int imgId,String text){
		// The lookup runs inside rl only, so the same tv and iv ids used in all five rows resolve
		// to that row's own views.
		TextView tv = (TextView)rl.findViewById(R.id.tv);
		ImageView iv = (ImageView)rl.findViewById(R.id.iv);
		iv.setImageResource(imgId);
		tv.setText(text);
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_back:
			if (!isFastClick.isFastDoubleClick()) {
				onBackPressed();
			}
			break;
		case R.id.tv_state:
			if(!isFastClick.isFastDoubleClick()){
				Toast.makeText(this, "更改状态！", 1000).show();
				// Each tap on the state text creates a new popup, and the field keeps only the
				// most recent one. It is anchored below mTvState.
				mOnlineStatePopupWindow = new OnlineStatePopupWindow(ShopUseActivity.this);
                //在状态文字下方显示
				mOnlineStatePopupWindow.showAsDropDown(mTvState);
			}
			break;
		case R.id.shop_fly_ticket:
			if (!isFastClick.isFastDoubleClick()) {
				Toast.makeText(this, "发放飞机券！", 1000).show();
				// The application context is passed here, not the activity.
				gotoNewActivity(getApplicationContext(), FlySicketActivity.class, null, false, true);
			}
			break;
		case R.id.shop_use_income:
			if (!isFastClick.isFastDoubleClick()) {
				gotoNewActivity(getApplicationContext(), SRChartActivity.class, null, false, true);
			}
			break;
		case R.id.shop_use_scan_review:
			if (!isFastClick.isFastDoubleClick()) {
				gotoNewActivity(getApplicationContext(), AssessmentActivity.class, null, false, true);
			}
			break;
		case R.id.shop_use_coupon_code:
			if (!isFastClick.isFastDoubleClick()) {
				Toast.makeText(this, "券码验证！", 1000).show();
				gotoNewActivity(getApplicationContext(), CouponCodeActivity.class, null, false, true);
			}
			break;
		case R.id.shop_use_fan_manage:
			if (!isFastClick.isFastDoubleClick()) {
				Toast.makeText(this, "粉丝管理！", 1000).show();
				// This branch starts its screen with a plain Intent instead of gotoNewActivity.
				intent = new Intent(this,FansManagementActivity.class);
				startActivity(intent);
			}
			break;
		}
	}
}
