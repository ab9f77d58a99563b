/*
 * Changes the account password. The new password is checked for a length of at least 6 and for
 * matching its confirmation. Then the old and confirmed passwords are replaced by a 16-character
 * slice of their String2MD5 hashes and sent with the stored user Id through ChangePassWordTask. On
 * success the login flag is cleared, the user preferences are wiped, the activity stack is trimmed
 * to MainActivity, and LoginActivity is opened. On failure a toast asks the user to recheck the
 * input. The forgot-password link opens ResetpasswordActivity instead.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.MainActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.loginandregister.LoginActivity;
import ca.ixraren.jiamenkou.activity.loginandregister.ResetpasswordActivity;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.tools.ConnectionCheck;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.String2MD5;

import java.security.NoSuchAlgorithmException;

/**
 * 
 * Title: 修改密码
 * 
 */
public class ChangepwActivity extends BaseActivityController implements
		View.OnClickListener {

	protected static final String TAG = ChangepwActivity.class.getSimpleName();
	private RelativeLayout rl_titlebar;
	private TextView tv_title, tv_forgetpw;
	private ImageView iv_back;
	private EditText et_oldpw, et_newpw, et_newpw2;
	private Button btn_revise;
	/**
	 * After a valid submit, oldpw and newpw2 hold hashed slices, while newpw keeps the plain text
	 * used only for the length and match checks.
	 */
	private String oldpw, newpw, newpw2;
	private JsonResult jsonResult;
	private ProgressDialog mProgressDialog;
	private ChangePassWordTask mChangePassWordTask;
	private JsonAccessor jsonAccessor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepw);
		jsonResult = new JsonResult();
		jsonAccessor = new JsonAccessor();
		initUI();
		setUI();
	}

	/**
	 * 设置界面内容
	 */
	private void setUI() {
		tv_title.setText("修改密码");
		iv_back.setVisibility(View.VISIBLE);
		findViewById(R.id.iv_logo).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
	}

	/**
	 * Title: initUI Description: 初始化ui对应的view
	 */
	private void initUI() {
		rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);
		iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);
		et_oldpw = (EditText) findViewById(R.id.et_oldpw);
		et_newpw = (EditText) findViewById(R.id.et_newpw);
		et_newpw2 = (EditText) findViewById(R.id.et_newpw2);
		tv_forgetpw = (TextView) findViewById(R.id.tv_forgetpw);
		btn_revise = (Button) findViewById(R.id.btn_revise);
		iv_back.setOnClickListener(this);
		tv_forgetpw.setOnClickListener(this);
		btn_revise.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (v == iv_back) {
			onBackPressed();
		}
		if (v == tv_forgetpw) {
			gotoNewActivity(this, ResetpasswordActivity.class, null, false,
					true);
		}
		if (v == btn_revise) {
			if (!ConnectionCheck.getInstance(this).isConnectingToInternet()) {
				Toast.makeText(this, "请检查网络", 0).show();
			} else {
				oldpw = et_oldpw.getText().toString().trim();
				newpw = et_newpw.getText().toString().trim();
				newpw2 = et_newpw2.getText().toString().trim();
				// The length is measured after trimming, so "  12345 " counts as 5 characters and
				// is rejected; the old password gets no length check.
				if (newpw.length() < 6) {
					Toast.makeText(this, "新密码的长度必须大于等于6位", 0).show();
				} else {
					// The comparison is done on plain text, before either value is hashed.
					if (newpw.equals(newpw2)) {
						try {
							// substring(8, 24) keeps the 16 characters at indices 8 through 23 of
							// each hash; getMD5 must return at least 24 characters or this throws.
							newpw2 = String2MD5.getMD5(newpw2).substring(8, 24);
							oldpw = String2MD5.getMD5(oldpw).substring(8, 24);
							// The dialog and task start only once both hashes succeed; on
							// NoSuchAlgorithmException the exception is just printed and nothing
							// is sent.
							mProgressDialog = (ProgressDialog) ProgressDialogTools
									.showLoadingDialog(this, "", "正在修改密码！");
							mChangePassWordTask = new ChangePassWordTask();
							if (Build.VERSION.SDK_INT >= 11) { // 3.0及以上
								mChangePassWordTask
										.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							} else {
								mChangePassWordTask.execute();
							}
						} catch (NoSuchAlgorithmException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(this, "新密码输入不一致！", Toast.LENGTH_LONG)
								.show();
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling with true keeps onPostExecute from running against a destroyed activity.
		if (null != mChangePassWordTask) {
			mChangePassWordTask.cancel(true);
			mChangePassWordTask = null;
		}
	}

	/**
	 * 修改密码异步类
	 * 
	 */
	private class ChangePassWordTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// The server receives the user Id from the "userFile" preferences plus both hashed
			// slices, never the plain passwords.
			jsonResult = jsonAccessor.UpdatePassword(ChangepwActivity.this,
					SharedPreferencesUtility.getStringValue(
							ChangepwActivity.this, "userFile", "Id"), oldpw,
					newpw2);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Any response code other than "1" is treated as a wrong password.
			if (!"1".equals(jsonResult.getResponceCode())) {
				mProgressDialog.dismiss();
				Toast.makeText(ChangepwActivity.this,
						"请检查输入密码是否正确", 1000).show();
			} else {
				mProgressDialog.dismiss();
				// Order matters: the login flag and "userFile" data are cleared before the stack
				// is trimmed and LoginActivity is opened, so the next screen sees a logged-out
				// state.
				SharedPreferencesUtility.setStringValue(
						ChangepwActivity.this, "jiamenkou_prefs", "isLogin",
						"false");
				SharedPreferencesUtility.clearAll(ChangepwActivity.this,
						"userFile");
				popAllActivityExceptOne(MainActivity.class);
				Toast.makeText(ChangepwActivity.this, "修改密码成功",
						1000).show();
				gotoNewActivity(ChangepwActivity.this, LoginActivity.class,
						null, false, false);
			}
		}
	}

}
