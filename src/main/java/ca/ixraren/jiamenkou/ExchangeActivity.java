/*
 * Shows the exchange screen with back, logo, order and person controls. initUI finds the views and
 * setListener wires them to the shared onClick switch. Choosing the order control opens
 * SubmitOrderActivity, passing on this screen's intent extras unchanged.
 */
package ca.ixraren.jiamenkou;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;

public class ExchangeActivity extends BaseActivityController implements OnClickListener {
	private ImageView mIvBack, mIvPerson;
	private TextView mTvTitle, mTvOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange);
		this.initUI();
		this.setListener();
		
	}

	/**
	 * Must run before setListener, which attaches listeners to the fields set here.
	 */
	public void initUI() {
		mIvBack = (ImageView) this.findViewById(R.id.iv_back);
		mTvTitle = (TextView) this.findViewById(R.id.tv_title);
		mTvOrder = (TextView) this.findViewById(R.id.tv_order);
		mIvPerson = (ImageView) this.findViewById(R.id.iv_person);
	}

	public void setListener() {
		mIvBack.setOnClickListener(this);
		mTvOrder.setOnClickListener(this);
		mIvPerson.setOnClickListener(this);
		// The logo works as a second back button.
		findViewById(R.id.iv_logo).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ExchangeActivity.this.onBackPressed();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id; any id without a case falls through to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.tv_order:
			// Opens the order screen with the suite this screen was opened for.
			gotoNewActivity(this.getApplicationContext(), SubmitOrderActivity.class, getIntent().getExtras(), true, true);
			break;
		default:
			break;
		}

	}
}
