/*
 * Lets the user write a post, attach up to nine images and publish it. Choosing images opens a
 * multi-image selector. When it returns, the chosen paths replace mSelectPath and
 * UpLoadingImageTask compresses and posts each image, storing the server's reply data in
 * upLoadingImageList in the same order. Publishing trims the text and picks AddFreshTask or
 * AddBulletinTask from the stored user type. Either task first waits in waitUpLoading for the
 * latest upload, then sends the text and the uploaded list. The UI thread and the background tasks
 * share these lists and strContent, and a successful publish closes the screen through
 * onBackPressed.
 */
package ca.ixraren.jiamenkou.activity.freshnews;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.freshnews.ChooseImageAdapter;
import ca.ixraren.jiamenkou.app.utils.CommonUtils;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.tools.ImageBitmapTools;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.views.CustomGridView;

import com.example.ch_checkweixin.MultiImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表新鲜事
 */
@SuppressLint("NewApi")
public class ReleaseFreshNewsActivity extends BaseActivityController implements View.OnClickListener, TextWatcher,
		AdapterView.OnItemClickListener, ChooseImageAdapter.ChooseImageAdapterHelper {
	// 返回
	private ImageView mIvBack;
	// 界面标题
	private TextView mTvTitle;
	// 我的
	private TextView mTvMy;
	// +号
	private ImageView mIvAdd;
	// 输入框
	private EditText mEdtFreshNews;
	// 提示
	private TextView mTvHint;
	// 添加图片
	private ImageView mIvAddPicture;
	// 发表
	private TextView mTvRelease;
	// 图片选择标识
	private static final int REQUEST_IMAGE = 2;
	// 图片列表
	private ArrayList<String> mSelectPath = new ArrayList<String>();
	// 图片选择列表
	private ChooseImageAdapter mAdapter;
	// 图片选择
	private CustomGridView gv_choose_image;

	/**
	 * 网络请求
	 */
	// 发表新鲜事
	private AddFreshTask mAddFreshTask;
	/**
	 * Publishing task used when the stored user type is "M"; it sends through
	 * JsonAccessor.AddBulletin instead of AddFresh.
	 */
	private AddBulletinTask mAddBulletinTask;
	// 上传图片
	private PostFileTask mPostFileTask;
	// 发表内容
	private String strContent;
	// 用户类型
	private String userType;
	// 上传图片集合
	private List<String> upLoadingImageList = new ArrayList<String>();
	/**
	 * The latest upload task. waitUpLoading reads this field, so publishing waits on whichever
	 * upload was started last, and each new selection replaces it.
	 */
	private UpLoadingImageTask mUpLoadingImageTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_fresh_news);
		// initUI must run before setUI and setListener, because both use the views it looks up;
		// initData only reads preferences, so it can come first.
		initData();
		initUI();
		setUI();
		setListener();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// Read only once here, so onClick keeps using the type stored when the screen opened;
		// AddBulletinTask reads the type again on its own.
		userType = SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs",
				"Type");
	}

	/**
	 * 初始化UI
	 */
	public void initUI() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvMy = (TextView) findViewById(R.id.my_tv);
		mIvAdd = (ImageView) findViewById(R.id.add_iv);
		mEdtFreshNews = (EditText) findViewById(R.id.fresh_news_edt);
		mTvHint = (TextView) findViewById(R.id.hint_tv);
		mIvAddPicture = (ImageView) findViewById(R.id.add_picture_iv);
		mTvRelease = (TextView) findViewById(R.id.tv_publish);
		gv_choose_image = (CustomGridView) findViewById(R.id.gv_choose_image);
	}

	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("发表新鲜事");
		mTvMy.setVisibility(View.GONE);
		mIvAdd.setVisibility(View.GONE);

		// 图片选择设置预览
		mAdapter = new ChooseImageAdapter(this, this, mSelectPath, 9);
		// The adapter gets mSelectPath and a limit of 9, the same maximum that showChooseImage
		// gives the selector.
		gv_choose_image.setAdapter(mAdapter);
	}

	public void setListener() {
		mIvBack.setOnClickListener(this);
		mIvAddPicture.setOnClickListener(this);
		mTvRelease.setOnClickListener(this);
		mEdtFreshNews.addTextChangedListener(this);
		gv_choose_image.setOnItemClickListener(this);
		// The logo acts as a second back button, doing the same as iv_back.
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
		switch (v.getId()) {
		case R.id.tv_publish:
			Toast.makeText(getApplicationContext(), "发表", 1000).show();
			// Saved in a field because the background task reads strContent after this handler
			// returns, so later edits to the box are not sent.
			strContent = mEdtFreshNews.getText().toString().trim();
			if (CommonUtils.isNetWorkConnected(getApplicationContext())) {
				// "U" publishes through AddFreshTask and "M" through AddBulletinTask; any other
				// stored value only shows the login-error toast and nothing is sent.
				if (userType.equals("U")) {
					requestAddPersonFresh();
				} else if (userType.equals("M")) {
					requestAddBulletinFresh();
				} else {
					Toast.makeText(getApplicationContext(), "登录错误，请重新登录！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.iv_back:
			ReleaseFreshNewsActivity.this.onBackPressed();
			break;
		case R.id.add_picture_iv:
			Toast.makeText(getApplicationContext(), "增加图片", 1000).show();
			showChooseImage();
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Counts characters after trimming, so surrounding spaces are ignored; for example "  hi "
		// shows "2/300".
		int length = s.toString().trim().length();
		mTvHint.setText(length + "/300");
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap on any grid cell reopens the selector with the current picks preselected, rather
		// than acting on that one image.
		showChooseImage();
	}

	/**
	 * 图片删除回调
	 */
	@Override
	public void deleteItem(int position) {
		// The adapter shares this list, so removing the path and notifying refreshes the grid. The
		// uploaded names follow the paths index for index, so the photo's name goes too.
		mSelectPath.remove(position);
		// The upload list can be shorter than the path list, for example while an upload is still
		// running or after a failed one has cleared it. With 3 paths and an empty upload list,
		// deleting position 1 removes only the path.
		if (position < upLoadingImageList.size()) {
			upLoadingImageList.remove(position);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 图片选择完成回调
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results from the selector started in showChooseImage are handled; a cancelled
		// selection leaves the images and uploads unchanged.
		if (requestCode == REQUEST_IMAGE) {
			if (resultCode == RESULT_OK) {
				// The result holds the whole selection, including earlier picks passed in as
				// default_list, so it replaces the list instead of adding to it.
				mSelectPath = data.getStringArrayListExtra("select_result");
				// A new adapter is built because mSelectPath now refers to a different list object
				// than the old adapter was given.
				mAdapter = new ChooseImageAdapter(this, this, mSelectPath, 9);
				gv_choose_image.setAdapter(mAdapter);
				// 新的选择会重新上传全部图片
				upLoadingImageList.clear();
				// 上传图片任务
				mUpLoadingImageTask = new UpLoadingImageTask();
				// The thread pool lets this upload run beside a publishing task that blocks on it
				// in waitUpLoading. From API 11, plain execute runs AsyncTasks one at a time.
				if (android.os.Build.VERSION.SDK_INT >= 11) {
					mUpLoadingImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					mUpLoadingImageTask.execute();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels running requests and uploads when the screen goes, closing the upload dialog.
		// The fields are set to null so a new task is created next time.
		if (null != mAddFreshTask) {
			mAddFreshTask.cancel(true);
			mAddFreshTask = null;
		}
		if (null != mPostFileTask) {
			mPostFileTask.cancel(true);
			mPostFileTask = null;
		}
		if (null != mUpLoadingImageTask) {
			mUpLoadingImageTask.cancel(true);
			// The dialog is created in onPreExecute, so it exists once the task has started;
			// dismissing it here keeps the dialog window from outliving the activity.
			if (mUpLoadingImageTask.dialog != null) {
				mUpLoadingImageTask.dialog.dismiss();
			}
			mUpLoadingImageTask = null;
		}
		super.onDestroy();
	}

	/**
	 * 图片选择
	 */
	private void showChooseImage() {
		boolean showCamera = true;
		// Must match the adapter's limit of 9 set in setUI and onActivityResult.
		int maxNum = 9;
		// 多选模式
		int selectedMode = 1;

		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		// 是否显示调用相机拍照
		intent.putExtra("show_camera", showCamera);
		// 最大图片选择数量
		intent.putExtra("max_select_count", maxNum);
		// 设置模式
		intent.putExtra("select_count_mode", selectedMode);
		// 默认选择
		if (mSelectPath != null && mSelectPath.size() > 0) {
			// Passing the current paths preselects them in the selector, which is why
			// onActivityResult can replace the whole list.
			intent.putExtra("default_list", mSelectPath);
		}
		// The chosen paths come back in onActivityResult under REQUEST_IMAGE with the
		// "select_result" extra.
		startActivityForResult(intent, REQUEST_IMAGE);
	}

	/**
	 * 发表新鲜事
	 */
	private void requestAddPersonFresh() {
		mAddFreshTask = new AddFreshTask();
		// Same executor choice as the upload, so this task is not queued behind it.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			mAddFreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mAddFreshTask.execute();
		}
	}

	/**
	 * 商家发表公告
	 */
	private void requestAddBulletinFresh() {
		mAddBulletinTask = new AddBulletinTask();
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			mAddBulletinTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mAddBulletinTask.execute();
		}
	}

	/**
	 * Blocks a publishing task until the photo upload has ended, so upLoadingImageList is complete.
	 */
	private void waitUpLoading() {
		// Copied to a local so that onDestroy setting the field to null after the check cannot
		// affect the get call.
		UpLoadingImageTask task = mUpLoadingImageTask;
		if (task != null) {
			try {
				// get blocks this background thread until the upload's doInBackground ends. If the
				// upload was cancelled, the exception is printed and publishing goes on with
				// whatever the list holds. With no upload started, a text-only post sends an empty
				// list.
				task.get();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 个人发表新鲜事
	 */
	private class AddFreshTask extends AsyncTask<Void, Void, Void> {
		JsonResult mJsonResult = null;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			// Individual posts always take the id from "userFile".
			String userId = SharedPreferencesUtility.getStringValue(getApplicationContext(),
					"userFile", "Id");
			// The image list holds the data returned by the uploads, not local file paths. A running
			// upload is waited for first.
			waitUpLoading();
			mJsonResult = accessor.AddFresh(getApplicationContext(), userId, strContent, upLoadingImageList);
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			// "1" is the success code; on success the screen closes, and on failure it stays open
			// so the user can publish again.
			if ("1".equals(mJsonResult.getResponceCode())) {
				Toast.makeText(ReleaseFreshNewsActivity.this, "发表成功！", Toast.LENGTH_SHORT).show();
				ReleaseFreshNewsActivity.this.onBackPressed();
			} else {
				Toast.makeText(ReleaseFreshNewsActivity.this, "发表失败！请重新发表！", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 商家发表公告
	 */
	private class AddBulletinTask extends AsyncTask<Void, Void, Void> {
		JsonResult mJsonResult = null;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			String userId;
			// A "U" type takes the id from "userFile" and anything else from "merchatFile". Since
			// onClick starts this task only for "M", the merchant id is the normal case.
			if (SharedPreferencesUtility.getStringValue(ReleaseFreshNewsActivity.this,
					"jiamenkou_prefs", "Type").equals("U")) {
				userId = SharedPreferencesUtility.getStringValue(getApplicationContext(), "userFile",
						"Id");
			} else {
				userId = SharedPreferencesUtility.getStringValue(getApplicationContext(),
						"merchatFile", "Id");

			}
			// Waits for the upload just as AddFreshTask does, so the bulletin carries the uploaded
			// images.
			waitUpLoading();
			mJsonResult = accessor.AddBulletin(getApplicationContext(), userId, strContent, upLoadingImageList);
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			// Same result handling as AddFreshTask: success closes the screen and failure keeps
			// the text for another try.
			if ("1".equals(mJsonResult.getResponceCode())) {
				Toast.makeText(ReleaseFreshNewsActivity.this, "发表成功！", Toast.LENGTH_SHORT).show();
				ReleaseFreshNewsActivity.this.onBackPressed();
			} else {
				Toast.makeText(ReleaseFreshNewsActivity.this, "发表失败！请重新发表！", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 文件上传
	 */
	private class PostFileTask extends AsyncTask<Void, Void, Void> {
		JsonResult mJsonResult = null;

		@Override
		protected Void doInBackground(Void... params) {
			new JsonAccessor();
			SharedPreferencesUtility.getStringValue(getApplicationContext(), "userFile", "Id");
			for (int i = 0; i < mSelectPath.size() && "1".equals(mJsonResult.getResponceCode()); i++) {
			}
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			if ("1".equals(mJsonResult.getResponceCode())) {
				Toast.makeText(getApplicationContext(), "发表成功！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "发表失败！", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 上传图片到服务器上
	 */
	private class UpLoadingImageTask extends AsyncTask<Void, Void, Void> {
		Dialog dialog;
		/**
		 * Starts true, so an empty selection, where the loop never runs, is reported as a
		 * successful upload.
		 */
		boolean isRequest = true;
		JsonResult mJsonResult = null;

		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before any image is posted; onPostExecute or onDestroy
			// dismisses it.
			dialog = ProgressDialogTools.showLoadingDialog(ReleaseFreshNewsActivity.this, "", "正在上传图片！");
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			File file;
			// Each image is compressed to fit 400x400 and posted with type "2". The server's
			// response data is collected in the same order as mSelectPath. The loop stops at the
			// first response code other than "1". For example, with 3 images and the second
			// failing, one entry is added and then cleared.
			for (int i = 0; i < mSelectPath.size(); i++) {
				//通过该地址来获取图片压缩后的存储文件
				file = ImageBitmapTools.getimage(mSelectPath.get(i),ImageBitmapTools.getImageFileName(), 400f, 400f);
				System.out.println(file.getName() + "--------------");
				mJsonResult = accessor.PostFile(ReleaseFreshNewsActivity.this, file, file.getName(), "2");
				if ("1".equals(mJsonResult.getResponceCode())) {
					isRequest = true;
					// The reply data is kept, not the local path; the publishing tasks send these
					// entries.
					upLoadingImageList.add(mJsonResult.getResponceData());
				} else {
					isRequest = false;
					upLoadingImageList.clear();
					break;
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			// After a failure the list is empty, so a publish now sends only the text unless the
			// user makes a new selection, which uploads again.
			if (!isRequest) {
				Toast.makeText(ReleaseFreshNewsActivity.this, "图片上传失败请重新上传", Toast.LENGTH_SHORT).show();
				upLoadingImageList.clear();
			} else {
				Toast.makeText(ReleaseFreshNewsActivity.this, "图片上传成功", Toast.LENGTH_SHORT).show();
			}

		}

	}
}
