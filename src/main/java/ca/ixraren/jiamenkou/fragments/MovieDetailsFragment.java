/*
 * Shows a set-meal offer's price, validity, use time and rules, and sends the user on from it.
 * onCreateView reads the stored user type, finds the views and then wires the clicks, in that
 * order. The host later pushes the offer fields in through setUI, which keeps them in fields for
 * later navigation. Tapping the details text opens the details screen with just the suite id,
 * while tapping buy checks the stored login flag and opens a yes/no dialog. The dialog calls back
 * yes or no, and each packs the same offer fields into a Bundle and opens the exchange screen or
 * the order screen.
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
import ca.ixraren.jiamenkou.MovieDetailsActivity;
import ca.ixraren.jiamenkou.MovieHouseActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.SubmitOrderActivity;
import ca.ixraren.jiamenkou.basefragments.BaseFragment;
import ca.ixraren.jiamenkou.dialog.CommunicationDialog;
import ca.ixraren.jiamenkou.tools.FormatTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.isFastClick;

import java.util.Map;

/**
 * 家门口
 *
 * 这是电影院详情界面的fragment,其中有我们的主要界面,详情,是否预约的选择框
 */
public class MovieDetailsFragment extends BaseFragment implements View.OnClickListener, CommunicationDialog.CommunicationDialogListener {
    /**
     * Every navigation call casts this to MovieHouseActivity, so the fragment has to be hosted by
     * that activity or the cast throws ClassCastException.
     */
    private Activity mActivity;                            // 用来记录当前的activity
    /**
     * 界面的布局
     */
    private TextView mTvMovieDetails;                      // 电影的详情
    private TextView mTvOldPrice;                          // 原价
    private TextView mTvNowPrice;                          // 现价
    private Button mBtnNowBuy;                             // 立即购买
    private TextView mTvValid;                             // 有效期
    private TextView mTvUseTime;                           // 使用时间
    private TextView mTvUseRule;                           // 使用规则
    private String user_type;                              // 用户的类型,如果为M就是商家,其他则为普通用户
    private String suiteId;                                // 套餐的id
    private String merchantName;                           // 商家名字
    private String old_price;                              // 商品的原价
    private String now_price;                              // 商品的现价
    private String productName;                            // 商品的名字
    private String valid;                                  // 商品的有效期
    /**
     * A new dialog is created on each accepted buy tap; yes and no dismiss this instance, so they
     * rely on a buy tap having set it first.
     */
    private CommunicationDialog mCommunicationDialog;      // 是否预约对话框
    private String levelId;                                // 商品的等级id
    private String merchantId;                             // 商家的id
    private String industryId;                             // 行业id
    private String levelName;                              // 商品的等级
    private String discount;                               // 商品的折扣
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mActivity = getActivity();
        // The layout is inflated without a parent, so the inflater does not apply the root
        // element's layout_* attributes from the XML.
        View rootView = inflater.inflate(R.layout.fragment_movie_details,null);
        // initData must run before setUI, which compares user_type; initUI must run before
        // setListener, which dereferences the view fields.
        initData();
        initUI(rootView);
        setListener();
        return rootView;
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // This is read once per view creation; setUI compares it with "M" to hide the buy button
        // for merchant accounts.
        user_type= SharedPreferencesUtility.getStringValue(mActivity,"jiamenkou_prefs","Type");
    }
    /**
     * 初始化UI
     * @param view
     */
    public void initUI(final View view){
        mTvMovieDetails = (TextView) view.findViewById(R.id.scan_movie_detail_tv);
        mTvOldPrice = (TextView) view.findViewById(R.id.old_price_tv);
        mTvNowPrice = (TextView)view.findViewById(R.id.now_price_tv);
        mBtnNowBuy = (Button)view.findViewById(R.id.now_buy_btn);
        mTvValid = (TextView)view.findViewById(R.id.tv_notes_valid);
        mTvUseTime=(TextView)view.findViewById(R.id.tv_used_time);
        mTvUseRule=(TextView)view.findViewById(R.id.tv_used_rule);
    }

    /**
     * 设置界面
     * @map map集合 套餐的套餐id数，商家名字，商家的id，行业的id，商家等级名字，
     *              商品折扣，产品名字，产品有效期，产品等级id，原价，现价
     */
    public void setUI(Map<String,String> map){
        // Callers may invoke setUI only after onCreateView, because it uses user_type and the view
        // fields filled there. A merchant (type "M") gets no buy button, which leaves the details
        // text as the only clickable view with a listener.
        if(user_type.equals("M")){
            mBtnNowBuy.setVisibility(View.GONE);
        }
        // 取出上一个界面传递过来的数据
        suiteId=map.get("suiteId");
        merchantName=map.get("MerchantName");
        merchantId=map.get("merchant_id");
        industryId=map.get("industryId");
        levelName=map.get("levelName");
        discount=map.get("discount");
        productName=map.get("tv");
        valid=map.get("valid");
        levelId=map.get("levelId");
        // Both prices pass through FormatTools.formatPriceTo before display. The buy flow later
        // reads the prices back from these TextViews, so the next screen receives the formatted
        // text, not the raw map value.
        old_price= FormatTools.formatPriceTo(map.get("old_price"));
        now_price=FormatTools.formatPriceTo(map.get("now_price"));
        // 设置界面
        mTvNowPrice.setText(now_price);
        mTvOldPrice.setText(old_price);
        mTvValid.setText(valid);
        // Use time and rules go straight from the map to the screen and are not kept in fields, so
        // they are never forwarded to later screens.
        mTvUseTime.setText(map.get("use_time"));
        mTvUseRule.setText(map.get("use_rule"));
    }
    /**
     * 设置监听器
     */
    public void setListener(){
        mTvMovieDetails.setOnClickListener(this);
        mBtnNowBuy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle mBundle;
        switch (v.getId()){
            case R.id.now_buy_btn:                                    // 立即购买
                // Taps that isFastDoubleClick reports as a fast repeat are ignored.
                if(!isFastClick.isFastDoubleClick()){
                    String isLogin = SharedPreferencesUtility.getStringValue(mActivity, "jiamenkou_prefs", "isLogin");
                    // Only the exact stored string "true" counts as logged in; any other value
                    // shows a toast and returns before the dialog opens.
                    if (!isLogin.equals("true")) {
                        Toast.makeText(mActivity,"请先登录",Toast.LENGTH_LONG).show();
                        return;
                    }
                    // 把从上个界面取出来的数据放到bundle里面传递到下个界面
                    mBundle = new Bundle();
                    mBundle.putString("suiteId", suiteId);
                    mBundle.putString("MerchantName",merchantName);
                    mBundle.putString("OriginPrice",mTvOldPrice.getText().toString());
                    mBundle.putString("DiscPrice",mTvNowPrice.getText().toString());
                    mBundle.putString("levelName",levelName);
                    mBundle.putString("levelId",levelId);
                    mBundle.putString("discount",discount);
                    mBundle.putString("industryId",industryId);
                    mBundle.putString("tv",productName);
                    mBundle.putString("valid",valid);
                    mBundle.putString("merchant_id",merchantId);
                    // The dialog reports the user's choice through yes() or no() on this fragment,
                    // and those callbacks do the navigation.
                    mCommunicationDialog = new CommunicationDialog(mActivity);
                    mCommunicationDialog.setIsYesListener(this);
                    mCommunicationDialog.show();
                }
                break;
            case R.id.scan_movie_detail_tv:                  //  详情
                if(!isFastClick.isFastDoubleClick()){
                    mBundle = new Bundle();
                    // The details screen gets only the suite id; no other offer field is passed.
                    mBundle.putString("suiteId", suiteId);
                    System.out.println("suiteId+++" + suiteId);
                    ((MovieHouseActivity) mActivity).gotoNewActivity(mActivity, MovieDetailsActivity.class, mBundle, false, true);
                }

                break;
        }
    }

    /**
     * 点击否的时候的方法,到下个界面
     */
    @Override
    public void no() {
        // 把从上个界面取出来的数据放到bundle里面传递到下个界面
        Bundle mBundle = new Bundle();
        // no() sends the same keys as yes(), so the order screen and the exchange screen receive
        // the same data. OriginPrice and DiscPrice come from the displayed, formatted text.
        mBundle.putString("suiteId", suiteId);
        mBundle.putString("MerchantName",merchantName);
        mBundle.putString("OriginPrice",mTvOldPrice.getText().toString());
        mBundle.putString("DiscPrice",mTvNowPrice.getText().toString());
        mBundle.putString("levelName",levelName);
        mBundle.putString("levelId",levelId);
        mBundle.putString("discount",discount);
        mBundle.putString("industryId",industryId);
        mBundle.putString("tv",productName);
        mBundle.putString("valid",valid);
        mBundle.putString("merchant_id",merchantId);
        ((MovieHouseActivity) mActivity).gotoNewActivity(mActivity, SubmitOrderActivity.class, mBundle, false, true);
        // The dialog is dismissed only after the next screen has been started; it is the one
        // created on the most recent buy tap.
        mCommunicationDialog.dismiss();
    }

    /**
     * 点击是的时候的方法,到下个界面
     */
    @Override
    public void yes() {
        // 把从上个界面取出来的数据放到bundle里面传递到下个界面
        Bundle mBundle = new Bundle();
        mBundle.putString("suiteId", suiteId);
        mBundle.putString("MerchantName",merchantName);
        mBundle.putString("OriginPrice",mTvOldPrice.getText().toString());
        mBundle.putString("DiscPrice",mTvNowPrice.getText().toString());
        mBundle.putString("levelName",levelName);
        mBundle.putString("levelId",levelId);
        mBundle.putString("discount",discount);
        mBundle.putString("industryId",industryId);
        mBundle.putString("tv",productName);
        mBundle.putString("valid",valid);
        mBundle.putString("merchant_id",merchantId);
        ((MovieHouseActivity) mActivity).gotoNewActivity(mActivity, ExchangeActivity.class, mBundle, false, true);
        mCommunicationDialog.dismiss();
    }
}
