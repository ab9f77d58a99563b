/*
 * Entry screen for hotel search with a location row and a search button. setUI keeps the intent
 * extras and sets the title, and setListener wires back, logo, location and search to click
 * handlers. The location row opens ChooseAreaActivity with no extras, and search opens
 * HotelActivity with the extras this screen received.
 */
package ca.ixraren.jiamenkou;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;

public class GrogshopActivity extends BaseActivityController implements
		OnClickListener {
	private ImageView mIvBack;
	private TextView mTvTitle;
	private RelativeLayout mRlLocation;//get location
	private Button mBtnSearch;
	/**
	 * Extras captured in setUI and forwarded to HotelActivity on search; null if the screen was
	 * started without extras.
	 */
	private Bundle mBundle;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grogshop);
		// initUI must come before setUI and setListener, which use the views it looks up.
		this.initUI();
		this.setUI();
		this.setListener();
	}

	public void initUI() {
		mIvBack = (ImageView) this.findViewById(R.id.iv_back);
		mTvTitle = (TextView) this.findViewById(R.id.tv_title);
		// The location row is the only control that leads to area selection.
		mRlLocation = (RelativeLayout) this.findViewById(R.id.hotel_location_rl);
		mBtnSearch = (Button) this.findViewById(R.id.search_btn);
	}

	public void setUI() {
		mBundle = this.getIntent().getExtras();
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("酒店");
	}

	public void setListener() {
		mIvBack.setOnClickListener(this);
		mRlLocation.setOnClickListener(this);
		mBtnSearch.setOnClickListener(this);
		// The logo acts as a second back button.
		findViewById(R.id.iv_logo).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.onBackPressed();
			break;
		case R.id.hotel_location_rl:
			// Area selection starts with no extras, so it gets nothing from this screen.
			gotoNewActivity(this.getApplicationContext(), ChooseAreaActivity.class, null, false, true);
			break;
		case R.id.search_btn:
			// The search forwards this screen's own extras unchanged rather than building a new
			// bundle.
			gotoNewActivity(this.getApplicationContext(), HotelActivity.class, mBundle, false, true);
			break;

		default:
			break;
		}

	}

}
