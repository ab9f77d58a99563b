/*
 * Shows the dishes chosen on the previous screen, lets the user fill in arrival date, hour,
 * minute, table, phone, name and remark, and submits the order. On creation a background task
 * fetches the user's member level for this merchant and shows its name, badge and discount. Text
 * fields are edited in ChangeOrderInformationActivity and come back through onActivityResult; the
 * date comes from a calendar fragment and hour and minute from TimeSelectDialog callbacks.
 * Submitting runs AddOrderTask, which reads those views, posts the order as JSON and, on response
 * code "1", opens the payment page with the returned order and the member level.
 */
package ca.ixraren.jiamenkou.activity.food;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.MainActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.myhome.OnLinePaymentActivity;
import ca.ixraren.jiamenkou.adapter.food.OrderConfirmAdapter;
import ca.ixraren.jiamenkou.app.utils.CommonUtils;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.fragments.CalendarOrderFragment;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.ItemEntity;
import ca.ixraren.jiamenkou.models.MemberLevelModel;
import ca.ixraren.jiamenkou.models.OrderProduct;
import ca.ixraren.jiamenkou.models.PreOrderModel;
import ca.ixraren.jiamenkou.models.ReturnOrderModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.views.MyListView;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 确认订单
 */
public class OrderConfirmActivity extends BaseActivityController implements
		View.OnClickListener, CalendarOrderFragment.CalendarOrderFragmentHelper,
		TimeSelectDialog.TimeSelectDialogHelper {
	private ImageView iv_back, iv_calendar;
	private TextView tv_title, tv_dishes_name, tv_after_discount, tv_fans,
			tv_date, tv_minute, tv_hours, tv_table, tv_phone_num, tv_name,
			tv_sum_count, tv_sum_price,tv_remark_information;
	private RelativeLayout rl_plane_container, rl_table_num;
	private MyListView mlv_select_item;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;
	/**
	 * Non-null only while the calendar fragment is shown; onBackPressed uses it to decide whether
	 * back closes the calendar or the screen.
	 */
	private CalendarOrderFragment mCalendarOrderFragment;
	private Button btn_submit_order;
	private BaseAdapter mAdapter;
	private FrameLayout mFrameLayout;
	private String Amount;//订单金额，就是原价
	private String AllCount;//所有菜品个数
	/**
	 * Sent both to the member-level request and in the order body.
	 */
	private String merchantId;
	private GetMemberLevel2Order mGetMemberLevel2Order;
	/**
	 * Written on the member-level task's worker thread, then read in its onPostExecute and passed
	 * to the payment page; stays null until that fetch returns a model.
	 */
	private MemberLevelModel model = null;//会员等级信息
	private ArrayList<ItemEntity> dataList;//所有菜品实体
	private ArrayList<String> dataList_hours;//呈现小时
	private ArrayList<String> dataList_minute;//呈现分钟
	private AddOrderTask mAddOrderTask;// 下单事务
	/**
	 * Taken in setUI from the layout's initial text; the submit button compares the current date,
	 * minute and hour against them.
	 */
	private String firstTime,firstM,firstH;//记录第一次时间，为了确认订单
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_confirm);
		// initData runs first because initUI builds the adapter from dataList and setUI reads
		// Amount, AllCount and dataList; the member-level task started there delivers
		// onPostExecute on the main thread, so it runs only after onCreate has bound the views.
		initData();
		initUI();
		setUI();
	}

	@SuppressLint("NewApi")
	private void initData() {
		// The caller must supply the item list under "BuyMealActivity"; it is cast unchecked and
		// later dereferenced in setUI and AddOrderTask. Amount and merchant_id become null when
		// absent, while AllCount falls back to an empty string.
		Bundle bundle = this.getIntent().getExtras();
		Amount = bundle.getString("Amount");
		AllCount = bundle.getString("AllCount","");
		merchantId = bundle.getString("merchant_id");
		dataList = (ArrayList<ItemEntity>) bundle.getSerializable("BuyMealActivity");
		// The choices are plain unpadded strings: minutes 0 to 59 and hours 0 to 23. Picking 9
		// and 5 gives an arrival time of "9:5". They are built with or without a network.
		dataList_minute = new ArrayList<String>();
		for(int i=0;i<60;i++){
			dataList_minute.add(i+"");
		}
		dataList_hours = new ArrayList<String>();
		for(int i=0;i<24;i++){
			dataList_hours.add(i+"");
		}
		// 判断网络是否可用
		if (CommonUtils.isNetWorkConnected(this)) {
			// 判断事务是否空闲
			if (mGetMemberLevel2Order != null) {
				mGetMemberLevel2Order.cancel(true);
				mGetMemberLevel2Order = null;
			}
			mGetMemberLevel2Order = new GetMemberLevel2Order();
			// 判断系统版本是否为3.0之上，从而决定调用哪种方法
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				// From API 11 plain execute runs tasks one at a time on a shared serial queue; the
				// thread-pool executor lets this fetch run alongside other tasks.
				mGetMemberLevel2Order.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mGetMemberLevel2Order.execute();
			}
		} else {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
		}
	}
	private void initUI() {
		mFragmentManager = getSupportFragmentManager();
		mFrameLayout = (FrameLayout) findViewById(R.id.choose_fl);
		iv_back = (ImageView) findViewById(R.id.iv_back);// 返回
		tv_title = (TextView) findViewById(R.id.tv_title);// 标题
		tv_dishes_name = (TextView) findViewById(R.id.tv_dishes_name);// 菜品名称
		tv_after_discount = (TextView) findViewById(R.id.tv_after_discount);// 折扣多少折
		tv_fans = (TextView) findViewById(R.id.tv_fans);// 粉丝
		tv_date = (TextView) findViewById(R.id.tv_date);// 日历
		iv_calendar = (ImageView) findViewById(R.id.iv_calendar);// 日历图标
		tv_minute = (TextView) findViewById(R.id.tv_minute);// 时间选择器的分
		tv_hours = (TextView) findViewById(R.id.tv_hours);// 时间选择器的时
		tv_table = (TextView) findViewById(R.id.tv_table);// 桌号
		tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);// 手机号
		tv_name = (TextView) findViewById(R.id.tv_name);// 用户名
		tv_remark_information = (TextView) findViewById(R.id.tv_remark_information);//备注信息

		rl_plane_container = (RelativeLayout) findViewById(R.id.rl_plane_container);// 日历容器
		mlv_select_item = (MyListView) findViewById(R.id.mlv_select_item);// 待选项ListView
		tv_sum_count = (TextView) findViewById(R.id.tv_sum_count);// 共几个菜
		tv_sum_price = (TextView) findViewById(R.id.tv_sum_price);// 共几元
		btn_submit_order = (Button) findViewById(R.id.btn_submit_order);// 提交订单
		rl_table_num = (RelativeLayout) findViewById(R.id.rl_table_num);// 桌号容器

		mAdapter = new OrderConfirmAdapter(this,dataList);
		mlv_select_item.setAdapter(mAdapter);

		iv_back.setOnClickListener(this);
		iv_calendar.setOnClickListener(this);
		tv_minute.setOnClickListener(this);
		tv_hours.setOnClickListener(this);
		rl_plane_container.setOnClickListener(this);
		btn_submit_order.setOnClickListener(this);
		tv_table.setOnClickListener(this);
		tv_phone_num.setOnClickListener(this);
		tv_name.setOnClickListener(this);
		tv_remark_information.setOnClickListener(this);
		// 返回箭头点击事件
		findViewById(R.id.iv_logo).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
	}
	private void setUI() {
		// 标题
		iv_back.setVisibility(View.VISIBLE);
		tv_title.setText("确认订单");
		
		// Counts list entries, not quantities: three entries show "3种菜品（自选）" while AllCount, the
		// total number of dishes, might be 5.
		tv_dishes_name.setText(dataList.size()+"种菜品（自选）");
		tv_sum_count.setText("共计"+AllCount+"个菜");
		tv_sum_price.setText("￥"+Amount);
		
		// Must run after setContentView so the layout's initial date, minute and hour text is
		// recorded.
		firstTime = tv_date.getText().toString().trim();
		firstM = tv_minute.getText().toString().trim();
		firstH = tv_hours.getText().toString().trim();
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// One Intent is built per click, but only the four text fields use it; each passes a field
		// key and a request code 1 to 4, and the three-argument startActivityForResult also
		// receives the bundle as launch options.
		Intent intent = new Intent(getApplicationContext(),ChangeOrderInformationActivity.class);
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.tv_table:
			bundle = new Bundle();
			bundle.putString("OrderConfirmActivity", "table");
			intent.putExtras(bundle);
			startActivityForResult(intent, 1, bundle);
			break;
		case R.id.tv_phone_num:
			bundle = new Bundle();
			bundle.putString("OrderConfirmActivity", "phone_num");
			intent.putExtras(bundle);
			startActivityForResult(intent, 2, bundle);
			break;
		case R.id.tv_name:
			bundle = new Bundle();
			bundle.putString("OrderConfirmActivity", "name");
			intent.putExtras(bundle);
			startActivityForResult(intent, 3, bundle);
			break;
		case R.id.tv_remark_information:
			bundle = new Bundle();
			bundle.putString("OrderConfirmActivity", "remark_information");
			intent.putExtras(bundle);
			startActivityForResult(intent, 4, bundle);
			break;
		case R.id.iv_calendar:
			// Each tap creates a fresh CalendarOrderFragment and replaces whatever is in
			// choose_fl, so repeated taps never stack fragments; the chosen date returns through
			// showSelectTime.
			if (mFrameLayout.getVisibility() == View.GONE) {
				mFrameLayout.setVisibility(View.VISIBLE);
			}
			mCalendarOrderFragment = new CalendarOrderFragment();
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.replace(R.id.choose_fl, mCalendarOrderFragment);
			mFragmentTransaction.commit();
			break;
		case R.id.tv_minute://分
			// The label "分" or "时" is handed back as state in getHourOrMinute, which uses it to
			// pick the view to update.
			TimeSelectDialog dialogMinute = new TimeSelectDialog(this,this,R.style.TimeSelectDialog,"分",dataList_minute);
			dialogMinute.show();
			break;
		case R.id.tv_hours://时
			TimeSelectDialog dialogHours = new TimeSelectDialog(this,this,R.style.TimeSelectDialog,"时",dataList_hours);
			dialogHours.show();
			break;
		case R.id.btn_submit_order://提交按钮
			// 判断网络是否可用
			if (CommonUtils.isNetWorkConnected(this)) {
				// The order is sent only when date, minute and hour all differ from the texts
				// recorded in setUI; if any one still matches, for example a new date with the
				// initial hour left in place, the toast is shown instead.
				if(!firstTime.equals(tv_date.getText().toString().trim())
						&&!firstM.equals(tv_minute.getText().toString().trim())
						&&!firstH.equals(tv_hours.getText().toString().trim())){
					// 判断事务是否空闲
					if (mAddOrderTask != null) {
						mAddOrderTask.cancel(true);
						mAddOrderTask = null;
					}
					mAddOrderTask = new AddOrderTask();
					// 判断系统版本是否为3.0之上，从而决定调用哪种方法
					if (android.os.Build.VERSION.SDK_INT >= 11) {
						mAddOrderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						mAddOrderTask.execute();
					}
				}else{
					Toast.makeText(getApplicationContext(), "请仔细填写订单", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, R.string.network_isnot_available,
						Toast.LENGTH_SHORT).show();
			}
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// A first back press closes an open calendar and clears the reference; only the next one
		// leaves the screen. The back arrow and the logo take the same path.
		if (mCalendarOrderFragment != null) {
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.remove(mCalendarOrderFragment);
			mFragmentTransaction.commit();
			mCalendarOrderFragment = null;
		} else {
			super.onBackPressed();
		}
	}
	/**
	 * 日期选择时间
	 */
	@Override
	public void showSelectTime(String time) {
		// An empty time keeps the date already shown.
		if (time.equals("")) {
			Toast.makeText(this, "请选择时间段", Toast.LENGTH_SHORT).show();
		} else {
			tv_date.setText(time);
		}
	}
	/**
	 * 分、时进行设置
	 */
	@Override
	public void getHourOrMinute(String strHM, String state) {
		// Only the exact labels used in onClick match; any other state changes nothing.
		if(state.equals("分")){
			tv_minute.setText(strHM);
		}else if(state.equals("时")){
			tv_hours.setText(strHM);
		}
	}
	/**
	 * 其它待填信息接收返回参数的地方
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String content = "";
		// A missing Intent or empty content leaves content as "", so the matched field is cleared.
		if (data !=null &&!TextUtils.isEmpty(data.getStringExtra("content"))) {
			content = data.getStringExtra("content");
		}
		// The field is chosen by resultCode, not requestCode, so the edit screen must return 1 for
		// table, 2 for phone, 3 for name or 4 for remark; other codes change nothing.
		switch (resultCode) {
		case 1:
			tv_table.setText(content);
			break;
		case 2:
			tv_phone_num.setText(content);
			break;
		case 3:
			tv_name.setText(content);
			break;
		case 4:
			tv_remark_information.setText(content);
			break;

		default:
			break;
		}
	}
	/**
	 * cancel(true) stops onPostExecute from running, so neither task updates views or opens the
	 * payment page after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		if (mGetMemberLevel2Order != null) {
			mGetMemberLevel2Order.cancel(true);
			mGetMemberLevel2Order = null;
		}
		if(mAddOrderTask != null){
			mAddOrderTask.cancel(true);
			mAddOrderTask = null;
		}
		super.onDestroy();
	}
	/**
	 * 网络访问下单
	 *
	 */
	private class AddOrderTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Set in doInBackground and read in onPostExecute.
		 */
		JsonResult mJsonResult;
		Gson mGson;
		PreOrderModel mOrderModel = null;//下单的基本信息
		Bundle mBundle;// 将信息传递给下个界面
		@Override
		protected Void doInBackground(Void... params) {
			ArrayList<OrderProduct> mOrderProducts = new ArrayList<OrderProduct>();
			// Each chosen item becomes one OrderProduct of its id and count, in list order.
			for(int i=0;i<dataList.size();i++){
				OrderProduct mOrderProduct = new OrderProduct(dataList.get(i).getId(), dataList.get(i).getmCount());
				mOrderProducts.add(mOrderProduct);
			}
			mOrderModel = new PreOrderModel();
			// Restaurant orders are industry 2; arrival flag and payment id are always "1" here.
			mOrderModel.setIndustryId("2");
			// The user id is read from the "userFile" preferences under "Id", the same key the
			// member-level task uses.
			mOrderModel.setUserId(SharedPreferencesUtility.getStringValue(getApplicationContext(), "userFile", "Id"));
			mOrderModel.setCellPhone(tv_phone_num.getText().toString().trim());
			mOrderModel.setMerchantId(merchantId);
			mOrderModel.setArrived("1");
			mOrderModel.setPaymentId("1");
			mOrderModel.setArrivedDate(tv_date.getText().toString().trim());
			// Hour and minute are joined untrimmed, e.g. hour 18 and minute 30 give "18:30".
			mOrderModel.setArrivedTime(tv_hours.getText().toString()+":"+tv_minute.getText().toString());
			mOrderModel.setTableNo(tv_table.getText().toString().trim());
			mOrderModel.setComment(tv_remark_information.getText().toString().trim());
			mOrderModel.setContact(tv_name.getText().toString().trim());
			mOrderModel.setAmount(Amount);
			mOrderModel.setOrderProducts(mOrderProducts);
			
			mGson = new Gson();
			// Gson serialises the whole PreOrderModel, including the product list, into the
			// request body.
			String OrderJson = mGson.toJson(mOrderModel);
			
			JsonAccessor mJsonAccessor = new JsonAccessor();
			mJsonResult = mJsonAccessor.AddOrder(getApplicationContext(),
					OrderJson);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Response code "1" is the only success; any other code shows the failure toast.
			if ("1".equals(mJsonResult.getResponceCode())) {
				Toast.makeText(getApplicationContext(), "下单成功", Toast.LENGTH_LONG).show();
				mJsonResult.getResponceData();
				mBundle = new Bundle();
				// The content is cast to ReturnOrderModel, so a success response must carry that
				// type.
				ReturnOrderModel rmodel = (ReturnOrderModel) mJsonResult.getContent();
				//信息传给支付页面
				mBundle.putSerializable("ReturnOrderModel", rmodel);
				// model can still be null here if the member-level fetch failed or has not
				// finished.
				mBundle.putSerializable("MemberLevelModel", model);
				mBundle.putString("where", "OrderConfirmActivity");
				mBundle.putString("price",Amount);
				gotoNewActivity(OrderConfirmActivity.this, OnLinePaymentActivity.class, mBundle, false,MainActivity.class,true);
			} else {
				Toast.makeText(getApplicationContext(), "提交失败",1000).show();
			}
		}
	}
	/**
	 * 获取会员等级信息
	 *
	 */
	private class GetMemberLevel2Order extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			String userId = SharedPreferencesUtility.getStringValue(
					getApplicationContext(), "userFile", "Id");
			// A null result is reported in onPostExecute as a network error.
			model = accessor.GetMemberLevel2Order(getApplicationContext(),
					merchantId, userId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (model != null) {
				// An empty level name hides both the badge and the discount views.
				if(TextUtils.isEmpty(model.getLevelName())){
					tv_after_discount.setVisibility(View.GONE);
					tv_fans.setVisibility(View.GONE);
				}else{
					// 会员等级（1=普通，2=白银，3=黄金，4=钻石）
					tv_fans.setText(model.getLevelName());
					// Level ids outside 1 to 4 keep the badge background from the layout.
					if (model.getLevelId().equals("1")) {
						tv_fans.setBackgroundResource(R.drawable.evaluation_ordinary);
					}
					if (model.getLevelId().equals("2")) {
						tv_fans.setBackgroundResource(R.drawable.evaluation_silver);
					}
					if (model.getLevelId().equals("3")) {
						tv_fans.setBackgroundResource(R.drawable.evaluation_gold);
					}
					if (model.getLevelId().equals("4")) {
						tv_fans.setBackgroundResource(R.drawable.evaluation_diamond);
					}
					// Discount "0" shows no discount; any other value is shown with 折, e.g. "8"
					// gives "8折".
					if(model.getDiscount().equals("0")){
						tv_after_discount.setText("无折扣");
					}else{
						tv_after_discount.setText(model.getDiscount()+"折");
					}
				}
			} else {
				Toast.makeText(getApplicationContext(), "网络错误请重新刷新该页面！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
