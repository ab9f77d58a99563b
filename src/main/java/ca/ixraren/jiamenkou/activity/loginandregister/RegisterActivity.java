/*
 * First sign-up screen: it asks for a user name, checks it, and starts PersonaldataActivity with
 * the name in a new bundle under UserName. It also turns the agreement text into a link that opens
 * WebActivity with that link's URL.
 */
package ca.ixraren.jiamenkou.activity.loginandregister;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.WebActivity;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.tools.InputCheck;
import ca.ixraren.jiamenkou.utils.MainActivityConstants;
import ca.ixraren.jiamenkou.utils.TheDoorSpanWrapper;

public class RegisterActivity extends BaseActivityController implements
		View.OnClickListener {
	protected static final String TAG = RegisterActivity.class.getSimpleName();

	private RelativeLayout rl_titlebar;
	private ImageView iv_back;
	private TextView tv_title;
	private TextView tv_agreement;

	private EditText et_userName;
	private Button btn_next;

	static Context ctx = null;
	private String userName;


	private Bundle bundle = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initUI();
		setUI();
	}

	private void setUI() {
		tv_title.setText("注册");
		iv_back.setVisibility(View.VISIBLE);

		String html = "注册即表示同意<a href=\"www.baidu.com/\">《用户协议》</a>";
		// TheDoorSpanWrapper is given the HTML text, and this onClick override sends the link's
		// getUrl() to WebActivity as agreement_url, reusing the one bundle created on the first
		// click.
		new TheDoorSpanWrapper(this, tv_agreement, html) {
			@Override
			public void onClick(View widget) {
				if (bundle == null) {
					bundle = new Bundle();
				}
				bundle.putString("agreement_url", getUrl());
				gotoNewActivity(RegisterActivity.this, WebActivity.class,
						bundle, false, true);
			}
		};
	}

	private void initUI() {
		rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);

		tv_agreement = (TextView) findViewById(R.id.tv_agreement);

		et_userName = (EditText) findViewById(R.id.et_userName);

		btn_next = (Button) findViewById(R.id.btn_next);

		iv_back.setOnClickListener(this);
		btn_next.setOnClickListener(this);

		// logo图标点击时触发返回
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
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
			userName = et_userName.getText().toString().trim();
			// An empty name, or one for which InputCheck.isValidspecial returns true, is refused
			// with a toast, and nothing is started.
			if (userName == null || userName.length() == 0 ||  InputCheck.isValidspecial(userName)) {
				Toast.makeText(this, "用户名输入有误", 0).show();
				return;
			}
			Bundle mBundle = new Bundle();
			mBundle.putString("UserName", userName);
			// PERSONALDATA_TYPE is a static value set to 0 each time PersonaldataActivity is
			// started from this screen.
			MainActivityConstants.PERSONALDATA_TYPE = 0;
			gotoNewActivity(this, PersonaldataActivity.class, mBundle, false,
					true);
		}
	}
}
