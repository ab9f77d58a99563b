/*
 * Middle step of password reset: sends a verification code to the phone number from the first
 * screen and checks the code the user types. The number arrives in extras under CELL_PHONE and is
 * shown masked. The send-code button starts GetIdentityCodeTask and a background countdown thread,
 * which posts each remaining second to mHandler; the handler relabels the button and re-enables it
 * at the end. The next button checks the code's form, shows a loading dialog and starts
 * VerifyIdentityCodeTask. On response code "1" the same Bundle is forwarded to Resetpwfinal, and
 * onDestroy cancels both tasks.
 */
package ca.ixraren.jiamenkou.activity.loginandregister;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.tools.InputCheck;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;

public class ResetpwtwoActivity extends BaseActivityController implements
		OnClickListener {
	protected static final String TAG = ResetpwtwoActivity.class
			.getSimpleName();
	private TextView tv_note, tv_title;
	private ImageView iv_back;
	private String phone, verification;
	private EditText et_verification;
	private Button btn_sendSMS, btn_next;
	private Bundle mBundle;
	private VerifyIdentityCodeTask mVerifyIdentityCodeTask;
	private GetIdentityCodeTask mGetIdentityCodeTask;

	/**
	 * 倒计时的总数，单位为秒
	 */
	private int count = 120;
	/**
	 * Handler标志值：还在设置中
	 */
	public static final int FLAG_SETTING = 0;
	/**
	 * Handler标志值：设置完毕
	 */
	public static final int FLAG_SETEND = 1;
	private Dialog dialog;
	private RelativeLayout rl_titlebar;

	/**
	 * Built on the main thread while the activity is created, so handleMessage runs there and may
	 * touch btn_sendSMS; the countdown thread only posts messages to it.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case FLAG_SETTING:
				// obj carries the remaining seconds that obtainMessage boxed from count.
				int currentCount = (Integer) msg.obj;
				btn_sendSMS.setBackgroundResource(R.drawable.pay_cancle_btn);
				btn_sendSMS.setText("重发验证码（" + currentCount + "）");
				System.out.println("-----" + currentCount);
				break;

			case FLAG_SETEND:
				btn_sendSMS.setBackgroundResource(R.drawable.login_btn);
				btn_sendSMS.setText("获取验证码");
				// Only this end message re-enables the button that onClick disabled.
				btn_sendSMS.setEnabled(true);
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpwtwo);
		initUI();
		setUI();
	}

	private void setUI() {
		mBundle = getIntent().getExtras();
		phone = mBundle.getString("CELL_PHONE");
		// Positions 3 to 8 become asterisks, so an 11-digit number like 13812345678 shows as
		// 138******78.
		char[] phoneArray = phone.toCharArray();
		for (int i = 0; i < phoneArray.length; i++) {
			if (i > 2 && i < 9) {
				phoneArray[i] = '*';
			}
		}
		String phoneNote = String.valueOf(phoneArray);
		String note = "请通过手机号+86" + phoneNote + "所收到的验证码进行下一步操作";
		SpannableStringBuilder builder = new SpannableStringBuilder(note);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.rgb(227,
				54, 7));
		// Indices 6 to 19 are coloured red. The prefix has six characters, then "+86" and the
		// 11-character masked number fill indices 6 to 19, and end index 20 is exclusive. The
		// range assumes an 11-character number.
		builder.setSpan(redSpan, 6, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_note.setText(builder);
		tv_title.setText("重置密码");
		iv_back.setVisibility(View.VISIBLE);

	}

	private void initUI() {
		rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);
		et_verification = (EditText) findViewById(R.id.et_verification);
		tv_note = (TextView) findViewById(R.id.tv_note);
		btn_sendSMS = (Button) findViewById(R.id.btn_sendSMS);
		btn_next = (Button) findViewById(R.id.btn_next);

		btn_sendSMS.setOnClickListener(this);
		btn_next.setOnClickListener(this);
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

		if (v == btn_next) {
			verification = et_verification.getText().toString().trim();
			// The code must be exactly 6 characters and fail InputCheck.isValidspecial before any
			// request is made.
			if (verification.length() == 6
					&& !InputCheck.isValidspecial(verification)) {
				// dialog is dismissed in VerifyIdentityCodeTask.onPostExecute, or in onDestroy
				// while that task is still referenced.
				dialog = ProgressDialogTools.showLoadingDialog(
						ResetpwtwoActivity.this, "", "正在验证");
				if (mVerifyIdentityCodeTask != null) {
					mVerifyIdentityCodeTask.cancel(true);
					mVerifyIdentityCodeTask = null;
				}
				mVerifyIdentityCodeTask = new VerifyIdentityCodeTask();
				// Unlike Resetpwfinal, API 11 itself takes the execute() branch here; only
				// releases above 11 use the shared thread pool.
				if (Build.VERSION.SDK_INT > 11) {
					mVerifyIdentityCodeTask
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					mVerifyIdentityCodeTask.execute();
				}
			} else {
				Toast.makeText(this, "验证码有误", Toast.LENGTH_SHORT).show();
			}
		}

		if (v == btn_sendSMS) {
			// Disabling first keeps the button from being pressed again while the countdown runs;
			// the handler turns it back on.
			btn_sendSMS.setEnabled(false);
			setting();
			if (mGetIdentityCodeTask != null) {
				mGetIdentityCodeTask.cancel(true);
				mGetIdentityCodeTask = null;
			}
			mGetIdentityCodeTask = new GetIdentityCodeTask();
			if (Build.VERSION.SDK_INT > 11) {
				mGetIdentityCodeTask
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mGetIdentityCodeTask.execute();
			}

		}
	}

	private void setting() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				// With count at 120 this posts 120 down to 0, which is 121 messages about one
				// second apart. It leaves the loop right after posting 0, without sleeping.
				while (true) {
					try {
						// 将倒计时的时间发送到主线程，并更新主界面
						Message msg = mHandler.obtainMessage(FLAG_SETTING,
								count);
						msg.sendToTarget();

						if (count == 0) {
							// 表示倒计时完成
							break;
						}

						count--;
						Thread.sleep(1000);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				Message mMsgDone = mHandler.obtainMessage(FLAG_SETEND);
				mMsgDone.sendToTarget();
				// Resetting after FLAG_SETEND is posted prepares count for the next press of the
				// send button.
				count = 120;

			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loading dialog is dismissed here only when a verification task is still referenced.
		if (mVerifyIdentityCodeTask != null) {
			mVerifyIdentityCodeTask.cancel(true);
			mVerifyIdentityCodeTask = null;
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		if (mGetIdentityCodeTask != null) {
			mGetIdentityCodeTask.cancel(true);
			mGetIdentityCodeTask = null;
		}
	}

	/**************************************************************/
	/**************** 获取验证码 ********************************/
	/**************************************************************/

	public class GetIdentityCodeTask extends AsyncTask<Void, Void, Void> {
		private JsonResult mJsonResult;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// Requests a code for phone, passing the fixed argument "0000" as VerifyIdentityCode
			// also does. The countdown started in onClick runs on its own, apart from this call.
			mJsonResult = mJsonAccessor.GetIdentityCode(getApplicationContext(),
					phone, "0000");
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

	}

	/**************************************************************/
	/**************** 验证验证码 ********************************/
	/**************************************************************/
	@SuppressLint("NewApi")
	public class VerifyIdentityCodeTask extends AsyncTask<Void, Void, Void> {
		private JsonResult mJsonResult;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			String code = et_verification.getText().toString().trim();
			mJsonResult = mJsonAccessor.VerifyIdentityCode(
					getApplicationContext(), phone, code, "0000");
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// Response code "1" forwards mBundle, still holding CELL_PHONE, to Resetpwfinal; any
			// other code shows the server's message and keeps this screen.
			if ("1".equals(mJsonResult.getResponceCode())) {
				gotoNewActivity(ResetpwtwoActivity.this,
						Resetpwfinal.class, mBundle, false, true);
			} else {
				Toast.makeText(ResetpwtwoActivity.this,
						mJsonResult.getResponceMessage(), 1000).show();
			}
		}
	}

}
