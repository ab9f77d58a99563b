/*
 * Shows one merchant's detail screen: a header with an album slideshow, the name and the follow
 * and discount state, a list of the merchant's suites, and a footer with address, phone and links
 * to other screens. onCreate reads the intent extras and stored preferences, wires the views, then
 * starts GetMerchantInfoAndSuiteTask, which fetches merchant info, member level and suites for the
 * category in type and fills the views on the UI thread. The follow state is held only as the text
 * of the follow button, and the exchange, follow and unfollow paths branch on that text;
 * AddMerchantConcern and UpdateMerchantConcern change it after a server reply. The intent's Bundle
 * is reused and extended to launch the package, review and buy screens.
 */
package ca.ixraren.jiamenkou.activity.food;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.AroundMerchantsMapActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.commication.ChatActivity;
import ca.ixraren.jiamenkou.activity.commication.ShopExchangeActivity;
import ca.ixraren.jiamenkou.adapter.food.AmusementSuiteDetailsAdapter;
import ca.ixraren.jiamenkou.adapter.food.BeautySuiteDetailsAdapter;
import ca.ixraren.jiamenkou.adapter.food.CheckEvaluationAdapter;
import ca.ixraren.jiamenkou.adapter.food.LifeSuiteDetailsAdapter;
import ca.ixraren.jiamenkou.adapter.food.RestaurantSuiteDetailsAdapter;
import ca.ixraren.jiamenkou.adapter.food.RetailSuiteDetailsAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.dialog.NoticeDialog;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.AlbumsModel;
import ca.ixraren.jiamenkou.models.AmusementSuiteListModel;
import ca.ixraren.jiamenkou.models.BeautySuiteListModel;
import ca.ixraren.jiamenkou.models.FiveInfoModel;
import ca.ixraren.jiamenkou.models.LifeSuiteListModel;
import ca.ixraren.jiamenkou.models.MemberLevelModel;
import ca.ixraren.jiamenkou.models.RestaurantSuiteListModel;
import ca.ixraren.jiamenkou.models.RetailSuiteListModel;
import ca.ixraren.jiamenkou.sharemethod.ShareMethod;
import ca.ixraren.jiamenkou.tools.ConnectionCheck;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.isFastClick;
import ca.ixraren.jiamenkou.views.FlashView;
import ca.ixraren.jiamenkou.views.MyListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every wired view, the item listener for suite rows, and the
 * NoticeDialog listener for confirming an unfollow.
 */
@SuppressLint("NewApi")
public class FoodDetailsActivity extends BaseActivityController implements
		View.OnClickListener, AdapterView.OnItemClickListener, NoticeDialog.NoticeDialogListener {

	private ImageView iv_back, phone_iv;
	private TextView location_tv, tv_title, environment_show_tv, menkou_discount_tv,
	scan_all_reviews_tv, tv_reviews_counts, tv_buy_meal, tv_shop_name,tv_state,
	tv_share, tv_discount, tv_payshop, tv_exchange, tv_contact_shop, mTvNotice;
	private MyListView lv_comment;
	private BaseAdapter mAdapter;
	private ListView lv_menu_content;
	private RelativeLayout rl_headerview, rl_attention, rl_footerview;
	private FlashView fl_header;
	private NoticeDialog mNoticeDialog;
	/**
	 * Null until a load returns response code "1"; the location, phone and introduction handlers
	 * check it before reading it.
	 */
	private FiveInfoModel mFiveInfoModel;
	// 美域
	private ArrayList<BeautySuiteListModel> mBeautySuiteListModels = new ArrayList<BeautySuiteListModel>();
	// 美食
	private ArrayList<RestaurantSuiteListModel> mRestaurantSuiteListModels = new ArrayList<RestaurantSuiteListModel>();
	// 零售
	private ArrayList<RetailSuiteListModel> mRetailSuiteListModels = new ArrayList<RetailSuiteListModel>();
	// 生活服务
	private ArrayList<LifeSuiteListModel> mLifeSuiteListModels = new ArrayList<LifeSuiteListModel>();
	// 休闲娱乐
	private ArrayList<AmusementSuiteListModel> mAmusementSuiteListModels = new ArrayList<AmusementSuiteListModel>();

	private CheckEvaluationAdapter mAdapter_comment;
	/**
	 * Null means no load is pending: it is nulled only when onPause cancels an unfinished load,
	 * and a finished task stays set, so onResume does not fetch again.
	 */
	private GetMerchantInfoAndSuiteTask mGetMerchantInfoAndSuiteTask;
	/**
	 * The launching intent's extras; onItemClick later adds "suiteId" and "merchant" to this same
	 * Bundle, and the review and buy screens are then launched with those extra keys still in it.
	 */
	private Bundle mBundle;
	private boolean attention_state = true;
	/**
	 * Category code from the "TypeName" extra; only 0, 1, 3, 4 and 7 have fetch, adapter and
	 * row-click branches, so any other value loads no suites.
	 */
	private int type;
	/**
	 * Suites are requested as page 1 with 5 per page; page never changes in this class.
	 */
	private int page = 1, pageNum = 5;
	private String user_type, merchantName, merchantId;
	private String latitude, longitude;
	private MemberLevelModel mMemberLevelModel;
	private AddMerchantConcern mAddMerchantConcern;
	private UpdateMerchantConcern mUpdateMerchantConcern;
	/**
	 * Start empty and are filled from the merchant info on a successful load, so an exchange
	 * launched before then passes empty strings.
	 */
	private String groupId = "", merchantUserName = "", nickName = "", industry = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_details);
		initData();
		initUI();
		setUI();
	}

	private void initData() {
		// The launching intent must carry extras holding "TypeName", "merchant_id" and
		// "MerchantName".
		mBundle = getIntent().getExtras();
		type = mBundle.getInt("TypeName");
		merchantId = mBundle.getString("merchant_id");
		merchantName = mBundle.getString("MerchantName");
		latitude = SharedPreferencesUtility.getStringValue(
				getApplicationContext(), "jiamenkou_prefs", "latitude");
		longitude = SharedPreferencesUtility.getStringValue(
				getApplicationContext(), "jiamenkou_prefs", "longitude");
		user_type = SharedPreferencesUtility.getStringValue(
				getApplicationContext(), "jiamenkou_prefs", "Type");
	}

	/**
	 * Replaces the list's contents rather than the list object, so an adapter built on this list
	 * sees the new rows; an empty argument leaves the list empty.
	 */
	public void setBeautyData(
			ArrayList<BeautySuiteListModel> mBeautySuiteListModels) {
		if (this.mBeautySuiteListModels.size() > 0) {
			this.mBeautySuiteListModels.clear();
		}
		this.mBeautySuiteListModels.addAll(mBeautySuiteListModels);
	}

	public void setRestaurantData(ArrayList<RestaurantSuiteListModel> mRestaurantSuiteListModels) {
		if (this.mRestaurantSuiteListModels.size() > 0) {
			this.mRestaurantSuiteListModels.clear();
		}
		this.mRestaurantSuiteListModels.addAll(mRestaurantSuiteListModels);
	}

	public void setRetailData(ArrayList<RetailSuiteListModel> mRetailSuiteListModels) {
		if (this.mRetailSuiteListModels.size() > 0) {
			this.mRetailSuiteListModels.clear();
		}
		this.mRetailSuiteListModels.addAll(mRetailSuiteListModels);
	}

	public void setLifeData(ArrayList<LifeSuiteListModel> mLifeSuiteListModels) {
		if (this.mLifeSuiteListModels.size() > 0) {
			this.mLifeSuiteListModels.clear();
		}
		this.mLifeSuiteListModels.addAll(mLifeSuiteListModels);
	}

	public void setAmusementData(ArrayList<AmusementSuiteListModel> mAmusementSuiteListModels) {
		if (this.mAmusementSuiteListModels.size() > 0) {
			this.mAmusementSuiteListModels.clear();
		}
		this.mAmusementSuiteListModels.addAll(mAmusementSuiteListModels);
	}

	/**
	 * The header and footer are inflated before their listeners are set, because initHeaderView
	 * and initFooterView assign the views wired below.
	 */
	private void initUI() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_payshop = (TextView) findViewById(R.id.tv_payshop);
		tv_payshop.setVisibility(View.GONE);
		lv_menu_content = (ListView) findViewById(R.id.lv_menu_content);
		tv_share = (TextView) findViewById(R.id.share_tv);
		tv_exchange = (TextView) findViewById(R.id.exchange_tv);
		tv_contact_shop = (TextView) findViewById(R.id.contact_shop_tv);
		initHeaderView();
		initFooterView();
		// The header and footer are added here, before any adapter is set, since older ListView
		// versions require headers to be added before setAdapter; the adapter is only set later in
		// onPostExecute. The header takes row position 0, which onItemClick allows for.
		lv_menu_content.addHeaderView(rl_headerview);
		lv_menu_content.addFooterView(rl_footerview);
		lv_comment.setAdapter(mAdapter_comment);
		iv_back.setOnClickListener(this);
		tv_payshop.setOnClickListener(this);
		tv_buy_meal.setOnClickListener(this);
		tv_share.setOnClickListener(this);
		tv_exchange.setOnClickListener(this);
		tv_contact_shop.setOnClickListener(this);
		environment_show_tv.setOnClickListener(this);
		menkou_discount_tv.setOnClickListener(this);
		scan_all_reviews_tv.setOnClickListener(this);
		lv_menu_content.setOnItemClickListener(this);
		rl_footerview.setOnClickListener(this);
		mTvNotice.setOnClickListener(this);
		phone_iv.setOnClickListener(this);

		// The logo acts as a second back button.
		findViewById(R.id.iv_logo).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View arg0) {
						FoodDetailsActivity.this.onBackPressed();
					}
				});
	}

	@SuppressLint("NewApi")
	private void setUI() {
		// The buy button appears only for category 1.
		if (type != 1)
			tv_buy_meal.setVisibility(View.GONE);
		else
			tv_buy_meal.setVisibility(View.VISIBLE);
		// Runs after initUI, which matters: setOnClickListener makes a view clickable, so these
		// setClickable(false) calls must come afterwards for the taps to be ignored when the
		// stored "Type" is "M".
		if (user_type.equals("M")) {
			tv_buy_meal.setVisibility(View.GONE);
			rl_attention.setVisibility(View.INVISIBLE);
			tv_share.setClickable(false);
			tv_contact_shop.setClickable(false);
			tv_exchange.setClickable(false);
		}
		iv_back.setVisibility(View.VISIBLE);
		tv_title.setText("商家详情");
		// First load. onResume runs right after onCreate and sees this task is non-null, so it
		// does not start a second one.
		mGetMerchantInfoAndSuiteTask = new GetMerchantInfoAndSuiteTask();
		// From API 11 the task runs on the thread pool so it is not queued behind other AsyncTasks
		// on the serial executor.
		if (Build.VERSION.SDK_INT >= 11) {
			mGetMerchantInfoAndSuiteTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
		} else {
			mGetMerchantInfoAndSuiteTask.execute(new Void[] {});
		}
	}

	private void initHeaderView() {
		rl_headerview = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_food_details_headerview, null);
		rl_attention = (RelativeLayout) rl_headerview
				.findViewById(R.id.rl_attention);
		fl_header = (FlashView) rl_headerview.findViewById(R.id.fl_header);
		tv_buy_meal = (TextView) rl_headerview.findViewById(R.id.tv_buy);
		mTvNotice = (TextView) rl_headerview.findViewById(R.id.tv_attention);
		tv_shop_name = (TextView) rl_headerview.findViewById(R.id.tv_shop_name);
		tv_state = (TextView) rl_headerview.findViewById(R.id.tv_state);
		tv_discount = (TextView) rl_headerview.findViewById(R.id.tv_discount);
	}

	private void initFooterView() {
		rl_footerview = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_food_details_footerview, null);
		location_tv = (TextView) rl_footerview.findViewById(R.id.location_tv);
		phone_iv = (ImageView) rl_footerview.findViewById(R.id.phone_iv);
		environment_show_tv = (TextView) rl_footerview
				.findViewById(R.id.environment_show_tv);
		menkou_discount_tv = (TextView) rl_footerview
				.findViewById(R.id.menkou_discount_tv);
		scan_all_reviews_tv = (TextView) rl_footerview
				.findViewById(R.id.scan_all_reviews_tv);
		tv_reviews_counts = (TextView) rl_footerview
				.findViewById(R.id.tv_reviews_counts);
		tv_reviews_counts.setVisibility(View.GONE);
		lv_comment = (MyListView) rl_footerview.findViewById(R.id.lv_comment);
		lv_comment.setVisibility(View.GONE);
		location_tv.setOnClickListener(this);
	}

	/**
	 * Builds slideshow URIs by prefixing the base_image_url string resource to each album's
	 * original path; for example two albums give two full URLs, while a null or empty list gives
	 * one drawable URI so the slideshow is never empty.
	 */
	public List<String> setImageUrls(List<AlbumsModel> models) {
		List<String> strings = new ArrayList<String>();
		String base_image_url = getResources().getString(
				R.string.base_image_url);
		if (models != null && models.size() > 0) {
			for (int i = 0; i < models.size(); i++) {
				strings.add(base_image_url + models.get(i).getOrigiPath());
			}
		} else {
			// 无相册时使用默认图片
			strings.add("drawable://2130837734");
		}
		return strings;
	}

	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.exchange_tv:
			// Text "关注" means not yet followed, so the user is asked to follow first; otherwise
			// login and network are required before opening the exchange screen.
			if (mTvNotice.getText().toString().equals("关注")){
				showDialog();
 			} else {
				if (!SharedPreferencesUtility.getStringValue(
						getApplicationContext(), "jiamenkou_prefs", "isLogin")
						.equals("true")) {
					Toast.makeText(getApplicationContext(), "请登录后，再进行操作", 1000)
							.show();
					return;
				}
				if (!ConnectionCheck.getInstance(getApplicationContext())
						.isConnectingToInternet()) {
					Toast.makeText(getApplicationContext(), "请联网后，再进行操作", 1000)
						.show();
					return;
				}
				// Merchant identity fields come from the last successful load.
				Bundle bundle = new Bundle();
				bundle.putString("merchantId", merchantId);
				bundle.putString("merchantUserName", merchantUserName); 
				bundle.putString("groupId", groupId); 
				bundle.putString("nickName", nickName); 
				bundle.putString("industry", industry); 
				// 积分兑换
				gotoNewActivity(getApplicationContext(),
						ShopExchangeActivity.class, bundle, false, true);
			}
			break;
		case R.id.share_tv:
			ShareMethod
					.oneKeyShare(
							this,
							0,
							"JMK",
							"家门口",
							null,
							"家门口，带给你更方便的生活",
							null,
							"http://zhushou.360.cn/detail/index/soft_id/3031361?recrefer=SE_D_%E5%AE%B6%E9%97%A8%E5%8F%A3",
							"家门口，让你在哪都像在家门口", null);
			break;
		case R.id.contact_shop_tv:
			// Login is read from the "isLogin" preference, which must equal the string "true".
			if (!SharedPreferencesUtility.getStringValue(
					getApplicationContext(), "jiamenkou_prefs", "isLogin")
					.equals("true")) {
				Toast.makeText(getApplicationContext(), "请登录后，再进行操作", 1000)
						.show();
				break;
			}
			if (!ConnectionCheck.getInstance(getApplicationContext())
					.isConnectingToInternet()) {
				Toast.makeText(getApplicationContext(), "请联网后，再进行操作", 1000)
						.show();
				break;
			}
			// 联系商家
			if (!TextUtils.isEmpty(merchantUserName)) {
				Intent intent = new Intent(this, ChatActivity.class);
				
				intent.putExtra("userId", merchantUserName);
				
				startActivity(intent);

			} else {
				Toast.makeText(this, "该商家还没有注册聊天系统", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.location_tv:
			// 获取经纬度，跳转到地图上
			if (mFiveInfoModel != null
					&& mFiveInfoModel.getLati() != null
					&& !"".equals(mFiveInfoModel.getLati())
					&& mFiveInfoModel.getLong() != null
					&& !"".equals(mFiveInfoModel.getLong())) {
				Intent intent = new Intent(this,
						AroundMerchantsMapActivity.class);
				intent.putExtra("flag", "0");
				intent.putExtra("lat", mFiveInfoModel.getLati());
				intent.putExtra("long", mFiveInfoModel.getLong());
				intent.putExtra("name", merchantUserName);
				startActivity(intent);
			} else {
				Toast.makeText(this, "无坐标信息，不能在地图显示！", 0).show();
			}
			break;
		case R.id.phone_iv:
			// Needs the merchant info loaded; the number is sent as a "tel:" URI to call().
			if (!isFastClick.isFastDoubleClick() && mFiveInfoModel != null) {// 防止快速点击
				String phone = "tel:" + mFiveInfoModel.getCellPhone();
				call(phone);
			}
			break;
		case R.id.environment_show_tv:
			// This local shadows the field and, being declared in the switch block, stays in scope
			// for the following cases.
			Bundle mBundle;
			if (mFiveInfoModel != null && mFiveInfoModel.getIntroduction() != null
					&& mFiveInfoModel.getIntroduction().length() > 0) {
				mBundle = new Bundle();
				mBundle.putString("introduction", mFiveInfoModel.getIntroduction());
				mBundle.putString("merchantId", mFiveInfoModel.getId());
				mBundle.putString("category", mFiveInfoModel.getIndustry());
				// The environment value is wrapped in a one-element list to be passed as a
				// parcelable list.
				ArrayList list = new ArrayList();
				list.add(mFiveInfoModel.getEnvironment());
				mBundle.putParcelableArrayList("environment", list);
				mBundle.putString("flag", "0");
				gotoNewActivity(this, DoorwayActivity.class, mBundle, false, false);
			} else
				Toast.makeText(this, "该店铺暂无展示信息", 0).show();
			break;
		case R.id.menkou_discount_tv:
			// Same check as the environment case, but launches with flag "1" and no environment
			// list; nothing is shown when there is no introduction.
			if (mFiveInfoModel != null && mFiveInfoModel.getIntroduction() != null
					&& mFiveInfoModel.getIntroduction().length() > 0) {
				// Assigns the local Bundle declared in the environment case, not the field,
				// because that local is still in scope here.
				mBundle = new Bundle();
				mBundle.putString("introduction", mFiveInfoModel.getIntroduction());
				mBundle.putString("merchantId", mFiveInfoModel.getId());
				mBundle.putString("category", mFiveInfoModel.getIndustry());
				mBundle.putString("flag", "1");
				gotoNewActivity(this, DoorwayActivity.class, mBundle, false, false);
			} 
			break;
		case R.id.scan_all_reviews_tv:
			// 查看全部评论
			gotoNewActivity(this, CheckEvaluationActivity.class, this.mBundle,false, false);

			break;
		case R.id.tv_buy:
			// 购买餐卷套餐
			gotoNewActivity(this, BuyMealActivity.class, this.mBundle, false, false);
			break;
		case R.id.tv_attention:// 关注商家
			if (!isFastClick.isFastDoubleClick()) {// 防止快速点击
				if (!SharedPreferencesUtility.getStringValue(
						getApplicationContext(), "jiamenkou_prefs", "isLogin")
						.equals("true")) {
					Toast.makeText(getApplicationContext(), "请登录后，再进行操作", 1000)
							.show();
					break;
				}
				if (!ConnectionCheck.getInstance(getApplicationContext())
						.isConnectingToInternet()) {
					Toast.makeText(getApplicationContext(), "请联网后，再进行操作", 1000)
							.show();
					break;
				}
				// Branches on the button text: "关注" sends a follow request directly, "已关注" opens a
				// confirmation dialog whose ok() sends the unfollow.
				if (mTvNotice.getText().toString().equals("关注")) {
					mAddMerchantConcern = new AddMerchantConcern();
					// Only API levels above 11 use the thread pool here; 11 and below call
					// execute.
					if (Build.VERSION.SDK_INT > 11) {
						mAddMerchantConcern.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
					} else {
						mAddMerchantConcern.execute(new Void[] {});
					}
				} else if (mTvNotice.getText().toString().equals("已关注")) {
					// 取消关注
					mNoticeDialog = new NoticeDialog(this);
					mNoticeDialog.setBtnListener(this);
					mNoticeDialog.show();
				}
			}
			break;
		case R.id.tv_payshop:
			// 现在支付
			gotoNewActivity(this, PayBillActivity.class, null, true, false);
			break;
		}
	}

	/**
	 * 拨打商家电话 Activity.startActivity()
	 * 
	 * @param tel
	 *            tel:电话号码
	 */
	public void call(String tel) {
		// ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
		// the user.
		Intent phoneIntent = new Intent("android.intent.action.DIAL",
				Uri.parse(tel));
		startActivity(phoneIntent);
	}

	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("是否关注店铺");
		// Confirming sends the same follow request as the follow button.
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				mAddMerchantConcern = new AddMerchantConcern();
				if (Build.VERSION.SDK_INT > 11) {
					mAddMerchantConcern.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
				} else {
					mAddMerchantConcern.execute(new Void[] {});
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 is the header view, so list position 1 maps to suite index 0; taps on the header
		// return early.
		int i = position - 1;
		if (i < 0) {
			return;
		}
		// The list chosen must match the adapter set in onPostExecute for the same type; type 1
		// indexes the shown, at most three, restaurant suites.
		switch (type) {
		case 0:// 美域
			mBundle.putString("suiteId", mBeautySuiteListModels.get(i).getId());
			break;
		case 1:// 美食
			mBundle.putString("suiteId", mRestaurantSuiteListModels.get(i).getId());
			break;
		case 3:// 零售
			mBundle.putString("suiteId", mRetailSuiteListModels.get(i).getId());
			break;
		case 4:// 休闲娱乐
			mBundle.putString("suiteId", mAmusementSuiteListModels.get(i).getId());
			break;
		case 7:// 生活服务
			mBundle.putString("suiteId", mLifeSuiteListModels.get(i).getId());
			break;
		}
		// The loaded merchant info travels with the suite id; it is null if the load has not
		// succeeded.
		mBundle.putSerializable("merchant", mFiveInfoModel);
		gotoNewActivity(this, PackageDetailsActivity.class, mBundle, false, false);
	}

	@Override
	protected void onPause() {
		// Cancelling on pause means onPostExecute is not called, so views are not touched after
		// the user leaves. An unfinished load is started again in onResume; a finished one keeps
		// whatever was already shown.
		if (mGetMerchantInfoAndSuiteTask != null
				&& mGetMerchantInfoAndSuiteTask.getStatus() != AsyncTask.Status.FINISHED) {
			mGetMerchantInfoAndSuiteTask.cancel(true);
			mGetMerchantInfoAndSuiteTask = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A null task here means onPause cancelled an unfinished load, so the fetch is started
		// again.
		if (mGetMerchantInfoAndSuiteTask == null) {
			mGetMerchantInfoAndSuiteTask = new GetMerchantInfoAndSuiteTask();
			if (Build.VERSION.SDK_INT >= 11) {
				mGetMerchantInfoAndSuiteTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
			} else {
				mGetMerchantInfoAndSuiteTask.execute(new Void[] {});
			}
		}
	}

	public class GetMerchantInfoAndSuiteTask extends
			AsyncTask<Void, Void, Void> {

		/**
		 * mJsonMemberLevel stays null when the user is not logged in, and onPostExecute skips the
		 * follow and discount update then.
		 */
		JsonResult mJsonResult,mJsonMemberLevel;
		// 美食's first suites, copied into the shown list on the UI thread.
		private ArrayList<RestaurantSuiteListModel> restaurantTop = new ArrayList<RestaurantSuiteListModel>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();// 查看商家详情
			// The member level, which gives follow state and discount, is fetched for the current
			// user's "Id" from the "userFile" preferences.
			if (SharedPreferencesUtility.getStringValue(
					getApplicationContext(), "jiamenkou_prefs", "isLogin")
					.equals("true")) {
				mJsonMemberLevel = mJsonAccessor.GetMemberLevel(
						getApplicationContext(),
						mBundle.getString("merchant_id"),
						SharedPreferencesUtility.getStringValue(
								getApplicationContext(), "userFile", "Id"));
			}
			
			switch (type) {
			case 0:// 美域
				mJsonResult = mJsonAccessor.GetBeautyInfo(
						getApplicationContext(), merchantId, latitude,
						longitude);
				
				// For categories other than 1 the returned list replaces the activity's list field
				// directly, so the adapter built later wraps the list the fetch returned.
				mBeautySuiteListModels = mJsonAccessor.GetBeautySuiteList(getApplicationContext(), merchantId, page, pageNum);
				System.out.println("美域");
				break;
			case 1:// 美食
				System.out.println("美食");
				
				mJsonResult = mJsonAccessor.GetRestaurantInfo(getApplicationContext(), merchantId, latitude, longitude);
				
				ArrayList<RestaurantSuiteListModel> models = new ArrayList<RestaurantSuiteListModel>();
				// Only the first three suites are kept: with five returned, indexes 0 to 2 are
				// copied; with two returned, both are.
				models = mJsonAccessor.GetRestaurantSuites(getApplicationContext(), merchantId, page, pageNum);
				// 最多显示前三个套餐
				if (models.size() > 3) {
					for (int i = 0; i < 3; i++) {
						restaurantTop.add(models.get(i));
					}
				} else {
					restaurantTop.addAll(models);
				}
				break;
			case 3:// 零售
				System.out.println("零售");
				mJsonResult = mJsonAccessor.GetRetailInfo(
						getApplicationContext(), merchantId, latitude,
						longitude);
				mRetailSuiteListModels = mJsonAccessor.GetRetailSuiteList(getApplicationContext(), merchantId, page, pageNum);
				break;
			case 4:// 休闲娱乐
				System.out.println("休闲娱乐");
				mJsonResult = mJsonAccessor.GetAmusementInfo(
						getApplicationContext(), merchantId, latitude,
						longitude);
				mAmusementSuiteListModels = mJsonAccessor.GetAmusementSuiteList(getApplicationContext(), merchantId, page, pageNum);
				break;
			case 7:// 生活服务
				System.out.println("生活服务");
				mJsonResult = mJsonAccessor.GetLifeInfo(
						getApplicationContext(), merchantId, latitude,
						longitude);
				mLifeSuiteListModels = mJsonAccessor.GetLifeSuiteList(getApplicationContext(), merchantId, page, pageNum);
				break;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Views are filled only when response code is "1"; the suite adapter is set only in
			// that case too.
			if ("1".equals(mJsonResult.getResponceCode())) {
				mFiveInfoModel = (FiveInfoModel) mJsonResult.getContent();
				if (mFiveInfoModel != null) {
					fl_header.setImageUris(setImageUrls(mFiveInfoModel
							.getAlbums()));
					location_tv.setText(mFiveInfoModel.getAddress());
					tv_shop_name.setText(mFiveInfoModel.getNickName());
					groupId = mFiveInfoModel.getGroupId();
					// The chat and map targets use the nickname, as do nickName and groupId for
					// the exchange screen.
					merchantUserName = mFiveInfoModel.getNickName();
					nickName = mFiveInfoModel.getNickName();
					industry = mFiveInfoModel.getIndustry();
				}
				switch (type) {
				case 0:// 美域
					// Category 0 binds an adapter only when there are suites; the other categories
					// bind one even for an empty list.
					if (mBeautySuiteListModels.size() > 0) {
						mAdapter = new BeautySuiteDetailsAdapter(FoodDetailsActivity.this, mBeautySuiteListModels);
						lv_menu_content.setAdapter(mAdapter);
					} 
					System.out.println("美域");
					break;
				case 1:// 美食
					System.out.println("美食");
					// Copies the background result into the list the restaurant adapter and
					// onItemClick share.
					mRestaurantSuiteListModels.clear();
					mRestaurantSuiteListModels.addAll(restaurantTop);
					mAdapter = new RestaurantSuiteDetailsAdapter(FoodDetailsActivity.this, mRestaurantSuiteListModels);
					lv_menu_content.setAdapter(mAdapter);
					break;
				case 3:// 零售
					System.out.println("零售");
					mAdapter = new RetailSuiteDetailsAdapter(FoodDetailsActivity.this, mRetailSuiteListModels);
					lv_menu_content.setAdapter(mAdapter);
					break;
				case 4:// 休闲娱乐
					System.out.println("休闲娱乐");
					mAdapter = new AmusementSuiteDetailsAdapter(FoodDetailsActivity.this, mAmusementSuiteListModels);
					lv_menu_content.setAdapter(mAdapter);
					break;
				case 7:// 生活服务
					System.out.println("生活服务");
					mAdapter = new LifeSuiteDetailsAdapter(FoodDetailsActivity.this, mLifeSuiteListModels);
					lv_menu_content.setAdapter(mAdapter);
					break;
				}
			} 
			if(mJsonMemberLevel!=null&&"1".equals(mJsonMemberLevel.getResponceCode())){
				Gson mGson = new Gson();
				// The raw response data is parsed with Gson into the member level.
				mMemberLevelModel = mGson.fromJson(mJsonMemberLevel.getResponceData(), MemberLevelModel.class);
				if (mFiveInfoModel != null) {
					// "1" means followed; any other value shows the button as not followed and
					// blanks the discount.
					mTvNotice.setText("1".equals(mMemberLevelModel.getIsConcerned()) ? "已关注"
							: "关注");
					if (!"1".equals(mMemberLevelModel.getIsConcerned())) {// 1 已关注，其余为未关注
						tv_discount.setText("");
						tv_state.setVisibility(View.GONE);
					} else {
						// A discount of "0" hides the discount text; any other value is shown with
						// "折" appended, so "8" becomes "8折".
						if ("0".equals(mMemberLevelModel.getDiscount())) {
							tv_discount.setVisibility(View.GONE);
						} else {
							tv_discount.setText(mMemberLevelModel.getDiscount() + "折");
						}
						tv_state.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	public class AddMerchantConcern extends AsyncTask<Void, Void, Void> {
		JsonResult mJsonResult;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// Sends the current user's id and the merchant id from the intent extras.
			mJsonResult = mJsonAccessor.AddMerchantConcern(getApplicationContext(),
					SharedPreferencesUtility.getStringValue(
							getApplicationContext(), "userFile", "Id"), mBundle.getString("merchant_id"));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if ("1".equals(mJsonResult.getResponceCode())) {
				// Setting the text to "已关注" is what later routes exchange taps to the exchange
				// screen and follow taps to the unfollow dialog.
				mTvNotice.setText("已关注");
				mTvNotice.setBackgroundResource(R.drawable.notice_tv_press_selector);
				mTvNotice.setTextColor(getResources().getColor(R.color.tab_tv_pressed));
				tv_state.setVisibility(View.GONE);
				tv_discount.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(getApplicationContext(), "关注失败", 0).show();
			}
		}

	}

	public class UpdateMerchantConcern extends AsyncTask<Void, Void, Void> {
		JsonResult mJsonResult;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// The final "0" argument is the value sent with the update request for this merchant
			// concern.
			mJsonResult = mJsonAccessor
					.UpdateMerchantConcern(getApplicationContext(),
							SharedPreferencesUtility.getStringValue(
									getApplicationContext(), "userFile", "Id"),
							mBundle.getString("merchant_id"), "0");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed before the result is checked, so it closes on success and
			// failure alike.
			mNoticeDialog.dismiss();
			if ("1".equals(mJsonResult.getResponceCode())) {
				// Restores the not-followed text and look, so exchange taps will ask to follow
				// again.
				mTvNotice.setText("关注");
				mTvNotice.setBackgroundResource(R.drawable.btn_next_selector);
				mTvNotice.setTextColor(getResources().getColor(R.color.white));
				tv_state.setVisibility(View.GONE);
				tv_discount.setVisibility(View.GONE);
			} else {
				Toast.makeText(getApplicationContext(), "取消关注失败", 0).show();
			}
		}

	}

	@Override
	public void cancel() {
		// Called by NoticeDialog when the unfollow is declined; only closes the dialog.
		mNoticeDialog.dismiss();
	}

	@Override
	public void ok() {
		// Called by NoticeDialog when the unfollow is confirmed; UpdateMerchantConcern closes the
		// dialog when the request finishes.
		mUpdateMerchantConcern = new UpdateMerchantConcern();
		if (Build.VERSION.SDK_INT > 11) {
			mUpdateMerchantConcern.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
		} else {
			mUpdateMerchantConcern.execute(new Void[] {});
		}
	}

}
