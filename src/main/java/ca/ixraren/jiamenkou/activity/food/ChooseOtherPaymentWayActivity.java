/*
 * Lets the user pick one of two payment options, each of which opens a password dialog before
 * continuing. Tapping rb_weixin_pay or rb_ali_pay builds an InputPasswordDialog with this activity
 * as its helper, and the dialog's OK callback, DialogOnClickOKListener, is what moves on to
 * TransactionDetailsActivity.
 */
package ca.ixraren.jiamenkou.activity.food;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.fragments.myhome.InputPasswordDialog;

/**
 * 选择其他付款方式
 * 
 */
public class ChooseOtherPaymentWayActivity extends BaseActivityController implements View.OnClickListener, InputPasswordDialog.InputPasswordDialogHelper {

	private ImageView iv_back;
	private TextView tv_title;
	private RadioButton rb_weixin_pay, rb_ali_pay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_other_payment_way);
		initUI();
		setUI();
	}

	private void initUI() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		rb_weixin_pay = (RadioButton) findViewById(R.id.rb_weixin_pay);
		rb_ali_pay = (RadioButton) findViewById(R.id.rb_ali_pay);
		
		iv_back.setOnClickListener(this);
		rb_weixin_pay.setOnClickListener(this);
		rb_ali_pay.setOnClickListener(this);
		
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	private void setUI() {
		iv_back.setVisibility(View.VISIBLE);
		tv_title.setText("选择其他付款方式");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.onBackPressed();
			break;
		case R.id.rb_weixin_pay:
			// A new dialog is created on every tap, and the two cases are identical, so which
			// option was tapped is not passed on.
			InputPasswordDialog inputPasswordDialog0 = new InputPasswordDialog(this, R.style.InputPasswordDialog, this);
			inputPasswordDialog0.show();
			
			break;
		case R.id.rb_ali_pay:
			InputPasswordDialog inputPasswordDialog1 = new InputPasswordDialog(this, R.style.InputPasswordDialog, this);
			inputPasswordDialog1.show();
			
			break;
		}
	}

	@Override
	public void DialogOnClickOKListener() {
		// Runs when the password dialog reports OK; the extras passed to the next screen are null,
		// so no payment choice or amount goes with it.
		gotoNewActivity(this, TransactionDetailsActivity.class, null, true, true);
	}

}
