/*
 * Shows a price and asks the user to confirm or cancel; confirming closes this dialog and opens
 * InputPasswordDialog with this instance as its helper, whose confirm callback then opens
 * LackOfBalanceDialog.
 */
package ca.ixraren.jiamenkou.activity.food;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.fragments.myhome.InputPasswordDialog;

/**
 * 余额、在线支付选择页
 */
public class PayConfirmDialog extends Dialog implements View.OnClickListener,
		InputPasswordDialog.InputPasswordDialogHelper {
	private TextView tv_price, tv_cancel, tv_ok;
	private RadioButton rb_weixin_pay,// 微信
			rb_ali_pay;// 支付宝
	private String price;
	/**
	 * context and price are set only by the three-argument constructor; the other constructors
	 * leave them null, yet the price text and both follow-up dialogs rely on them.
	 */
	private Context context;

	public PayConfirmDialog(Context context) {
		super(context);
	}

	public PayConfirmDialog(Context context, int theme, String price) {
		super(context, theme);
		this.context = context;
		this.price = price;
	}

	protected PayConfirmDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pay_confirm);
		initUI();
		setUI();
	}

	private void initUI() {
		tv_price = (TextView) findViewById(R.id.tv_price);
		rb_weixin_pay = (RadioButton) findViewById(R.id.rb_weixin_pay);
		rb_ali_pay = (RadioButton) findViewById(R.id.rb_ali_pay);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		
		tv_cancel.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
	}

	private void setUI() {
		tv_price.setText(price);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ok://确定支付
			//关闭弹出框
			this.dismiss();
			//输入密码
			InputPasswordDialog dialog = new InputPasswordDialog(context,R.style.InputPasswordDialog,this);
			dialog.show();
			break;
		case R.id.tv_cancel:
			this.dismiss();
			break;
		default:
			break;
		}
	}
	/**
	 * 输入密码确认后，提示余额不足
	 */
	@Override
	public void DialogOnClickOKListener() {
		// Uses the stored context rather than this dialog, which is already dismissed by now.
		LackOfBalanceDialog dialog = new LackOfBalanceDialog(context,R.style.InputPasswordDialog);
		dialog.show();
	}
}
