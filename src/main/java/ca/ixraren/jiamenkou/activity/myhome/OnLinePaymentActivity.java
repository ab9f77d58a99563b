/*
 * Shows an order waiting to be paid, read from the "ReturnOrderModel" and "MemberLevelModel"
 * extras, together with the payer's member level and discount, and opens the payment confirmation
 * dialog on the pay button. initUI has to run before setUI, because setUI writes into the views
 * that initUI looks up.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.food.PayConfirmDialog;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.billing.OnlinePayment;
import ca.ixraren.jiamenkou.models.MemberLevelModel;
import ca.ixraren.jiamenkou.models.ReturnOrderModel;

/**
 * 在线支付：显示待付订单，确认后选择余额或在线支付
 */
public class OnLinePaymentActivity extends BaseActivityController implements View.OnClickListener {
	private ImageView iv_back;
	private TextView tv_title, tv_shop_name, tv_order_num, tv_price, tv_fans;
	private Button btn_pay;
	private ReturnOrderModel mReturnOrderModel;
	/**
	 * May be null; setUI then hides the level line.
	 */
	private MemberLevelModel mMemberLevelModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_payment);
		Bundle bundle = getIntent().getExtras();
		mReturnOrderModel = (ReturnOrderModel) bundle.getSerializable("ReturnOrderModel");
		mMemberLevelModel = (MemberLevelModel) bundle.getSerializable("MemberLevelModel");
		initUI();
		setUI();
	}

	private void initUI() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		tv_order_num = (TextView) findViewById(R.id.tv_order_num);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_fans = (TextView) findViewById(R.id.tv_fans);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		iv_back.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(this);
	}

	private void setUI() {
		iv_back.setVisibility(View.VISIBLE);
		tv_title.setText("在线支付");
		tv_shop_name.setText(mReturnOrderModel.getMerchantName());
		tv_order_num.setText("订单号：" + mReturnOrderModel.getOrderNo());
		tv_price.setText("应付金额：" + mReturnOrderModel.getAmount() + "元");
		// 会员等级与折扣
		if (mMemberLevelModel == null || TextUtils.isEmpty(mMemberLevelModel.getLevelName())) {
			// A missing level model or an empty level name hides the whole line.
			tv_fans.setVisibility(View.GONE);
		} else if ("0".equals(mMemberLevelModel.getDiscount())) {
			// The discount string "0" is read as no discount.
			tv_fans.setText(mMemberLevelModel.getLevelName() + "  无折扣");
		} else {
			// Any other discount is shown as given: level "VIP" with discount "8.5" reads "VIP
			// 8.5折".
			tv_fans.setText(mMemberLevelModel.getLevelName() + "  " + mMemberLevelModel.getDiscount() + "折");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The order number and amount go into the OnlinePayment singleton before the dialog opens;
		// the dialog itself receives only the amount text, such as "25.00元".
		case R.id.btn_pay:// 确认支付
			OnlinePayment.getInstance().setOrder(mReturnOrderModel.getOrderNo(), mReturnOrderModel.getAmount());
			PayConfirmDialog dialog = new PayConfirmDialog(this, R.style.InputPasswordDialog,
					mReturnOrderModel.getAmount() + "元");
			dialog.show();
			break;
		// The back arrow and the logo both just go back.
		default:
			onBackPressed();
			break;
		}
	}
}
