/*
 * Collects the text typed into a feedback box and sends it to the server on a background
 * AsyncTask, reporting the result with a toast. A submit tap checks connectivity and a non-empty
 * trimmed text, shows a progress dialog and starts a new FeedBackTask. The task reads the shared
 * feedback field off the UI thread and writes the shared jsonResult, which onPostExecute reads
 * back on the UI thread. A response code of "1" counts as success and closes the screen, and any
 * other code keeps the screen open so the user can retry.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

/**
 * 意见反馈
 * 
 */
public class FeedbackActivity extends BaseActivityController implements
		View.OnClickListener {

	protected static final String TAG = FeedbackActivity.class.getSimpleName();
	private RelativeLayout rl_titlebar;
	private TextView tv_title;
	private ImageView iv_back;
	private TextView tv_submit;
	private EditText et_feedback;

	private JsonAccessor jsonAccessor;
	private ProgressDialog mProgressDialog;
	private FeedBackTask mFeedBackTask;
	/**
	 * Set on the UI thread just before the task starts and read in doInBackground, so it must be
	 * assigned before execute is called.
	 */
	private String feedback;
	private JsonResult jsonResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		jsonAccessor = new JsonAccessor();
		// doInBackground replaces this object with the server reply, and onPostExecute reads
		// whatever it holds at that point.
		jsonResult = new JsonResult();
		initUI();
		setUI();
	}

	private void setUI() {
		tv_title.setText("意见反馈");
		iv_back.setVisibility(View.VISIBLE);
		tv_submit.setText("提交");
		tv_submit.setVisibility(View.VISIBLE);
	}

	private void initUI() {
		rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);
		tv_submit = (TextView) rl_titlebar.findViewById(R.id.tv_save);
		iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);
		et_feedback = (EditText) findViewById(R.id.et_feedback);

		iv_back.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		// The logo in the layout leaves the screen the same way the back arrow does.
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		if (v == iv_back) {
			onBackPressed();
		}
		if (v == tv_submit) {
			if (ConnectionCheck.getInstance(this).isConnectingToInternet()) {
				feedback = et_feedback.getText().toString().trim();
				if (!TextUtils.isEmpty(feedback)) {
					mProgressDialog = (ProgressDialog) ProgressDialogTools
							.showLoadingDialog(this, "", "正在提交反馈信息!");
					// Cancelling the earlier task means only the newest submit reaches
					// onPostExecute, because a cancelled AsyncTask gets onCancelled instead.
					if (mFeedBackTask != null) {
						mFeedBackTask.cancel(true);
						mFeedBackTask = null;
					}
					mFeedBackTask = new FeedBackTask();
					// From Honeycomb on, plain execute runs tasks one after another on a single
					// thread, so the thread pool executor is used to run this one without waiting
					// behind other tasks.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						mFeedBackTask.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
					} else
						mFeedBackTask.execute((Void[]) null);
				} else {
					Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A cancelled task never reaches onPostExecute, so no result toast or onBackPressed
		// happens after the screen is gone.
		if (mFeedBackTask != null) {
			mFeedBackTask.cancel(true);
			mFeedBackTask = null;
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		}
	}

	private class FeedBackTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// The user id comes from the "Id" key of the "userFile" preferences and is sent
			// together with the trimmed feedback text.
			jsonResult = jsonAccessor.SendAdvice(FeedbackActivity.this,
					SharedPreferencesUtility.getStringValue(
							FeedbackActivity.this, "userFile", "Id"), feedback);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Calling equals on the literal gives false rather than an exception when the response
			// code is null, so a missing code is treated as a failure.
			if ("1".equals(jsonResult.getResponceCode())) {
				mProgressDialog.dismiss();
				Toast.makeText(FeedbackActivity.this, "反馈成功", Toast.LENGTH_LONG)
						.show();
				onBackPressed();
			} else {
				mProgressDialog.dismiss();
				Toast.makeText(FeedbackActivity.this, "反馈失败", Toast.LENGTH_LONG)
						.show();
			}
		}
	}
}
