/*
 * Shows one merchant package and lets the user buy it, share the app, trade with the merchant or
 * chat with them. onCreate reads the extras, binds the views and then starts
 * GetPackageDetailsTask. The task picks a JsonAccessor fetch by the numeric type and stores the
 * reply in mJsonResult. On the main thread it casts that reply to the matching model and fills the
 * views. The buy button later reads the same mJsonResult again, and onPause/onResume cancel and
 * restart the task through the shared mGetPackageDetailsTask field.
 */
package ca.ixraren.jiamenkou.activity.food;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.SubmitFoodOrderActivity;
import ca.ixraren.jiamenkou.activity.commication.ChatActivity;
import ca.ixraren.jiamenkou.activity.commication.ShopExchangeActivity;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.AmusementSuiteModel;
import ca.ixraren.jiamenkou.models.BeautySuiteInfoModel;
import ca.ixraren.jiamenkou.models.FiveInfoModel;
import ca.ixraren.jiamenkou.models.LifeSuiteModel;
import ca.ixraren.jiamenkou.models.RestaurantSuiteModel;
import ca.ixraren.jiamenkou.models.RetailSuiteModel;
import ca.ixraren.jiamenkou.sharemethod.ShareMethod;
import ca.ixraren.jiamenkou.tools.ConnectionCheck;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.StrTools;
import ca.ixraren.jiamenkou.views.MyListView;

import java.util.ArrayList;

public class PackageDetailsActivity extends BaseActivityController implements View.OnClickListener{

	private TextView tv_user_comment_details,tv_buy_notice,tv_item_name,tv_price,tv_sale_count,tv_package_details
	,tv_package_details_content,tv_soon_sale,tv_refund_discription,tv_buy_notice_1,tv_buy_notice_2,tv_buy_notice_3
	,tv_buy_notice_4,tv_buy_notice_1_content,tv_buy_notice_2_content,tv_buy_notice_3_content,tv_buy_notice_4_content,tv_title,tv_share,tv_exchange,tv_contact_shop;
	private ImageView iv_back,iv_package_details;
	private RelativeLayout rl_buy_notice;
	private MyListView mlv_user_rules,mlv_user_comment;
	/**
	 * Set to null in onPause so that onResume knows a new fetch must be started; onCreate leaves
	 * it set, so the first onResume does not start a second fetch.
	 */
	private GetPackageDetailsTask mGetPackageDetailsTask;
	private ArrayList<String> dataList,dataListImg,dataListName;
	private BaseAdapter mAdapter,mCommentAdapter;
	/**
	 * Category code from the "TypeName" extra. It chooses both the fetch method and the model
	 * class. Only 0, 1, 3, 4 and 7 have branches; any other value fetches nothing and fills
	 * nothing.
	 */
	private int type;
	/**
	 * Account type read from preferences; "M" hides the buy button and stops the share, exchange
	 * and contact actions.
	 */
	private String user_type;
	private Bundle mBundle;
	/**
	 * suite holds the detail text assembled in onPostExecute before it is shown.
	 */
	private String suiteId,suite;//套餐ID
	/**
	 * Written by doInBackground on a worker thread, then read on the main thread by onPostExecute
	 * and by the buy click; it stays null until the first fetch finishes.
	 */
	private JsonResult mJsonResult;
	private BeautySuiteInfoModel beautySuiteInfoModel;
	private RestaurantSuiteModel restaurantSuiteModel;
	private RetailSuiteModel retailSuiteModel;
	private AmusementSuiteModel amusementSuiteModel;
	private LifeSuiteModel lifeSuiteModel;
	/**
	 * Filled from the "merchant" extra; the exchange and contact actions read its id, name, group,
	 * nickname and industry.
	 */
	private FiveInfoModel ffm;//商戶信息
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_package_details);
		initData();
		initUI();
		setUI();
	}
	
	public void initData() {
		// The same extras Bundle is reused later as the argument bundle for the order screen, so
		// that screen also receives TypeName, suiteId and merchant.
		mBundle=getIntent().getExtras();
		type=mBundle.getInt("TypeName");
		suiteId=mBundle.getString("suiteId");
		ffm=(FiveInfoModel) mBundle.getSerializable("merchant");
		user_type=SharedPreferencesUtility.getStringValue(
				getApplicationContext(), "jiamenkou_prefs",
				"Type");
	
	}

	private void initUI() {
		iv_back=(ImageView) findViewById(R.id.iv_back);
		tv_title=(TextView) findViewById(R.id.tv_title);
		iv_package_details=(ImageView) findViewById(R.id.fv_package_details);
		tv_sale_count=(TextView) findViewById(R.id.tv_sale_count);
		tv_item_name=(TextView) findViewById(R.id.tv_item_name);
		tv_soon_sale=(TextView) findViewById(R.id.tv_soon_sale);
		tv_price=(TextView) findViewById(R.id.tv_price);
		tv_package_details_content=(TextView) findViewById(R.id.tv_package_details_content);
		tv_package_details=(TextView) findViewById(R.id.tv_package_details);
		tv_refund_discription=(TextView) findViewById(R.id.tv_refund_discription);
		tv_share=(TextView) findViewById(R.id.share_tv);
		tv_exchange=(TextView) findViewById(R.id.exchange_tv);
		tv_contact_shop=(TextView) findViewById(R.id.contact_shop_tv);
		
		
		rl_buy_notice=(RelativeLayout) findViewById(R.id.rl_buy_notice);
		tv_buy_notice=(TextView) findViewById(R.id.tv_buy_notice);
		tv_buy_notice_1=(TextView) findViewById(R.id.tv_buy_notice_1);
		tv_buy_notice_2=(TextView) findViewById(R.id.tv_buy_notice_2);
		tv_buy_notice_3=(TextView) findViewById(R.id.tv_buy_notice_3);
		tv_buy_notice_4=(TextView) findViewById(R.id.tv_buy_notice_4);
		tv_buy_notice_1_content=(TextView) findViewById(R.id.tv_buy_notice_1_content);
		tv_buy_notice_2_content=(TextView) findViewById(R.id.tv_buy_notice_2_content);
		tv_buy_notice_3_content=(TextView) findViewById(R.id.tv_buy_notice_3_content);
		tv_buy_notice_4_content=(TextView) findViewById(R.id.tv_buy_notice_4_content);

		// The comment-details entry is hidden from the start, though it still gets the shared
		// click listener.
		tv_user_comment_details=(TextView) findViewById(R.id.tv_user_comment_details);
		tv_user_comment_details.setVisibility(View.GONE);
		mlv_user_rules=(MyListView) findViewById(R.id.mlv_user_rules);
		mlv_user_comment=(MyListView) findViewById(R.id.mlv_user_comment);
		
		// Each of these views goes to the single onClick below, which dispatches on the view id.
		iv_back.setOnClickListener(this);
		tv_soon_sale.setOnClickListener(this);			
		tv_package_details.setOnClickListener(this);
		tv_buy_notice.setOnClickListener(this);
		tv_user_comment_details.setOnClickListener(this);
		tv_share.setOnClickListener(this);
		tv_exchange.setOnClickListener(this);
		tv_contact_shop.setOnClickListener(this);
		//如果是商家身份，不能进行分享，交换和联系商家的操作
		if(user_type.equals("M")){
			tv_share.setClickable(false);
			tv_exchange.setClickable(false);
			tv_contact_shop.setClickable(false);
		}
		
		//logo返回按钮事件
		findViewById(R.id.iv_logo).setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
		
		
	}

	@SuppressLint("NewApi")
	private void setUI() {
		iv_back.setVisibility(View.VISIBLE);
		tv_title.setText("套餐详情");
		if(user_type.equals("M")){
			tv_soon_sale.setVisibility(View.GONE);
		}
		
		
		// This is the first fetch. Because the field is now non-null, the onResume that follows
		// onCreate skips starting another one.
		mGetPackageDetailsTask=new GetPackageDetailsTask();
		// On Honeycomb and later, AsyncTask.execute runs tasks one after another on a shared
		// serial queue; the thread-pool executor lets this fetch run alongside other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mGetPackageDetailsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mGetPackageDetailsTask.execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.exchange_tv://交换
			// Login state is stored as the string "true" under "isLogin"; any other value,
			// including a missing one, leads to the login toast.
			if(SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "isLogin").equals("true")){
				if(ConnectionCheck.getInstance(getApplicationContext()).isConnectingToInternet()){
					// The merchant id and industry are concatenated with "" so they are stored as
					// strings whatever their type in FiveInfoModel.
					Bundle bundle=new Bundle();
					bundle.putString("merchantId", "" + ffm.getId());
					bundle.putString("merchantUserName",ffm.getMerchantName());
					bundle.putString("groupId",ffm.getGroupId());
					bundle.putString("nickName", ffm.getNickName());
					bundle.putString("industry", "" + ffm.getIndustry());
					gotoNewActivity(getApplicationContext(), ShopExchangeActivity.class, bundle, false, true);
				}else{
					Toast.makeText(getApplicationContext(), "请联网后，再进行操作", 1000).show();
				}
			}else{
				Toast.makeText(getApplicationContext(), "请登录后，再进行操作", 1000).show();
			}
			break;
		case R.id.share_tv://分享
			ShareMethod.oneKeyShare(this,0, "JMK","家门口",null,"家门口，带给你更方便的生活",null, "http://zhushou.360.cn/detail/index/soft_id/3031361?recrefer=SE_D_%E5%AE%B6%E9%97%A8%E5%8F%A3", "家门口，让你在哪都像在家门口", null);
			break;
		case R.id.contact_shop_tv://联系商家
			if(SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "isLogin").equals("true")){
				if(ConnectionCheck.getInstance(getApplicationContext()).isConnectingToInternet()){
					// The chat is addressed by the merchant's nickname, so a merchant with an
					// empty nickname gets a toast instead of a chat screen.
					if (!TextUtils.isEmpty(ffm.getNickName())) {
						Intent intent=new Intent(this,ChatActivity.class);
						intent.putExtra("userId", ffm.getNickName());
						startActivity(intent);
						
					}else{
						Toast.makeText(this, "该商家还没有注册聊天系统", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(getApplicationContext(), "请联网后，再进行操作", 1000).show();
				}
			}else{
				Toast.makeText(getApplicationContext(), "请登录后，再进行操作", 1000).show();
			}
			break;
		case R.id.tv_soon_sale://立即购买
			// The buy flow needs a login and a finished fetch. While mJsonResult is still null,
			// the click breaks out and does nothing.
			if(SharedPreferencesUtility.getStringValue(this, "jiamenkou_prefs", "isLogin").equals("true")){
				if(mJsonResult==null){
					break;
				}
				// The content is cast to the same model class that onPostExecute uses for this
				// type. The model is then added to the extras bundle under "Model" and passed to
				// SubmitFoodOrderActivity. Types 2, 5, 6 and others fall through to default and
				// open nothing.
				switch (type) {
				case 0:
					System.out.println("美域");
					beautySuiteInfoModel=(BeautySuiteInfoModel) mJsonResult.getContent();
					
					mBundle.putSerializable("Model", beautySuiteInfoModel);
					gotoNewActivity(getApplicationContext(), SubmitFoodOrderActivity.class, mBundle, false, true);
					break;
				case 1:
					System.out.println("美食");
					restaurantSuiteModel= (RestaurantSuiteModel) mJsonResult.getContent();
					
					mBundle.putSerializable("Model", restaurantSuiteModel);
					gotoNewActivity(getApplicationContext(), SubmitFoodOrderActivity.class, mBundle, false, true);
					break;
				case 3:
					System.out.println("零售");
					retailSuiteModel=(RetailSuiteModel) mJsonResult.getContent();
					
					mBundle.putSerializable("Model", retailSuiteModel);
					gotoNewActivity(getApplicationContext(), SubmitFoodOrderActivity.class, mBundle, false, true);
					break;
				case 4:
					System.out.println("休闲娱乐");
					amusementSuiteModel=(AmusementSuiteModel) mJsonResult.getContent();
					
					mBundle.putSerializable("Model", amusementSuiteModel);
					gotoNewActivity(getApplicationContext(), SubmitFoodOrderActivity.class, mBundle, false, true);
					break;
				case 7:
					System.out.println("生活服务");
					lifeSuiteModel= (LifeSuiteModel) mJsonResult.getContent();
					
					mBundle.putSerializable("Model", lifeSuiteModel);
					gotoNewActivity(getApplicationContext(), SubmitFoodOrderActivity.class, mBundle, false, true);
					break;
				default:
					break;
				}
			}else {
				Toast.makeText(this, "请先登录", 1).show();
			}
			break;
		default:
			break;
		}
	}

	
	@Override
    protected void onPause()
    {
        // cancel(true) may interrupt the worker thread. A cancelled AsyncTask calls onCancelled
        // instead of onPostExecute, so no views are filled after pausing.
        if (mGetPackageDetailsTask != null)
        {
            mGetPackageDetailsTask.cancel(true);
            mGetPackageDetailsTask = null;
        }
        super.onPause();
    }

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// The task is null here only after an onPause. Coming back to the screen therefore fetches
		// the package again and refreshes the views.
		if (mGetPackageDetailsTask == null) {
			mGetPackageDetailsTask=new GetPackageDetailsTask();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mGetPackageDetailsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mGetPackageDetailsTask.execute();
			}
		}
	}
	
	/**
	 * An inner class, so it reads type and suiteId and writes mJsonResult directly on the
	 * enclosing activity instead of passing them as parameters or results.
	 */
	public class GetPackageDetailsTask extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected Void doInBackground(Void... params)
        {
            // A fresh accessor is created for each run. Every branch sets mJsonResult to a
            // non-null value, so onPostExecute never reads a leftover null from this run.
            JsonAccessor mJsonAccessor = new JsonAccessor();
          
			
			switch (type) {
			case 0:
				mJsonResult = mJsonAccessor.GetBeautySuiteInfo(
						getApplicationContext(), suiteId);
				System.out.println("美域");
				break;
			case 1:
				System.out.println("美食");
				mJsonResult = mJsonAccessor.GetRestaurantSuite(
						getApplicationContext(), suiteId);
				break;
			case 3:
				System.out.println("零售");
				mJsonResult = mJsonAccessor.GetRetailSuiteInfo(
						getApplicationContext(), suiteId);
				break;
			case 4:
				System.out.println("休闲娱乐");
				mJsonResult = mJsonAccessor.GetAmusementSuiteInfo(
						getApplicationContext(), suiteId);
				break;
			case 7:
				System.out.println("生活服务");
				mJsonResult = mJsonAccessor.GetLifeSuiteInfo(
						getApplicationContext(), suiteId);
				break;
			default:
				// Unknown types get an empty JsonResult, so the later response-code check reads a
				// real object. The default branch in onPostExecute then fills nothing.
				mJsonResult = new JsonResult();
				break;
			}
			
			return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
			
            // Writing "1".equals(...) means a null response code simply fails the test instead of
            // throwing; only code "1" fills the screen.
            if ("1".equals(mJsonResult.getResponceCode()))
			{
            	switch (type) {
				case 0:
					System.out.println("美域");
					beautySuiteInfoModel=(BeautySuiteInfoModel) mJsonResult.getContent();
					
					// The image URL is the base_image_url string resource followed by the model's
					// origiPath, with no separator added. For example, a base of "img/" and a path
					// of "a.jpg" give "img/a.jpg".
					ImageLoaderWraper.getInstance(
							getApplicationContext()).displayImage(getResources().getString(R.string.base_image_url)+beautySuiteInfoModel.getOrigiPath(),
							iv_package_details);
					// The beauty package shows reservation, overdue, other services, parking and
					// wifi notes, then the description after StrTools.convertCode, one item per
					// line.
					suite="预约声明："+beautySuiteInfoModel.getReservation()
							+"\n逾期声明："+beautySuiteInfoModel.getOverdue()
							+"\n其他服务："+beautySuiteInfoModel.getOthers()
							+"\n停车位："+beautySuiteInfoModel.getParking()
							+"\nwifi声明："+beautySuiteInfoModel.getWifi()
							+"\n详细描述："+StrTools.convertCode(beautySuiteInfoModel.getDescription())+"\n"
							;
					tv_package_details_content.setText(suite);
					
					tv_item_name.setText(beautySuiteInfoModel.getProductName());
					tv_price.setText(beautySuiteInfoModel.getOriginalPrice()+"元");
					// The refund notice is visible only when isRefund is exactly "1"; null or any
					// other value hides it.
					if("1".equals(beautySuiteInfoModel.getIsRefund())){
						tv_refund_discription.setVisibility(View.VISIBLE);
					}else{
						tv_refund_discription.setVisibility(View.GONE);
					}
					//购买须知
					tv_buy_notice_1.setVisibility(View.GONE);
					tv_buy_notice_1_content.setVisibility(View.GONE);
					tv_buy_notice_2_content.setText(beautySuiteInfoModel.getExpiration());
					tv_buy_notice_3_content.setText(beautySuiteInfoModel.getEffectTime());
					tv_buy_notice_4_content.setText(beautySuiteInfoModel.getRule1()+"\n"+beautySuiteInfoModel.getRule2()+"\n"+
							beautySuiteInfoModel.getRule3()+"\n"+beautySuiteInfoModel.getRule4()+"\n"+
							beautySuiteInfoModel.getRule5());
				
					break;
				case 1:
					System.out.println("美食");
					restaurantSuiteModel= (RestaurantSuiteModel) mJsonResult.getContent();
					
					ImageLoaderWraper.getInstance(
							getApplicationContext()).displayImage(getResources().getString(R.string.base_image_url)+restaurantSuiteModel.getOrigiPath(),
							iv_package_details);
					// The restaurant text adds the average spend with a 元 suffix, the scope and
					// five sample dish lines before the converted description. This branch does
					// not change the refund notice's visibility.
					suite="店内人均消费参考价："+restaurantSuiteModel.getAverageConsume()+"元\n"
							+"适用范围："+restaurantSuiteModel.getScope()+"\n"
							+"店内部分菜品价格参考：\n"+restaurantSuiteModel.getItem1()+"\n"+restaurantSuiteModel.getItem2()+"\n"+restaurantSuiteModel.getItem3()+"\n"
							+restaurantSuiteModel.getItem4()+"\n"+restaurantSuiteModel.getItem5()
							+"\n详细描述："+StrTools.convertCode(restaurantSuiteModel.getDescription())+"\n";

					tv_package_details_content.setText(suite);
					
					tv_item_name.setText(restaurantSuiteModel.getProductName());
					tv_price.setText(restaurantSuiteModel.getOriginalPrice()+"元");
					//购买须知
					tv_buy_notice_1.setVisibility(View.GONE);
					tv_buy_notice_1_content.setVisibility(View.GONE);
					tv_buy_notice_2_content.setText(restaurantSuiteModel.getExpiration());
					tv_buy_notice_3_content.setText(restaurantSuiteModel.getEffectTime());
					tv_buy_notice_4_content.setText(restaurantSuiteModel.getRule1()+"\n"+restaurantSuiteModel.getRule2()+"\n"+
							restaurantSuiteModel.getRule3()+"\n"+restaurantSuiteModel.getRule4()+"\n"+
							restaurantSuiteModel.getRule5());
					break;
				case 3:
					System.out.println("零售");
					retailSuiteModel=(RetailSuiteModel) mJsonResult.getContent();
					
					ImageLoaderWraper.getInstance(
							getApplicationContext()).displayImage(getResources().getString(R.string.base_image_url)+retailSuiteModel.getOrigiPath(),
							iv_package_details);
					// Retail, amusement and lifestyle packages show only the converted description
					// as the detail text.
					suite="详细描述："+StrTools.convertCode(retailSuiteModel.getDescription())+"\n";
					tv_package_details_content.setText(suite);
					
					tv_item_name.setText(retailSuiteModel.getProductName());
					tv_price.setText(retailSuiteModel.getOriginalPrice()+"元");
					if("1".equals(retailSuiteModel.getIsRefund())){
						tv_refund_discription.setVisibility(View.VISIBLE);
					}else{
						tv_refund_discription.setVisibility(View.GONE);
					}
					//购买须知
					tv_buy_notice_1.setVisibility(View.GONE);
					tv_buy_notice_1_content.setVisibility(View.GONE);
					tv_buy_notice_2_content.setText(retailSuiteModel.getExpiration());
					tv_buy_notice_3_content.setText(retailSuiteModel.getEffectTime());
					tv_buy_notice_4_content.setText(retailSuiteModel.getRule1()+"\n"+retailSuiteModel.getRule2()+"\n"+
							retailSuiteModel.getRule3()+"\n"+retailSuiteModel.getRule4()+"\n"+
							retailSuiteModel.getRule5());
					break;
				case 4:
					System.out.println("休闲娱乐");
					amusementSuiteModel=(AmusementSuiteModel) mJsonResult.getContent();
					
					ImageLoaderWraper.getInstance(
							getApplicationContext()).displayImage(getResources().getString(R.string.base_image_url)+amusementSuiteModel.getOrigiPath(),
							iv_package_details);
					suite="详细描述："+StrTools.convertCode(amusementSuiteModel.getDescription())+"\n";
					tv_package_details_content.setText(suite);
					
					tv_item_name.setText(amusementSuiteModel.getProductName());
					tv_price.setText(amusementSuiteModel.getOriginalPrice()+"元");
					if("1".equals(amusementSuiteModel.getIsRefund())){
						tv_refund_discription.setVisibility(View.VISIBLE);
					}else{
						tv_refund_discription.setVisibility(View.GONE);
					}
					//购买须知
					tv_buy_notice_1.setVisibility(View.GONE);
					tv_buy_notice_1_content.setVisibility(View.GONE);
					tv_buy_notice_2_content.setText(amusementSuiteModel.getExpiration());
					tv_buy_notice_3_content.setText(amusementSuiteModel.getEffectTime());
					tv_buy_notice_4_content.setText(amusementSuiteModel.getRule1()+"\n"+amusementSuiteModel.getRule2()+"\n"+
							amusementSuiteModel.getRule3()+"\n"+amusementSuiteModel.getRule4()+"\n"+
							amusementSuiteModel.getRule5());
					break;
				case 7:
					System.out.println("生活服务");
					lifeSuiteModel= (LifeSuiteModel) mJsonResult.getContent();
					
					ImageLoaderWraper.getInstance(
							getApplicationContext()).displayImage(getResources().getString(R.string.base_image_url)+lifeSuiteModel.getOrigiPath(),
							iv_package_details);
					suite="详细描述："+StrTools.convertCode(lifeSuiteModel.getDescription())+"\n";
					tv_package_details_content.setText(suite);
					
					tv_item_name.setText(lifeSuiteModel.getProductName());
					tv_price.setText(lifeSuiteModel.getOriginalPrice()+"元");
					if("1".equals(lifeSuiteModel.getIsRefund())){
						tv_refund_discription.setVisibility(View.VISIBLE);
					}else{
						tv_refund_discription.setVisibility(View.GONE);
					}
					//购买须知
					tv_buy_notice.setVisibility(View.GONE);

					break;
				default:
					break;
				}
            }
           
        }
    }
	
}
