package ca.ixraren.jiamenkou;

import android.os.Bundle;
import android.view.View;

import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;

/**
 * The screen FlyActivity opens after its logo animation: a title bar with back.
 */
public class MenuActivity extends BaseActivityController implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}
}
