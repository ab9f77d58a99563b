/*
 * Shows one merchant's detail page, either a movie merchant or an outdoor-travel merchant, chosen
 * by the "TypeName" extra the activity was launched with. onCreate reads stored location and user
 * type, binds views, puts the shop-details fragment into movie_framelayout and starts one
 * background load that fetches merchant info, the suite list and, for a logged-in user, that
 * user's member level. The load's onPostExecute fills the header, turns the suites into the shared
 * list of string maps and binds that list to the gallery. Tapping a gallery item swaps in a movie
 * or travel details fragment fed from the same list, and back swaps the shop fragment in again.
 * Follow and unfollow tasks change the notice button and mMemberLevelModel, whose follow state
 * decides the level values passed to the details fragments and to the chooser screens.
 */
package ca.ixraren.jiamenkou;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.activity.commication.ChatActivity;
import ca.ixraren.jiamenkou.activity.commication.ShopExchangeActivity;
import ca.ixraren.jiamenkou.adapter.main.HotelGalleryAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.dialog.NoticeDialog;
import ca.ixraren.jiamenkou.fragments.MovieDetailsFragment;
import ca.ixraren.jiamenkou.fragments.MovieShopDetailsFragment;
import ca.ixraren.jiamenkou.fragments.TravelDetailsFragment;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.MemberLevelModel;
import ca.ixraren.jiamenkou.models.MerchantModel;
import ca.ixraren.jiamenkou.models.MovieListModel;
import ca.ixraren.jiamenkou.models.RouteListModel;
import ca.ixraren.jiamenkou.sharemethod.ShareMethod;
import ca.ixraren.jiamenkou.tools.ConnectionCheck;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.StrTools;
import ca.ixraren.jiamenkou.tools.isFastClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电影院
 */
public class MovieHouseActivity extends BaseActivityController implements View.OnClickListener, NoticeDialog.NoticeDialogListener, AdapterView.OnItemClickListener, View.OnTouchListener {
	/**
	 * Reassigned for every swap of movie_framelayout, because a fragment transaction can be
	 * committed only once and a new one is begun each time.
	 */
	private FragmentTransaction mFragmentTransaction;
	private FragmentManager mFragmentManager;
	/**
	 * The default content of movie_framelayout, set in initUI and restored by onBackPressed.
	 */
	private MovieShopDetailsFragment movieShopDetailsFragment;
	/**
	 * Non-null only while the movie details fragment is showing; onBackPressed uses that to tell a
	 * details view from the shop view.
	 */
	private MovieDetailsFragment movieDetailsFragment;
	/**
	 * Same role as movieDetailsFragment for travel merchants; onBackPressed sets both back to
	 * null.
	 */
	private TravelDetailsFragment mTravelDetailsFragment;

	private ImageView mIvBack;
	private TextView mTvMerchantName;
	private TextView mTvTitle;
	private ImageView mIvHeadPortrait;
	private TextView mTvNotice;
	private TextView mTvFansNum;
	private TextView mTvChoose;
	private TextView mTvAll;
	private Gallery mGallery;
	private RatingBar ratingbar;
	private TextView mTvDistance;
	private ImageView mIvFans;
	private TextView mTvDiscount;
	private TextView tv_share, tv_exchange, tv_contact_shop;

	// 网络访问
	private Bundle mBundle;
	/**
	 * The two load tasks below are started from setUI, and only the one matching TypeName is
	 * created.
	 */
	private GetFilmInfoAndListTask mGetFilmInfoAndListTask;
	private GetOutdoorInfoTask mGetOutdoorInfoTask;
	private AddMerchantConcern mAddMerchantConcern;
	private UpdateMerchantConcern mUpdateMerchantConcern;
	/**
	 * Set only when a load task gets response code "1"; the exchange and contact actions stop
	 * silently while it is null.
	 */
	private MerchantModel mMerchantModel;
	/**
	 * Parsed from the member-level response; getIsConcerned "1" means the user follows this
	 * merchant. A successful unfollow sets it back to null.
	 */
	private MemberLevelModel mMemberLevelModel;

	private BaseAdapter mGalleryAdapter;
	/**
	 * Shared by setData or setRouteData, the gallery adapter and both details fragments, so index
	 * i in this list is gallery position i.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private NoticeDialog mNoticeDialog;

	/**
	 * Gallery position kept from onItemClick until mHandler runs and feeds that row to the newly
	 * committed details fragment.
	 */
	private int fristPos;

	private ImageView iv_logo;

	/**
	 * 用户类型
	 */
	private String user_type;

	/**
	 * 经纬度
	 */
	private String latitude, longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_house);
		// Must be read before initData and setUI, because setUI reads TypeName and the load tasks
		// read merchant_id from it.
		mBundle = getIntent().getExtras();
		initData();
		initUI();
		setUI();
		setListener();

		// Replaces the listener that setListener just gave iv_logo; both paths end in
		// onBackPressed.
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		// Latitude and longitude are sent with the merchant id to the info requests, and the
		// response's distance is shown in mTvDistance.
		latitude = SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "latitude");
		longitude = SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "longitude");
		// A value of "M" hides the follow button in setUI and turns off the share, exchange and
		// contact buttons in setListener.
		user_type = SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "Type");
	}

	/**
	 * Rebuilds list, one map per movie suite, in the key layout read by HotelGalleryAdapter and
	 * MovieDetailsFragment. industryId "6" marks movies. The three level keys are always present:
	 * they hold the member level values only when the user follows the merchant, and are empty
	 * strings otherwise.
	 */
	public void setData(ArrayList<MovieListModel> movieListModels) {
		// Clearing first keeps a reload from appending a second copy of every suite, which would
		// break the match between list index and gallery position.
		if (list.size() > 0) {
			list.clear();
		}
		for (int i = 0; i < movieListModels.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("MerchantName", mBundle.getString("MerchantName"));
			map.put("merchant_id", mBundle.getString("merchant_id"));
			map.put("industryId", "6");
			map.put("suiteId", movieListModels.get(i).getId());
			// The image URL is base_image_url followed directly by the suite's path, with no
			// separator added.
			map.put("iv", getResources().getString(R.string.base_image_url) + movieListModels.get(i).getOrigiPath());
			map.put("tv", movieListModels.get(i).getProductName());
			map.put("old_price", movieListModels.get(i).getOriginalPrice());
			map.put("now_price", movieListModels.get(i).getMemberPrice());
			map.put("valid", movieListModels.get(i).getExpiration());
			map.put("use_time", movieListModels.get(i).getEffectTime());
			// Joins the five rule fields with newlines, so rules A, B, C, D, E become
			// "A\nB\nC\nD\nE"; a null rule is written as the text "null" by string concatenation.
			map.put("use_rule", movieListModels.get(i).getRule1() + "\n" + movieListModels.get(i).getRule2() + "\n" + movieListModels.get(i).getRule3() + "\n" + movieListModels.get(i).getRule4() + "\n" + movieListModels.get(i).getRule5());
			if (mMemberLevelModel != null && "1".equals(mMemberLevelModel.getIsConcerned())) {
				map.put("discount", mMemberLevelModel.getDiscount());
				map.put("levelName", mMemberLevelModel.getLevelName());
				map.put("levelId", mMemberLevelModel.getLevelId());
			} else {
				map.put("discount", "");
				map.put("levelName", "");
				map.put("levelId", "");
			}
			list.add(map);
		}
	}

	/**
	 * Builds the same row layout as setData for travel routes, with industryId "7" and five extra
	 * keys (category, depart_time, depart_location, route, total_day) that the travel details
	 * fragment reads; the level keys follow the same follow-state rule.
	 */
	public void setRouteData(ArrayList<RouteListModel> mRouteListModels) {
		if (list.size() > 0) {
			list.clear();
		}
		for (int i = 0; i < mRouteListModels.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("MerchantName", mBundle.getString("MerchantName"));
			map.put("merchant_id", mBundle.getString("merchant_id"));
			map.put("industryId", "7");
			map.put("suiteId", mRouteListModels.get(i).getId());
			map.put("iv", getResources().getString(R.string.base_image_url) + mRouteListModels.get(i).getOrigiPath());
			map.put("tv", mRouteListModels.get(i).getProductName());
			map.put("old_price", mRouteListModels.get(i).getOriginalPrice());
			map.put("now_price", mRouteListModels.get(i).getMemberPrice());
			map.put("category", mRouteListModels.get(i).getCategory());
			map.put("depart_time", mRouteListModels.get(i).getDepartTime());
			map.put("depart_location", mRouteListModels.get(i).getDepartLocation());
			map.put("route", mRouteListModels.get(i).getRoute());
			map.put("total_day", mRouteListModels.get(i).getTotalDay());
			map.put("valid", mRouteListModels.get(i).getExpiration());
			map.put("use_time", mRouteListModels.get(i).getEffectTime());
			map.put("use_rule", mRouteListModels.get(i).getRule1() + "\n" + mRouteListModels.get(i).getRule2() + "\n" + mRouteListModels.get(i).getRule3() + "\n" + mRouteListModels.get(i).getRule4() + "\n" + mRouteListModels.get(i).getRule5());

			if (mMemberLevelModel != null && "1".equals(mMemberLevelModel.getIsConcerned())) {
				map.put("discount", mMemberLevelModel.getDiscount());
				map.put("levelName", mMemberLevelModel.getLevelName());
				map.put("levelId", mMemberLevelModel.getLevelId());
			} else {
				map.put("discount", "");
				map.put("levelName", "");
				map.put("levelId", "");
			}

			list.add(map);
		}
	}

	/**
	 * 初始化控件
	 */
	public void initUI() {
		mTvFansNum = (TextView) findViewById(R.id.fans_tv);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		iv_logo = (ImageView) findViewById(R.id.iv_logo);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvMerchantName = (TextView) findViewById(R.id.name_tv);
		mIvHeadPortrait = (ImageView) findViewById(R.id.iv);
		mTvNotice = (TextView) findViewById(R.id.notice_tv);
		mTvChoose = (TextView) findViewById(R.id.tv);
		mTvAll = (TextView) findViewById(R.id.all_tv);
		mGallery = (Gallery) findViewById(R.id.gallery);
		ratingbar = (RatingBar) findViewById(R.id.ratingbar);
		mTvDistance = (TextView) findViewById(R.id.distance_tv);
		mIvFans = (ImageView) findViewById(R.id.fans_iv);
		mTvDiscount = (TextView) findViewById(R.id.discount_tv);
		tv_share = (TextView) findViewById(R.id.share_tv);
		tv_exchange = (TextView) findViewById(R.id.exchange_tv);
		tv_contact_shop = (TextView) findViewById(R.id.contact_shop_tv);

		// The shop-details fragment is shown first; onItemClick and onBackPressed later swap
		// movie_framelayout between it and a details fragment, all through mFragmentManager.
		movieShopDetailsFragment = new MovieShopDetailsFragment();
		mFragmentManager = getSupportFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		mFragmentTransaction.replace(R.id.movie_framelayout, movieShopDetailsFragment);
		mFragmentTransaction.commit();
	}

	/**
	 * 为控件赋值
	 */
	@SuppressLint("NewApi")
	public void setUI() {
		// Merchant-type users see no follow button, so they cannot follow or unfollow from here.
		if (user_type.equals("M")) {
			mTvNotice.setVisibility(View.GONE);
		}
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("商家详情");
		mTvMerchantName.setText(mBundle.getString("MerchantName"));
		// TypeName picks the labels and the load; any other value starts no load, so the gallery
		// stays empty and mMerchantModel stays null.
		if (mBundle.getString("TypeName").equals("看电影")) {
			mTvChoose.setText("选择电影");
			mTvAll.setText("全部电影");
			mGetFilmInfoAndListTask = new GetFilmInfoAndListTask();
			// On API 11 and above executeOnExecutor runs the task on the thread pool, so it does
			// not wait behind other AsyncTasks on the serial executor; older versions use execute.
			if (Build.VERSION.SDK_INT >= 11) {
				mGetFilmInfoAndListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mGetFilmInfoAndListTask.execute();
			}
		} else if (mBundle.getString("TypeName").equals("户外旅行")) {
			mTvAll.setText("全部路线");
			mTvChoose.setText("选择路线");
			mGetOutdoorInfoTask = new GetOutdoorInfoTask();
			if (Build.VERSION.SDK_INT >= 11) {
				mGetOutdoorInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mGetOutdoorInfoTask.execute();
			}
		}

	}

	/**
	 * 设置控件监听
	 */
	public void setListener() {
		mIvBack.setOnClickListener(this);
		mTvNotice.setOnClickListener(this);
		mTvAll.setOnClickListener(this);
		mGallery.setOnItemClickListener(this);
		ratingbar.setOnTouchListener(this);
		iv_logo.setOnClickListener(this);
		tv_share.setOnClickListener(this);
		tv_exchange.setOnClickListener(this);
		tv_contact_shop.setOnClickListener(this);
		// This must come after the setOnClickListener calls, since setting a click listener makes
		// a view clickable again and would undo these settings.
		if (user_type.equals("M")) {
			tv_share.setClickable(false);
			tv_exchange.setClickable(false);
			tv_contact_shop.setClickable(false);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_logo:
				onBackPressed();
				break;
			case R.id.iv_back:// 返回
				onBackPressed();
				break;
			case R.id.notice_tv:// 关注
				// Drops a tap that follows the previous one too quickly, so one double tap cannot
				// start two follow requests.
				if (!isFastClick.isFastDoubleClick()) {
					if (SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "isLogin").equals("true")) {
						if (ConnectionCheck.getInstance(getApplicationContext()).isConnectingToInternet()) {
							// The button text is the follow state: "关注" (not followed) starts
							// AddMerchantConcern, and "已关注" (followed) opens NoticeDialog, whose
							// ok and cancel callbacks below finish the unfollow.
							if (mTvNotice.getText().toString().equals("关注")) {
								mAddMerchantConcern = new AddMerchantConcern();
								if (Build.VERSION.SDK_INT > 11) {
									mAddMerchantConcern.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								} else {
									mAddMerchantConcern.execute();
								}
							} else if (mTvNotice.getText().toString().equals("已关注")) {
								mNoticeDialog = new NoticeDialog(this);
								mNoticeDialog.setBtnListener(this);
								mNoticeDialog.show();
							}

						} else {
							Toast.makeText(getApplicationContext(), "请联网后，再进行操作", 1000).show();
						}
					} else {
						Toast.makeText(getApplicationContext(), "请登录后，再进行操作", 1000).show();
					}
				}
				break;
			case R.id.all_tv:// 全部
				if (!isFastClick.isFastDoubleClick()) {
					// The same mBundle object is reused, so each tap overwrites the level keys and
					// industryId before the whole bundle, including MerchantName and merchant_id,
					// goes to the chooser screen.
					if (mBundle.getString("TypeName").equals("看电影")) {
						// Level values are passed only when the user follows; otherwise they are
						// empty strings, matching the rows built by setData.
						if (mMemberLevelModel != null && "1".equals(mMemberLevelModel.getIsConcerned())) {
							mBundle.putString("discount", mMemberLevelModel.getDiscount());
							mBundle.putString("levelName", mMemberLevelModel.getLevelName());
							mBundle.putString("levelId", mMemberLevelModel.getLevelId());
						} else {
							mBundle.putString("discount", "");
							mBundle.putString("levelName", "");
							mBundle.putString("levelId", "");
						}
						mBundle.putString("industryId", "6");
						gotoNewActivity(getApplicationContext(), ChooseMovieActivity.class, mBundle, false, true);
					} else if (mBundle.getString("TypeName").equals("户外旅行")) {
						if (mMemberLevelModel != null && "1".equals(mMemberLevelModel.getIsConcerned())) {
							mBundle.putString("discount", mMemberLevelModel.getDiscount());
							mBundle.putString("levelName", mMemberLevelModel.getLevelName());
							mBundle.putString("levelId", mMemberLevelModel.getLevelId());
						} else {
							mBundle.putString("discount", "");
							mBundle.putString("levelName", "");
							mBundle.putString("levelId", "");
						}
						mBundle.putString("industryId", "7");
						gotoNewActivity(getApplicationContext(), ChooseRouteActivity.class, mBundle, false, true);
					}
				}
				break;
			case R.id.share_tv:// 分享
				ShareMethod.oneKeyShare(this, 0, "JMK", "家门口", null, "家门口，带给你更方便的生活", null,
						"http://zhushou.360.cn/detail/index/soft_id/3031361?recrefer=SE_D_%E5%AE%B6%E9%97%A8%E5%8F%A3",
						"家门口，让你在哪都像在家门口", null);
				break;
			// Checks login, then network, then follow state; an unfollowed merchant gets the
			// follow prompt from showDialog and the exchange screen is not opened.
			case R.id.exchange_tv:
				if (SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "isLogin").equals("true")) {
					if (ConnectionCheck.getInstance(getApplicationContext()).isConnectingToInternet()) {
						// 未关注时先提示关注店铺
						if (mTvNotice.getText().toString().equals("关注")) {
							showDialog();
							break;
						}
						if (mMerchantModel == null)
							break;
						Bundle bundle = new Bundle();
						// Id and industry are turned into strings by appending "", so the
						// receiving screen reads every value as a string.
						bundle.putString("merchantId", mMerchantModel.getId() + "");
						bundle.putString("merchantUserName", mMerchantModel.getMerchantName());
						bundle.putString("groupId", mMerchantModel.getGroupId());
						bundle.putString("nickName", mMerchantModel.getNickName());
						bundle.putString("industry", mMerchantModel.getIndustry() + "");
						gotoNewActivity(getApplicationContext(), ShopExchangeActivity.class, bundle, false, true);
					} else {
						Toast.makeText(getApplicationContext(), "请联网后，再进行操作", 1000).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "请登录后，再进行操作", 1000).show();
				}
				break;
			// The merchant's nickName serves as the chat user id, so a merchant with an empty
			// nickName gets a toast instead of a chat screen.
			case R.id.contact_shop_tv:// 联系商家
				if (SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "isLogin").equals("true")) {
					if (ConnectionCheck.getInstance(getApplicationContext()).isConnectingToInternet()) {
						if (mMerchantModel == null)
							break;
						if (!TextUtils.isEmpty(mMerchantModel.getNickName())) {
							Intent intent = new Intent(MovieHouseActivity.this, ChatActivity.class);
							intent.putExtra("userId", mMerchantModel.getNickName());
							startActivity(intent);
						} else
							Toast.makeText(MovieHouseActivity.this, "该商家还没有注册聊天系统", Toast.LENGTH_SHORT).show();
					} else
						Toast.makeText(getApplicationContext(), "请联网后，再进行操作", 1000).show();
				} else
					Toast.makeText(getApplicationContext(), "请登录后，再进行操作", 1000).show();
				break;
		}
	}

	/**
	 * Confirming starts the same AddMerchantConcern task as the follow button; cancelling only
	 * closes the dialog.
	 */
	@SuppressLint("NewApi")
	private void showDialog() {
		// 创建Builder对象
		// 创建一个对话框对象，注意要使用android.app.AlertDialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// 对话框的标题
		builder.setTitle("提示");
		// 对话框的内容
		builder.setMessage("是否关注店铺");
		// 确认，添加关注
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				mAddMerchantConcern = new AddMerchantConcern();
				if (Build.VERSION.SDK_INT > 11) {
					mAddMerchantConcern.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					mAddMerchantConcern.execute();
				}
			}
		});

		// 取消，调用dialog.dismiss就是关闭对话框
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		// 创建一个Dialog对象
		AlertDialog dialog = builder.create();
		// 显示对话框
		dialog.show();
	}

	/**
	 * Runs its requests one after another on a worker thread and keeps the results in fields,
	 * which onPostExecute then applies to the views on the UI thread.
	 */
	public class GetFilmInfoAndListTask extends AsyncTask<Void, Void, Void> {
		JsonResult mJsonResult;
		JsonResult mJsonMemberLevel;
		ArrayList<MovieListModel> movieListModels;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			mJsonResult = mJsonAccessor.GetFilmInfo(getApplicationContext(), mBundle.getString("merchant_id"), latitude, longitude);
			// Fetches the movie suite list for merchant_id, passing 1 and 10 to the accessor.
			movieListModels = mJsonAccessor.GetFilmSuiteList(getApplicationContext(), mBundle.getString("merchant_id"), 1, 10);
			// The member level is requested only for a logged-in user; otherwise mJsonMemberLevel
			// stays null and onPostExecute skips the follow-state update.
			if (SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "isLogin").equals("true")) {
				mJsonMemberLevel = mJsonAccessor.GetMemberLevel(getApplicationContext(), mBundle.getString("merchant_id"), SharedPreferencesUtility.getStringValue(getApplicationContext(), "userFile", "Id"));
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Header views are filled only when the info response code is "1" and it carries a
			// merchant model.
			if ("1".equals(mJsonResult.getResponceCode())) {
				mMerchantModel = (MerchantModel) mJsonResult.getContent();
				if (mMerchantModel != null) {
					ImageLoaderWraper.getInstance(getApplicationContext()).displayImage(getResources().getString(R.string.base_image_url) + mMerchantModel.getLogoPath(), mIvHeadPortrait);
					// A null or "0" score shows a default of 3 stars; any other score is parsed as
					// a float, so "4.5" shows four and a half stars.
					if (mMerchantModel.getScore() != null && !mMerchantModel.getScore().equals("0"))
						ratingbar.setRating(Float.valueOf(mMerchantModel.getScore()));
					else
						ratingbar.setRating(3f);
					// A null fan count is shown as 0.
					mTvFansNum.setText("粉丝     " + (mMerchantModel.getFanMum() == null ? 0 : mMerchantModel.getFanMum()));
					// The distance goes through StrTools.subDistance and gets a "km" suffix.
					mTvDistance.setText(StrTools.subDistance(mMerchantModel.getDistance()) + "km");
					if (movieShopDetailsFragment != null) {
						movieShopDetailsFragment.setShopMessage("0", mMerchantModel, mMerchantModel.getAddress(), mMerchantModel.getCellPhone());
					}
				}
			}
			// The member level is parsed with Gson from the raw response data, not from
			// getContent.
			if (mJsonMemberLevel != null && "1".equals(mJsonMemberLevel.getResponceCode())) {
				Gson mGson = new Gson();
				mMemberLevelModel = mGson.fromJson(mJsonMemberLevel.getResponceData(), MemberLevelModel.class);
				// Header follow state is updated only when merchant info also loaded;
				// mMemberLevelModel itself is set either way.
				if (mMerchantModel != null) {
					mTvNotice.setText("1".equals(mMemberLevelModel.getIsConcerned()) ? "已关注" : "关注");
					if (!"1".equals(mMemberLevelModel.getIsConcerned())) {
						mTvDiscount.setText("");
						mIvFans.setVisibility(View.GONE);
					} else {
						// The discount is shown with the "折" suffix, so "8.5" is displayed as
						// "8.5折".
						mTvDiscount.setText(mMemberLevelModel.getDiscount() + "折");
						mIvFans.setVisibility(View.VISIBLE);
					}
				}
			}
			// setData must run before the adapter is built, because the adapter is given the list
			// it fills; an empty result leaves the gallery without an adapter.
			if (movieListModels.size() > 0) {
				setData(movieListModels);
				mGalleryAdapter = new HotelGalleryAdapter(getApplicationContext(), list);
				mGallery.setAdapter(mGalleryAdapter);

				mGallery.setSelected(true);
				mGallery.setSelection(0);
			}

		}
	}

	/**
	 * Same flow as GetFilmInfoAndListTask for outdoor routes, using the outdoor info and
	 * suite-list requests and setRouteData.
	 */
	public class GetOutdoorInfoTask extends AsyncTask<Void, Void, Void> {

		JsonResult mJsonResult;
		JsonResult mJsonMemberLevel;
		ArrayList<RouteListModel> mRouteListModels;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			mJsonResult = mJsonAccessor.GetOutdoorInfo(getApplicationContext(), mBundle.getString("merchant_id"), latitude, longitude);
			mRouteListModels = mJsonAccessor.GetOutdoorSuiteList(getApplicationContext(), mBundle.getString("merchant_id"), 1, 10);
			if (SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "isLogin").equals("true")) {
				mJsonMemberLevel = mJsonAccessor.GetMemberLevel(getApplicationContext(), mBundle.getString("merchant_id"), SharedPreferencesUtility.getStringValue(getApplicationContext(), "userFile", "Id"));
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if ("1".equals(mJsonResult.getResponceCode())) {
				mMerchantModel = (MerchantModel) mJsonResult.getContent();
				if (mMerchantModel != null) {
					ImageLoaderWraper.getInstance(getApplicationContext()).displayImage(getResources().getString(R.string.base_image_url) + mMerchantModel.getLogoPath(), mIvHeadPortrait);
					if (mMerchantModel.getScore() != null && !mMerchantModel.getScore().equals("0"))
						ratingbar.setRating(Float.valueOf(mMerchantModel.getScore()));
					else
						ratingbar.setRating(3f);
					mTvFansNum.setText("粉丝     " + (mMerchantModel.getFanMum() == null ? 0 : mMerchantModel.getFanMum()));
					if (movieShopDetailsFragment != null) {
						movieShopDetailsFragment.setShopMessage("0", mMerchantModel, mMerchantModel.getAddress(), mMerchantModel.getCellPhone());
					}
					mTvDistance.setText(StrTools.subDistance(mMerchantModel.getDistance()) + "km");
				}
			}

			// Updates follow text and clears the discount only when merchant info loaded; the
			// block after it sets the full follow state.
			if (mJsonMemberLevel != null && "1".equals(mJsonMemberLevel.getResponceCode())) {
				Gson mGson = new Gson();
				mMemberLevelModel = mGson.fromJson(mJsonMemberLevel.getResponceData(), MemberLevelModel.class);
				System.out.println(mMemberLevelModel.getIsConcerned() + "--------");
				System.out.println(mGson.toJson(mMemberLevelModel));
				if (mMerchantModel != null) {
					mTvNotice.setText("1".equals(mMemberLevelModel.getIsConcerned()) ? "已关注" : "关注");
					if (!"1".equals(mMemberLevelModel.getIsConcerned())) {
						mTvDiscount.setText("");
					}
				}
			}

			// Runs whenever mMemberLevelModel is set, even when merchant info failed, and also
			// toggles mIvFans and the discount text, so its result overrides the block above.
			if (mMemberLevelModel != null) {
				mTvNotice.setText("1".equals(mMemberLevelModel.getIsConcerned()) ? "已关注" : "关注");
				if (!"1".equals(mMemberLevelModel.getIsConcerned())) {
					mTvDiscount.setText("");
					mIvFans.setVisibility(View.GONE);
				} else {
					mTvDiscount.setText(mMemberLevelModel.getDiscount() + "折");
					mIvFans.setVisibility(View.VISIBLE);
				}
			}

			// As in the movie task, setRouteData fills list before the adapter is built, and an
			// empty result binds nothing.
			if (mRouteListModels.size() > 0) {
				setRouteData(mRouteListModels);
				mGalleryAdapter = new HotelGalleryAdapter(getApplicationContext(), list);
				mGallery.setAdapter(mGalleryAdapter);

				mGallery.setSelected(true);
				mGallery.setSelection(0);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The first tap swaps a details fragment in; later taps reuse the fragment already showing
		// and pass it the tapped row.
		if (mBundle.getString("TypeName").equals("看电影")) {
			if (movieDetailsFragment == null) {
				movieDetailsFragment = new MovieDetailsFragment();
				mFragmentTransaction = mFragmentManager.beginTransaction();
				mFragmentTransaction.replace(R.id.movie_framelayout, movieDetailsFragment);
				// commit only schedules the transaction on the main thread, so the new fragment is
				// not ready yet; the message queued next makes setUI run after the transaction.
				mFragmentTransaction.commit();
				fristPos = position;
				// 通过Handler延后设置界面
				mHandler.sendEmptyMessage(0);
			} else {
				movieDetailsFragment.setUI(list.get(position));
			}
		} else if (mBundle.getString("TypeName").equals("户外旅行")) {
			if (mTravelDetailsFragment == null) {
				mTravelDetailsFragment = new TravelDetailsFragment();
				mFragmentTransaction = mFragmentManager.beginTransaction();
				mFragmentTransaction.replace(R.id.movie_framelayout, mTravelDetailsFragment);
				mFragmentTransaction.commit();
				fristPos = position;
				// 通过Handler延后设置界面
				mHandler.sendEmptyMessage(1);
			} else {
				mTravelDetailsFragment.setUI(list.get(position));
			}
		}
	}

	/**
	 * 片段提交后再为详情片段设置界面
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what values match those sent by onItemClick: 0 for the movie fragment, 1 for the
			// travel fragment.
			if (msg.what == 0) {
				movieDetailsFragment.setUI(list.get(fristPos));
			}
			if (msg.what == 1) {
				mTravelDetailsFragment.setUI(list.get(fristPos));
			}
		}
	};

	/**
	 * Sends the user Id from the "userFile" preferences and merchant_id; on success it changes
	 * only the button and badge views.
	 */
	public class AddMerchantConcern extends AsyncTask<Void, Void, Void> {
		JsonResult mJsonResult;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			mJsonResult = mJsonAccessor.AddMerchantConcern(getApplicationContext(), SharedPreferencesUtility.getStringValue(getApplicationContext(), "userFile", "Id"), mBundle.getString("merchant_id"));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// mMemberLevelModel is not changed here, so rows built by setData and the all_tv
			// bundle keep the level values of its previous state.
			if ("1".equals(mJsonResult.getResponceCode())) {
				mTvNotice.setText("已关注");
				mTvNotice.setBackgroundResource(R.drawable.notice_tv_press_selector);
				mTvNotice.setTextColor(getResources().getColor(R.color.tab_tv_pressed));
				mIvFans.setVisibility(View.VISIBLE);
				mTvDiscount.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(getApplicationContext(), "关注失败", 0).show();
			}
		}

	}

	@Override
	public void cancel() {
		mNoticeDialog.dismiss();
	}

	@SuppressLint("NewApi")
	@Override
	public void ok() {
		mUpdateMerchantConcern = new UpdateMerchantConcern();
		if (Build.VERSION.SDK_INT > 11) {
			mUpdateMerchantConcern.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mUpdateMerchantConcern.execute();
		}
	}

	public class UpdateMerchantConcern extends AsyncTask<Void, Void, Void> {

		JsonResult mJsonResult;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// Sends the user Id, merchant_id and "0" to the concern-update request.
			mJsonResult = mJsonAccessor.UpdateMerchantConcern(getApplicationContext(), SharedPreferencesUtility.getStringValue(getApplicationContext(), "userFile", "Id"), mBundle.getString("merchant_id"), "0");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is closed whatever the result, since ok() left it open while the request
			// ran.
			mNoticeDialog.dismiss();
			if ("1".equals(mJsonResult.getResponceCode())) {
				mTvNotice.setText("关注");
				// A successful unfollow clears the level model and blanks the level keys in every
				// row already in list, so details fragments and the all_tv bundle no longer carry
				// the member discount.
				mMemberLevelModel = null;
				for (Map<String, String> row : list) {
					row.put("discount", "");
					row.put("levelName", "");
					row.put("levelId", "");
				}
				mTvNotice.setBackgroundResource(R.drawable.btn_next_selector);
				mTvNotice.setTextColor(getResources().getColor(R.color.white));
				mIvFans.setVisibility(View.GONE);
				mTvDiscount.setVisibility(View.GONE);
			} else {
				Toast.makeText(getApplicationContext(), "取消关注失败", 0).show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// A non-null details fragment means details are showing; back then restores the shop
		// fragment instead of leaving the activity.
		if (movieDetailsFragment == null && mTravelDetailsFragment == null) {
			super.onBackPressed();
		} else {
			if (movieShopDetailsFragment == null)
				movieShopDetailsFragment = new MovieShopDetailsFragment();
			mFragmentManager = getSupportFragmentManager();
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.replace(R.id.movie_framelayout, movieShopDetailsFragment);
			mFragmentTransaction.commit();

			// Clearing both makes the next back leave the activity and the next gallery tap build
			// a new details fragment through the handler path.
			movieDetailsFragment = null;
			mTravelDetailsFragment = null;
		}
	}

	/**
	 * Cancelling with true means onPostExecute never runs for these tasks, so no view is updated
	 * after the pause. Loads start only from onCreate, so they are cancelled in onDestroy instead.
	 */
	@Override
	protected void onDestroy() {
		if (mGetFilmInfoAndListTask != null) {
			mGetFilmInfoAndListTask.cancel(true);
			mGetFilmInfoAndListTask = null;
		}
		if (mGetOutdoorInfoTask != null) {
			mGetOutdoorInfoTask.cancel(true);
			mGetOutdoorInfoTask = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Follow and unfollow tasks are cancelled on pause, so their result is never applied to
		// the views; a request that has already gone out is not undone.
		if (mAddMerchantConcern != null) {
			mAddMerchantConcern.cancel(true);
			mAddMerchantConcern = null;
		}
		if (mUpdateMerchantConcern != null) {
			mUpdateMerchantConcern.cancel(true);
			mUpdateMerchantConcern = null;
		}
		super.onPause();
	}

	// 拦截触摸，评分条只读
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch on the rating bar, while setRating from the load
		// tasks still changes it.
		return true;
	}

}
