/*
 * Shows a merchant's location and links out to its map, the phone dialer, and the showcase,
 * discount and review screens. After onCreateView finds the views and wires the clicks, the host
 * must call setShopMessage to supply the merchant model, the location text, the phone number and a
 * source flag, all of which onClick reads. The source flag decides which host activity type the
 * fragment casts to when navigating: "0" means MovieHouseActivity and any other value means
 * HotelHouseActivity. The showcase and discount taps send the same Bundle keys and differ only in
 * the value of "flag".
 */
package ca.ixraren.jiamenkou.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.AroundMerchantsMapActivity;
import ca.ixraren.jiamenkou.HotelHouseActivity;
import ca.ixraren.jiamenkou.MovieHouseActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.food.CheckEvaluationActivity;
import ca.ixraren.jiamenkou.activity.food.DoorwayActivity;
import ca.ixraren.jiamenkou.basefragments.BaseFragment;
import ca.ixraren.jiamenkou.models.MerchantModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.isFastClick;

/**
 * 家门口
 *
 * 这是商家信息的fragment
 */
public class MovieShopDetailsFragment extends BaseFragment implements View.OnClickListener{
    private Activity mActivity;                            // 用来记录当前的activity
    /**
     * 界面的布局
     */
    private TextView mTvLocation;                          // 位置
    private TextView mTvEnvironmentShow;                   // 环境展示
    private TextView mTvMKDiscount;                        // 家门口优惠
    private ImageView mIvPhone;                            // 电话图标
    private TextView mTvAllReview;                         // 所有评论
    /**
     * onClick calls equals on this value, so setShopMessage must set it before any showcase,
     * discount or review tap.
     */
    private String fromActivity;                           // 用来记录是美食店还是电影院转过来的，用来跳转页面参数用
    private String mPhone;                                 // 电话
    /**
     * This is set only by setShopMessage, which must therefore run before a location or review
     * tap, since those branches read it directly.
     */
    private MerchantModel mMerchantModel;                  // 商家的对象
    private String user_type;                              // 用户的类型,如果为M就是商家,其他则为普通用户

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mActivity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_movie_shop,null);
        // initUI has to come before setListener, and both must come before setShopMessage, which
        // writes to mTvLocation.
        initData();
        initUI(rootView);
        setListener();
        return rootView;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        user_type= SharedPreferencesUtility.getStringValue(mActivity,"jiamenkou_prefs","Type");
    }

    /**
     * 设置商店的信息
     * @param FromActivity 用来记录是美食店还是电影院转过来的，用来跳转页面参数用
     * @param merchantModel 商家对象
     * @param mLocation 商家位置
     * @param phone 商家电话
     */
    public void setShopMessage(String FromActivity,MerchantModel merchantModel,String mLocation,String phone){
        // Only the location is put on screen here; the phone number is kept for the dial tap and
        // the model for navigation.
        fromActivity=FromActivity;
        mMerchantModel=merchantModel;
        mTvLocation.setText(mLocation);
        mPhone=phone;
    }
    /**
     * 初始化UI
     * @param view
     */
    public void initUI(final View view){
        mTvLocation = (TextView) view.findViewById(R.id.location_tv);
        mTvEnvironmentShow = (TextView)view.findViewById(R.id.environment_show_tv);
        mTvMKDiscount = (TextView)view.findViewById(R.id.menkou_discount_tv);
        mTvAllReview=(TextView)view.findViewById(R.id.scan_all_reviews_tv);
        mIvPhone=(ImageView)view.findViewById(R.id.phone_iv);
    }

    /**
     * 设置监听器
     */
    public void setListener(){
        mTvEnvironmentShow.setOnClickListener(this);
        mTvMKDiscount.setOnClickListener(this);
        mTvAllReview.setOnClickListener(this);
        mIvPhone.setOnClickListener(this);
        mTvLocation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle mBundle;
        switch (v.getId()){
            case R.id.location_tv:                                    // 跳转到地图界面
                // The map screen gets flag "0" plus the merchant's coordinates and name.
                // Concatenating with "" turns each value into a String, so a null name arrives as
                // the text "null".
                Intent intent = new Intent(mActivity,AroundMerchantsMapActivity.class);
                intent.putExtra("flag","0");
                intent.putExtra("lat",mMerchantModel.getLati()+"");
                intent.putExtra("long",mMerchantModel.getLong()+"");
                intent.putExtra("name",mMerchantModel.getNickName()+"");
                startActivity(intent);
                break;
            case R.id.phone_iv:                                       // 电话图标
                // Unlike the location tap, this branch and every one below it ignore taps that
                // isFastDoubleClick reports as a fast repeat.
                if(!isFastClick.isFastDoubleClick()){
                    // A stored number 5551234 becomes "tel:5551234", which Uri.parse turns into a
                    // tel: URI for the dialer.
                    String telPhone = "tel:" + mPhone;
                    call(telPhone); //call the phone
                }
                break;
            case R.id.environment_show_tv:                             // 环境的展示
                if(!isFastClick.isFastDoubleClick()){
                    Toast.makeText(mActivity,"环境展示",Toast.LENGTH_SHORT).show();
                    // 检查店铺的简单介绍是否为null
                    if(mMerchantModel!=null && mMerchantModel.getIntroduction()!=null && mMerchantModel.getIntroduction().length() > 0){
                        mBundle = new Bundle();
                        mBundle.putString("introduction",mMerchantModel.getIntroduction());    // 并把商家的简介放到bundle里面
                        mBundle.putString("merchantId",mMerchantModel.getId()+"");             //家门口的id
                        mBundle.putString("category",mMerchantModel.getIndustry()+"");         // 行业子分类
                        // Flag "0" marks the showcase entry; the discount branch sends "1", and
                        // this is the only value that differs between the two branches.
                        mBundle.putString("flag","0");
                        // 根据是电影院还是美食店的activity跳转到相应分类的第二个界面
                        if(fromActivity.equals("0"))           //MovieHouse
                            ((MovieHouseActivity) mActivity).gotoNewActivity(mActivity, DoorwayActivity.class, mBundle, false, false);
                        else
                            ((HotelHouseActivity)mActivity).gotoNewActivity(mActivity, DoorwayActivity.class, mBundle, false,false);
                    }
                    // 若商家的介绍是null，则土司相应的信息
                    else{
                        Toast.makeText(mActivity,"该店铺暂无展示信息",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.menkou_discount_tv:                                   // 家门口优惠,跳到相应的界面
                if(!isFastClick.isFastDoubleClick()){
                    // This uses the same introduction check as the showcase, but an empty
                    // introduction here shows no toast and the tap does nothing.
                    if(mMerchantModel!=null && mMerchantModel.getIntroduction()!=null && mMerchantModel.getIntroduction().length() > 0){   // 同上
                        mBundle = new Bundle();
                        mBundle.putString("introduction",mMerchantModel.getIntroduction());
                        mBundle.putString("merchantId",mMerchantModel.getId()+"");                               //家门口的id
                        mBundle.putString("category",mMerchantModel.getIndustry()+"");
                        mBundle.putString("flag","1");
                        if(fromActivity.equals("0"))           //MovieHouse
                            ((MovieHouseActivity) mActivity).gotoNewActivity(mActivity, DoorwayActivity.class, mBundle, false, false);
                        else
                            ((HotelHouseActivity)mActivity).gotoNewActivity(mActivity, DoorwayActivity.class, mBundle, false,false);
                    }
                }
                break;
            case R.id.scan_all_reviews_tv:                                 // 跳到所有评论界面
                if(!isFastClick.isFastDoubleClick()){
                    mBundle = new Bundle();
                    // The review screen gets the merchant's name, id, fan count, distance and
                    // score, with the id turned into a String by concatenation.
                    mBundle.putString("MerchantName",mMerchantModel.getNickName());    //商家名字
                    mBundle.putString("merchant_id",mMerchantModel.getId()+"");   //家门口的id
                    mBundle.putString("merchant_fan", mMerchantModel.getFanMum());    //商家的粉丝数量
                    mBundle.putString("merchant_km",mMerchantModel.getDistance());  // 商家的距离
                    mBundle.putString("merchant_score",mMerchantModel.getScore());  // 商家星级
                    if(fromActivity.equals("0"))           //MovieHouse
                        ((MovieHouseActivity) mActivity).gotoNewActivity(mActivity, CheckEvaluationActivity.class, mBundle, false, false);
                    else
                        ((HotelHouseActivity)mActivity).gotoNewActivity(mActivity, CheckEvaluationActivity.class, mBundle, false,false);
                }

                break;
        }
    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in instead of placing the call, so no
     * call permission is needed.
     */
    public void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
        startActivity(intent);
    }
}
