/*
 * Lets the user bind a new phone number to the account in two steps: requesting a verification
 * code, then confirming it. Requesting a code starts a 120-second countdown on a plain thread that
 * posts messages to mHandler to relabel the button, and runs BindingFinalGetVerfyCodeTask in
 * parallel. Confirming runs BindingConfirmVerifyTask, and only a response code of "1" from it
 * starts BindingFinalChangePhoneTask, which sends the stored user Id with the new number. On
 * success the number is saved to preferences. The tasks read the shared phone and verifyCode
 * fields, so onClick must set them before launching. The progress dialog is closed by whichever
 * task ends the chain.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.tools.ConnectionCheck;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

public class ChangeBindingPhonefinalActivity extends BaseActivityController implements
		View.OnClickListener {
	/**
	 * Message "what" codes handled by mHandler: FLAG_SETTING carries the seconds left as an
	 * Integer in obj, and FLAG_SETEND restores the button.
	 */
	public static final int FLAG_SETTING = 0;
	public static final int FLAG_SETEND = 1;
	private Button btn_verification, btn_ok;
	private RelativeLayout rl_titlebar;
	private TextView tv_title;
	private ImageView iv_back;
	private EditText et_phone, et_verification;
	/**
	 * Filled from the input fields in onClick before any task starts; the background tasks read
	 * them from their worker threads.
	 */
	private String phone, verifyCode;
	protected static final String TAG = ChangeBindingPhonefinalActivity.class
			.getSimpleName();
	private BindingFinalChangePhoneTask mBindingFinalChangePhoneTask;
	private BindingConfirmVerifyTask mBindingConfirmVerifyTask;
	private BindingFinalGetVerfyCodeTask mBindingFinalGetVerfyCodeTask;
	public JsonAccessor jsonAccessor;
	/**
	 * Each result is replaced in a task's doInBackground and read in that task's onPostExecute on
	 * the main thread.
	 */
	public JsonResult jsonResultChange;
	public JsonResult jsonResultConfirm;
	public JsonResult jsonResultGet;
	private ProgressDialog mProgressDialog;
	/**
	 * Seconds left in the resend countdown; setting() decrements it and sets it back to 120 once
	 * it reaches 0, ready for the next request.
	 */
	private int count = 120;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_binding_phonefinal);
		jsonAccessor = new JsonAccessor();
		jsonResultChange = new JsonResult();
		jsonResultConfirm = new JsonResult();
		jsonResultGet = new JsonResult();
		initUI();
		setUI();
		// The logo in the layout acts as a second back button.
		findViewById(R.id.iv_logo).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
	}

	/**
	 * 设置界面内容
	 */
	private void setUI() {
		tv_title.setText("修改绑定手机");
		iv_back.setVisibility(View.VISIBLE);
	}

	private void initUI() {
		rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);
		iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);
		et_phone = (EditText) findViewById(R.id.et_phone);
		btn_verification = (Button) findViewById(R.id.btn_verification);
		et_verification = (EditText) findViewById(R.id.et_verification);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		iv_back.setOnClickListener(this);
		btn_verification.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// These are separate ifs rather than else-ifs, but a view can match only one of them, so
		// at most one branch runs per click.
		if (v == iv_back) {
			onBackPressed();
		}
		if (v == btn_verification) {
			phone = et_phone.getText().toString().trim();
			// The trimmed number must be exactly 11 characters; for example, a 10- or 12-character
			// entry falls to the toast and no request is sent.
			if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
				// Disabling the button first blocks a second request until the FLAG_SETEND message
				// re-enables it about 120 seconds later.
				btn_verification.setEnabled(false);
				setting();
				// Any earlier request still running is cancelled before its reference is replaced,
				// so the field only ever tracks the newest task.
				if (null != mBindingFinalGetVerfyCodeTask) {
					mBindingFinalGetVerfyCodeTask.cancel(true);
					mBindingFinalGetVerfyCodeTask = null;
				}
				mBindingFinalGetVerfyCodeTask = new BindingFinalGetVerfyCodeTask();
				// execute the AsyncTask
				if (android.os.Build.VERSION.SDK_INT >= 11) {
					mBindingFinalGetVerfyCodeTask
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					mBindingFinalGetVerfyCodeTask.execute();
				}
			} else {
				// 0 is Toast.LENGTH_SHORT elsewhere in this file; 1000 is passed here as the
				// duration argument.
				Toast.makeText(this, "请正确输入手机号", 1000).show();
			}
		}
		if (v == btn_ok) {
			// Only confirmation checks connectivity; requesting a code does not.
			if (!ConnectionCheck.getInstance(this).isConnectingToInternet()) {
				Toast.makeText(this, "请检查网络", 0).show();
			} else {
				phone = et_phone.getText().toString().trim();
				verifyCode = et_verification.getText().toString().trim();
				// The phone must again be 11 characters and the code exactly 6, for example
				// "12345" is rejected with a toast before any dialog is shown.
				if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
					if (!TextUtils.isEmpty(verifyCode)
							&& verifyCode.length() == 6) {
						// From here the dialog stays open until BindingConfirmVerifyTask fails or
						// BindingFinalChangePhoneTask finishes.
						mProgressDialog = (ProgressDialog) ProgressDialogTools
								.showLoadingDialog(this, "", "正在修改绑定手机！");
						// check phone number and verification
						if (null != mBindingConfirmVerifyTask) {
							mBindingConfirmVerifyTask.cancel(true);
							mBindingConfirmVerifyTask = null;
						}
						mBindingConfirmVerifyTask = new BindingConfirmVerifyTask();
						// execute the AsyncTask
						if (android.os.Build.VERSION.SDK_INT >= 11) {
							mBindingConfirmVerifyTask
									.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						} else {
							mBindingConfirmVerifyTask.execute();
						}
					} else {
						Toast.makeText(this, "正确输入验证码", 1000).show();
					}
				} else {
					Toast.makeText(this, "请正确输入手机号", 1000).show();
				}
			}
		}
	}

	/**
	 * 120s倒计时
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The Handler is created during field initialisation on the main thread, so these
			// cases run there and may touch the button safely from the countdown thread's
			// messages.
			switch (msg.what) {
			case FLAG_SETTING:
				// obj is the boxed count that setting() captured when it built the message.
				int currentCount = (Integer) msg.obj;
				btn_verification
						.setBackgroundResource(R.drawable.pay_cancle_btn);
				btn_verification.setText("重发验证码（" + currentCount + "）");
				System.out.println("-----" + currentCount);
				break;
			case FLAG_SETEND:
				btn_verification.setBackgroundResource(R.drawable.login_btn);
				btn_verification.setText("获取验证码");
				btn_verification.setEnabled(true);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Posts the current count, decrements it, then sleeps one second. Starting at 120 this posts
	 * 120, 119, …, 0, which is 121 FLAG_SETTING messages over about 120 seconds. After the 0
	 * message it sends FLAG_SETEND, resets count and exits the loop.
	 */
	private void setting() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						Message msg = mHandler.obtainMessage(FLAG_SETTING,
								Integer.valueOf(count));
						msg.sendToTarget();
						if (count == 0) {
							Message mMsgDone = mHandler
									.obtainMessage(FLAG_SETEND);
							mMsgDone.sendToTarget();
							count = 120;
							break;
						} else {
							count--;
						}
						Thread.sleep(1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling with true means onPostExecute never runs for these tasks, so none of them
		// touches the views or dialog after destruction.
		if (null != mBindingFinalChangePhoneTask) {
			mBindingFinalChangePhoneTask.cancel(true);
			mBindingFinalChangePhoneTask = null;
		}
		if (null != mBindingFinalGetVerfyCodeTask) {
			mBindingFinalGetVerfyCodeTask.cancel(true);
			mBindingFinalGetVerfyCodeTask = null;
		}
		if (null != mBindingConfirmVerifyTask) {
			mBindingConfirmVerifyTask.cancel(true);
			mBindingConfirmVerifyTask = null;
		}
		if (null != mProgressDialog && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * 校验验证码异步类
	 * 
	 */
	@SuppressLint("NewApi")
	private class BindingConfirmVerifyTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// The fixed "0001" argument is passed unchanged to both code requests in this file.
			jsonResultConfirm = jsonAccessor.VerifyIdentityCode(
					ChangeBindingPhonefinalActivity.this, phone, verifyCode,
					"0001");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Only the exact string "1" counts as a valid code; any other code, including null,
			// takes the failure branch.
			if ("1".equals(jsonResultConfirm.getResponceCode())) {
				if (null != mBindingFinalChangePhoneTask) {
					mBindingFinalChangePhoneTask.cancel(true);
					mBindingFinalChangePhoneTask = null;
				}
				// Chaining from onPostExecute ensures the number is only updated after the code
				// has been verified.
				mBindingFinalChangePhoneTask = new BindingFinalChangePhoneTask();
				// execute the AsyncTask
				if (android.os.Build.VERSION.SDK_INT >= 11) {
					mBindingFinalChangePhoneTask
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					mBindingFinalChangePhoneTask.execute();
				}
			} else {
				// The change task will not run on this path, so the dialog opened in onClick must
				// be closed here.
				mProgressDialog.dismiss();
				Toast.makeText(ChangeBindingPhonefinalActivity.this, "验证码验证有误",
						1000).show();
			}
		}
	}

	/**
	 * 获取验证码异步类
	 * 
	 */
	private class BindingFinalGetVerfyCodeTask extends
			AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			jsonResultGet = jsonAccessor.GetIdentityCode(
					ChangeBindingPhonefinalActivity.this, phone, "0001");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The server's message is shown whatever the outcome; the countdown keeps running even
			// if the request failed.
			Toast.makeText(ChangeBindingPhonefinalActivity.this,
					jsonResultGet.getResponceMessage(), 1000).show();
		}
	}

	/**
	 * 修改绑定手机异步类
	 * 
	 */
	private class BindingFinalChangePhoneTask extends
			AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			// The user Id comes from the "Id" entry of the "userFile" preferences.
			jsonResultChange = jsonAccessor.UpdateCellphone(
					ChangeBindingPhonefinalActivity.this, SharedPreferencesUtility.getStringValue(ChangeBindingPhonefinalActivity.this,"userFile", "Id"), phone);
			return null;
		}

		@Override
		protected void onPostExecute(Void arg0) {
			// The dialog is closed first so that both outcomes end the loading state.
			mProgressDialog.dismiss();
			if ("1".equals(jsonResultChange.getResponceCode())) {
				Toast.makeText(ChangeBindingPhonefinalActivity.this,
						jsonResultChange.getResponceMessage() + "修改绑定成功", 1000)
						.show();
				// The local copy of the number under "CELL_PHONE" changes only after the server
				// reports success.
				SharedPreferencesUtility.setStringValue(ChangeBindingPhonefinalActivity.this,"userFile", "CELL_PHONE", phone);
			} else {
				Toast.makeText(ChangeBindingPhonefinalActivity.this,
						jsonResultChange.getResponceMessage() + "修改绑定失败，请重新绑定！", 1000)
						.show();
			}
		}
	}

}
