/*
 * Shows the app's installed version on an about screen and, when the version button is pressed,
 * asks the server for the current release through CheckUpdateTask. onCreate creates the accessor
 * and result holder, initUI binds the views and click listeners, and setUI fills in the title and
 * version text. A click checks connectivity, opens a loading dialog and starts a fresh task. The
 * task stores the server reply in the shared jsonResult field and compares the server's "Version"
 * with versionName, either showing a toast or opening "PackagePath" in the browser. onDestroy
 * cancels any running task and closes the dialog.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

import org.json.JSONException;
import org.json.JSONObject;

public class AboutusActivity extends BaseActivityController implements View.OnClickListener{

	protected static final String TAG = AboutusActivity.class.getSimpleName();
	
	private TextView tv_title,tv_version;
	private Button btn_version;
	private ImageView iv_back;
	private RelativeLayout rl_titlebar;
	
	/**
	 * Written by CheckUpdateTask on its background thread and read back in onPostExecute; each
	 * check replaces it.
	 */
	private JsonResult jsonResult;
	private JsonAccessor jsonAccessor;
	
	private ProgressDialog mProgressDialog;//进度环
	private String versionName;  
    private int versionCode;
    private CheckUpdateTask mCheckUpdateTask;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		
        jsonAccessor = new JsonAccessor();
        jsonResult = new JsonResult();
		// initUI must run before setUI, because setUI writes into the views that initUI looks up.
		initUI();
		setUI();
		
	}
	
	private void setUI() {
		tv_title.setText("关于家门口");
		iv_back.setVisibility(View.VISIBLE);
		try {
	        // Flag 0 asks for no extra package data; only the version fields of this app's own
	        // package are used.
	        PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
	        versionName = info.versionName;
            versionCode = info.versionCode;
	        String pkName = info.packageName;
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
		// append keeps whatever label text the view already has and adds the version after it.
		tv_version.append(versionName);
	}

	private void initUI() {
		rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);
		iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);
		tv_version = (TextView) findViewById(R.id.tv_version);
		btn_version = (Button) findViewById(R.id.btn_version);
		
		iv_back.setOnClickListener(this);
		btn_version.setOnClickListener(this);
		// The logo acts as a second back button.
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// The two checks are separate ifs, but a view can match at most one of them, so only one
		// branch runs per click.
		if (v==iv_back)
		{
			onBackPressed();
		}
		if(v == btn_version)
		{
			if (!ConnectionCheck.getInstance(this).isConnectingToInternet()) {
				Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
			} else {
				mProgressDialog = (ProgressDialog) ProgressDialogTools.showLoadingDialog(AboutusActivity.this, "", "正在检测版本！");
				// Any earlier check is cancelled first, so only one task at a time drives the
				// shared dialog and jsonResult.
				if (mCheckUpdateTask != null) {
					mCheckUpdateTask.cancel(true);
					mCheckUpdateTask = null;
				}
				mCheckUpdateTask = new CheckUpdateTask();
				// From API 11 the task runs on the thread pool executor; older platforms use plain
				// execute.
				if (Build.VERSION.SDK_INT >= 11) {
					mCheckUpdateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					mCheckUpdateTask.execute();
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// With cancel(true), onPostExecute is not called, so no toast or browser launch happens
		// after the screen is gone; its loading dialog is closed here instead.
		if (mCheckUpdateTask != null) {
			mCheckUpdateTask.cancel(true);
			mCheckUpdateTask = null;
		}
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	
	private class CheckUpdateTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			jsonResult = jsonAccessor.CheckUpdate(AboutusActivity.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is closed before branching, so it goes away whatever the reply.
			mProgressDialog.dismiss();
			// Response code "1" means success; for any other code the response data is shown as
			// the toast text.
			if ("1".equals(jsonResult.getResponceCode())) {
				JSONObject jsonobj;
				// These defaults remain if parsing throws partway through.
				String version = "";
				String packagePath = "https://www.baidu.com";
				try {
					jsonobj = new JSONObject(jsonResult.getResponceData());
					version = jsonobj.getString("Version");
					packagePath = jsonobj.getString("PackagePath");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The check is plain string equality, not an ordering. For example, installed
				// "1.2" against server "1.3" opens the download page, and so would a server value
				// of "1.1".
				if (versionName.equals(version)) {
					Toast.makeText(AboutusActivity.this, "已经是最新版本了", 1000).show();
				} else {
					Toast.makeText(AboutusActivity.this, "有新版本了，快去下载吧", Toast.LENGTH_SHORT).show();
                    Uri content_url = Uri.parse(packagePath);
                    Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                    // setClassName targets the browser activity named here directly, instead of
                    // letting the system choose a handler for the URL.
                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                    startActivity(intent);
				}
			} else {
				Toast.makeText(AboutusActivity.this, jsonResult.getResponceData(), 1000).show();
			}
		}
	}
}
