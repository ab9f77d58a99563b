/*
 * Dialog with two choices: cancel just closes it, and the other choice closes it and then starts
 * ChooseOtherPaymentWayActivity. The context from the constructor is kept so that activity can be
 * started from it.
 */
package ca.ixraren.jiamenkou.activity.food;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

/**
 * 余额不足提示，可改用其他付款方式
 */
public class LackOfBalanceDialog extends Dialog implements View.OnClickListener {
	private TextView tv_cancel, tv_other_way;
	/**
	 * Kept from the constructor to start the other-payment screen.
	 */
	private Context context;

	public LackOfBalanceDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_lack_of_balance);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_other_way = (TextView) findViewById(R.id.tv_other_way);
		tv_cancel.setOnClickListener(this);
		tv_other_way.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_other_way:// 选择其他付款方式
			dismiss();
			context.startActivity(new Intent(context, ChooseOtherPaymentWayActivity.class));
			break;
		case R.id.tv_cancel:
			dismiss();
			break;
		}
	}
}
