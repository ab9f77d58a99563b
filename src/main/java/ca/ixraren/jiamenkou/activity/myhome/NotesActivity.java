/*
 * Shows the notes screen for one order. It adjusts the state label and which panels are visible
 * from an int "state" the caller passes in the intent extras. onCreate calls initUI before setUI
 * because setUI writes to the view fields that initUI binds. The back icon and the logo both
 * return to the previous screen.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

/**
 * 类说明：注意事项
 */
public class NotesActivity extends Activity implements View.OnClickListener {
	// UI
	private RelativeLayout rl_my_order_detail_item;
	private RelativeLayout rl_refund;
	private RelativeLayout rl_notes_evaluate;
	private ImageView iv_pic;
	private ImageView iv_back;
	private TextView tv_title;
	private TextView tv_shop_name;
	private TextView tv_used_time;
	private TextView tv_used_rule;
	private TextView tv_coupon_code;
	private TextView tv_refund;
	private TextView tv_actual_payments;
	private TextView tv_order_state;
	private TextView tv_valid;
	private TextView tv_notes_valid;
	private TextView tv_notes_evaluate_used_time;
	private TextView tv_notes_to_evaluate;

	/**
	 * Holds -1 until setUI reads the extra; the values 3, 4 and 5 each get their own layout.
	 */
	private int state = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notes);
		initUI();
		setUI();

		findViewById(R.id.iv_logo).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						onBackPressed();
					}
				});
	}

	private void initUI() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		rl_refund = (RelativeLayout) findViewById(R.id.rl_refund);
		tv_coupon_code = (TextView) findViewById(R.id.tv_coupon_code);
		tv_valid = (TextView) findViewById(R.id.tv_valid);
		tv_refund = (TextView) findViewById(R.id.tv_refund);
		rl_my_order_detail_item = (RelativeLayout) findViewById(R.id.rl_my_order_detail_item);
		iv_pic = (ImageView) findViewById(R.id.iv_my_order_image);
		tv_shop_name = (TextView) findViewById(R.id.tv_my_order_shopname);
		tv_actual_payments = (TextView) findViewById(R.id.tv_my_order_price);
		tv_order_state = (TextView) findViewById(R.id.tv_my_order_state_or_date);
		tv_notes_valid = (TextView) findViewById(R.id.tv_notes_valid);
		tv_used_time = (TextView) findViewById(R.id.tv_used_time);
		tv_used_rule = (TextView) findViewById(R.id.tv_used_rule);
		rl_notes_evaluate = (RelativeLayout) findViewById(R.id.rl_notes_evaluate);
		tv_notes_evaluate_used_time = (TextView) findViewById(R.id.tv_notes_evaluate_used_time);
		tv_notes_to_evaluate = (TextView) findViewById(R.id.tv_notes_to_evaluate);
		tv_refund.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}

	private void setUI() {
		iv_back.setVisibility(View.VISIBLE);
		tv_title.setText("注意事项");

		// The intent must carry an extras bundle. If the state key is absent, getInt returns 0,
		// which matches no case and leaves the layout as inflated.
		state = getIntent().getExtras().getInt("state");
		switch (state) {
		case 3:
			tv_order_state.setText("未消费");
			break;
		case 4:
			// States 4 and 5 hide the refund row and show the evaluation row. State 5 also changes
			// the evaluate text and labels the order as already rated.
			rl_refund.setVisibility(View.GONE);
			rl_notes_evaluate.setVisibility(View.VISIBLE);
			tv_order_state.setText("待评价");
			break;
		case 5:
			rl_refund.setVisibility(View.GONE);
			rl_notes_evaluate.setVisibility(View.VISIBLE);
			tv_notes_to_evaluate.setText("追加");
			tv_order_state.setText("已评价");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id; in this switch only the back icon's id leads to an action.
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

}
