/*
 * Shows the details of one travel package and starts its purchase. onCreateView reads the stored
 * account type and binds the views and listeners. The host then passes the package through setUI,
 * which keeps the identifiers and fills in prices, notes and travel fields. Buying needs a stored
 * user id and opens a CommunicationDialog, whose yes and no callbacks send the same package bundle
 * to ExchangeActivity or SubmitOrderActivity. The details link opens RouteDetailActivity with the
 * suiteId, and every navigation casts the host to MovieHouseActivity.
 */
package ca.ixraren.jiamenkou.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.ExchangeActivity;
import ca.ixraren.jiamenkou.MovieHouseActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.RouteDetailActivity;
import ca.ixraren.jiamenkou.SubmitOrderActivity;
import ca.ixraren.jiamenkou.basefragments.BaseFragment;
import ca.ixraren.jiamenkou.dialog.CommunicationDialog;
import ca.ixraren.jiamenkou.tools.FormatTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.isFastClick;

import java.util.Map;

public class TravelDetailsFragment extends BaseFragment implements
		View.OnClickListener, CommunicationDialog.CommunicationDialogListener{
	private Activity mActivity;
	private TextView mTvTravelType;
	private TextView mTvTravelTime;
	private TextView mTvTravelAddress;
	private TextView mTvTravelRoute;
	private TextView mTvTravelDuration;
	private TextView mTvTravelDetails;
	private Button mBtnNowBuy;
	private TextView mTvOldPrice;
	private TextView mTvNowPrice;
	private TextView mTvValid;
	private TextView mTvUseTime;
	private TextView mTvUseRule;
	private CommunicationDialog mCommunicationDialog;
	
	/**
	 * Package fields are copied from the map in setUI and forwarded under the same keys when the
	 * order flow starts. They stay null until setUI runs.
	 */
	private String suiteId;
	private String merchantName;
	private String old_price;
	private String now_price;
	private String industryId;
	private String levelName;
	private String discount;
	private String productName;
	private String valid;
	/**
	 * Account type read from jiamenkou_prefs in initData and compared with M in setUI.
	 */
	private String user_type;
	private String merchantId;
	private String levelId;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mActivity = getActivity();
		View view = inflater.inflate(R.layout.fragment_travel_details, null);
		initData();
		initUI(view);
		setListener();
		return view;
	}

	private void initData() {
		// setUI reads this value, so the host must call setUI only after onCreateView.
		user_type = SharedPreferencesUtility.getStringValue(mActivity,
				 "jiamenkou_prefs", "Type");
	}

	public void initUI(View view) {
		mTvTravelDetails = (TextView) view
				.findViewById(R.id.scan_travel_detail_tv);
		mTvOldPrice = (TextView) view.findViewById(R.id.old_price_tv);
		mTvNowPrice = (TextView) view.findViewById(R.id.now_price_tv);
		mBtnNowBuy = (Button) view.findViewById(R.id.now_buy_btn);

		mTvTravelType = (TextView) view
				.findViewById(R.id.travel_type_content_tv);
		mTvTravelTime = (TextView) view
				.findViewById(R.id.travel_time_content_tv);
		mTvTravelAddress = (TextView) view
				.findViewById(R.id.travel_address_content_tv);
		mTvTravelRoute = (TextView) view
				.findViewById(R.id.travel_route_content_tv);
		mTvTravelDuration = (TextView) view
				.findViewById(R.id.travel_duration_content_tv);
		mTvValid = (TextView) view.findViewById(R.id.tv_notes_valid);
		mTvUseTime = (TextView) view.findViewById(R.id.tv_used_time);
		mTvUseRule = (TextView) view.findViewById(R.id.tv_used_rule);
	}

	/**
	 * Must run after onCreateView, which sets the views and user_type. A key missing from the map
	 * leaves the matching field null.
	 */
	public void setUI(Map<String, String> map) {
		// Merchant accounts cannot buy
		if (user_type.equals("M")){
			mBtnNowBuy.setVisibility(View.GONE);
		}
		
		suiteId = map.get("suiteId");
		merchantName = map.get("MerchantName");
		merchantId = map.get("merchant_id");
		industryId = map.get("industryId");
		levelName = map.get("levelName");
		discount = map.get("discount");
		// The product name arrives under the key tv and is forwarded under the same key.
		productName = map.get("tv");
		valid = map.get("valid");
		levelId = map.get("levelId");
		
		// Prices are formatted once here. The order bundles later read them back from the text
		// views, so they carry this formatted text rather than the raw map values.
		old_price = FormatTools.formatPriceTo(map.get("old_price"));
		now_price = FormatTools.formatPriceTo(map.get("now_price"));
		mTvOldPrice.setText(old_price);
		mTvNowPrice.setText(now_price);
		
		mTvValid.setText(valid);
		mTvUseTime.setText(map.get("use_time"));
		mTvUseRule.setText(map.get("use_rule"));

		mTvTravelType.setText(map.get("category"));
		mTvTravelTime.setText(map.get("depart_time"));
		mTvTravelAddress.setText(map.get("depart_location"));
		mTvTravelRoute.setText(map.get("route"));
		mTvTravelDuration.setText(map.get("total_day"));
	}

	public void setListener() {
		mTvTravelDetails.setOnClickListener(this);
		mBtnNowBuy.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.now_buy_btn:
			// Taps that isFastDoubleClick reports as coming too quickly after the previous one are
			// ignored.
			if (!isFastClick.isFastDoubleClick()) {
				String x = SharedPreferencesUtility.getStringValue(this
						.getActivity(), "userFile", "Id");
				// An empty stored user id counts as logged out: a toast is shown and no dialog
				// opens.
				if (x.length() == 0) {
					Toast.makeText(mActivity, "请先登录", Toast.LENGTH_LONG).show();
				} else {
					Bundle mBundle = new Bundle();
					mBundle.putString("suiteId", suiteId);
					mBundle.putString("MerchantName", merchantName);
					mBundle.putString("OriginPrice", mTvOldPrice.getText()
							.toString());
					mBundle.putString("DiscPrice", mTvNowPrice.getText()
							.toString());
					mBundle.putString("levelName", levelName);
					mBundle.putString("levelId", levelId);
					mBundle.putString("discount", discount);
					mBundle.putString("industryId", industryId);
					mBundle.putString("tv", productName);
					mBundle.putString("valid", valid);
					mBundle.putString("merchant_id", merchantId);
					// The dialog reports the user's choice back through yes() or no() on this
					// fragment.
					mCommunicationDialog = new CommunicationDialog(mActivity);
					mCommunicationDialog.setIsYesListener(this);
					mCommunicationDialog.show();
				}
			}
			break;
		case R.id.scan_travel_detail_tv:
			if (!isFastClick.isFastDoubleClick()) {
				// The route page receives only suiteId.
				Bundle mBundle = new Bundle();
				mBundle.putString("suiteId", suiteId);
				System.out.println("suiteId+++"+suiteId);
				((MovieHouseActivity) mActivity).gotoNewActivity(mActivity,
						RouteDetailActivity.class, mBundle, false, true);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void no() {
		Bundle mBundle = new Bundle();
		mBundle.putString("suiteId", suiteId);
		mBundle.putString("MerchantName", merchantName);
		mBundle.putString("OriginPrice", mTvOldPrice.getText()
				.toString());
		mBundle.putString("DiscPrice", mTvNowPrice.getText().toString());
		mBundle.putString("levelName", levelName);
		mBundle.putString("levelId", levelId);
		mBundle.putString("discount", discount);
		mBundle.putString("industryId", industryId);
		mBundle.putString("tv", productName);
		mBundle.putString("valid", valid);
		mBundle.putString("merchant_id", merchantId);
		((MovieHouseActivity) mActivity).gotoNewActivity(mActivity,
				SubmitOrderActivity.class, mBundle, false, true);
		mCommunicationDialog.dismiss();
	}

	@Override
	public void yes() {
		Bundle mBundle = new Bundle();
		mBundle.putString("suiteId", suiteId);
		mBundle.putString("MerchantName", merchantName);
		mBundle.putString("OriginPrice", mTvOldPrice.getText()
				.toString());
		mBundle.putString("DiscPrice", mTvNowPrice.getText().toString());
		mBundle.putString("levelName", levelName);
		mBundle.putString("levelId", levelId);
		mBundle.putString("discount", discount);
		mBundle.putString("industryId", industryId);
		mBundle.putString("tv", productName);
		mBundle.putString("valid", valid);
		mBundle.putString("merchant_id", merchantId);
		((MovieHouseActivity) mActivity).gotoNewActivity(mActivity,
				ExchangeActivity.class, mBundle, false, true);
		mCommunicationDialog.dismiss();
	}
}
