/*
 * Shows the order number and amount held by the OnlinePayment singleton, calls its pay, and shows
 * success or the unpaid state from the returned flag. The back arrow and the logo both close the
 * screen.
 */
package ca.ixraren.jiamenkou.activity.food;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.billing.OnlinePayment;

/**
 * 交易详情：向在线支付服务支付待付订单，并显示结果
 */
public class TransactionDetailsActivity extends BaseActivityController implements View.OnClickListener {
	private ImageView iv_back;
	private TextView tv_title, tv_order_num, tv_price, tv_pay_state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_details);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_order_num = (TextView) findViewById(R.id.tv_order_num);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_pay_state = (TextView) findViewById(R.id.tv_pay_state);
		iv_back.setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(this);
		setUI();
	}

	private void setUI() {
		iv_back.setVisibility(View.VISIBLE);
		tv_title.setText("交易详情");
		// The order number and amount are read from the shared payment object, not from the
		// intent.
		OnlinePayment payment = OnlinePayment.getInstance();
		tv_order_num.setText("订单号：" + payment.getOrderNo());
		tv_price.setText("金额：" + payment.getAmount() + "元");
		// 支付未完成时订单保持未付款
		if (payment.pay()) {
			tv_pay_state.setText("支付成功");
		} else {
			tv_pay_state.setText("支付未完成，订单仍为未付款");
		}
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}
}
