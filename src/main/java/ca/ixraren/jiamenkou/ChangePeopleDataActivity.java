/*
 * Lets the user edit one profile field, chosen by the "PeopleDataSettingActivity" extra, and saves
 * it to the server. initData maps the extra to FLAG, setUI titles the screen from it, and the save
 * button stores the trimmed text in the matching field before starting an UpateUserInfo task. That
 * task sends every profile field, left empty unless just set. On a response code of "1" it returns
 * the text under "content" with FLAG as the result code, caches some fields in preferences, then
 * finishes. Pausing cancels any running task.
 */
package ca.ixraren.jiamenkou;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

/**
 * 本地修改个人资料，注意：此类写业务逻辑
 */
public class ChangePeopleDataActivity extends BaseActivityController implements View.OnClickListener {
	// --------------上下文和常量
	private TextView tv_save, tv_title;
	private ImageView iv_back;
	private EditText et_content;
	/**
	 * Static, so it keeps its value across instances: an unmatched extra leaves the value from an
	 * earlier screen, and it is -1 only before any match.
	 */
	private static int FLAG = -1;
	private String strContent;
	private Intent intent;
	/**
	 * Profile fields sent with each update; only the field being edited gets a value here, and the
	 * rest go out as empty strings.
	 */
	private String nickname = "";
	private String sex = "";
	private String region = "";
	private String birthday = "";
	private String hobby = "";
	private String signature = "";
	private String imagePath = "";

	// --------------生命周期函数
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_people_data);
		initData();
		initUI();
		setListeners();
		setUI();
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	// --------------业务逻辑函数
	private void initData() {
		// Maps the extra to field codes 1 to 6, e.g. "habit" gives 4, which the save handler
		// stores as hobby.
		Bundle bundle = getIntent().getExtras();
		String str = bundle.getString("PeopleDataSettingActivity");
		if ("sex".equals(str)) {
			FLAG = 1;
		} else if ("nickname".equals(str)) {
			FLAG = 2;
		} else if ("birthday".equals(str)) {
			FLAG = 3;
		} else if ("habit".equals(str)) {
			FLAG = 4;
		} else if ("sign".equals(str)) {
			FLAG = 5;
		} else if ("area".equals(str)) {
			FLAG = 6;
		}
	}

	private void initUI() {
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		et_content = (EditText) findViewById(R.id.et_content);
	}

	private void setListeners() {
		tv_save.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}

	private void setUI() {
		iv_back.setVisibility(View.VISIBLE);
		tv_save.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		switch (FLAG) {
		case 1:
			tv_title.setText("性别");
			break;
		case 2:
			tv_title.setText("昵称");
			break;
		case 3:
			tv_title.setText("生日");
			break;
		case 4:
			tv_title.setText("兴趣爱好");
			break;
		case 5:
			tv_title.setText("个性签名");
			break;
		case 6:
			tv_title.setText("地区");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == tv_save) {
			// The trimmed text is also handed back to the caller under "content" if the update
			// succeeds.
			strContent = et_content.getText().toString().trim();
			intent = new Intent();
			intent.putExtra("content", strContent);
			switch (FLAG) {
			case 1:
				sex = strContent;
				// 性别
				requestUpdataUserInfo();
				break;
			case 2:
				nickname = strContent;
				// 昵称
				requestUpdataUserInfo();
				break;
			case 3:
				// 生日还没写
				requestUpdataUserInfo();
				break;
			case 4:
				hobby = strContent;
				// 兴趣爱好
				requestUpdataUserInfo();
				break;
			case 5:
				signature = strContent;
				// 个性签名
				requestUpdataUserInfo();
				break;
			case 6:
				region = strContent;
				// 区域
				requestUpdataUserInfo();
				break;
			}
		}
		if (v == iv_back) {
			onBackPressed();
		}
	}

	/**
	 * Cancels any running update so only the latest save is in flight. From API 11 the task runs
	 * on the thread-pool executor; below that it uses plain execute.
	 */
	@SuppressLint("NewApi") private void requestUpdataUserInfo() {
		// 异步修改
		if (mUpateUserInfo != null) {
			mUpateUserInfo.cancel(true);
			mUpateUserInfo = null;
		}
		mUpateUserInfo = new UpateUserInfo();
		if (Build.VERSION.SDK_INT >= 11) {
			mUpateUserInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		} else {
			mUpateUserInfo.execute(new Void[0]);
		}
	}

	// -------------------内部类
	private class UpateUserInfo extends AsyncTask<Void, Void, Void> {
		/**
		 * Written in doInBackground and read in onPostExecute on the UI thread.
		 */
		JsonResult mJsonResult;

		@Override
		protected Void doInBackground(Void... params) {
			// User id comes from the "userFile" preferences under key "Id".
			String userId = (String) SharedPreferencesUtility.getStringValue(getApplicationContext(), "userFile", "Id");
			JsonAccessor accessor = new JsonAccessor();
			mJsonResult = accessor.UpateUserInfo(getApplicationContext(), userId, nickname, sex, region, birthday, hobby, signature, imagePath);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The result code equals FLAG, so the caller can tell which field changed; only
			// nickname, hobby and signature are also written to "userFile".
			if ("1".equals(mJsonResult.getResponceCode())) {
				switch (FLAG) {
				case 1:
					setResult(1, intent);
					break;
				case 2:
					setResult(2, intent);
					SharedPreferencesUtility.setStringValue(getApplicationContext(), "userFile", "NickName", nickname);
					break;
				case 3:
					setResult(3, intent);
					break;
				case 4:
					setResult(4, intent);
					SharedPreferencesUtility.setStringValue(getApplicationContext(), "userFile", "Hobby", hobby);
					break;
				case 5:
					setResult(5, intent);
					SharedPreferencesUtility.setStringValue(getApplicationContext(), "userFile", "Signature", signature);
					break;
				case 6:
					setResult(6, intent);
					break;
				}
				finish();
			} else {
				// On failure the screen stays open, so the user can edit and save again.
				Toast.makeText(getApplicationContext(), "修改失败！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private UpateUserInfo mUpateUserInfo;

	@Override
	protected void onPause() {
		// After cancel(true), AsyncTask skips onPostExecute, so a save still running when the
		// screen pauses neither sets a result nor finishes.
		if (mUpateUserInfo != null) {
			mUpateUserInfo.cancel(true);
			mUpateUserInfo = null;
		}
		super.onPause();
	}
}
