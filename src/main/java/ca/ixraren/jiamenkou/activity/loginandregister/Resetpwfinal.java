/*
 * Last step of password reset: takes two password entries, checks them, and sends the new password
 * for the phone number passed on from the previous screen. The number arrives in the launching
 * Intent's extras under CELL_PHONE. A valid pair starts ResetPwdTask, which shows a progress
 * dialog and, off the main thread, hashes the password with String2MD5 and calls
 * JsonAccessor.ResetPassword. Back on the main thread it either opens LoginActivity after popping
 * activities down to MainActivity, or shows the server's message. onDestroy cancels the task and
 * dismisses the dialog.
 */
package ca.ixraren.jiamenkou.activity.loginandregister;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.MainActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.tools.InputCheck;
import ca.ixraren.jiamenkou.tools.String2MD5;
import ca.ixraren.jiamenkou.utils.TheDoorManager;

import java.security.NoSuchAlgorithmException;

public class Resetpwfinal extends BaseActivityController implements
		OnClickListener {
	protected static final String TAG = Resetpwfinal.class.getSimpleName();
	private ImageView iv_back;
	private EditText et_password, et_password2;
	private Bundle mBundle;
	private String phone, password, password2;
	private Button btn_ok;
	private ResetPwdTask mResetPwdTask;
	private RelativeLayout rl_titlebar;
	private TextView tv_title;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpwfinal);
		initUI();
		setUI();
	}

	private void setUI() {
		// This screen must be started with extras holding CELL_PHONE, as ResetpwtwoActivity passes
		// them; phone is the number the reset request is sent for.
		mBundle = getIntent().getExtras();
		phone = mBundle.getString("CELL_PHONE");
		tv_title.setText("重置密码");
		iv_back.setVisibility(View.VISIBLE);
	}

	private void initUI() {
		rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);
		et_password = (EditText) findViewById(R.id.et_password);
		et_password2 = (EditText) findViewById(R.id.et_password2);
		btn_ok = (Button) findViewById(R.id.btn_ok);

		btn_ok.setOnClickListener(this);
		iv_back.setOnClickListener(this);

		findViewById(R.id.iv_logo).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (v == iv_back) {
			onBackPressed();
		}

		if (v == btn_ok) {
			password = et_password.getText().toString().trim();
			password2 = et_password2.getText().toString().trim();

			// The first entry must be at least 6 characters after trimming and fail
			// InputCheck.isValidspecial. Only then is it compared with the confirmation, so a
			// short password gets the long toast even when both fields match.
			if (password.length() >= 6 && !InputCheck.isValidspecial(password)) {
				if (password.equals(password2)) {
					// Any earlier task is cancelled and dropped so that only the newest request's
					// result drives the UI.
					if (mResetPwdTask != null) {
						mResetPwdTask.cancel(true);
						mResetPwdTask = null;
					}
					mResetPwdTask = new ResetPwdTask();
					// From API 11 on, the task runs on the shared thread pool; older releases use
					// execute().
					if (Build.VERSION.SDK_INT >= 11) {
						mResetPwdTask.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						mResetPwdTask.execute();
					}
				} else {
					Toast.makeText(this, "确认密码输入有误", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "密码输入有误", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// A cancelled AsyncTask skips onPostExecute, so the result can no longer reach this screen
		// or its dialog once it is destroyed.
		if (mResetPwdTask != null) {
			mResetPwdTask.cancel(true);
			mResetPwdTask = null;
		}
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	public class ResetPwdTask extends AsyncTask<Void, Void, Void> {

		private JsonResult mJsonResult;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			String pwdmd5 = null;
			try {
				// Only characters 8 through 23 of the string getMD5 returns are sent, 16
				// characters in all, rather than the typed password.
				pwdmd5 = String2MD5.getMD5(password).substring(8, 24);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			mJsonResult = mJsonAccessor.ResetPassword(Resetpwfinal.this, phone,
					pwdmd5);
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(Resetpwfinal.this);
			mProgressDialog.setMessage("正在重置密码...");
			mProgressDialog.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();

			// Response code "1" means success; any other code shows the server's message and
			// leaves the user here to try again.
			if ("1".equals(mJsonResult.getResponceCode())) {
				Toast.makeText(Resetpwfinal.this, "重置密码成功！", Toast.LENGTH_SHORT)
						.show();
				TheDoorManager.getTheDoorManager()
						.popAllActivityExceptOne(MainActivity.class);
				gotoNewActivity(Resetpwfinal.this, LoginActivity.class, null,
						false, true);
			} else {
				Toast.makeText(Resetpwfinal.this,
						mJsonResult.getResponceMessage(), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
