/*
 * Shows a refund cancellation screen: tapping the cancel-refund text swaps the refund block for a
 * confirmation block and reveals a shaded close area. Either the close area or the back buttons
 * then leave the screen.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

/**
 * @function 退款-取消退款界面
 * @category ui
 */
public class CancelRefundActivity extends Activity implements View.OnClickListener {
	/**
	 * Shaded area that stays hidden until the cancellation is confirmed; once visible, tapping it
	 * closes the screen.
	 */
	private RelativeLayout rl_close;

	private ImageView iv_back;// 返回按钮
	private TextView tv_title;// 标题
	private TextView tv_shop_name, tv_payment_time, tv_refund_money,
			tv_cancel_refund;// 商家名、支付时间、退款金额、取消退款
	private RelativeLayout rl_cancel_refund;// 取消退款
	private LinearLayout ll_cancel_ok;// 我完成了；关闭

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel_refund);
		initUI();
		setUI();

		
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	/**
	 * @function 初始化界面UI
	 */
	private void initUI() {
		rl_close = (RelativeLayout) findViewById(R.id.rl_close);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		tv_payment_time = (TextView) findViewById(R.id.tv_payment_time);
		tv_refund_money = (TextView) findViewById(R.id.tv_refund_money);
		tv_cancel_refund = (TextView) findViewById(R.id.tv_cancel_refund);
		rl_cancel_refund = (RelativeLayout) findViewById(R.id.rl_cancel_refund);
		ll_cancel_ok = (LinearLayout) findViewById(R.id.ll_cancel_ok);

		// 点击事件
		iv_back.setOnClickListener(this);
		rl_close.setOnClickListener(this);
		// Only these three views route through onClick, so its switch needs no other cases.
		tv_cancel_refund.setOnClickListener(this);
	}

	/**
	 * @function 设置UI内容
	 */
	private void setUI() {
		iv_back.setVisibility(View.VISIBLE);
		tv_title.setText("取消退款");
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel_refund:// 取消退款
			// This is one-way: nothing shows rl_cancel_refund again, so the user can only leave
			// afterwards.
			rl_cancel_refund.setVisibility(View.GONE);
			ll_cancel_ok.setVisibility(View.VISIBLE);
			rl_close.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_back:// 返回
			onBackPressed();
			break;
		case R.id.rl_close:// 阴影区域
			onBackPressed();
			break;
		}
	}

}
