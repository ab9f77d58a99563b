/*
 * Shows a payment-password dialog from a layout and wires its two text buttons: OK dismisses the
 * dialog and then runs the helper's callback, while cancel only dismisses it.
 */
package ca.ixraren.jiamenkou.fragments.myhome;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.views.GridPasswordView;

/**
 * 创建订单，输入支付密码的弹出框
 * 
 */
public class InputPasswordDialog extends Dialog implements View.OnClickListener {

	private Context context;

	private TextView tv_cancel, tv_ok;
	private GridPasswordView gpv_password;
	private InputPasswordDialogHelper mHelper;

	/**
	 * Leaves context and mHelper unset, so only the three-argument constructor supplies the helper
	 * that the OK button calls.
	 */
	public InputPasswordDialog(Context context) {
		super(context);
	}

	public InputPasswordDialog(Context context, int theme,
			InputPasswordDialogHelper mHelper) {
		super(context, theme);
		this.context = context;
		this.mHelper = mHelper;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_online_payment_input_password);
		initUI();
	}

	private void initUI() {
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		gpv_password = (GridPasswordView) findViewById(R.id.gpv_password);
		tv_cancel.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ok:
			// The dialog is dismissed before the callback runs, and the callback receives no
			// entered value from this dialog.
			dismiss();
			mHelper.DialogOnClickOKListener();
			break;

		case R.id.tv_cancel:
			dismiss();
			break;
		}

	}

	/**
	 * Implemented by the caller to react to OK; its single method takes no arguments.
	 */
	public interface InputPasswordDialogHelper {

		public void DialogOnClickOKListener();

	}

}
