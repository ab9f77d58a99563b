/*
 * Collects the phone number and password for registration, checks them, and shows PhoneDialog with
 * the number for the user to confirm. This activity is the dialog's listener: ok() adds the phone
 * and password to the extras this screen was started with and opens PhoneverificationActivity, and
 * cancel() asks for the number again. Every back path runs the overridden onBackPressed.
 */
package ca.ixraren.jiamenkou.activity.loginandregister;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.dialog.PhoneDialog;
import ca.ixraren.jiamenkou.tools.InputCheck;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

/**
 * 登录信息
 */
public class LoginDataActivity extends BaseActivityController implements
		View.OnClickListener, PhoneDialog.NoticeDialogListener {

	/** 手机号码 */
	private EditText et_phone;
	/** 密码 */
	private EditText et_password;
	/** 确认密码 */
	private EditText et_password2;
	/**说明*/
	private TextView tv_note;
	/**下一步按钮*/
	private Button btn_next;
	
	/**标题栏*/
	private RelativeLayout rl_titlebar;
	/**返回图标*/
	private ImageView iv_back;
	/** 标题 */
	private TextView tv_title;
	private Bundle bundle = null;
	/**输入的密码*/
	private String password;
	/**重复输入的密码*/
	private String password2;
	/**填入的手机号*/
	private String phone;
	/**"_TAG"*/
	protected static final String TAG = LoginDataActivity.class.getSimpleName();
	/**手机号码的显示对话框*/
	private PhoneDialog mPhoneDialog;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_data);
		initUI();
		setUI();
	}

	
	/**
	 * 设置UI
	 */
	private void setUI() {
		tv_title.setText("登录信息");
		iv_back.setVisibility(View.VISIBLE);
		tv_note.setText(this.getResources().getString(R.string.login_data_note));
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_password = (EditText) findViewById(R.id.et_password);
		et_password2 = (EditText) findViewById(R.id.et_password2);
		tv_note = (TextView) findViewById(R.id.tv_note);
		btn_next = (Button) findViewById(R.id.btn_next);
		iv_back.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
				
			}
		});
	}

	/**
	 * Every way back (the title bar, the logo, the system key) keeps the avatar chosen on the
	 * previous screen.
	 */
	@Override
	public void onBackPressed() {
		SharedPreferencesUtility.setStringValue(this, "jiamenkou_prefs", "isSetImage", "true");
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// 返回
		if (v == iv_back) {
			onBackPressed();
		}

		if (v == btn_next) {
			phone = et_phone.getText().toString().trim();
			password = et_password.getText().toString().trim();
			password2 = et_password2.getText().toString().trim();
			// 手机号码非法
			if (phone == null || phone.length() == 0
					|| !InputCheck.isMobileNO(phone)) {
				//输出提示框
				Toast.makeText(this, "手机号码输入有误", Toast.LENGTH_SHORT).show();
			} else if (password.length() < 6 || password2.length() < 6) {
				//输出提示框
				Toast.makeText(this, "密码的长度不能低于6位！", Toast.LENGTH_SHORT).show();
			} else if (!password.equals(password2)) {
				//输出提示框
				Toast.makeText(this, "两次输入的密码不一样！", Toast.LENGTH_SHORT).show();
			} else {
				// Splits the number 3-4-4, so 13812345678 shows as 138-1234-5678. The substrings
				// need at least 11 characters, and only numbers accepted by isMobileNO reach this
				// line.
				String content = phone.substring(0, 3)+ "-" + phone.substring(3, 7) + "-" + phone.substring(7, 11);
				// Each press creates a new dialog and registers this activity as the receiver of
				// its ok and cancel callbacks.
				mPhoneDialog = new PhoneDialog(this);
				mPhoneDialog.setBtnListener(this);
				mPhoneDialog.setContent(content);
				mPhoneDialog.show();
			}
		}
	}


	@Override
	public void cancel() {
		// Dismisses only if the dialog is still showing; the entered fields are kept, so the user
		// can correct the number and press next again.
		if (mPhoneDialog.isShowing())
			mPhoneDialog.dismiss();
		//输出提示框
		Toast.makeText(this, "请重新输入手机号！！", Toast.LENGTH_SHORT).show();
	}


	@Override
	public void ok() {
		if (mPhoneDialog.isShowing())
			mPhoneDialog.dismiss();
		//跳转到下一界面
		Bundle mBundle = this.getIntent().getExtras();
		// getExtras() is null when the starting intent carried no extras, and putString would then
		// throw. The password is passed as trimmed plain text, not hashed.
		mBundle.putString("CELL_PHONE", phone);
		mBundle.putString("Password", password);
		gotoNewActivity(this, PhoneverificationActivity.class, mBundle, false, true);
	}

}
