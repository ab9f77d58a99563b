/*
 * Verifies the phone number with an SMS code and then submits the registration. The get-code
 * button disables itself, starts a background thread that counts down 120 seconds through
 * mHandler, and runs GetIdentityCodeTask. Submit runs VerifyIdentityCodeTask, and only when the
 * server answers with code "1" does it start RegisterTask. RegisterTask sends the user data from
 * earlier screens plus part of the password's MD5 and, on success, asks TheDoorManager to pop back
 * to MainActivity. Starting a task cancels the previous instance in its field, and onDestroy
 * cancels all tasks, interrupts the counter and drops pending handler messages.
 */
package ca.ixraren.jiamenkou.activity.loginandregister;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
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
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.String2MD5;
import ca.ixraren.jiamenkou.utils.TheDoorManager;

import java.security.NoSuchAlgorithmException;

public class PhoneverificationActivity extends BaseActivityController implements
		View.OnClickListener {
	protected static final String TAG = PhoneverificationActivity.class
			.getSimpleName();

	private RelativeLayout rl_titlebar;
	private ImageView iv_back;
	private TextView tv_title;

	private EditText et_verification;
	private TextView tv_note;
	private Button btn_submit, btn_verification;

	/**
	 * Holds the extras of the starting intent; it must contain CELL_PHONE and Password for setUI,
	 * and UserName, Sex and BirthDay for RegisterTask.
	 */
	private Bundle mBundle = null;
	private String pwdMd5, phone;
	private RegisterTask mRegisterTask;
	private ProgressDialog mProgressDialog;
	// 获取手机验证码任务
	private GetIdentityCodeTask mGetIdentityCodeTask;
	// 验证输入的验证码
	private VerifyIdentityCodeTask mVerifyIdentityCodeTask;

	/**
	 * Seconds left on the resend countdown; the counting thread decrements it and resets it to 120
	 * once it reaches zero.
	 */
	private int count = 120;
	private Thread mCountThread;
	// 开始执行
	public static final int FLAG_SETTING = 0;
	// 执行结束
	public static final int FLAG_SETEND = 1;

	/**
	 * Created on the main thread, so handleMessage runs there and can update btn_verification,
	 * while the counting thread only posts messages.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {



			switch (msg.what) {
			case FLAG_SETTING:
				// msg.obj carries the boxed count, so with 57 seconds left the label reads
				// "重发验证码（57）".
				int flag = (Integer) msg.obj;
				btn_verification.setBackgroundResource(R.drawable.pay_cancle_btn);
				btn_verification.setText("重发验证码（" + flag + "）");
				System.out.println("-----" + flag);
				break;
			case FLAG_SETEND:
				// Ending the countdown restores the original label and background, and this is the
				// only place that re-enables the button after a tap.
				btn_verification.setBackgroundResource(R.drawable.login_btn);
				btn_verification.setText("获取验证码");
				btn_verification.setEnabled(true);
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phoneverification);
		initUI();
		setUI();
	}

	private void setUI() {
		mBundle = getIntent().getExtras();
		tv_title.setText("验证手机");
		iv_back.setVisibility(View.VISIBLE);

		phone = mBundle.getString("CELL_PHONE");
		try { // 取密码MD5的第8到24位
			// Keeps the 16 characters at indices 8 to 23 of the MD5 string, which RegisterTask
			// sends as the password; if MD5 is unavailable, pwdMd5 stays null.
			pwdMd5 = String2MD5.getMD5(mBundle.getString("Password")).substring(8, 24);
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}
		// The number is split 3-4-4, so it must be at least 11 characters long or substring
		// throws.
		String decollator_1 = phone.substring(0, 3);
		String decollator_2 = phone.substring(3, 7);
		String decollator_3 = phone.substring(7, 11);
		String string = "验证码将会发送到（+86） " + decollator_1 + "  "
				+ decollator_2 + "  " + decollator_3;
		SpannableStringBuilder builder = new SpannableStringBuilder(string);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.rgb(227, 54,
				7));
		// "验证码将会发送到" is 8 characters, so index 8 is where "（+86） " begins. Those 6 characters,
		// then 11 digits and 4 separating spaces, end exactly at index 29, so everything from the
		// country code on is coloured.
		builder.setSpan(redSpan, 8, 29, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_note.setText(builder);
	}

	private void initUI() {
		rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);

		et_verification = (EditText) findViewById(R.id.et_verification);
		tv_note = (TextView) findViewById(R.id.tv_note);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_verification = (Button) findViewById(R.id.btn_verification);

		iv_back.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		btn_verification.setOnClickListener(this);

		// logo图标点击时触发返回
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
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
		if (v == btn_submit) {// 注册有关请求

			String x = et_verification.getText().toString().trim();
			// Only a code of exactly six characters after trimming is sent for verification.
			if (x == null || x.length() != 6) {
				Toast.makeText(this, "请正确填写验证码", 1000).show();
				return;
			}

			if (mVerifyIdentityCodeTask != null) {
				mVerifyIdentityCodeTask.cancel(true);
				mVerifyIdentityCodeTask = null;
			}
			mVerifyIdentityCodeTask = new VerifyIdentityCodeTask();
			// Above API 11, executeOnExecutor runs the task on the shared thread pool, so it does
			// not wait behind other tasks on the serial executor.
			if (Build.VERSION.SDK_INT > 11) {
				mVerifyIdentityCodeTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			} else {
				mVerifyIdentityCodeTask.execute(new Void[0]);
			}
		}
		if (v == btn_verification) {// 验证码获取
			// The button is disabled first so repeated taps cannot start several countdown
			// threads; only the FLAG_SETEND message enables it again.
			btn_verification.setEnabled(false);
			setting();
			if (mGetIdentityCodeTask != null) {
				mGetIdentityCodeTask.cancel(true);
				mGetIdentityCodeTask = null;
			}
			mGetIdentityCodeTask = new GetIdentityCodeTask();
			if (Build.VERSION.SDK_INT > 11) {
				mGetIdentityCodeTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			} else {
				mGetIdentityCodeTask.execute(new Void[0]);
			}

		}
	}

	private void setting() {
		mCountThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Each pass posts the current count and then sleeps one second. The label goes
				// 120, 119, ... 0 over about two minutes before FLAG_SETEND is sent and count is
				// reset for the next request.
				while (true) {
					try {
						Message mMsg = mHandler.obtainMessage(FLAG_SETTING,
								count);
						mMsg.sendToTarget();
						if (count == 0) {
							Message mMsgDone = mHandler
									.obtainMessage(FLAG_SETEND);
							mMsgDone.sendToTarget();
							count = 120;
							break;
						}
						count--;
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						// An interrupt, sent from onDestroy, ends the loop; any other exception is
						// printed and the loop continues.
						break;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		mCountThread.start();
	}

	@Override
	protected void onDestroy() {
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
			mRegisterTask = null;
		}
		if (mGetIdentityCodeTask != null) {
			mGetIdentityCodeTask.cancel(true);
			mGetIdentityCodeTask = null;
		}
		if (mVerifyIdentityCodeTask != null) {
			mVerifyIdentityCodeTask.cancel(true);
			mVerifyIdentityCodeTask = null;
		}
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		if (mCountThread != null) {
			mCountThread.interrupt();
		}
		// Removing queued messages stops a FLAG_SETTING or FLAG_SETEND posted just before
		// destruction from updating views afterwards.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	// 获取验证码的任务
	public class GetIdentityCodeTask extends AsyncTask<Void, Void, Void> {
		private JsonResult mJsonResult;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// Asks the server to send a code to phone; the same "0002" value is passed here and in
			// the verification call.
			mJsonResult = mJsonAccessor.GetIdentityCode(
					getApplicationContext(), phone, "0002");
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

	// 验证输入结果的任务
	@SuppressLint("NewApi")
	public class VerifyIdentityCodeTask extends AsyncTask<Void, Void, Void> {
		private JsonResult mJsonResult;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			String code = et_verification.getText().toString().trim();
			mJsonResult = mJsonAccessor.VerifyIdentityCode(
					getApplicationContext(), phone, code, "0002");
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.e("panduan", mJsonResult.getResponceCode());
			// Response code "1" means the code was accepted, and registration starts at once. Any
			// other code shows the server's message and leaves the user on this screen to retry.
			if ("1".equals(mJsonResult.getResponceCode())) {
				Log.e("panduan", "11");
				if (mRegisterTask != null) {
					mRegisterTask.cancel(true);
					mRegisterTask = null;
				}
				mRegisterTask = new RegisterTask();
				if (Build.VERSION.SDK_INT > 11) {
					mRegisterTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				} else {
					mRegisterTask.execute(new Void[0]);
				}
			} else {
				Toast.makeText(PhoneverificationActivity.this,
						mJsonResult.getResponceMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	public class RegisterTask extends AsyncTask<Void, Void, Void> {
		JsonResult mJsonResult;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// Sends the user name, phone, the MD5 slice, sex and birthday from mBundle, empty
			// strings for two fields, and the value stored under Head_Image_Intent in preferences.
			mJsonResult = mJsonAccessor.Regersiter(PhoneverificationActivity.this,
					mBundle.getString("UserName"), mBundle.getString("CELL_PHONE"), "",
					pwdMd5, mBundle.getString("Sex"),
					mBundle.getString("BirthDay"), "",
					SharedPreferencesUtility.getStringValue(PhoneverificationActivity.this,
							"jiamenkou_prefs", "Head_Image_Intent"));
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is kept in a field so onDestroy can dismiss it if the activity ends while
			// the request is running.
			mProgressDialog = new ProgressDialog(PhoneverificationActivity.this);
			mProgressDialog.setMessage("正在提交注册信息...");
			mProgressDialog.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			// On success, TheDoorManager pops the activities after MainActivity; otherwise the
			// dialog is already gone and the server message is shown.
			if ("1".equals(mJsonResult.getResponceCode())) {
				Toast.makeText(PhoneverificationActivity.this, "注册成功", Toast.LENGTH_SHORT)
						.show();
				TheDoorManager.getTheDoorManager().popActivityAfter(
						MainActivity.class);
			} else {
				Toast.makeText(PhoneverificationActivity.this,
						mJsonResult.getResponceMessage(), 1000).show();
			}
		}
	}

	/**
	 * Counts down as an AsyncTask: it sleeps one second per step, publishes the new count, and at
	 * the end restores the button the same way FLAG_SETEND does.
	 */
	public class CountDownTask extends AsyncTask<Void, Integer, Void> {
		private int count = 120;
		/**
		 * Only index 0 of this array is written, and the whole array is passed to publishProgress,
		 * so values[0] is the current count.
		 */
		private Integer[] countarr = new Integer[count];

		@Override
		protected Void doInBackground(Void... params) {
			// Starting at 120, the first update after one second shows 119 and the last shows 0;
			// an interrupted sleep is printed and the loop goes on.
			while (count != 0) {
				--count;
				try {
					Thread.sleep(1000);
					countarr[0] = new Integer(count);
					publishProgress(countarr);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			btn_verification.setBackgroundResource(R.drawable.pay_cancle_btn);
			btn_verification.setText("重发验证码（" + count + "）");

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			btn_verification.setText("重发验证码（" + values[0] + "）");
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			btn_verification.setBackgroundResource(R.drawable.login_btn);
			btn_verification.setText("获取验证码");
			btn_verification.setEnabled(true);
		}
	}
}
