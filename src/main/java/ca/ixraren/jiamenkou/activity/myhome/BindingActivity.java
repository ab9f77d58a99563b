/*
 * Shows the phone number and email bound to the user, read from local preferences, with the phone
 * partly masked, and opens the screens that change either one. The views are bound once in
 * onCreate, while the values are read again and redrawn in every onResume. Coming back from a
 * change screen therefore shows the new values.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

public class BindingActivity extends BaseActivityController implements android.view.View.OnClickListener{
	
	protected static final String TAG = BindingActivity.class.getSimpleName();
	private RelativeLayout rl_titlebar,rl_changeBindingPhone,rl_changeBindingEmail;
	private ImageView iv_back,iv_changeBindingPhone,iv_changeBindingEmail;
	private TextView tv_title,tv_changeBindingPhone,tv_changeBindingEmail,tv_bindingPhone,tv_bindingEmail;
	private String strBindPhone;//绑定手机号
	private String strBindEmail;//绑定邮箱

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding);
		// Views are bound only once here, and their text is filled in onResume.
		initUI();
		
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				BindingActivity.this.onBackPressed();
			}
		});
	}

	/**
	 * 获取用户的绑定数据，绑定手机和邮箱
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// initData must run before setUI, because setUI shows the strBindPhone and strBindEmail
		// values it prepares.
		initData();
		setUI();
	}

	private void initData() {
		// The raw phone number comes from the preferences file "userFile" under the key
		// "CELL_PHONE".
		String temp = SharedPreferencesUtility.getStringValue(this, "userFile", "CELL_PHONE");
		Log.e(TAG, temp);
		 strBindEmail = SharedPreferencesUtility.getStringValue(this, "userFile", "Email");
		 // 手机号不足11位时视为未绑定
		 if (temp.length() >= 11) {
			 // Keeps the first three characters and characters 9 and 10 and drops anything past
			 // 11; for example "12345678901" becomes "+86123******01".
			 strBindPhone = "+86" + temp.substring(0, 3) + "******" + temp.substring(9, 11);
		 } else {
			 strBindPhone = null;
		 }
	}

	private void setUI() {
		tv_title.setText("手机/邮箱绑定");
		iv_back.setVisibility(View.VISIBLE);
		iv_changeBindingEmail.setVisibility(View.VISIBLE);
		iv_changeBindingPhone.setVisibility(View.VISIBLE);
		tv_changeBindingEmail.setText("修改绑定邮箱");
		tv_changeBindingPhone.setText("修改绑定手机");
		// TextUtils.isEmpty treats both null and "" as unbound, so a phone shorter than 11
		// characters shows the "no phone" text.
		if (!TextUtils.isEmpty(strBindPhone)) {
			tv_bindingPhone.setText("已绑定手机号："+strBindPhone);
		} else {
			tv_bindingPhone.setText("没有绑定手机号");
		}
		if (!TextUtils.isEmpty(strBindEmail)) {
			tv_bindingEmail.setText("已绑定邮箱："+strBindEmail);
		} else {
			tv_bindingEmail.setText("没有绑定邮箱");
		}
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);
		iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);
		tv_bindingPhone = (TextView) findViewById(R.id.tv_bindingPhone);
		tv_bindingEmail = (TextView) findViewById(R.id.tv_bindingEmail);
		
		rl_changeBindingPhone = (RelativeLayout) findViewById(R.id.rl_changeBindingPhone);
		// Both change rows use the same child ids tv and iv, so the lookup is done inside each row
		// rather than on the whole layout.
		tv_changeBindingPhone = (TextView) rl_changeBindingPhone.findViewById(R.id.tv);
		iv_changeBindingPhone = (ImageView) rl_changeBindingPhone.findViewById(R.id.iv);
		
		rl_changeBindingEmail = (RelativeLayout) findViewById(R.id.rl_changeBindingEmail);
		tv_changeBindingEmail = (TextView) rl_changeBindingEmail.findViewById(R.id.tv);
		iv_changeBindingEmail = (ImageView) rl_changeBindingEmail.findViewById(R.id.iv);
		
		iv_back.setOnClickListener(this);
		rl_changeBindingPhone.setOnClickListener(this);
		rl_changeBindingEmail.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The checks compare view identity, and a click matches at most one of the three views.
		if (v == iv_back) {
			onBackPressed();
		}
		if (v == rl_changeBindingPhone) {
			gotoNewActivity(BindingActivity.this, ChangeBindingPhoneActivity.class, null, false, true);
		}
		if (v == rl_changeBindingEmail) {
			gotoNewActivity(BindingActivity.this, ChangeBindingEmailActivity.class, null, false, true);
		}
	}
}
