/*
 * Shows one hotel merchant: a header with logo, rating, fans, distance, follow state and discount,
 * a gallery of room suites, and one container that holds either the shop details or a chosen
 * room's details. onCreate reads the merchant id and name from the intent extras and the location
 * and user type from preferences, then GetHotelInfoAndListTask loads merchant info, the suite list
 * and, when logged in, the member level, and fills the header and `list` for the gallery. The
 * follow button's label ("关注" or "已关注") is the state that decides what a click does.
 * AddMerchantConcern and UpdateMerchantConcern change that state on the server and then reload
 * through startHotelInfoTask. onPause cancels running tasks and onResume restarts the info load if
 * it was cut off.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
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
import ca.ixraren.jiamenkou.fragments.HotelDetailsFragment;
import ca.ixraren.jiamenkou.fragments.MovieShopDetailsFragment;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.HotelListModel;
import ca.ixraren.jiamenkou.models.MemberLevelModel;
import ca.ixraren.jiamenkou.models.MerchantModel;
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
 * Acts as the click listener for its views, the NoticeDialog listener (cancel and ok), the gallery
 * item listener and the touch listener of the rating bar, so each callback below serves several
 * widgets.
 */
public class HotelHouseActivity extends BaseActivityController implements View.OnClickListener, NoticeDialog.NoticeDialogListener, AdapterView.OnItemClickListener, View.OnTouchListener {

	private ImageView mIvBack;
	private TextView mTvTitle;
	private TextView mTvNotice;
	private TextView mTvAll;
	private Gallery mGallery;
	private Bundle mBundle;
	private RatingBar ratingbar;
	private TextView mTvMerchantName;
	private GetHotelInfoAndListTask mGetHotelInfoAndListTask;
	private ImageView mIvHeadPortrait;
	private TextView mTvFansNum;
	private TextView mTvDistance;
	private ImageView mIvFans;
	private TextView mTvDiscount;
	private TextView tv_share;
	private TextView tv_exchange;
	private TextView tv_contact_shop;
	private MovieShopDetailsFragment movieShopDetailsFragment;
	private HotelDetailsFragment mHotelDetailsFragment;
	private FragmentTransaction mFragmentTransaction;
	private FragmentManager mFragmentManager;
	private HotelGalleryAdapter mGalleryAdapter;
	/**
	 * One map per suite, rebuilt by setData; gallery positions index into it directly, both for
	 * the adapter and for the map handed to HotelDetailsFragment.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private String latitude;
	private String longitude;
	private MerchantModel mMerchantModel;
	private MemberLevelModel mMemberLevelModel;
	/**
	 * A value of "M" hides the follow button and makes share, exchange and contact unclickable.
	 */
	private String user_type;
	private AddMerchantConcern mAddMerchantConcern;
	private UpdateMerchantConcern mUpdateMerchantConcern;
	private NoticeDialog mNoticeDialog;

	/**
	 * initData must run before setUI, because setUI reads mBundle and user_type and starts the
	 * load task.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_house);
		initData();
		initUI();
		setUI();
		setListener();
		// The logo view doubles as a back control, so it also returns from room details to shop
		// details.
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	public void initData() {
		mBundle = getIntent().getExtras();
		latitude = SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "latitude");
		longitude = SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "longitude");
		user_type = SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "Type");
	}

	/**
	 * Clears and refills `list` from the models. Each map copies merchant name and id from the
	 * bundle, fixes industryId to "3" and prefixes the image path with base_image_url. use_rule
	 * joins the five rule fields with newlines, so rules "A".."E" give "A\nB\nC\nD\nE".
	 */
	public void setData(ArrayList<HotelListModel> models) {
		if (list.size() > 0)
			list.clear();

		for (int i = 0; i < models.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("MerchantName", mBundle.getString("MerchantName"));
			map.put("merchant_id", mBundle.getString("merchant_id"));
			map.put("industryId", "3");
			map.put("suiteId", models.get(i).getId());
			map.put("iv", getResources().getString(R.string.base_image_url) + models.get(i).getOrigiPath());
			map.put("tv", models.get(i).getProductName());
			map.put("old_price", models.get(i).getOriginalPrice());
			map.put("now_price", models.get(i).getMemberPrice());
			map.put("is_wifi", models.get(i).getIsWifi());
			map.put("is_breakfast", models.get(i).getIsBreakfast());
			map.put("is_bath", models.get(i).getIsShower());
			map.put("is_wake", models.get(i).getIsWakeup());
			map.put("is_internet", models.get(i).getIsBandwidth());
			map.put("bed_type", models.get(i).getBed());
			map.put("floor", models.get(i).getFloor());
			map.put("area", models.get(i).getArea());
			map.put("other", models.get(i).getOthers());
			map.put("valid", models.get(i).getExpiration());
			map.put("use_time", models.get(i).getEffectTime());
			map.put("use_rule", models.get(i).getRule1() + "\n" + models.get(i).getRule2() + "\n" + models.get(i).getRule3() + "\n" + models.get(i).getRule4() + "\n" + models.get(i).getRule5());

			// Discount, level name and level id are copied only when the member level says the
			// user follows this merchant ("1"); otherwise they are empty strings, so the room
			// screens show no member price.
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
	 * The shop details fragment fills movie_framelayout first; onItemClick and onBackPressed later
	 * swap the same container between it and HotelDetailsFragment.
	 */
	public void initUI() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvNotice = (TextView) findViewById(R.id.notice_tv);
		mTvAll = (TextView) findViewById(R.id.all_tv);
		mGallery = (Gallery) findViewById(R.id.gallery);
		ratingbar = (RatingBar) findViewById(R.id.ratingbar);
		mTvMerchantName = (TextView) findViewById(R.id.name_tv);
		mIvHeadPortrait = (ImageView) findViewById(R.id.iv);
		mTvFansNum = (TextView) findViewById(R.id.fans_tv);
		mTvDistance = (TextView) findViewById(R.id.distance_tv);
		mIvFans = (ImageView) findViewById(R.id.fans_iv);
		mTvDiscount = (TextView) findViewById(R.id.discount_tv);
		tv_share = (TextView) findViewById(R.id.share_tv);
		tv_exchange = (TextView) findViewById(R.id.exchange_tv);
		tv_contact_shop = (TextView) findViewById(R.id.contact_shop_tv);

		movieShopDetailsFragment = new MovieShopDetailsFragment();
		mFragmentManager = getSupportFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		mFragmentTransaction.replace(R.id.movie_framelayout, movieShopDetailsFragment);
		mFragmentTransaction.commit();
	}

	@SuppressLint("NewApi")
	public void setUI() {
		if (user_type.equals("M")) {
			mTvNotice.setVisibility(View.GONE);
		}
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("商家详情");
		mTvMerchantName.setText(mBundle.getString("MerchantName"));
		mGetHotelInfoAndListTask = new GetHotelInfoAndListTask();
		// Above API 11 the task goes to the thread pool executor so it runs alongside other tasks
		// instead of waiting in the serial queue.
		if (Build.VERSION.SDK_INT > 11) {
			mGetHotelInfoAndListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mGetHotelInfoAndListTask.execute();
		}
	}

	public void setListener() {
		mIvBack.setOnClickListener(this);
		mTvNotice.setOnClickListener(this);
		mTvAll.setOnClickListener(this);
		mGallery.setOnItemClickListener(this);
		ratingbar.setOnTouchListener(this);
		tv_share.setOnClickListener(this);
		tv_exchange.setOnClickListener(this);
		tv_contact_shop.setOnClickListener(this);
		// Listeners are attached first and clickability is turned off afterwards; setting a click
		// listener makes a view clickable again, so the order matters.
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
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.notice_tv:
			// Each branch here checks in turn: not a fast double click, logged in, connected, then
			// the current label picks follow or the unfollow dialog.
			if (!isFastClick.isFastDoubleClick()) {
				if (SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "isLogin").equals("true")) {
					if (ConnectionCheck.getInstance(getApplicationContext()).isConnectingToInternet()) {
						if (mTvNotice.getText().toString().equals("关注")) {
							mAddMerchantConcern = new AddMerchantConcern();
							if (Build.VERSION.SDK_INT > 11) {
								mAddMerchantConcern.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							} else {
								mAddMerchantConcern.execute();
							}
						} else if (mTvNotice.getText().toString().equals("已关注")) {
							// Passing this as the listener routes the dialog's buttons to ok() and
							// cancel() below.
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
		case R.id.all_tv:
			if (!isFastClick.isFastDoubleClick()) {
				Toast.makeText(getApplicationContext(), "全部房型", Toast.LENGTH_SHORT).show();
				// Writes the discount fields into mBundle, the intent's own extras, and forwards
				// that bundle to ChooseRoomActivity, so merchant name and id travel along with
				// them.
				if (mMemberLevelModel != null && "1".equals(mMemberLevelModel.getIsConcerned())) {
					mBundle.putString("discount", mMemberLevelModel.getDiscount());
					mBundle.putString("levelName", mMemberLevelModel.getLevelName());
					mBundle.putString("levelId", mMemberLevelModel.getLevelId());
				} else {
					mBundle.putString("discount", "");
					mBundle.putString("levelName", "");
					mBundle.putString("levelId", "");
				}
				mBundle.putString("industryId", "3");
				gotoNewActivity(getApplicationContext(), ChooseRoomActivity.class, mBundle, false, true);
			}
			break;
		case R.id.share_tv:
			// Shares fixed app texts through ShareMethod; nothing from the loaded merchant is
			// included.
			ShareMethod.oneKeyShare(
					HotelHouseActivity.this,
					0,
					"JMK",
					"家门口",
					null,
					"家门口，带给你更方便的生活",
					null,
					"http://zhushou.360.cn/detail/index/soft_id/3031361?recrefer=SE_D_%E5%AE%B6%E9%97%A8%E5%8F%A3",
					"家门口，让你在哪都像在家门口", null);
			break;
		case R.id.exchange_tv:
			// A merchant not yet followed gets the follow prompt instead of the exchange screen,
			// once login and network are checked.
			if (!SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "isLogin").equals("true"))
				Toast.makeText(getApplicationContext(), "请登录后，再进行操作", 1000).show();
			else if (!ConnectionCheck.getInstance(getApplicationContext()).isConnectingToInternet())
				Toast.makeText(getApplicationContext(), "请联网后，再进行操作", 1000).show();
			else if (mTvNotice.getText().toString().equals("关注"))
				showDialog();
			else if (mMerchantModel != null) {
				// Needs mMerchantModel from the info load; before that load succeeds, this branch
				// does nothing. Numeric id and industry become strings through + "".
				Bundle bundle = new Bundle();
				bundle.putString("merchantId", mMerchantModel.getId() + "");
				bundle.putString("merchantUserName", mMerchantModel.getMerchantName());
				bundle.putString("groupId", mMerchantModel.getGroupId());
				bundle.putString("nickName", mMerchantModel.getNickName());
				bundle.putString("industry", mMerchantModel.getIndustry() + "");
				gotoNewActivity(getApplicationContext(), ShopExchangeActivity.class, bundle, false, true);
			}
			break;
		case R.id.contact_shop_tv:
			if (!SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "isLogin").equals("true"))
				Toast.makeText(getApplicationContext(), "请登录后，再进行操作", 1000).show();
			else if (!ConnectionCheck.getInstance(getApplicationContext()).isConnectingToInternet())
				Toast.makeText(getApplicationContext(), "请联网后，再进行操作", 1000).show();
			else {
				// Chat needs the merchant's nick name, which is passed to ChatActivity as its
				// userId; without one a toast is shown instead.
				if (mMerchantModel != null && !TextUtils.isEmpty(mMerchantModel.getNickName())) {
					// 进入到聊天界面
					Intent intent = new Intent(this, ChatActivity.class);
					intent.putExtra("userId", mMerchantModel.getNickName());
					startActivity(intent);
				} else {
					Toast.makeText(this, "该商家还没有注册聊天系统", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	@Override
	public void cancel() {
		// Only closes the dialog; the follow state and the label stay unchanged.
		Toast.makeText(getApplicationContext(), "取消", 1000).show();
		mNoticeDialog.dismiss();
	}

	@SuppressLint("NewApi")
	@Override
	public void ok() {
		// Unfollows. The dialog stays open while the request runs and is dismissed in
		// UpdateMerchantConcern's onPostExecute.
		mUpdateMerchantConcern = new UpdateMerchantConcern();
		if (Build.VERSION.SDK_INT > 11) {
			mUpdateMerchantConcern.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mUpdateMerchantConcern.execute();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The first tap swaps the container to a new HotelDetailsFragment. commit only schedules
		// the swap, so filling it is deferred through mHandler to a later turn of the main thread.
		// Later taps refill the existing fragment directly, for example the third item gives
		// position 2 and list.get(2).
		if (mHotelDetailsFragment == null) {
			mHotelDetailsFragment = new HotelDetailsFragment();
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.replace(R.id.movie_framelayout, mHotelDetailsFragment);
			mFragmentTransaction.commit();
			fristPos = position;
			mHandler.sendEmptyMessage(0);
		} else {
			mHotelDetailsFragment.setUI(list.get(position));
		}

	}

	/**
	 * Message 0 fills the details fragment with the map at fristPos, which onItemClick stores
	 * before sending it.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				mHotelDetailsFragment.setUI(list.get(fristPos));
			}
		}
	};

	private int fristPos;

	/**
	 * 关注提示对话框
	 */
	@SuppressLint("NewApi")
	private void showDialog() {
		// 创建构造器
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
		mBuilder.setTitle("提示");
		mBuilder.setMessage("是否关注店铺");
		// Confirm starts the same follow task as the follow button.
		mBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				mAddMerchantConcern = new AddMerchantConcern();
				if (Build.VERSION.SDK_INT > 11) {
					mAddMerchantConcern.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					mAddMerchantConcern.execute();
				}
			}

		});
		mBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// 创建对话框
		AlertDialog mDialog = mBuilder.create();
		// 显示对话框
		mDialog.show();
	}

	@Override
	public void onBackPressed() {
		// While room details are shown, back swaps the shop details in again and clears
		// mHotelDetailsFragment, so the next gallery tap builds a fresh one; only otherwise does
		// back leave the screen.
		if (mHotelDetailsFragment != null) {
			if (movieShopDetailsFragment == null) {
				movieShopDetailsFragment = new MovieShopDetailsFragment();
			}
			mFragmentManager = getSupportFragmentManager();
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.replace(R.id.movie_framelayout, movieShopDetailsFragment);
			mFragmentTransaction.commit();
			mHotelDetailsFragment = null;
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consuming every touch makes the rating bar show the score without letting the user
		// change it.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The field is null only when onPause cancelled an unfinished load, so a completed load is
		// not repeated on every resume.
		if (mGetHotelInfoAndListTask == null) {
			startHotelInfoTask();
		}
	}

	@SuppressLint("NewApi")
	private void startHotelInfoTask() {
		if (mGetHotelInfoAndListTask != null) {
			mGetHotelInfoAndListTask.cancel(true);
		}
		mGetHotelInfoAndListTask = new GetHotelInfoAndListTask();
		if (Build.VERSION.SDK_INT > 11) {
			mGetHotelInfoAndListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mGetHotelInfoAndListTask.execute();
		}
	}

	/**
	 * Cancelled tasks do not run onPostExecute, so no view updates arrive after the pause. Nulling
	 * the fields lets the next click, or onResume for the info load, create fresh tasks, since an
	 * AsyncTask runs only once.
	 */
	@Override
	protected void onPause() {
		// Only an unfinished info load is cleared; a finished one keeps the field set, so onResume
		// does not reload.
		if (mGetHotelInfoAndListTask != null && mGetHotelInfoAndListTask.getStatus() != AsyncTask.Status.FINISHED) {
			mGetHotelInfoAndListTask.cancel(true);
			mGetHotelInfoAndListTask = null;
		}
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

	/**
	 * doInBackground stores three results in fields and onPostExecute applies them on the UI
	 * thread. The suite list asks for page 1 with 10 items, and the member level is fetched only
	 * when logged in, using the user id from the "userFile" preferences.
	 */
	public class GetHotelInfoAndListTask extends AsyncTask<Void, Void, Void> {
		JsonResult mJsonResult;
		ArrayList<HotelListModel> mHotelListModels;
		JsonResult mJsonMemberLevel;

		@Override
		protected void onPreExecute() {
			System.out.println("jiudian");
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			mJsonResult = mJsonAccessor.GetHotelInfo(getApplicationContext(), mBundle.getString("merchant_id"), latitude, longitude);
			mHotelListModels = mJsonAccessor.GetHotelSuiteList(getApplicationContext(), mBundle.getString("merchant_id"), 1, 10);
			if (SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "isLogin").equals("true")) {
				mJsonMemberLevel = mJsonAccessor.GetMemberLevel(getApplicationContext(), mBundle.getString("merchant_id"), SharedPreferencesUtility.getStringValue(getApplicationContext(),
						"userFile", "Id"));
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A response code of "1" counts as success, here and in the other tasks.
			if ("1".equals(mJsonResult.getResponceCode())) {
				mMerchantModel = (MerchantModel) mJsonResult.getContent();
				if (mMerchantModel != null) {
					ImageLoaderWraper.getInstance(getApplicationContext())
							.displayImage(getResources().getString(R.string.base_image_url) + mMerchantModel.getLogoPath(), mIvHeadPortrait);
					// A missing score or "0" shows 3 stars; otherwise the text is parsed, so "4.5"
					// shows 4.5 stars.
					if (mMerchantModel.getScore() != null && !mMerchantModel.getScore().equals("0")) {
						ratingbar.setRating(Float.valueOf(mMerchantModel.getScore()));
					} else {
						ratingbar.setRating(3);
					}
					// A missing fan count is shown as 0.
					mTvFansNum.setText("粉丝     " + (mMerchantModel.getFanMum() == null ? 0 : mMerchantModel.getFanMum()));
					mTvDistance.setText(StrTools.subDistance(mMerchantModel.getDistance()) + "km");
					if (movieShopDetailsFragment != null)
						movieShopDetailsFragment.setShopMessage("1",mMerchantModel,mMerchantModel.getAddress(), mMerchantModel.getCellPhone());

				}
			}
			// The member level response data is parsed with Gson. The label and discount are set
			// only when the merchant also loaded, so a discount of "8.5" shows "8.5折" with the
			// fans icon.
			if (mJsonMemberLevel != null && "1".equals(mJsonMemberLevel.getResponceCode())) {
				Gson mGson = new Gson();
				mMemberLevelModel = mGson.fromJson(mJsonMemberLevel.getResponceData(), MemberLevelModel.class);
				System.out.println(mMemberLevelModel.getIsConcerned() + "--------");
				System.out.println(mGson.toJson(mMemberLevelModel));
				if (mMerchantModel != null) {
					mTvNotice.setText("1".equals(mMemberLevelModel.getIsConcerned()) ? "已关注" : "关注");
					if (!"1".equals(mMemberLevelModel.getIsConcerned())) {
						mTvDiscount.setText("");
						mIvFans.setVisibility(View.GONE);
					} else {
						mTvDiscount.setText(mMemberLevelModel.getDiscount() + "折");
						mIvFans.setVisibility(View.VISIBLE);
					}
				}
			}

			// setData runs after the member level is parsed, so every gallery map carries the
			// fresh discount fields. A new adapter replaces the old one on each load, and the
			// selection is reset to the first suite.
			if (mHotelListModels.size() > 0) {
				setData(mHotelListModels);
				mGalleryAdapter = new HotelGalleryAdapter(getApplicationContext(), list);
				mGallery.setAdapter(mGalleryAdapter);
				mGallery.setSelected(true);
				mGallery.setSelection(0);
			}
		}
	};

	/**
	 * Follows the merchant for the stored user id. On success it switches the button to the
	 * followed look and reloads, so the member level and discount come from the server; on failure
	 * it only shows a toast.
	 */
	public class AddMerchantConcern extends AsyncTask<Void, Void, Void> {
		JsonResult mJsonResult;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			mJsonResult = mJsonAccessor.AddMerchantConcern(getApplicationContext(),
					SharedPreferencesUtility.getStringValue(getApplicationContext(), "userFile", "Id"), mBundle.getString("merchant_id"));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if ("1".equals(mJsonResult.getResponceCode())) {
				mTvNotice.setText("已关注");
				mTvNotice.setBackgroundResource(R.drawable.notice_tv_press_selector);
				mTvNotice.setTextColor(getResources().getColor(R.color.tab_tv_pressed));
				mIvFans.setVisibility(View.VISIBLE);
				mTvDiscount.setVisibility(View.VISIBLE);
				startHotelInfoTask();
			} else {
				Toast.makeText(getApplicationContext(), "关注失败", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Sends "0" for this merchant and user. On success it restores the unfollowed look and nulls
	 * mMemberLevelModel, so the gallery maps and the room list bundle get empty discount fields
	 * until the reload parses a new member level.
	 */
	public class UpdateMerchantConcern extends AsyncTask<Void, Void, Void> {
		JsonResult mJsonResult;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			mJsonResult = mJsonAccessor.UpdateMerchantConcern(getApplicationContext(),
					SharedPreferencesUtility.getStringValue(getApplicationContext(), "userFile", "Id"), mBundle.getString("merchant_id"), "0");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mNoticeDialog.dismiss();
			if ("1".equals(mJsonResult.getResponceCode())) {
				mTvNotice.setText("关注");
				mTvNotice.setBackgroundResource(R.drawable.btn_next_selector);
				mTvNotice.setTextColor(getResources().getColor(R.color.white));
				mIvFans.setVisibility(View.GONE);
				mTvDiscount.setVisibility(View.GONE);
				mMemberLevelModel = null;
				startHotelInfoTask();
			} else {
				Toast.makeText(getApplicationContext(), "取消关注失败", Toast.LENGTH_SHORT).show();
			}
		}

	}
}
