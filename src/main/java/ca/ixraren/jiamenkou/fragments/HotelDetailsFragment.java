/*
 * Displays one hotel room offer and routes the user onward from it. onCreateView reads the stored
 * user type, binds the views and registers the clicks. The offer arrives later through setUI,
 * which must run after onCreateView because it writes into the bound views and stores the fields
 * that later navigation forwards. Tapping the detail text opens HotelDetailsActivity with the
 * suite id. Tapping buy while logged in shows CommunicationDialog, whose yes and no callbacks open
 * ExchangeActivity or SubmitOrderActivity with the same offer bundle. The host must be a
 * HotelHouseActivity, because every navigation casts mActivity to it.
 */
package ca.ixraren.jiamenkou.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.ExchangeActivity;
import ca.ixraren.jiamenkou.HotelDetailsActivity;
import ca.ixraren.jiamenkou.HotelHouseActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.SubmitOrderActivity;
import ca.ixraren.jiamenkou.basefragments.BaseFragment;
import ca.ixraren.jiamenkou.dialog.CommunicationDialog;
import ca.ixraren.jiamenkou.tools.FormatTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.isFastClick;

import java.util.Map;

public class HotelDetailsFragment extends BaseFragment implements View.OnClickListener, CommunicationDialog.CommunicationDialogListener {
    private Activity mActivity;
    private TextView mTvMovieDetails,mTvOldPrice,mTvNowPrice;
    private Button mBtnNowBuy;
    /**
     * A new instance is created on each logged-in buy tap, and yes and no dismiss this reference,
     * so they depend on that tap having happened first.
     */
    private CommunicationDialog mCommunicationDialog;
    private TextView mTvBedType, mTvFloor, mTvArea, mTvOther, mTvValid;
    private ImageView mIvWifi, mIvBreakfast, mIvBath, mIvWeak, mIvInternet;
    /**
     * These offer fields are copied from the setUI map and forwarded unchanged in the navigation
     * bundles; all stay null until setUI runs.
     */
    private String suiteId,levelId,merchantId,merchantName,industryId;
    /**
     * user_type comes from preferences in initData, and the two price strings hold the formatted
     * values shown on screen.
     */
    private String user_type,old_price,now_price,levelName,discount,productName,valid;
    private TextView mTvUseTime,mTvUseRule;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mActivity = getActivity();
        View view = inflater.inflate(R.layout.fragment_hotel_details, null);
        initData();
        initUI(view);
        setListener();
        return view;
    }

    /**
     * Reads Type from jiamenkou_prefs. setUI calls equals on the result, so a value must be stored
     * before setUI runs.
     */
    private void initData() {
        user_type = SharedPreferencesUtility.getStringValue(mActivity, "jiamenkou_prefs", "Type");
    }

    public void initUI(View view) {
        mTvMovieDetails = (TextView) view.findViewById(R.id.scan_hotel_detail_tv);
        mTvOldPrice = (TextView) view.findViewById(R.id.old_price_tv);
        mTvNowPrice = (TextView) view.findViewById(R.id.now_price_tv);
        mBtnNowBuy = (Button) view.findViewById(R.id.now_buy_btn);

        mIvWifi = (ImageView) view.findViewById(R.id.wifi_iv);
        mIvBreakfast = (ImageView) view.findViewById(R.id.breakfast_iv);
        mIvBath = (ImageView) view.findViewById(R.id.bath_iv);
        mIvWeak = (ImageView) view.findViewById(R.id.clock_iv);
        mIvInternet = (ImageView) view.findViewById(R.id.internet_iv);

        mTvBedType = (TextView) view.findViewById(R.id.bed_tv);
        mTvFloor = (TextView) view.findViewById(R.id.floor_tv);
        mTvArea = (TextView) view.findViewById(R.id.area_tv);
        mTvOther = (TextView) view.findViewById(R.id.other_tv);
        mTvValid = (TextView) view.findViewById(R.id.tv_notes_valid);
        mTvUseTime = (TextView) view.findViewById(R.id.tv_used_time);
        mTvUseRule = (TextView) view.findViewById(R.id.tv_used_rule);
    }

    public void setUI(Map<String, String> map) {

        // A user type of exactly M hides the buy button, leaving only the detail link clickable.
        if (user_type.equals("M")) {
            mBtnNowBuy.setVisibility(View.GONE);
        }
        // Keys must match the map's builder exactly, including the mixed styles MerchantName,
        // merchant_id and tv. A missing key gives null, which is stored and later forwarded as is.
        suiteId = map.get("suiteId");
        merchantName = map.get("MerchantName");
        merchantId = map.get("merchant_id");
        industryId = map.get("industryId");
        levelName = map.get("levelName");
        discount = map.get("discount");
        productName = map.get("tv");
        valid = map.get("valid");
        levelId = map.get("levelId");
        // Both prices go through FormatTools.formatPriceTo before display, and the bundles later
        // read them back from these text views rather than from the map.
        old_price = FormatTools.formatPriceTo(map.get("old_price"));
        now_price = FormatTools.formatPriceTo(map.get("now_price"));
        mTvOldPrice.setText(old_price);
        mTvNowPrice.setText(now_price);

        // Each amenity flag picks a drawable: 0 selects the plain icon and 1 the _contains
        // variant, so is_wifi of 1 shows details_wifi_contains. Any other value or a missing key
        // leaves that icon's background as the layout set it.
        if ("0".equals(map.get("is_wifi"))) {
            mIvWifi.setBackgroundResource(R.drawable.details_wifi);
        } else if ("1".equals(map.get("is_wifi"))) {
            mIvWifi.setBackgroundResource(R.drawable.details_wifi_contains);
        }

        if ("0".equals(map.get("is_breakfast"))) {
            mIvBreakfast.setBackgroundResource(R.drawable.details_breakfast);
        } else if ("1".equals(map.get("is_breakfast"))) {
            mIvBreakfast.setBackgroundResource(R.drawable.details_breakfast_contains);
        }

        if ("0".equals(map.get("is_bath"))) {
            mIvBath.setBackgroundResource(R.drawable.details_washbath);
        } else if ("1".equals(map.get("is_bath"))) {
            mIvBath.setBackgroundResource(R.drawable.details_washbath_contains);
        }

        if ("0".equals(map.get("is_wake"))) {
            mIvWeak.setBackgroundResource(R.drawable.details_wakeup);
        } else if ("1".equals(map.get("is_wake"))) {
            mIvWeak.setBackgroundResource(R.drawable.details_wakeup_contains);
        }

        if ("0".equals(map.get("is_internet"))) {
            mIvInternet.setBackgroundResource(R.drawable.details_broadband);
        } else if ("1".equals(map.get("is_internet"))) {
            mIvInternet.setBackgroundResource(R.drawable.details_broadband_contains);
        }

        // A missing key shows as the label followed by the text null, since string concatenation
        // turns null into that word.
        mTvBedType.setText("床型：" + map.get("bed_type"));
        mTvFloor.setText("楼层：" + map.get("floor"));
        mTvArea.setText("面积：" + map.get("area"));
        mTvOther.setText("其他服务：" + map.get("other"));
        mTvValid.setText(valid);

        // use_time and use_rule must be present, because calling toString on a missing entry
        // throws NullPointerException.
        mTvUseTime.setText(map.get("use_time").toString());
        mTvUseRule.setText(map.get("use_rule").toString());

    }

    public void setListener() {

        mTvMovieDetails.setOnClickListener(this);
        mBtnNowBuy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.scan_hotel_detail_tv:
                // Clicks for which isFastClick.isFastDoubleClick returns true are ignored.
                if (!isFastClick.isFastDoubleClick()) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("suiteId", suiteId);
                    System.out.println("suiteId+++" + suiteId);
                    ((HotelHouseActivity) mActivity).gotoNewActivity(mActivity, HotelDetailsActivity.class, mBundle, false, true);
                }
                break;
            case R.id.now_buy_btn:
                if (!isFastClick.isFastDoubleClick()) {
                    //判断是否登陆
                    if (SharedPreferencesUtility.getStringValue(mActivity, "jiamenkou_prefs", "isLogin").equals("true")) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("suiteId", suiteId);
                        mBundle.putString("MerchantName", merchantName);
                        mBundle.putString("OriginPrice", mTvOldPrice.getText().toString());
                        mBundle.putString("DiscPrice", mTvNowPrice.getText().toString());
                        mBundle.putString("levelName", levelName);
                        mBundle.putString("levelId", levelId);
                        mBundle.putString("discount", discount);
                        mBundle.putString("industryId", industryId);
                        mBundle.putString("tv", productName);
                        mBundle.putString("valid", valid);
                        mBundle.putString("merchant_id", merchantId);
                        // This fragment registers as the dialog's listener, so the dialog's yes
                        // and no choices arrive at the two methods below.
                        mCommunicationDialog = new CommunicationDialog(mActivity);
                        mCommunicationDialog.setIsYesListener(this);
                        mCommunicationDialog.show();
                    } else {
                        Toast.makeText(mActivity, "请先登录", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * The no choice opens SubmitOrderActivity with the full offer bundle and then dismisses the
     * dialog. OriginPrice and DiscPrice are the formatted strings read from the screen.
     */
    @Override
    public void no() {
        Bundle mBundle = new Bundle();
        mBundle.putString("suiteId", suiteId);
        mBundle.putString("MerchantName", merchantName);
        mBundle.putString("OriginPrice", mTvOldPrice.getText().toString());
        mBundle.putString("DiscPrice", mTvNowPrice.getText().toString());
        mBundle.putString("levelName", levelName);
        mBundle.putString("levelId", levelId);
        mBundle.putString("discount", discount);
        mBundle.putString("industryId", industryId);
        mBundle.putString("tv", productName);
        mBundle.putString("valid", valid);
        mBundle.putString("merchant_id", merchantId);
        ((HotelHouseActivity) mActivity).gotoNewActivity(mActivity, SubmitOrderActivity.class, mBundle, false, true);
        mCommunicationDialog.dismiss();
    }

    /**
     * The yes choice builds the same bundle as no, key for key, and differs only in opening
     * ExchangeActivity.
     */
    @Override
    public void yes() {
        Bundle mBundle = new Bundle();
        mBundle.putString("suiteId", suiteId);
        mBundle.putString("MerchantName", merchantName);
        mBundle.putString("OriginPrice", mTvOldPrice.getText().toString());
        mBundle.putString("DiscPrice", mTvNowPrice.getText().toString());
        mBundle.putString("levelName", levelName);
        mBundle.putString("levelId", levelId);
        mBundle.putString("discount", discount);
        mBundle.putString("industryId", industryId);
        mBundle.putString("tv", productName);
        mBundle.putString("valid", valid);
        mBundle.putString("merchant_id", merchantId);
        ((HotelHouseActivity) mActivity).gotoNewActivity(mActivity, ExchangeActivity.class, mBundle, false, true);
        mCommunicationDialog.dismiss();
    }
}
