/*
 * Lets the user change their bound email. onClick checks the typed address, shows a loading dialog
 * and starts UpdateEmailTask on a worker thread. The task sends the stored user Id and the new
 * address to the server. On success it saves the address to the "userFile" preferences and clears
 * the input. The emailAddr and mProgressDialog fields connect the click handler to the task.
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

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.tools.InputCheck;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

/**
 * @function 绑定邮箱页面
 * @category ui
 */
public class ChangeBindingEmailActivity extends BaseActivityController implements
		View.OnClickListener {
	// 日志用Tag
	protected static final String TAG = ChangeBindingEmailActivity.class
			.getSimpleName();
	private RelativeLayout rl_titlebar;// 标题
	private ImageView iv_back;// 返回按钮
	private TextView tv_title;// 绑定邮箱标题
	private EditText et_newEmail;// 新邮箱地址
	private Button btn_revise;// 修改邮箱
	private UpdateEmailTask mUpdateEmailTask;
	/**
	 * Set on the UI thread just before the task starts, and read later by doInBackground on the
	 * worker thread.
	 */
	private String emailAddr;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_binding_email);
		initUI();
		setUI();

		
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	/**
	 * @function 设置UI内容
	 */
	private void setUI() {
		tv_title.setText("修改绑定邮箱");
		iv_back.setVisibility(View.VISIBLE);

	}

	/**
	 * @function 初始化界面UI
	 */
	private void initUI() {
		// 初始化标题
		rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);
		iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);
		// 初始化内容
		et_newEmail = (EditText) findViewById(R.id.et_newEmail);
		btn_revise = (Button) findViewById(R.id.btn_revise);

		// 点击事件
		iv_back.setOnClickListener(this);
		btn_revise.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	public void onClick(View v) {
		// 返回
		if (v == iv_back) {
			onBackPressed();
		}
		// 发送修改请求
		if (v == btn_revise) {
			// 获取输入邮箱地址
			emailAddr = et_newEmail.getText().toString().trim();
			// Invalid input only shows a toast; no dialog or task is started.
			if (InputCheck.isValidEmail(emailAddr)) {
				// 显示加载对话框
				mProgressDialog = (ProgressDialog) ProgressDialogTools.showLoadingDialog(this, "", "正在修改密码！");
				// Cancels an earlier request still in flight, so only the latest address gets its
				// result reported.
				if (mUpdateEmailTask != null) {
					mUpdateEmailTask.cancel(true);
					mUpdateEmailTask = null;
				}
				mUpdateEmailTask = new UpdateEmailTask();
				if (Build.VERSION.SDK_INT >= 11) {
					mUpdateEmailTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				} else {
					mUpdateEmailTask.execute(new Void[0]);
				}
			} else {
				Toast.makeText(ChangeBindingEmailActivity.this,
						"请输入正确的电子邮箱地址", 1000).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A cancelled AsyncTask does not reach onPostExecute, so the dialog is dismissed here
		// instead. This only happens when a task reference is still held.
		if (mUpdateEmailTask != null) {
			mUpdateEmailTask.cancel(true);
			mUpdateEmailTask = null;
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	}

	private class UpdateEmailTask extends AsyncTask<Void, Void, Void> {
		JsonResult jsonResult;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor jsonAccessor = new JsonAccessor();
			// Runs off the UI thread; the user Id comes from the same "userFile" preferences the
			// success path writes the Email key into.
			jsonResult = jsonAccessor.UpdateEmail(
					ChangeBindingEmailActivity.this,
					SharedPreferencesUtility.getStringValue(
							ChangeBindingEmailActivity.this, "userFile", "Id"),
					emailAddr);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mProgressDialog.dismiss();
			// Any response code other than "1" counts as failure, and the stored email is left
			// unchanged.
			if (!"1".equals(jsonResult.getResponceCode())) {
				Toast.makeText(ChangeBindingEmailActivity.this, "绑定失败", 1000)
						.show();
			} else {
				// The local copy is written only after the server accepts the change, so the saved
				// email matches the server.
				SharedPreferencesUtility.setStringValue(ChangeBindingEmailActivity.this, "userFile", "Email", emailAddr);
				Toast.makeText(ChangeBindingEmailActivity.this, "绑定成功", 1000)
						.show();
				et_newEmail.setText("");

			}

		}
	}

}
