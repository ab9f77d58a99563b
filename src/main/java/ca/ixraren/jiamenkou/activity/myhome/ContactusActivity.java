/*
 * Shows the contact information returned by GetContactInfo. On creation setUI checks connectivity
 * once. If online it opens a loading dialog and runs ContactInfoTask, which fetches the data in
 * the background and writes the response data into the tv_message view. If offline it only shows a
 * toast and sends no request.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

/**
 *  
* Title: 联系我们
* 
 */
public class ContactusActivity extends BaseActivityController implements View.OnClickListener {

	protected static final String TAG = ContactusActivity.class.getSimpleName();
	private RelativeLayout rl_titlebar;
	private TextView tv_title,tv_email;
	private ImageView iv_back;
	private JsonAccessor jsonAccessor;
	/**
	 * Replaced by ContactInfoTask in the background and read in its onPostExecute.
	 */
	private JsonResult jsonResult;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactus);
		jsonAccessor = new JsonAccessor();
		jsonResult = new JsonResult();
		initUI();
		setUI();
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * 设置界面内容，并获取联系信息
	 */
	private void setUI() {
		tv_title.setText("联系我们");
		iv_back.setVisibility(View.VISIBLE);
		// Connectivity is checked only here, during onCreate; going back online later does not
		// trigger a new request.
		if (!ConnectionCheck.getInstance(this).isConnectingToInternet()) {
			Toast.makeText(this, "请检查网络", 0).show();
		} else {
			mProgressDialog = (ProgressDialog) ProgressDialogTools
					.showLoadingDialog(this, "", "正在获取信息！");
			// Plain execute() uses AsyncTask's default executor; no reference is kept, so this
			// task is not cancelled when the activity is destroyed.
			new ContactInfoTask().execute();
		}
	}

	/**
	 * Title: initUI
	 * Description: 初始化ui对应的view
	 */
	private void initUI() {
		rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);
		iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);
		// The field named for an email is bound to the tv_message view and shows whatever text the
		// response data holds.
		tv_email = (TextView) findViewById(R.id.tv_message);
		
		iv_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == iv_back) {
			onBackPressed();
		}
	}
	
	private class ContactInfoTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			jsonResult = jsonAccessor.GetContactInfo(ContactusActivity.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is closed before the check so that it ends on both success and failure.
			mProgressDialog.dismiss();
			// TextUtils.isEmpty treats null and "" alike, so missing data also shows the failure
			// toast.
			if (!TextUtils.isEmpty(jsonResult.getResponceData())) {
				tv_email.setText(jsonResult.getResponceData());
			} else {
				// A duration of 1 is the value of Toast.LENGTH_LONG.
				Toast.makeText(ContactusActivity.this, "获取失败", 1)
						.show();
			}
		}
	}
}
