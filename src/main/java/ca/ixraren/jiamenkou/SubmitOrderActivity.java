/*
 * Lets the user order movie tickets from one merchant and then hands off to the online payment
 * screen. onCreate must run initUI before setUI, because setUI reads the intent extras into fields
 * and writes into the views that initUI looks up. setUI shows the unit prices and starts a
 * background fetch of the user's member level. Each quantity edit recomputes the total in amount.
 * The submit button only sends an order once that fetch has stored a non-null model. A successful
 * order adds the server's reply to the same mBundle that came in with the intent and passes it on
 * to the payment screen.
 */
package ca.ixraren.jiamenkou;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import ca.ixraren.jiamenkou.activity.myhome.BindingActivity;
import ca.ixraren.jiamenkou.activity.myhome.OnLinePaymentActivity;
import ca.ixraren.jiamenkou.app.utils.CommonUtils;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.MemberLevelModel;
import ca.ixraren.jiamenkou.models.OrderProduct;
import ca.ixraren.jiamenkou.models.PreOrderModel;
import ca.ixraren.jiamenkou.models.ReturnOrderModel;
import ca.ixraren.jiamenkou.tools.BigDecimalTools;
import ca.ixraren.jiamenkou.tools.FormatTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.google.gson.Gson;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class SubmitOrderActivity extends BaseActivityController implements
		View.OnClickListener, TextWatcher {
	private ImageView mIvBack;
	private TextView mTvTitle, tv_dishes_paid;
	private Button mBtnSubmit;
	private Bundle mBundle;
	private GetMemberLevel2Order mGetMemberLevel2Order;
	private TextView movie_discount_tv, movie_now_price_num_tv,
			movie_old_price_num_tv, movie_num_tv, movie_tickets_tv,
			movie_fans_tv, tv_correct, tv_valid;
	private ImageView movie_num_add_iv, movie_num_reduce_iv;
	private EditText movie_number_edt;
	/**
	 * amount holds the formatted total to pay. It starts as the original unit price, is replaced
	 * by the discounted price in setUI, is recomputed on every quantity change, and is sent as the
	 * order total.
	 */
	private String merchantId, DiscPrice, OriginPrice, amount, discount;
	/**
	 * Filled on a background thread by GetMemberLevel2Order; it stays null until that fetch
	 * returns a model, and submission is refused while it is null.
	 */
	private MemberLevelModel model = null;
	/**
	 * Scratch values for onTextChanged: the quantity, the unit price and the resulting total.
	 */
	private Double mount, Dis, dis, dAmount;
	private PreOrderModel mOrderModel;
	private OrderProduct mOrderProduct;
	private TextView tv_phone_num;
	private RelativeLayout rl_phone_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_order);
		initUI();
		setUI();
		setListener();
		// 监听logo点击效果 和点击back一样
		findViewById(R.id.iv_logo)
				.setOnClickListener(new View.OnClickListener() {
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
		movie_tickets_tv = (TextView) findViewById(R.id.movie_tickets_tv);
		movie_fans_tv = (TextView) findViewById(R.id.movie_fans_tv);
		movie_discount_tv = (TextView) findViewById(R.id.movie_discount_tv);
		movie_old_price_num_tv = (TextView) findViewById(R.id.movie_old_price_num_tv);
		movie_now_price_num_tv = (TextView) findViewById(R.id.movie_now_price_num_tv);
		movie_num_tv = (TextView) findViewById(R.id.movie_num_tv);
		tv_dishes_paid = (TextView) findViewById(R.id.tv_dishes_paid);
		tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
		tv_correct = (TextView) findViewById(R.id.tv_correct);
		tv_valid = (TextView) findViewById(R.id.tv_valid);
		movie_num_add_iv = (ImageView) findViewById(R.id.movie_num_add_iv);
		movie_num_reduce_iv = (ImageView) findViewById(R.id.movie_num_reduce_iv);
		movie_number_edt = (EditText) findViewById(R.id.movie_number_edt);
		rl_phone_num = (RelativeLayout) findViewById(R.id.rl_phone_num);
	}

	@SuppressLint("NewApi")
	public void setUI() {
		mBundle = getIntent().getExtras();
		// Missing extras fall back to empty strings, so later checks compare against "" rather
		// than null.
		merchantId = mBundle.getString("merchant_id", "");
		DiscPrice = FormatTools.formatPriceTo(mBundle.getString("DiscPrice", ""));
		OriginPrice = FormatTools.formatPriceTo(mBundle.getString("OriginPrice", ""));
		amount = FormatTools.formatPriceTo(mBundle.getString("OriginPrice", ""));
		discount = mBundle.getString("discount", "");
		movie_tickets_tv.setText(mBundle.getString("MerchantName", "")
				+ mBundle.getString("tv", "") + "电影票");
		tv_valid.setText("有效期为" + mBundle.getString("valid", ""));
		movie_old_price_num_tv.setText(OriginPrice + "元");
		// An empty or zero discount means no discount. Otherwise the discount is read as tenths of
		// the price: discount "8.5" with OriginPrice 50 gives 50 * 0.85 = 42.5, which is then
		// formatted into amount.
		if (discount.equals("") || (Double.parseDouble(discount) == 0)) {
			movie_now_price_num_tv.setText(OriginPrice + "元");
		} else {
			Double dis = Double.parseDouble(discount);
			Double dAmount = BigDecimalTools.mul(
					Double.parseDouble(OriginPrice), dis / 10);
			amount = FormatTools.formatPriceTo(dAmount + "");
			movie_now_price_num_tv.setText(amount + "元");
		}
		// 初始化电影票所需付款额
		tv_dishes_paid.setText(amount + "元");
		tv_phone_num.setText(SharedPreferencesUtility.getStringValue(
				getApplicationContext(), "userFile", "CELL_PHONE"));
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("提交订单");
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available,
					Toast.LENGTH_SHORT).show();
		} else {
			// Cancels any earlier level fetch before starting a new one, so only one task writes
			// model at a time.
			if (null != mGetMemberLevel2Order) {
				mGetMemberLevel2Order.cancel(true);
				mGetMemberLevel2Order = null;
			}
			mGetMemberLevel2Order = new GetMemberLevel2Order();
			// 判断系统版本
			if (Build.VERSION.SDK_INT >= 11) {
				mGetMemberLevel2Order.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			} else {
				mGetMemberLevel2Order.execute();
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
		tv_correct.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.movie_num_add_iv:
			// An empty field counts as 0, so the first tap on plus sets the quantity to 1. The
			// setText call fires onTextChanged, which updates the total.
			String x = movie_number_edt.getText().toString();
			if (x.length() == 0)
				x = "0";
			int i = Integer.parseInt(x);
			movie_number_edt.setText((i + 1) + "");
			break;
		case R.id.movie_num_reduce_iv:
			// An empty field is left empty. At 1 the value is kept, so the minus button never goes
			// below 1.
			String y = movie_number_edt.getText().toString();
			if (y.length() == 0)
				break;
			int j = Integer.parseInt(y);
			// 数量最少为1
			if (j == 1)
				;
			else
				movie_number_edt.setText((j - 1) + "");
			break;
		case R.id.tv_correct:
			Intent intent = new Intent(this, BindingActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_submit_order_confirm:
			// 判断网络连接
			if (!CommonUtils.isNetWorkConnected(this)) {
				Toast.makeText(this, R.string.network_isnot_available,
						Toast.LENGTH_SHORT).show();
			} else if (model == null) {
				Toast.makeText(this, "请检查网络从新获取用户等级！",
						Toast.LENGTH_SHORT).show();
			} else {
				AddOrderTask mAddOrderTask = new AddOrderTask();
				// 判断系统版本
				if (Build.VERSION.SDK_INT >= 11) {
					mAddOrderTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				} else {
					mAddOrderTask.execute();
				}
			}
			break;
		default:
			break;
		}
	}

	// 输入框监听
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// Recomputes the total from the text each time it changes: quantity 3, OriginPrice 20 and
		// discount 9 give 3 * 20 = 60, then 60 * 0.9 = 54.
		String x = movie_number_edt.getText().toString().trim();
		if (x.length() == 0 || (Integer.parseInt(x) <= 9)) {
			movie_number_edt.setEnabled(false);
		} else {
			movie_number_edt.setEnabled(true);
		}
		// An empty field leaves the previous total shown, because there is no quantity to
		// multiply.
		if (x.length() == 0)
			return;
		mount = Double.parseDouble(x);
		Dis = Double.parseDouble(OriginPrice);
		dAmount = BigDecimalTools.mul(mount, Dis);
		// The same empty-or-zero discount rule as in setUI is applied to the whole total here.
		if (discount.equals("") || (Double.parseDouble(discount) == 0)) {
		} else {
			Double dis = Double.parseDouble(discount);
			dAmount = BigDecimalTools.mul(dAmount, dis / 10);
		}
		amount = dAmount + "";
		amount = FormatTools.formatPriceTo(amount);
		tv_dishes_paid.setText(amount + "元");
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	// 获取我的会员等级
	private class GetMemberLevel2Order extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			JsonAccessor accessor = new JsonAccessor();
			String userId = SharedPreferencesUtility.getStringValue(
					getApplicationContext(), "userFile", "Id");
			model = accessor.GetMemberLevel2Order(getApplicationContext(),
					merchantId, userId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (model != null) {
				// With no level name, the level and discount labels are hidden. Level ids "1" to
				// "4" pick a badge background; any other id keeps the layout's default background.
				if (TextUtils.isEmpty(model.getLevelName())) {
					movie_discount_tv.setVisibility(View.GONE);
					movie_fans_tv.setVisibility(View.GONE);
				} else {
					movie_fans_tv.setText(model.getLevelName());
					if (model.getLevelId().equals("1"))
						movie_fans_tv
								.setBackgroundResource(R.drawable.evaluation_ordinary);
					if (model.getLevelId().equals("2"))
						movie_fans_tv
								.setBackgroundResource(R.drawable.evaluation_silver);
					if (model.getLevelId().equals("3"))
						movie_fans_tv
								.setBackgroundResource(R.drawable.evaluation_gold);
					if (model.getLevelId().equals("4"))
						movie_fans_tv
								.setBackgroundResource(R.drawable.evaluation_diamond);
					// A member discount of "0" is shown as no discount; any other value is shown
					// with the 折 suffix.
					if (model.getDiscount().equals("0")) {
						movie_discount_tv.setText("无折扣");
					} else
						movie_discount_tv.setText(model.getDiscount() + "折");
				}
			} else {
				Toast.makeText(getApplicationContext(), "网络错误请重新刷新该页面！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 下单支付
	 */
	private class AddOrderTask extends AsyncTask<Void, Void, String> {
		/**
		 * Both fields are set in doInBackground and read in onPostExecute; doInBackground returns
		 * null, so the result travels through mJsonResult.
		 */
		Gson mGson;
		JsonResult mJsonResult;

		@Override
		protected String doInBackground(Void... arg0) {
			// The order holds a single product line: the suiteId extra and the quantity text as
			// typed.
			mOrderProduct = new OrderProduct(mBundle.getString("suiteId"),
					movie_number_edt.getText().toString());
			ArrayList<OrderProduct> mOrderProducts = new ArrayList<OrderProduct>();
			mOrderProducts.add(mOrderProduct);
			// Unlike the screen, the original and discount unit prices are taken raw from the
			// extras, not formatted; the total is the current amount. The remaining arguments are
			// fixed literals.
			mOrderModel = new PreOrderModel(mBundle.getString("industryId"),
					SharedPreferencesUtility.getStringValue(
							getApplicationContext(), "userFile", "Id"), "",
					tv_phone_num.getText().toString(),
					mBundle.getString("merchant_id"), "1", "", "", "", "",
					"1", "1", "", mBundle.getString("OriginPrice", ""),
					mBundle.getString("DiscPrice", ""), amount, mOrderProducts);
			mGson = new Gson();
			String OrderJson = mGson.toJson(mOrderModel);
			JsonAccessor mJsonAccessor = new JsonAccessor();
			mJsonResult = mJsonAccessor.AddOrder(getApplicationContext(),
					OrderJson);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A response code of "1" counts as success; any other code shows the failure toast and
			// stays on this screen.
			if ("1".equals(mJsonResult.getResponceCode())) {
				Toast.makeText(getApplicationContext(), "下单成功", Toast.LENGTH_LONG)
						.show();
				String order = mJsonResult.getResponceData();
				// The order data, the returned order model, a "where" tag naming this screen and
				// the member level are added to the bundle that came in, so the payment screen
				// also receives the original extras.
				mBundle.putString("order", order);
				ReturnOrderModel rmodel = (ReturnOrderModel) mJsonResult
						.getContent();
				mBundle.putSerializable("ReturnOrderModel", rmodel);
				mBundle.putString("where", "SubmitOrderActivity");
				mBundle.putSerializable("MemberLevelModel", model);
				gotoNewActivity(getApplicationContext(),
						OnLinePaymentActivity.class, mBundle, false, true);
			} else {
				Toast.makeText(getApplicationContext(), "提交失败",
						1000).show();
			}
		}
	}
}
