/*
 * First step of password reset: collects the registered phone number and hands it to the
 * code-verification screen. When the next button is pressed, the input is trimmed and must be
 * exactly 11 characters and pass InputCheck.isMobileNO. A valid number is sent to
 * ResetpwtwoActivity in a Bundle under CELL_PHONE; otherwise a short toast is shown and the screen
 * stays. The title-bar back arrow and the logo both go back.
 */
package ca.ixraren.jiamenkou.activity.loginandregister;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.tools.InputCheck;

public class ResetpasswordActivity extends BaseActivityController implements OnClickListener {
	protected static final String TAG = ResetpasswordActivity.class
			.getSimpleName();

	private TextView tv_note, tv_title;
	private EditText et_phone;
	private Button btn_next;
	private ImageView iv_back;
	private RelativeLayout rl_titlebar;

	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpassword);
		// initUI must run first, because setUI writes into the views it looks up.
		initUI();
		setUI();
	}

	private void setUI() {
		tv_note.setText("重置密码需要验证注册手机号");
		tv_title.setText("重置密码");
		iv_back.setVisibility(View.VISIBLE);

	}

	private void initUI() {
		rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);
		iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);

		tv_note = (TextView) findViewById(R.id.tv_note);
		et_phone = (EditText) findViewById(R.id.et_phone);
		btn_next = (Button) findViewById(R.id.btn_next);

		btn_next.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (v == iv_back) {
			onBackPressed();
		}

		if (v == btn_next) {
			phone = et_phone.getText().toString().trim();
			// Both checks must pass. Trimming removes only outer spaces, so "138 1234 5678" keeps
			// its inner spaces, is 13 characters long and fails the length check alone.
			if (phone.length() == 11 && InputCheck.isMobileNO(phone)) {

				Bundle mBundle = new Bundle();
				// ResetpwtwoActivity reads the number back with this exact key.
				mBundle.putString("CELL_PHONE", phone);
				gotoNewActivity(ResetpasswordActivity.this,
						ResetpwtwoActivity.class, mBundle, false, true);
			} else {
				Toast.makeText(this, "手机号码有误", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
