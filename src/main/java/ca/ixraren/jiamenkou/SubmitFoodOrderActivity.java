/*
 * Builds the order confirmation screen for one suite item and submits it as an order. The product
 * model and prices come from the intent extras, a background task fetches the member level to show
 * the discount and payable total, and edits to the quantity field recompute that total. The submit
 * button serialises a PreOrderModel with Gson on another background task; on success it stores the
 * server's reply in the same extras bundle and opens the online payment screen. The shared fields
 * amount, discount, mount and model carry state between these steps.
 */
package ca.ixraren.jiamenkou;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.activity.myhome.OnLinePaymentActivity;
import ca.ixraren.jiamenkou.app.utils.CommonUtils;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.AmusementSuiteModel;
import ca.ixraren.jiamenkou.models.BeautySuiteInfoModel;
import ca.ixraren.jiamenkou.models.LifeSuiteModel;
import ca.ixraren.jiamenkou.models.MemberLevelModel;
import ca.ixraren.jiamenkou.models.OrderProduct;
import ca.ixraren.jiamenkou.models.PreOrderModel;
import ca.ixraren.jiamenkou.models.RestaurantSuiteModel;
import ca.ixraren.jiamenkou.models.RetailSuiteModel;
import ca.ixraren.jiamenkou.models.ReturnOrderModel;
import ca.ixraren.jiamenkou.tools.BigDecimalTools;
import ca.ixraren.jiamenkou.tools.FormatTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.google.gson.Gson;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class SubmitFoodOrderActivity extends BaseActivityController implements View.OnClickListener, TextWatcher {
	private ImageView mIvBack;
	private TextView mTvTitle;
	private Bundle mBundle;
	private Button mBtnSubmit;
	private TextView movie_tickets_tv;
	private TextView movie_fans_tv;
	private TextView movie_discount_tv;
	private TextView movie_old_price_num_tv;
	private TextView movie_now_price_num_tv;
	private TextView movie_num_tv;
	private TextView tv_phone_num;
	private TextView tv_dishes_paid;
	private TextView tv_valid;
	private ImageView movie_num_add_iv;
	private ImageView movie_num_reduce_iv;
	private EditText movie_number_edt;
	private int type;
	private String merchantId;
	private BeautySuiteInfoModel beautySuiteInfoModel;
	private RestaurantSuiteModel restaurantSuiteModel;
	private RetailSuiteModel retailSuiteModel;
	private AmusementSuiteModel amusementSuiteModel;
	private LifeSuiteModel lifeSuiteModel;
	private PreOrderModel mOrderModel;
	private OrderProduct mOrderProduct;
	private String DiscPrice;
	private String OriginPrice;
	private RelativeLayout rl_phone_num;
	/**
	 * Order total sent with the order; starts as the formatted original price for one unit and is
	 * overwritten by quantity edits or by a non-zero member discount.
	 */
	private String amount;
	/**
	 * Discount string from the member level; stays null until GetMemberLevel2Order finishes, so
	 * earlier quantity edits are priced without a discount.
	 */
	private String discount;
	/**
	 * Set on a background thread by GetMemberLevel2Order and later passed to the payment screen;
	 * null if the fetch returned nothing.
	 */
	private MemberLevelModel model = null;
	private GetMemberLevel2Order mGetMemberLevel2Order;
	private Double dAmount;//应付金额
	private Double oneProduct;//原价
	private Double mount;//数量
	private Double dis;
	private Double Dis;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_order);
		initUI();
		setUI();
		setListener();
		
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	public void initUI() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit_order_confirm);

		movie_tickets_tv = (TextView) findViewById(R.id.movie_tickets_tv);//产品
		movie_fans_tv = (TextView) findViewById(R.id.movie_fans_tv);//等级
		movie_discount_tv = (TextView) findViewById(R.id.movie_discount_tv);//折扣
		movie_old_price_num_tv = (TextView) findViewById(R.id.movie_old_price_num_tv);//原价
		movie_now_price_num_tv = (TextView) findViewById(R.id.movie_now_price_num_tv);//会员折扣价
		movie_num_tv = (TextView) findViewById(R.id.movie_num_tv);//数量
		tv_dishes_paid = (TextView) findViewById(R.id.tv_dishes_paid);//实付款
		tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);//电话
		tv_valid = (TextView) findViewById(R.id.tv_valid);//有效期

		movie_num_add_iv = (ImageView) findViewById(R.id.movie_num_add_iv);//加
		movie_num_reduce_iv = (ImageView) findViewById(R.id.movie_num_reduce_iv);//减
		movie_number_edt = (EditText) findViewById(R.id.movie_number_edt);
		rl_phone_num = (RelativeLayout) findViewById(R.id.rl_phone_num);
		// Default quantity of one, used until the quantity field is edited.
		mount=Double.valueOf(1);
	}

	public void setUI() {
		// The extras bundle is kept and reused: AddOrderTask reads "suiteId" and "merchant_id"
		// from it and adds the order results to it before moving on.
		mBundle = getIntent().getExtras();
		type = mBundle.getInt("TypeName");
		// Only codes 0, 1, 3, 4 and 7 load a model; for any other code merchantId and the price
		// strings stay null.
		switch (type) {
		case 0:// 美域
			System.out.println("美域");
			beautySuiteInfoModel = (BeautySuiteInfoModel) mBundle.getSerializable("Model");
			merchantId = beautySuiteInfoModel.getMerchantId();
			DiscPrice = FormatTools.formatPriceTo(beautySuiteInfoModel.getMemberPrice());
			OriginPrice = FormatTools.formatPriceTo(beautySuiteInfoModel.getOriginalPrice());
			amount = FormatTools.formatPriceTo(beautySuiteInfoModel.getOriginalPrice());

			movie_tickets_tv.setText(beautySuiteInfoModel.getProductName());
			tv_valid.setText("有效期为" + beautySuiteInfoModel.getExpiration());
			break;
		case 1:// 美食
			System.out.println("美食");
			restaurantSuiteModel = (RestaurantSuiteModel) mBundle.getSerializable("Model");
			merchantId = restaurantSuiteModel.getMerchantId();
			DiscPrice = FormatTools.formatPriceTo(restaurantSuiteModel.getMemberPrice());
			OriginPrice = FormatTools.formatPriceTo(restaurantSuiteModel.getOriginalPrice());
			amount = FormatTools.formatPriceTo(restaurantSuiteModel.getOriginalPrice());

			movie_tickets_tv.setText(restaurantSuiteModel.getProductName());
			tv_valid.setText("有效期为" + restaurantSuiteModel.getExpiration());
			break;
		case 3:// 零售
			System.out.println("零售");
			retailSuiteModel = (RetailSuiteModel) mBundle.getSerializable("Model");
			merchantId = retailSuiteModel.getMerchantId();
			DiscPrice = FormatTools.formatPriceTo(retailSuiteModel.getMemberPrice());
			OriginPrice = FormatTools.formatPriceTo(retailSuiteModel.getOriginalPrice());
			amount = FormatTools.formatPriceTo(retailSuiteModel.getOriginalPrice());

			movie_tickets_tv.setText(retailSuiteModel.getProductName());
			tv_valid.setText("有效期为" + retailSuiteModel.getExpiration());
			break;
		case 4:// 休闲娱乐
			System.out.println("休闲娱乐");
			amusementSuiteModel = (AmusementSuiteModel) mBundle.getSerializable("Model");
			merchantId = amusementSuiteModel.getMerchantId();
			DiscPrice = FormatTools.formatPriceTo(amusementSuiteModel.getMemberPrice());
			OriginPrice = FormatTools.formatPriceTo(amusementSuiteModel.getOriginalPrice());
			amount = FormatTools.formatPriceTo(amusementSuiteModel.getOriginalPrice());

			movie_tickets_tv.setText(amusementSuiteModel.getProductName());
			tv_valid.setText("有效期为" + amusementSuiteModel.getExpiration());
			break;
		case 7:// 生活服务
			System.out.println("生活服务");
			lifeSuiteModel = (LifeSuiteModel) mBundle.getSerializable("Model");
			merchantId = lifeSuiteModel.getMerchantId();
			DiscPrice = FormatTools.formatPriceTo(lifeSuiteModel.getMemberPrice());
			OriginPrice = FormatTools.formatPriceTo(lifeSuiteModel.getOriginalPrice());
			amount = FormatTools.formatPriceTo(lifeSuiteModel.getOriginalPrice());

			movie_tickets_tv.setText(lifeSuiteModel.getProductName());
			break;
		}
		
		// OriginPrice is the formatted original price from the chosen model and is later parsed
		// with Double.parseDouble for every total.
		movie_old_price_num_tv.setText(OriginPrice+"元");
		tv_phone_num.setText(SharedPreferencesUtility.getStringValue(getApplicationContext(), "userFile", "CELL_PHONE"));
	
		
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("提交订单");

		//验证网络
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
		}else{
			// Cancels a still-running member level fetch so only one can write to model at a time.
			if (mGetMemberLevel2Order != null) {
				mGetMemberLevel2Order.cancel(true);
				mGetMemberLevel2Order = null;
			}
			mGetMemberLevel2Order = new GetMemberLevel2Order();
			// From API 11 on, the task runs on the thread pool so it does not wait behind other
			// AsyncTasks on the serial executor.
			if (Build.VERSION.SDK_INT >= 11) {
				mGetMemberLevel2Order.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
			} else {
				mGetMemberLevel2Order.execute(new Void[] {});
			}
		}
	}

	public void setListener() {
		mIvBack.setOnClickListener(this);
		mTvTitle.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);

		movie_num_add_iv.setOnClickListener(this);
		movie_num_reduce_iv.setOnClickListener(this);
		rl_phone_num.setOnClickListener(this);

		movie_number_edt.addTextChangedListener(this);

	}

	// 按钮点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.movie_num_add_iv:// 加
			// An empty field counts as 0, so pressing add on it gives 1.
			String x = movie_number_edt.getText().toString();
			if (x.length() == 0)
				x = "0";
			movie_number_edt.setText((Integer.parseInt(x) + 1) + "");
			break;
		case R.id.movie_num_reduce_iv://减
			String y = movie_number_edt.getText().toString();
			// Never goes below 1, and does nothing when the field is empty; setting the text fires
			// onTextChanged, which recomputes the total.
			if (y.length() != 0 && Integer.parseInt(y) != 1) {
			movie_number_edt.setText((Integer.parseInt(y) - 1) + "");
			}
			break;
		case R.id.btn_submit_order_confirm://提交订单
			//验证网络
			if (!CommonUtils.isNetWorkConnected(this)) {
				Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			}else{
			// A fresh task per press, because an AsyncTask can be executed only once.
			AddOrderTask mAddOrderTask = new AddOrderTask();
			if (Build.VERSION.SDK_INT >= 11) {
				mAddOrderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
			} else {
				mAddOrderTask.execute(new Void[] {});
			}
			}
			break;
		}

	}

	/**
	 * 提交订单
	 */
	private class AddOrderTask extends AsyncTask<Void, Void, String> {
		Gson mGson;
		JsonResult mJsonResult;

		@Override
		protected String doInBackground(Void... params) {
			// Quantity is read as the raw text of the field, while the order's quantity argument
			// below uses mount, which is a Double such as "2.0".
			mOrderProduct = new OrderProduct(mBundle.getString("suiteId"), movie_number_edt.getText().toString());
			ArrayList<OrderProduct> mOrderProducts = new ArrayList<OrderProduct>();
			mOrderProducts.add(mOrderProduct);
			// The order type is the screen's type code plus one, so code 1 is sent as "2"; the
			// price and amount strings come from the shared fields as they stand at submit time.
			mOrderModel = new PreOrderModel((type + 1) + "",
					SharedPreferencesUtility.getStringValue(getApplicationContext(), "userFile", "Id"), "", tv_phone_num.getText().toString(),
					mBundle.getString("merchant_id"), "1",
					"",
					"",
					"",
					"",
					String.valueOf(mount),
					"支付方式",
					"飞机券id",
					OriginPrice, // 原价
					DiscPrice,
					amount, // 订单总金额
					mOrderProducts);
			mGson = new Gson();
			String OrderJson = mGson.toJson(mOrderModel);
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// The result is kept in mJsonResult rather than returned, and onPostExecute reads it
			// there.
			mJsonResult = mJsonAccessor.AddOrder(getApplicationContext(), OrderJson);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A response code of "1" is treated as success; any other code shows the failure
			// toast.
			if ("1".equals(mJsonResult.getResponceCode())) {// 提交成功
				Toast.makeText(getApplicationContext(), "下单成功", 1).show();
				// 获取订单号并存储
				String order = mJsonResult.getResponceData();
				// Adds the order number, the returned ReturnOrderModel, the source screen name and
				// the member level to the incoming bundle so the payment screen receives them
				// together.
				mBundle.putString("order", order);
				// 获取返回ReturnOrderModel来接收订单信息
				ReturnOrderModel rmodel = (ReturnOrderModel) mJsonResult.getContent();
				mBundle.putSerializable("ReturnOrderModel", rmodel);
				mBundle.putString("where", "SubmitFoodOrderActivity");
				mBundle.putSerializable("MemberLevelModel", model);
				gotoNewActivity(getApplicationContext(), OnLinePaymentActivity.class, mBundle, false,
						MainActivity.class, true);
			} else {
				Toast.makeText(getApplicationContext(), "提交失败", 1000).show();
			}
		}
	}

	/**
	 * Fetches the member level for this merchant and the stored user id, then fills the level
	 * badge, discount label and prices.
	 */
	private class GetMemberLevel2Order extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			String userId = SharedPreferencesUtility.getStringValue(getApplicationContext(), "userFile", "Id");
			model = accessor.GetMemberLevel2Order(getApplicationContext(), merchantId, userId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (model != null) {
				discount = model.getDiscount();
				// An empty level name hides the level and discount labels and skips the price
				// update, so the paid total keeps whatever the quantity edits set.
				if (TextUtils.isEmpty(model.getLevelName())) {
					movie_discount_tv.setVisibility(View.GONE);
					movie_fans_tv.setVisibility(View.GONE);
				} else {
					movie_fans_tv.setText(model.getLevelName());
					// Level ids "1" to "4" pick the badge background; other ids keep the layout's
					// default.
					if (model.getLevelId().equals("1"))
						movie_fans_tv.setBackgroundResource(R.drawable.evaluation_ordinary);
					if (model.getLevelId().equals("2"))
						movie_fans_tv.setBackgroundResource(R.drawable.evaluation_silver);
					if (model.getLevelId().equals("3"))
						movie_fans_tv.setBackgroundResource(R.drawable.evaluation_gold);
					if (model.getLevelId().equals("4"))
						movie_fans_tv.setBackgroundResource(R.drawable.evaluation_diamond);
					// A discount of "0" is shown as no discount and priced at the original price
					// in the else branch below.
					if (model.getDiscount().equals("0")) {
						movie_discount_tv.setText("无折扣");
					} else {
						movie_discount_tv.setText(model.getDiscount() + "折");
					}
					// The discount is in tenths, so "8" means paying 80 percent; an empty or zero
					// discount falls back to the original price.
					if(!model.getDiscount().equals("")&&!(Double.parseDouble(model.getDiscount())==0))
					{
						Double dis = Double.parseDouble(model.getDiscount());
						// Unit price after discount, for example 100 with discount 8 gives 100 ×
						// 0.8 = 80.
						Double dAmount = BigDecimalTools.mul(Double.parseDouble(OriginPrice), dis/10);
						String amount = FormatTools.formatPriceTo(""+dAmount);
						movie_now_price_num_tv.setText(amount+"元");
						// Total for the current quantity, for example mount 2, price 100, discount
						// 8 gives 2 × 100 × 0.8 = 160.
						amount = FormatTools.formatPriceTo(""+BigDecimalTools.mul(BigDecimalTools.mul(mount, Double.parseDouble(OriginPrice)), dis/10));
						tv_dishes_paid.setText(amount+"元");
						// The local amount shadows the field, so the discounted total is written
						// back explicitly; only this branch updates the amount that is submitted.
						SubmitFoodOrderActivity.this.amount=amount;
					}else{
						// Without a discount, only the displayed prices change and the amount
						// field is left as it was.
						movie_now_price_num_tv.setText(OriginPrice+"元");
						tv_dishes_paid.setText(FormatTools.formatPriceTo(""+BigDecimalTools.mul(mount, Double.parseDouble(OriginPrice)))+"元");
					}
				}

			} else {
				Toast.makeText(getApplicationContext(), "网络错误请重新刷新该页面！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String x = movie_number_edt.getText().toString().trim();
		if (x.length() == 0 || !(Integer.parseInt(x) > 9)) {
			movie_number_edt.setEnabled(false);
		}else{
			movie_number_edt.setEnabled(true);
		}
		
		// An empty field leaves the previous total and mount unchanged.
		if (x.length() == 0) {
			return;
		}
		// Recomputes the total as quantity × original price, for example 3 × 50 = 150, then
		// applies a loaded non-zero discount.
		mount=Double.parseDouble(x);
		oneProduct=Double.parseDouble(OriginPrice);
		dAmount = BigDecimalTools.mul(mount, oneProduct);
		// 会员折扣尚未加载时按原价计算
		if(discount != null && !discount.equals("")&&!(Double.parseDouble(discount)==0))
		{
			Double dis = Double.parseDouble(discount);
			// With discount "9" the 150 above becomes 150 × 0.9 = 135.
			dAmount = BigDecimalTools.mul(dAmount, dis/10);
		}
		amount=""+dAmount;
		// Stores the formatted total in the amount field, so the next submission sends this value.
		amount = FormatTools.formatPriceTo(amount);
		tv_dishes_paid.setText(amount+"元");
	
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
