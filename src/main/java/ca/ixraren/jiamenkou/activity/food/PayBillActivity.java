/*
 * Lets the user enter a discounted amount, a number of non-discounted dishes and a remark, with a
 * live character count under the remark. The pay button opens PayConfirmDialog, which is given the
 * fixed price text "480.00元".
 */
package ca.ixraren.jiamenkou.activity.food;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

/**
 * 我要买单页面
 */
public class PayBillActivity extends Activity implements View.OnClickListener {
	private ImageView iv_back;
	private TextView tv_title, tv_after_discount, tv_fans, tv_pay_money_content,tv_words_count;
	private EditText et_discount_pay_money,et_no_discount_dishes_num,et_remark_content;
	private Button btn_at_once_payment;
	private RelativeLayout rl_plane;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_bill);
		initUI();
		setUI();
	}

	private void initUI() {
		iv_back = (ImageView) findViewById(R.id.iv_back);// 返回
		tv_title = (TextView) findViewById(R.id.tv_title);// 标题
		tv_after_discount = (TextView) findViewById(R.id.tv_after_discount);// 折扣多少折
		tv_fans = (TextView) findViewById(R.id.tv_fans);// 粉丝
		et_discount_pay_money = (EditText) findViewById(R.id.et_discount_pay_money);//折扣支付
		et_no_discount_dishes_num = (EditText) findViewById(R.id.et_no_discount_dishes_num);//非折扣支付
		et_remark_content = (EditText) findViewById(R.id.et_remark_content);//备注信息
		tv_words_count = (TextView) findViewById(R.id.tv_words_count);//字数统计
		rl_plane = (RelativeLayout) findViewById(R.id.rl_plane);//背景平面
		tv_pay_money_content = (TextView) findViewById(R.id.tv_pay_money_content);//应支付的具体内容
		btn_at_once_payment = (Button) findViewById(R.id.btn_at_once_payment);//立即支付
		
	
		iv_back.setOnClickListener(this);
		btn_at_once_payment.setOnClickListener(this);
		// 返回箭头点击事件
		findViewById(R.id.iv_logo).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
		//备注信息的字数统计
		et_remark_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Recomputed from the full text on every change, e.g. 7 characters shows "7/20";
				// the counter only displays the length.
				int length = s.toString().length();
				tv_words_count.setText(length+"/20");
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	private void setUI() {
		// 标题
		iv_back.setVisibility(View.VISIBLE);
		tv_title.setText("我要买单");
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		//标题返回箭头
		case R.id.iv_back:
			onBackPressed();
			break;
			//立即支付
		case R.id.btn_at_once_payment:
			// The dialog reuses the InputPasswordDialog theme and shows the price string exactly
			// as passed.
			PayConfirmDialog dialog = new PayConfirmDialog(this, R.style.InputPasswordDialog, "480.00元");
			dialog.show();
			break;
		default:
			break;
		}
	}
}
