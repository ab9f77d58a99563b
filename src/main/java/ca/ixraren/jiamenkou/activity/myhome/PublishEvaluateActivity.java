/*
 * Lets a user rate an order from a merchant, write a review and attach up to four images, then
 * submits all of it in the background. `initData` reads `merchantId` and `orderNo` from the intent
 * extras. Picking images through `MultiImageSelectorActivity` replaces `mSelectPath`, and that
 * result starts `UpLoadingImageTask` at once. The task posts each image in turn and collects the
 * server's response data in `upLoadingImageList`. Publishing starts `AddRemark`, which sends the
 * rating, trimmed text and whatever `upLoadingImageList` holds at that moment, so reviews
 * submitted before an upload finishes, or after one fails, carry fewer or no images.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.loginandregister.ChooseAlbumActivity;
import ca.ixraren.jiamenkou.adapter.freshnews.ChooseImageAdapter;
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
 * The activity is its own click, text, adapter-helper and grid-item listener, so every UI event on
 * this screen is routed to the methods below.
 */
@SuppressLint("NewApi")
public class PublishEvaluateActivity extends BaseActivityController implements View.OnClickListener, TextWatcher, ChooseImageAdapter.ChooseImageAdapterHelper,
		AdapterView.OnItemClickListener {
	private ImageView iv_back;
	private TextView tv_title;
	private ImageView iv_expression;
	private ImageView iv_add_pic;
	private TextView tv_input_count;
	private CustomGridView gv_choose_image;
	private EditText et_evaluate;
	private TextView tv_publish;
	private RatingBar ratingbar_publish_evaluate;
	/**
	 * `contentStr` and `score` are captured on the UI thread when publish is tapped, and
	 * `AddRemark` reads them later from its background thread.
	 */
	private String contentStr;
	private String score;
	private ChooseImageAdapter mAdapter;
	private String path;
	/**
	 * Holds the local paths returned by the image selector. It is replaced as a whole on each
	 * result, shown by the adapter and walked by the upload task.
	 */
	private ArrayList<String> mSelectPath = new ArrayList<String>();
	/**
	 * Request code that `onActivityResult` matches to recognise the image selector's result.
	 */
	private static final int REQUEST_IMAGE = 2;
	private AddRemark mAddRemark;
	private UpLoadingImageTask mUpLoadingImageTask;
	/**
	 * Response data from each successful upload, kept in selection order and sent with the remark.
	 * It is cleared before every new upload and again after a failed one.
	 */
	private List<String> upLoadingImageList = new ArrayList<String>();
	private String orderNo;
	private String merchantId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_evaluate);
		initData();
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
	 * Requires the launching intent to carry extras holding `merchantId` and `orderNo`.
	 */
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		merchantId = bundle.getString("merchantId");
		orderNo = bundle.getString("orderNo");
	}

	private void initUI() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ratingbar_publish_evaluate = (RatingBar) findViewById(R.id.ratingbar_publish_evaluate);
		et_evaluate = (EditText) findViewById(R.id.et_evaluate);
		iv_expression = (ImageView) findViewById(R.id.iv_expression);
		tv_input_count = (TextView) findViewById(R.id.tv_input_count);
		iv_add_pic = (ImageView) findViewById(R.id.iv_add_pic);
		tv_publish = (TextView) findViewById(R.id.tv_publish);
		gv_choose_image = (CustomGridView) findViewById(R.id.gv_choose_image);

		iv_back.setOnClickListener(this);
		tv_publish.setOnClickListener(this);
		iv_add_pic.setOnClickListener(this);
		et_evaluate.addTextChangedListener(this);

		gv_choose_image.setOnItemClickListener(this);
	}

	private void setUI() {
		iv_back.setVisibility(View.VISIBLE);
		tv_title.setText("发表评论");
		// The last argument, 4, is the same cap that `showChooseImage` passes as
		// `max_select_count`.
		mAdapter = new ChooseImageAdapter(this, this, mSelectPath, 4);
		gv_choose_image.setAdapter(mAdapter);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.tv_publish:
			// Turns the float rating into text, so 4 stars becomes "4.0" and three and a half
			// stars becomes "3.5".
			score = ratingbar_publish_evaluate.getRating()+"";
			contentStr = et_evaluate.getText().toString().trim();
			// Any earlier submission still running is cancelled first, so only one `AddRemark` is
			// in flight at a time.
			if (mAddRemark != null) {
				mAddRemark.cancel(true);
				mAddRemark = null;
			}
			mAddRemark = new AddRemark();
			// From API 11 onward, `execute` runs tasks one after another, so the thread pool
			// executor is chosen explicitly; older versions fall back to plain `execute`.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				mAddRemark.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mAddRemark.execute();
			}
			break;
		case R.id.iv_add_pic:
			// The add-picture button opens `ChooseAlbumActivity`, while tapping a grid cell opens
			// the multi-image selector.
			gotoNewActivity(PublishEvaluateActivity.this, ChooseAlbumActivity.class, null, false, true);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		showChooseImage();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Shows the characters left as 300 minus the trimmed length. For example, "  hello " trims
		// to 5 and shows 295. Input is not blocked, so the count can go negative.
		tv_input_count.setText(300 - s.toString().trim().length() + "");
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/** multiImageSelect
	***********************************************/
	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_IMAGE) {
			if (resultCode == RESULT_OK) {
				// The selector returns the full selection, not a delta. A new adapter is built
				// because the list reference changed and the old adapter still holds the previous
				// list.
				mSelectPath = data.getStringArrayListExtra("select_result");
				mAdapter = new ChooseImageAdapter(this, this, mSelectPath, 4);
				gv_choose_image.setAdapter(mAdapter);
				//启动异步任务上传图片
				upLoadingImageList.clear();
				// The whole new selection is uploaded again from scratch; the list cleared just
				// above drops earlier results.
				mUpLoadingImageTask = new UpLoadingImageTask();
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					mUpLoadingImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					mUpLoadingImageTask.execute();
				}
			}
		}
	}

	@Override
	public void deleteItem(int position) {
	}

	/**
	 * 调用第三方框架
	 */
	private void showChooseImage() {
		boolean showCamera = true;
		int maxNum = 4;
		int selectedMode = 1;
		Intent intent = new Intent(PublishEvaluateActivity.this, MultiImageSelectorActivity.class);
		// 是否显示调用相机拍照
		intent.putExtra("show_camera", showCamera);
		// 最大图片选择张数
		intent.putExtra("max_select_count", maxNum);
		// 选择模式
		intent.putExtra("select_count_mode", selectedMode);
		// 默认选择
		if (mSelectPath != null && mSelectPath.size() > 0) {
			// Passing the current paths preselects them, so reopening the selector shows the
			// existing choice.
			intent.putExtra("default_list", mSelectPath);
		}
		startActivityForResult(intent, REQUEST_IMAGE);
	}
	
	/**
	 * Shows a blocking loading dialog, then compresses and posts each selected image in order,
	 * stopping at the first one the server rejects.
	 */
	private class UpLoadingImageTask extends AsyncTask<Void, Void, Void> {
		Dialog dialog;
		/**
		 * Starts as true, so an empty selection counts as a successful upload.
		 */
		boolean isRequest = true;
		JsonResult mJsonResult = null;
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialogTools.showLoadingDialog(PublishEvaluateActivity.this, "", "正在上传图片！");
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			for (int i = 0; i < mSelectPath.size(); i++) {
				File file = ImageBitmapTools.getimage(mSelectPath.get(i), ImageBitmapTools.getImageFileName(), 400, 400);
				System.out.println(file.getName() + "--------------");
				mJsonResult = accessor.PostFile(PublishEvaluateActivity.this, file, file.getName(), 2 + "");
				// Only a response code of "1" counts as success. Any other code ends the loop, so
				// the images after the failed one are never posted.
				if (!"1".equals(mJsonResult.getResponceCode())) {
					isRequest = false;
					break;
				}else {
					isRequest = true;
					upLoadingImageList.add(mJsonResult.getResponceData());
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// On failure the collected list is also cleared, so a remark sent afterwards carries
			// no images until the user selects again.
			dialog.dismiss();
			if (!isRequest) {
				Toast.makeText(PublishEvaluateActivity.this, "图片上传失败请重新上传", Toast.LENGTH_SHORT).show();
				upLoadingImageList.clear();
			}else {
				Toast.makeText(PublishEvaluateActivity.this, "图片上传成功", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private class AddRemark extends AsyncTask<Void, Void, Void> {
		JsonResult mJsonResult = null;
		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			// The user id is read from the "Id" entry of the "userFile" preferences.
			String userId = SharedPreferencesUtility.getStringValue(PublishEvaluateActivity.this, "userFile", "Id");
			mJsonResult = accessor.AddRemark(PublishEvaluateActivity.this, userId,merchantId,orderNo,contentStr,score,upLoadingImageList);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// On success the screen closes. On failure it stays open with the entered text, so the
			// user can tap publish again.
			if("1".equals(mJsonResult.getResponceCode())){
				Toast.makeText(PublishEvaluateActivity.this, "评论成功！", Toast.LENGTH_SHORT).show();
				onBackPressed();
			}else{
				Toast.makeText(PublishEvaluateActivity.this, "评论失败！请重新评论！", Toast.LENGTH_SHORT).show();
			}
		}
	}
	@Override
	protected void onPause() {
		// Only the remark task is cancelled here; an image upload already running carries on.
		if (mAddRemark!=null) {
			mAddRemark.cancel(true);
			mAddRemark = null;
		}
		super.onPause();
	}
}
